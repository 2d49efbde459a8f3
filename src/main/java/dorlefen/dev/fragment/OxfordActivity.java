/*
 * Browses and searches dictionary entries read through DBHelper. A letter spinner sets strAlpha
 * and loads paged results. The autocomplete field, the keyboard search action and voice input set
 * strAlpha to a word and load results. Scrolling to the bottom loads the next page of 10 by
 * advancing from. Every load goes through getContent, which queries on a worker thread, appends to
 * the shared arr, rebuilds the MainAdapter and restores the scroll position. loadingMore gates
 * paging while a task runs, and stays set after a short page. Tapping a row marks its ContentVO as
 * shown.
 */
package dorlefen.dev.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

import dorlefen.dev.adapter.MainAdapter;
import dorlefen.dev.main.DBHelper;
import dorlefen.dev.vo.ContentVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OxfordActivity extends Fragment {
    public static final String TAG = "OxfordActivity";
    public static final Uri OXF_URI = new Uri.Builder().scheme("oxford").authority("oxford").build();
    private static final String OXF_AUTHORITY = "oxford";
    private static final String OXF_SCHEME = "oxford";
    /**
     * Static, so the value is shared by all instances. The spinner listener sets "---" for the
     * Sort entry and never fetches with it. It sets an empty string for All.
     */
    private static String strAlpha = "---";
    List<ContentVO> arr;
    ListView lv;
    int intPosition = 0;
    private ImageButton buttonClear;
    LinearLayout llProcessbar;
    private MainAdapter adapter = null;
    private Activity activity;

    /**
     * Page offset, reset to 0 for a new query and raised by 10 per scroll page. to is never
     * changed here and is passed unchanged to getAllContactsOxf alongside it.
     */
    private int from = 0;
    private int to = 10;

    DBHelper db1;

    private AutoCompleteTextView etFillter;
    ListView lv1;

    ArrayAdapter<String> adapterAutoComplete;
    private ImageButton btnVoice;

    private int REQUEST_CODE = 2;
    Vector<String> v1;
    private Spinner spinner;

    /**
     * Holds the list's first visible row from the last scroll callback. onPostExecute scrolls back
     * to it after swapping the adapter. The spinner listener resets it to 0.
     */
    int currentFirstVisibleItem;

    private boolean isLoad;
    /**
     * When true, the next getContent uses getFindOxf instead of the paged query. onPostExecute
     * clears it, so later scroll pages go back to paging.
     */
    boolean isSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sms, container, false);

        buttonClear = (ImageButton) view.findViewById(R.id.buttonClear);
        llProcessbar = (LinearLayout) view.findViewById(R.id.llProcessbar);
        etFillter = (AutoCompleteTextView) view.findViewById(R.id.editText1);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        activity = getActivity();
        db1 = new DBHelper(activity);
        try {
            db1.createDataBase();
        } catch (Exception ex) {
            String str = ex.getMessage();
        }

        arr = new ArrayList<ContentVO>();
        lv = (ListView) view.findViewById(R.id.listView1);
        v1 = new Vector<String>();
        // With a threshold of 1, suggestions appear after the first typed character.
        etFillter.setThreshold(1);


        etFillter.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // adapterAutoComplete is created in onTextChanged, which a TextWatcher always
                // receives before afterTextChanged for the same edit, so it is not null here.
                OxfordActivity.this.adapterAutoComplete.notifyDataSetChanged();

                if (s.length() > 0) {
                    buttonClear.setVisibility(View.VISIBLE);
                } else {
                    buttonClear.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs a database query on the UI thread and replaces the
                // suggestion adapter. Typing "ab" queries for "a" and then for "ab".
                v1 = db1.getListCompleteOxf(s.toString());

                adapterAutoComplete = new ArrayAdapter<String>(activity, R.layout.simple_list_row, v1);
                etFillter.setAdapter(adapterAutoComplete);

                // ArrayAdapter's filter keeps the suggestions whose text, or a word in it, starts
                // with the typed text, ignoring case.
                adapterAutoComplete.getFilter().filter(s.toString());
            }
        });

        // event on click
        etFillter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                // AutoCompleteTextView has already put the chosen suggestion into the field before
                // calling this listener, so the text read below is that suggestion.
                etFillter.clearFocus();
                // Must be set before execute, so that doInBackground takes the getFindOxf branch.
                isSearch = true;
                hideSoftKeyboard(activity,0);
                spinner.setSelection(0);
                strAlpha = etFillter.getText().toString();

                // Clearing arr makes the result replace the list instead of being appended to it.
                arr.clear();
                // get content in processbar
                new getContent().execute(new String[]{strAlpha});
            }
        });

        // search from the keyboard action
        etFillter.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                etFillter.clearFocus();
                hideSoftKeyboard(activity,0);

                // When the field is blank, search selects spinner entry 1, the entry chosen at
                // startup, and lets the spinner listener reload. This path leaves isSearch unset,
                // so the fetch is the paged query from offset 0, with strAlpha as its argument.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (etFillter.getText().toString().trim().equals("")) {
                        spinner.setSelection(1);
                    } else {
                        spinner.setSelection(0);
                        strAlpha = etFillter.getText().toString();
                        from = 0;
                        arr.clear();
                        // get content in processbar
                        new getContent().execute(new String[]{strAlpha});
                    }
                }
                // Returning false lets the editor's default action handling continue.
                return false;
            }
        });
        // show meaning
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // arg2 indexes arr directly, since arr is the list the current MainAdapter wraps.
                // notifyDataSetChanged redraws the row with isshow set to 1.
                ContentVO con = arr.get(arg2);
                con.setIsshow(1);
                arr.set(arg2, con);
                adapter.notifyDataSetChanged();
            }
        });
        // scroll listview
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                currentFirstVisibleItem = firstVisibleItem;
                // Fires when the last row is visible. For example, rows 0 to 9 of 10 visible gives
                // 0+10==10, and from moves from 0 to 10. loadingMore prevents a second fetch while
                // one is running, and it stops paging after a short page.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !OxfordActivity.this.loadingMore) {
                    // load the next page
                    from = from + 10;
                    // The worker reads from and isSearch from the fields when it runs, so they
                    // must be set before this call.
                    new getContent().execute(new String[]{strAlpha});
                }
            }
        });
        // event on click
        buttonClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the text fires the watcher. afterTextChanged then sees an empty field
                // and hides this button.
                etFillter.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etFillter, InputMethodManager.SHOW_IMPLICIT);
                etFillter.setText("");
            }
        });

        spinner = (Spinner) view.findViewById(R.id.snSort);
        ArrayAdapter<CharSequence> adapterCate = ArrayAdapter.createFromResource(activity, R.array.strarrayalopha, R.layout.spinner_layout);
        adapterCate.setDropDownViewResource(R.layout.dropdowlist_layout);
        spinner.setAdapter(adapterCate);
        // The listener is attached afterwards, but the spinner still reports this selection once
        // it lays out, and that report loads the first page.
        spinner.setSelection(1);
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int index = parent.getSelectedItemPosition();
                from = 0;
                currentFirstVisibleItem = 0;
                arr.clear();

                // The choice is matched on the entry's text, not its position. "Sort" stops
                // fetching. "All" fetches with an empty string. Any other entry is passed as it
                // stands to getAllContactsOxf.
                String[] strarray=getResources().getStringArray(R.array.strarrayalopha);
                if(strarray[index].equals("Sort")){
                	strAlpha="---";
                }else{
                    // Clearing the field also fires the TextWatcher, which fetches suggestions for
                    // the empty string.
                    etFillter.setText("");
                    if(strarray[index].equals("All")){
                        strAlpha="";
                    }else{
                    	strAlpha=strarray[index];
                    }
                    

                    new getContent().execute(new String[]{strAlpha});
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnVoice = (ImageButton) view.findViewById(R.id.btnVoice);
        btnVoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "EN-US");
                    i.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                    i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now");
                    i.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                    // Started through the hosting activity, so the request code reaches
                    // onActivityResult as 2, with nothing packed into its upper bits.
                    getActivity().startActivityForResult(i, REQUEST_CODE);
                } catch (Exception e) {

                    // When no installed activity handles speech recognition,
                    // startActivityForResult throws. The resulting alert offers to open a store
                    // page or to dismiss.
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
                    alertbox.setMessage("Thiết bị chưa được cài Google Voice Search.Để sử dụng được chức năng tìm kiếm bằng giọng nói bạn phải cài đặt 'google voice search'.");
                    alertbox.setCancelable(true);
                    alertbox.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.voicesearch"));
                            startActivity(i1);
                            dialog.cancel();
                        }
                    }
                    );

                    alertbox.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }
                    );

                    alertbox.show();

                }
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The support library packs a fragment index into the upper 16 bits of codes started from
        // a fragment, and those go to super. REQUEST_CODE 2 shifted right by 16 is 0, so the voice
        // result is handled here.
        if (requestCode >> 16 != 0) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // data is null when voice input was cancelled
            if (requestCode == REQUEST_CODE && data != null) {

                ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Exactly one phrase searches at once. Zero or several phrases show a picker, and
                // picking a phrase only fills the field without starting a search.
                if (thingsYouSaid.size() == 1) {
                    etFillter.setText(thingsYouSaid.get(0));
                    isSearch = true;
                    spinner.setSelection(0);
                    strAlpha = etFillter.getText().toString();
                    arr.clear();
                    etFillter.clearFocus();
                    new getContent().execute(new String[]{strAlpha});
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Ý của bạn là");
                    ListView modeList = new ListView(activity);
                    // initialize adapter
                    ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, thingsYouSaid);
                    modeList.setAdapter(modeAdapter);
                    builder.setView(modeList);
                    final Dialog dialog = builder.create();
                    dialog.show();

                    modeList.setOnItemClickListener(new ListView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> adapterView, View vi, int ix, long l) {
                            etFillter.setText(thingsYouSaid.get(ix));
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    class getContent extends AsyncTask<String, String, List<ContentVO>> {
        @Override
        protected void onPreExecute() {
            // Setting loadingMore here keeps the scroll listener from queuing more pages until
            // onPostExecute decides.
            loadingMore = true;
            llProcessbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<ContentVO> doInBackground(String... f) {
            List<ContentVO> newContact = new ArrayList<ContentVO>();
            try {
                // Takes the whole-word lookup when isSearch is set, and otherwise the page given
                // by from and to.
                if (isSearch) {
                    newContact = db1.getFindOxf(f[0]);
                } else {
                    newContact = db1.getAllContactsOxf(from, to, f[0]);
                }
            } catch (Exception e) {
                // On an exception, the empty list is returned, so onPostExecute still hides the
                // progress bar.
                Log.i("category", String.valueOf(e.getMessage()));
            }

            return newContact;
        }

        @Override
        protected void onPostExecute(List<ContentVO> newContact) {

            super.onPostExecute(newContact);
            isSearch = false;
            arr.addAll(newContact);
            // 10 matches the step added to from. A short page, such as 7 rows, means the end was
            // reached, so loadingMore stays true and scrolling stops fetching.
            if (newContact.size() < 10) {
                loadingMore = true;
            } else {
                loadingMore = false;
            }
            llProcessbar.setVisibility(View.GONE);
            // A new adapter resets the list to the top, so setSelectionFromTop returns it to the
            // row that was first visible before the fetch.
            adapter = new MainAdapter(activity, R.layout.row_main, arr);
            lv.setAdapter(adapter);
            lv.setSelectionFromTop(currentFirstVisibleItem, 0);
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Read by the scroll listener and written only in getContent's UI-thread callbacks.
     */
    boolean loadingMore = false;

    public static void hideSoftKeyboard(Activity activity, int intFlags) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // intFlags is passed unchanged to hideSoftInputFromWindow. The callers in this class pass
        // 0. The window's token is taken from its decor view, since the callers clear focus first.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), intFlags);
    }
}
