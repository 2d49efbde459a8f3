/*
 * Runs a dictionary lookup screen: a word arrives from typed suggestions, the keyboard search key,
 * a history row, a link inside a rendered entry, speech recognition or the launching intent. Each
 * path resolves the word through DBHelper to an id and a favourite flag. getContent, on a worker
 * thread, or getDetails, on the caller's thread, then groups that word's description rows by
 * category into linked HTML, shows it in a WebView and records history. Two panels swap: llMain
 * holds the entry and llRecent holds the history list that RecentData rebuilds. The fields _id and
 * intType are shared with the favourite checkbox listener, and the category builders are shared
 * under the fragment's lock.
 */
package dorlefen.dev.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.free.dictionaryen_en.R;

import dorlefen.dev.adapter.AutoCompleteCursorAdapter;
import dorlefen.dev.adapter.RecentAdapter;
import dorlefen.dev.main.DBHelper;
import dorlefen.dev.vo.DescriptionVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Implements OnInitListener so that the TextToSpeech engine created in onCreateView reports back
 * to onInit here. The fragment instance is also the lock used by both getDetails (a synchronized
 * method) and the synchronized block in getContent.doInBackground, because both write the same
 * category builders and counters.
 */
public class SearchFragment extends Fragment implements TextToSpeech.OnInitListener {

    public static final Uri SEARCH_URI;
    private static final String SEARCH_SCHEME = "search";
    public static final String TAG;
    private static final String SEARCH_AUTHORITY = "search";
    private static final String LANGUAGE_CODE_EN = "EN";
    private static final String LANGUAGE_CODE_MA = "MA";
    private static final String strTTSC2 = "en_US";
    /**
     * strVoiceC2 is the recognition language sent only when intType is 1.
     */
    private static final String strVoiceC2 = "en_US";

    private ListView lvHistory;
    /**
     * A WebView, not a text view: both renderers load a complete HTML document into it, and its
     * WebViewClient turns every link tap into a fresh lookup. No page is ever navigated to.
     */
    private WebView tvResultSearch;

    private Button btnChangeLanguage;
    /**
     * The search field. Its watcher swaps in a new suggestion adapter on each edit, its item
     * listener opens a tapped suggestion, and its editor listener opens the first suggestion when
     * the keyboard's search key is pressed.
     */
    private AutoCompleteTextView etFillter;
    /**
     * Heading that shows the word on screen. ivRead reads its text aloud, so it must hold the
     * current word before speech is requested.
     */
    private TextView tvSword;
    /**
     * Its change listener writes the favourite flag for _id to the database. Because of this, the
     * setChecked calls made during a lookup write to the database as well as user taps do.
     */
    private CheckBox cbIsFavories;
    private ImageView ivRead;
    private ImageButton buttonClear;
    private LinearLayout llTop;
    /**
     * Created at the start of onCreateView with this fragment as listener, configured in onInit,
     * and shut down in onDestroy.
     */
    private TextToSpeech tts;
    private Locale locale;
    private Activity activity;
    /**
     * llMain and llRecent are shown one at a time: llMain for a word's entry, llRecent for the
     * history list. Every path that opens a word hides llRecent, and RecentData reverses that.
     */
    private LinearLayout llMain;
    private LinearLayout llRecent;
    /**
     * Replaced on every RecentData call. Before each replacement the old one is detached from its
     * cursor.
     */
    private RecentAdapter recentAdapter;
    private Button btnRemoveCache;
    private ImageButton btnVoice;
    private ImageView ivFastSearch;

    ArrayAdapter<String> adapterAutoComplete;
    /**
     * Created in onCreateView before any listener can fire. Every lookup, history read or write,
     * and favourite update in this class goes through this one helper.
     */
    DBHelper dictionaryDb;
    boolean isSearch;
    ListView resultListView;
    int currentFirstVisibleItem;
    boolean loadingMore = false;
    int intPosition = 0;
    /**
     * Matched in onActivityResult. The value sits in the low 16 bits, which is the only range that
     * method handles itself.
     */
    private int REQUEST_CODE = 2;//request voice code
    /**
     * Id of the word now on screen. It is set at the start of each lookup, in getDetails and in
     * getContent.doInBackground, and read by the favourite checkbox listener when it calls
     * updateFov.
     */
    private int _id = 0;
    /**
     * Passed to the suggestion adapter, to updateFov, to the voice language choice and to onInit.
     * The listeners below declare locals of the same name, so nothing in this class assigns this
     * field after its initial 0.
     */
    private int intType = 0;
    /**
     * Replaced on every text change. The search-key handler reads its cursor, so the field stays
     * null until something has been typed.
     */
    private AutoCompleteCursorAdapter cursorAddapter;

    Vector<String> wordList;
    /**
     * Kept as a field after being built in onCreateView. It is installed on tvResultSearch there
     * and holds no state of its own.
     */
    WebViewClient mWebClient;
    /**
     * Per-category HTML for the word being rendered, each paired with an entry counter. Both
     * renderers replace the four builders and zero the four counters before a render, append one
     * entry per matching row, then test and read the builders to assemble the page.
     */
    private StringBuilder adjectiveHtml;
    private int adjectiveCount;
    private StringBuilder nounHtml;
    private int nounCount;
    private StringBuilder adverbHtml;
    private int adverbCount;
    private StringBuilder verbHtml;
    private int verbCount;

    /**
     * Inflates the layout, wires every input path to a lookup, creates the database and the
     * history table, shows the history list and, when the hosting activity's intent carries a
     * word, looks it up at once. The order matters: dictionaryDb exists before the first listener
     * can fire, and CreateTableHistory runs before RecentData reads history.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.serch_main, container, false);
        // The engine initialises asynchronously and reports through onInit. locale is assigned two
        // lines later and is the first language onInit applies.
        tts = new TextToSpeech(getActivity(), this);
        
        tvSword = (TextView) rootView.findViewById(R.id.tvSword);
        locale = Locale.ENGLISH;
        // If the bold font asset cannot be loaded, the exception is swallowed and tvSword keeps
        // its default typeface. Nothing else in setup depends on this step.
        try {
        	Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "font/HelveticaNeue-Bold.ttf");
    		tvSword.setTypeface(tf);
        } catch (Exception e) {
             e.getMessage();
        }
        buttonClear = (ImageButton) rootView.findViewById(R.id.buttonClear);
        tvResultSearch = (WebView) rootView.findViewById(R.id.tvResultSearch);
        final WebSettings webSettings = tvResultSearch.getSettings();
        // UTF-8 here matches the charset both renderers pass to loadDataWithBaseURL, so words with
        // accents or non-Latin characters come through intact. JavaScript is also enabled for the
        // loaded page.
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        mWebClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String word = url.replace("http://", "");
                word = word.replace("/", "");
                // Columns read from this cursor: 0 is the id, 1 is the stored word, and 2 is the
                // value both renderers treat as the favourite flag. Only the first row is used.
                Cursor cursor = dictionaryDb.getIDByString(word.trim());
                if (cursor.getCount() == 0) {
                    Toast.makeText(getActivity(), "Word not found", Toast.LENGTH_LONG).show();
                } else {
                    cursor.moveToFirst();
                    // Semicolons are removed from the stored word before it becomes the heading
                    // and the history entry. The other lookup paths pass the word through
                    // unchanged.
                    String strWord = cursor.getString(1).toString().replace(";", "");
                    int id = cursor.getInt(0);
                    int type = cursor.getInt(2);
                    String[] strings = {strWord, String.valueOf(id), String.valueOf(type)};
                    // The lookup runs as a getContent task, so the database read and HTML build
                    // happen off the main thread. The three values travel as strings and are
                    // parsed back to ints in doInBackground.
                    new getContent().execute(strings);
                }
                cursor.close();
                // Returning true for every URL, found or not, keeps the WebView on the generated
                // page instead of trying to load the link.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are logged and then passed to the default handling. Pages loaded
                // from generated data do not normally reach this.
                Log.i("WEB_VIEW_TEST", "error code:" + errorCode);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each newly loaded entry is scrolled to the top, so it does not open at the
                // previous word's scroll offset.
                tvResultSearch.scrollTo(0, 0);
            }
        };
        tvResultSearch.setWebViewClient(mWebClient);
        etFillter = (AutoCompleteTextView) rootView.findViewById(R.id.editText1);
        ivRead = (ImageView) rootView.findViewById(R.id.ivRead);
        llTop = (LinearLayout) rootView.findViewById(R.id.llTop);
        lvHistory = (ListView) rootView.findViewById(R.id.lvRecent);
        llMain = (LinearLayout) rootView.findViewById(R.id.llMain);
        llRecent = (LinearLayout) rootView.findViewById(R.id.llRecent);
        btnRemoveCache = (Button) rootView.findViewById(R.id.btnDeleteRecent);

        btnRemoveCache.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clearing runs as a removecahce task. Its onPostExecute calls RecentData, so the
                // list is rebuilt on the main thread only after the delete has finished.
                new removecahce().execute("");
            }
        });

        ivRead.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // The language is set to English on every tap. QUEUE_FLUSH drops anything
                    // still being spoken, so only the current heading is heard. Any exception from
                    // the engine is swallowed.
                    tts.setLanguage(Locale.ENGLISH);
                    tts.speak(tvSword.getText().toString().trim(), TextToSpeech.QUEUE_FLUSH, null);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        cbIsFavories = (CheckBox) rootView.findViewById(R.id.checkBox1);
        cbIsFavories.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This fires on user taps and also on setChecked calls during a lookup, but
                // CompoundButton notifies only when the checked state actually changes. Example:
                // opening a word with flag 1 while the box is unchecked calls updateFov(_id, 1,
                // intType) with that word's id. Opening it while the box is already checked writes
                // nothing.
                dictionaryDb.updateFov(_id, isChecked ? 1 : 0, intType);
            }
        });

        // Permitting everything on this thread's StrictMode policy means the database calls made
        // by listeners on the main thread raise no StrictMode penalty.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        activity = this.getActivity();
        dictionaryDb = new DBHelper(activity);
        try {
            // Any exception from createDataBase is swallowed and setup continues with the
            // listeners and the history table.
            dictionaryDb.createDataBase();
        } catch (Exception e) {
             e.getMessage();
        }
        wordList = new Vector<String>();
        // A threshold of 1 makes the suggestion dropdown appear after one typed character.
        etFillter.setThreshold(1);
        etFillter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = s.toString().trim();
                Log.i("type", String.valueOf(intType));
                // A fresh adapter is built on every edit from the context, the row layout and
                // intType, and is attached to the field in place of the previous one.
                cursorAddapter = new AutoCompleteCursorAdapter(getActivity(), R.layout.simple_list_row, intType);

                etFillter.setAdapter(cursorAddapter);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For a given edit, afterTextChanged always follows onTextChanged, so
                // cursorAddapter has already been assigned here. The clear button is visible only
                // while the field holds at least one character.
                cursorAddapter.notifyDataSetChanged();
                if (s.length() > 0) {
                    buttonClear.setVisibility(View.VISIBLE);
                } else {
                    buttonClear.setVisibility(View.GONE);
                }
            }
        });

        etFillter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The suggestion rows come from the adapter's own cursor, moved to the tapped
                // position. The columns are the same as elsewhere: id, word, flag. A null cursor
                // skips the lookup, but focus and keyboard are still cleared.
                Cursor cursor = ((CursorAdapter) parent.getAdapter()).getCursor();
                if (cursor != null) {
                    cursor.moveToPosition(position);
                    String strWord = cursor.getString(1).toString();
                    int intThuID = cursor.getInt(0);
                    int intType = cursor.getInt(2);
                    String[] strings = {strWord, String.valueOf(intThuID), String.valueOf(intType)};
                    new getContent().execute(strings);
                }
                // Focus is dropped and the keyboard hidden so the result page is not covered after
                // a pick.
                etFillter.clearFocus();
                hideSoftKeyboard(activity, 0, etFillter);
            }
        });

        etFillter.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false for any other
                // action leaves it to the field's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        etFillter.clearFocus();
                        hideSoftKeyboard(activity, 0, etFillter);
                        // The first suggestion row is taken as the answer. If nothing was typed
                        // yet, the adapter is null. If no row matches, getString on the empty
                        // cursor throws. Both exceptions are caught below, and the action is still
                        // reported as handled.
                        Cursor cursor = cursorAddapter.getCursor();
                        if (cursor != null) {
                            cursor.moveToPosition(0);
                            String strThuID = cursor.getString(1).toString();
                            int intThuID = cursor.getInt(0);
                            int intType = cursor.getInt(2);
                            // Unlike the other paths, this one renders synchronously through
                            // getDetails on the main thread instead of starting a getContent task.
                            getDetails(strThuID, intThuID, intType);
                        }
                        return true;
                    } catch (Exception e) {
                        return true;
                    }
                }

                return false;
            }
        });

        buttonClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Focus and the soft keyboard are requested first so a new word can be typed at
                // once. Setting empty text then runs the watcher, which hides this button again.
                etFillter.requestFocus();
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etFillter, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                etFillter.setText("");
                // The history panel replaces the entry panel, and RecentData reloads it from the
                // database so it includes the words opened since the last refresh.
                llMain.setVisibility(View.GONE);
                llRecent.setVisibility(View.VISIBLE);
                RecentData();
            }
        });


        btnVoice = (ImageButton) rootView.findViewById(R.id.btnVoice);
        btnVoice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    // Asks for free-form recognition with a single result and partial results
                    // enabled. The prompt text is shown by the recogniser.
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    // intType is 0 throughout this class, so the language sent is en. strVoiceC2
                    // applies only when the type is 1.
                    if (intType == 1) {
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, strVoiceC2);
                    } else {
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
                    }

                    intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now");
                    intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                    // Results come back to onActivityResult under REQUEST_CODE. If no installed
                    // activity handles the intent, startActivityForResult throws and the catch
                    // offers an install prompt.
                    startActivityForResult(intent, REQUEST_CODE);
                } catch (Exception e) {
                    // The prompt can be dismissed by tapping outside it. Yes opens a store page
                    // with ACTION_VIEW and closes the dialog; No only closes it.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                    builder.setMessage("please install googlevoice.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.voicesearch"));
                            startActivity(browserIntent);
                            dialog.cancel();
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    android.app.AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });


        ivFastSearch = (ImageView) rootView.findViewById(R.id.ivFastSearch);
        // Same steps as the clear button: focus the field, show the keyboard, empty the field,
        // show the history panel and reload it. Here the keyboard call is not wrapped in a try.
        ivFastSearch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                etFillter.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etFillter, InputMethodManager.SHOW_IMPLICIT);
                etFillter.setText("");
                llMain.setVisibility(View.GONE);
                llRecent.setVisibility(View.VISIBLE);
                RecentData();
            }
        });


        // The history table must exist before RecentData queries it. RecentData also makes the
        // history panel the first thing shown.
        dictionaryDb.CreateTableHistory();
        RecentData();

        lvHistory.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Each history row is a cursor positioned by the list. The word is read from
                    // the column named string and then looked up again to get its current id and
                    // favourite flag, since the history row is not used for those.
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    String strWord = cursor.getString(cursor.getColumnIndex("string"));
                    Cursor cursorSearch = dictionaryDb.getIDByString(strWord);
                    // An empty lookup result means the word is no longer in the dictionary table,
                    // so a toast is shown instead of a page.
                    if (cursorSearch.getCount() == 0) {
                        Toast.makeText(getActivity(), "Word not found", Toast.LENGTH_LONG).show();
                    } else {
                        cursorSearch.moveToFirst();
                        String strThuID = cursorSearch.getString(1).toString();
                        int intThuID = cursorSearch.getInt(0);
                        int intType = cursorSearch.getInt(2);
                        String[] strings = {strThuID, String.valueOf(intThuID), String.valueOf(intType)};
                        new getContent().execute(strings);
                    }
                    // The lookup cursor is closed on both branches. An exception before this line
                    // skips the close and is swallowed by the empty catch.
                    cursorSearch.close();
                    etFillter.clearFocus();
                    hideSoftKeyboard(activity, 0, etFillter);
                } catch (Exception e) {
                }
            }
        });
        // A word can come from the launching activity as a bundle stored under Intent.EXTRA_INTENT
        // with the key strkey, and it is looked up the same way as a history row. Any exception,
        // including one from a missing key, is swallowed and the history panel stays shown.
        Bundle extra = getActivity().getIntent().getBundleExtra(Intent.EXTRA_INTENT);
        if (extra != null) {
            try {
                String word = extra.getString("strkey");
                Cursor cursorSearch = dictionaryDb.getIDByString(word);
                if (cursorSearch.getCount() == 0) {
                    Toast.makeText(getActivity(), "Word not found", Toast.LENGTH_LONG).show();
                } else {
                    cursorSearch.moveToFirst();
                    String strThuID = cursorSearch.getString(1).toString();
                    int intThuID = cursorSearch.getInt(0);
                    int intType = cursorSearch.getInt(2);
                    String[] strings = {strThuID, String.valueOf(intThuID), String.valueOf(intType)};
                    new getContent().execute(strings);
                }
                cursorSearch.close();
            } catch (Exception e) {
            }
        }
        return rootView;
    }

    /**
     * Handles the speech recognition result. It looks up a single recognised phrase directly, or
     * lists several in a dialog. Codes belonging to nested requests are passed to the superclass
     * first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A code with any bit set above the low 16 goes to the superclass unhandled. Example:
        // REQUEST_CODE 2 shifted right by 16 is 0, so it continues below. Any code of 65536 or
        // more does not.
        if (requestCode >> 16 != 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == REQUEST_CODE) {
            try {
                // A null data intent, as from a cancelled recognition, only shows a toast.
                if (data == null) {
                    Toast.makeText(getActivity(), "Cant not find", Toast.LENGTH_LONG).show();
                } else {
                    ArrayList<String>voiceText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // With exactly one candidate, the text is trimmed and looked up like a history
                    // row. Any exception inside is swallowed, and focus is cleared either way.
                    if(voiceText.size() == 1) {
                        try {
                            String strThuID = voiceText.get(0).trim();
                            Cursor cursorSearch = dictionaryDb.getIDByString(strThuID);
                            if (cursorSearch.getCount() == 0) {
                                Toast.makeText(getActivity(), "Word not found", Toast.LENGTH_LONG).show();
                            } else {
                                cursorSearch.moveToFirst();
                                strThuID = cursorSearch.getString(1).toString();
                                int intThuID = cursorSearch.getInt(0);
                                int intType = cursorSearch.getInt(2);
                                String[] strings = {strThuID, String.valueOf(intThuID), String.valueOf(intType)};
                                new getContent().execute(strings);
                            }
                            cursorSearch.close();
                        } catch (Exception ex) {
                        }
                        etFillter.clearFocus();
                    } else {
                        // With zero or several candidates, a list dialog shows them. Tapping an
                        // item only dismisses the dialog and starts no lookup. A null result list
                        // throws on size and ends in the outer catch.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                        builder.setTitle("Ý của bạn là");
                        ListView modeList = new ListView(activity);
                        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, voiceText);
                        modeList.setAdapter(modeAdapter);
                        builder.setView(modeList);
                        final android.app.Dialog dialog = builder.create();
                        dialog.show();
                        modeList.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                                dialog.dismiss();
                            }

                        });
                    }
                }
            } catch (Exception e) {
                 e.getMessage();
            }
        }
    }


    /**
     * Hides the soft keyboard tied to the window of the given view. Callers in this class pass
     * flags 0 and the search field. Any exception is printed and ignored.
     */
    public void hideSoftKeyboard(Activity activity, int flags, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a word on the caller's thread. It sets the favourite box and the heading, loads the
     * description rows, builds and loads the page, then records history. It is synchronized on the
     * fragment, the same lock getContent.doInBackground holds while building, because both write
     * the shared builders and counters. In this class only the search-key handler calls it.
     */
    public synchronized void getDetails(String strWord, int intWordID, int intFavorite) {

        // _id is stored before the checkbox is touched. setChecked fires the favourite listener,
        // which calls updateFov with _id, so that write lands on the word now being opened.
        _id = intWordID;
        if (intFavorite == 1) {
            cbIsFavories.setChecked(true);
        } else {
            cbIsFavories.setChecked(false);
        }

        // The entry panel is shown before rendering and again at the end, so it is visible whether
        // the word was found or not.
        llMain.setVisibility(View.VISIBLE);
        llRecent.setVisibility(View.GONE);

        List<DescriptionVO> listCategory = new ArrayList<DescriptionVO>();

        // Fresh builders, so no entry from the previous word carries into this page.
        adjectiveHtml = new StringBuilder();
        nounHtml = new StringBuilder();
        adverbHtml = new StringBuilder();
        verbHtml = new StringBuilder();
        tvSword.setText(strWord);
        try {
            // If the query throws, the message is logged, the list stays empty, and the not-found
            // toast below is shown.
            listCategory = dictionaryDb.getFindByID(intWordID);
        } catch (Exception e) {
            Log.i("category", String.valueOf(e.getMessage()));
        }

        // Counters restart at 0 so each category's entries are numbered from 1 for every word.
        adjectiveCount = 0;
        nounCount = 0;
        adverbCount = 0;
        verbCount = 0;
        // Rows are walked in the order the database returned them, and each goes to the builder of
        // its category. Categories other than n, a, r and v match no branch and are left out.
        // Example: rows n, v, n give noun entries 1. and 2. and verb entry 1.
        if (listCategory.size() > 0) {
            for (int i = 0; i < listCategory.size(); i++) {
                // Noun entry: a numbered description in MyFont1, then optional examples and up to
                // four related-word lists.
                if (listCategory.get(i).getCategory().trim().equals("n")) {
                    nounCount++;
                    StringBuilder stringBuilder = new StringBuilder();
                    // The noun entry's opening tag carries padding in its style text; the other
                    // three categories use the same tag without it.
                    stringBuilder.append("<style='background-color:silver padding:15px;'><font face='"
                            + "MyFont1" + "' color='black'>");
                    stringBuilder.append(nounCount + ".  ");
                    stringBuilder.append(listCategory.get(i).getDescription());
                    stringBuilder.append("</font>");
                    stringBuilder.append("</br>");
                    String strExample = listCategory.get(i).getExample();
                    // A blank example adds nothing. Multi-line examples give one quoted gray line
                    // each, and a single line is quoted whole without the gray font. Example: a\nb
                    // gives two lines. Because split drops trailing empty strings, a\n counts as
                    // one line and takes the else branch with its newline kept.
                    if (strExample.trim().length() > 0) {
                        stringBuilder.append("Example :");
                        stringBuilder.append("</br>");
                        String[] examples = strExample.split("\n");
                        if (examples.length > 1) {
                            for (int j = 0; j < examples.length; j++) {
                                stringBuilder.append('"');
                                stringBuilder.append("<font color='gray'>");
                                stringBuilder.append(examples[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append('"');
                                stringBuilder.append("</br>");
                            }
                        } else {
                            stringBuilder.append('"');
                            stringBuilder.append(listCategory.get(i).getExample());
                            stringBuilder.append('"');
                            stringBuilder.append("</br>");
                        }
                    }
                    if (!listCategory.get(i).getSynonyns().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("sysnonyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getSynonyns();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }

                        stringBuilder.append("<br>");
                    }
                    // Hypernyms, hyponyms and antonyms follow the same pattern as synonyms, each
                    // under its own blue label. A list that is blank after trimming adds neither
                    // label nor break.
                    if (!listCategory.get(i).getHypernyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("Hypernyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getHypernyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                    if (!listCategory.get(i).getHyponyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("getHyponyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getHyponyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                    if (!listCategory.get(i).getAntonyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("getAntonyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getAntonyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                    // The finished entry joins the noun section. nounHtml is tested and copied
                    // when the page is assembled below.
                    nounHtml.append(stringBuilder);
                }
                // Adjective rows get the same layout as nouns, numbered by their own counter and
                // collected in adjectiveHtml.
                if (listCategory.get(i).getCategory().trim().equals("a")) {
                    adjectiveCount++;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("<style='background-color:silver;'><font face='"
                            + "MyFont1" + "' color='black'>");
                    stringBuilder.append(adjectiveCount + ". ");
                    stringBuilder.append(listCategory.get(i).getDescription());

                    stringBuilder.append("</font>");
                    // After the description, the adjective, adverb and verb entries break with br,
                    // and the noun entry with /br; both end the line in the WebView.
                    stringBuilder.append("<br>");
                    String strExample = listCategory.get(i).getExample();
                    if (strExample.trim().length() > 0) {
                        stringBuilder.append("Example :");
                        stringBuilder.append("</br>");
                        String[] examples = strExample.split("\n");
                        if (examples.length > 1) {
                            for (int j = 0; j < examples.length; j++) {
                                stringBuilder.append('"');
                                stringBuilder.append("<font color='gray'>");
                                stringBuilder.append(examples[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append('"');
                                stringBuilder.append("</br>");
                            }
                        } else {
                            stringBuilder.append('"');
                            stringBuilder.append(listCategory.get(i).getExample());
                            stringBuilder.append('"');
                            stringBuilder.append("</br>");
                        }
                    }
                    if (!listCategory.get(i).getSynonyns().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("sysnonyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getSynonyns();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }

                        stringBuilder.append("<br>");
                    }
                    if (!listCategory.get(i).getHypernyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("Hypernyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getHypernyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                    if (!listCategory.get(i).getHyponyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("getHyponyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getHyponyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                    if (!listCategory.get(i).getAntonyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("getAntonyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getAntonyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }

                        stringBuilder.append("<br>");
                    }
                    adjectiveHtml.append(stringBuilder);
                }
                // Adverb rows, tagged r, are numbered by adverbCount and collected in adverbHtml,
                // in the same layout as the other categories.
                if (listCategory.get(i).getCategory().trim().equals("r")) {
                    adverbCount++;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("<style='background-color:silver;'><font face='"
                            + "MyFont1" + "' color='black'>");
                    stringBuilder.append(adverbCount + ". ");
                    stringBuilder.append(listCategory.get(i).getDescription());
                    stringBuilder.append("</font>");
                    stringBuilder.append("<br>");
                    String strExample = listCategory.get(i).getExample();
                    if (strExample.trim().length() > 0) {
                        stringBuilder.append("Example :");
                        stringBuilder.append("</br>");
                        String[] examples = strExample.split("\n");
                        if (examples.length > 1) {
                            for (int j = 0; j < examples.length; j++) {
                                stringBuilder.append('"');
                                stringBuilder.append("<font color='gray'>");
                                stringBuilder.append(examples[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append('"');
                                stringBuilder.append("</br>");
                            }
                        } else {
                            stringBuilder.append('"');
                            stringBuilder.append(listCategory.get(i).getExample());
                            stringBuilder.append('"');
                            stringBuilder.append("</br>");
                        }
                    }
                    if (!listCategory.get(i).getSynonyns().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("sysnonyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getSynonyns();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }

                        stringBuilder.append("<br>");
                    }
                    if (!listCategory.get(i).getHypernyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("Hypernyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getHypernyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                    if (!listCategory.get(i).getHyponyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("getHyponyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getHyponyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                    if (!listCategory.get(i).getAntonyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("getAntonyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getAntonyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                    adverbHtml.append(stringBuilder);
                }

                // Verb rows, tagged v, are numbered by verbCount and collected in verbHtml. These
                // come last on the page, whatever their order in the data.
                if (listCategory.get(i).getCategory().trim().equals("v")) {
                    verbCount++;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("<style='background-color:silver;'><font face='"
                            + "MyFont1" + "' color='black'>");
                    stringBuilder.append(verbCount + ". ");
                    stringBuilder.append(listCategory.get(i).getDescription());
                    stringBuilder.append("</font>");
                    stringBuilder.append("<br>");
                    String strExample = listCategory.get(i).getExample();
                    if (strExample.trim().length() > 0) {
                        stringBuilder.append("Example :");
                        stringBuilder.append("</br>");
                        String[] examples = strExample.split("\n");
                        if (examples.length > 1) {
                            for (int j = 0; j < examples.length; j++) {
                                stringBuilder.append('"');
                                stringBuilder.append("<font color='gray'>");
                                stringBuilder.append(examples[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append('"');
                                stringBuilder.append("</br>");
                            }
                        } else {
                            stringBuilder.append('"');
                            stringBuilder.append(listCategory.get(i).getExample());
                            stringBuilder.append('"');
                            stringBuilder.append("</br>");
                        }
                    }
                    // The verb's related-word lists are built exactly like the other categories'
                    // lists, so every item is again a link the WebViewClient intercepts.
                    if (!listCategory.get(i).getSynonyns().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("sysnonyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getSynonyns();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }

                        stringBuilder.append("<br>");
                    }
                    if (!listCategory.get(i).getHypernyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("Hypernyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getHypernyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                    if (!listCategory.get(i).getHyponyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("getHyponyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getHyponyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                    if (!listCategory.get(i).getAntonyms().trim().equals("")) {
                        stringBuilder.append("<font face='MyFont' color='blue'>");
                        stringBuilder.append("getAntonyms : ");
                        stringBuilder.append("</font>");
                        String strSystem = listCategory.get(i).getAntonyms();
                        if (strSystem.trim().length() > 0) {
                            String[] sys = strSystem.split("\n");
                            for (int j = 0; j < sys.length; j++) {
                                stringBuilder.append("<a href=");
                                stringBuilder.append('"');
                                stringBuilder.append("http://");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append('"');
                                stringBuilder.append(">");
                                stringBuilder.append("<font face='MyFont' color='#680000'>");
                                stringBuilder.append(sys[j]);
                                stringBuilder.append("</font>");
                                stringBuilder.append("</a>");
                                stringBuilder.append(";\t");
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                    verbHtml.append(stringBuilder);
                }
            }
            // The page is assembled only when at least one row came back. Its head declares four
            // font families mapped to files under android_asset/font, which entries refer to by
            // name; the body defaults to MyFont2.
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("<html>");
                builder.append("<head>");
                builder.append("<style type='text/css'>");
                builder.append("@font-face {font-family: MyFont;");
                builder.append("src: url('file:///android_asset/font/arial.ttf')}");
                builder.append("@font-face {font-family: MyFont1;");
                builder.append("src: url('file:///android_asset/font/HelveticaNeue-Bold.ttf')}");
                builder.append("@font-face {font-family: MyFont2;");
                builder.append("src: url('file:///android_asset/font/HelveticaNeue-Light.ttf')}");
                builder.append("@font-face {font-family: MyFont3;");
                builder.append("src: url('file:///android_asset/font/HelveticaNeue-Roman.ttf')}");
                builder.append("body { font-family:'MyFont2'}");
                builder.append("</style>");
                builder.append("</head>");
                builder.append("<body>");

                // Sections always appear in the order noun, adjective, adverb, verb. Every entry
                // starts with an opening tag far longer than the lengths tested here, so each
                // section is included exactly when its category had at least one entry.
                if (nounHtml.length() > 2) {
                    builder.append("<div style='width:70%;background:#E0E0E0; padding:5px 5px;text-align:left;box-shadow: 5px 5px 5px #888888;'>" + "<b> Noun </b>" + "</div>");
                    builder.append("<div style='width:100%; padding:0px 0px 0px 10px;text-align:left;'>");
                    builder.append(nounHtml);
                    builder.append("</div>");
                }
                if (adjectiveHtml.length() > 2) {
                    builder.append("<div style='width:70%;background:#E0E0E0; padding:5px 5px;text-align:left;box-shadow: 5px 5px 5px #888888;'>" + "<b> Adjective </b>" + "</div>");
                    builder.append("<div style='width:100%; padding:0px 0px 0px 10px;text-align:left;'>");
                    builder.append(adjectiveHtml);
                    builder.append("</div>");
                }
                // The adverb test uses 5 instead of 2. Since any entry is far longer than either
                // number, the outcome is the same as for the other sections.
                if (adverbHtml.length() > 5) {
                    builder.append("<div style='width:70%;background:#E0E0E0; padding:5px 5px;text-align:left;box-shadow: 5px 5px 5px #888888;'>" + "<b> Adverb </b>" + "</div>");
                    builder.append("<div style='width:100%; padding:0px 0px 0px 10px;text-align:left;'>");
                    builder.append(adverbHtml);
                    builder.append("</div>");
                }
                if (verbHtml.length() > 2) {
                    builder.append("<div style='width:70%;background:#E0E0E0; padding:5px 5px;text-align:left;box-shadow: 5px 5px 5px #888888;'>" + "<b> Verb </b>" + "</div>");
                    builder.append("<div style='width:100%; padding:0px 0px 0px 10px;text-align:left;'>");
                    builder.append(verbHtml);
                    builder.append("</div>");
                }

                builder.append("</body>").append("</html>");

                tvResultSearch.loadDataWithBaseURL(null, builder.toString(), "text/html",
                        "utf-8", null);
                // History is written only after a page with at least one entry has been loaded. An
                // exception while building or loading skips this write.
                dictionaryDb.insertHistory(intWordID, strWord);
            } catch (Exception e) {
                 e.getMessage();
            }
        } else {
            // An empty row list, whether from no data or a failed query, shows this toast and
            // leaves the WebView showing its previous page.
            Toast.makeText(activity, "'" + strWord + " 'not found in the dictionary .", Toast.LENGTH_LONG).show();
        }
        llMain.setVisibility(View.VISIBLE);
        llRecent.setVisibility(View.GONE);
    }

    /**
     * Background lookup used by every path except the search key. Its three string arguments are
     * the word, the id and the favourite flag. onPreExecute blanks the page on the main thread,
     * doInBackground builds the HTML and writes history, and onPostExecute loads the result.
     */
    class getContent extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Blanking first means the previous entry does not stay on screen while the new one is
            // being built.
            tvResultSearch.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            llMain.setVisibility(View.VISIBLE);
            llRecent.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            final StringBuilder stringBuilder = new StringBuilder();
            final String strWord = strings[0];
            // Integer.valueOf throws on a non-numeric argument. Every caller in this class builds
            // these strings from cursor ints, so they parse.
            final int intThuID = Integer.valueOf(strings[1]);
            // _id is set on the worker thread before the checkbox update is posted, so the
            // listener fired by setChecked on the main thread already uses this word's id.
            _id = intThuID;
            final int intFavor = Integer.valueOf(strings[2]);
            // Any value other than 1 clears the box. The box is a view, so it is set on the main
            // thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (intFavor == 1) {
                        cbIsFavories.setChecked(true);
                    } else {
                        cbIsFavories.setChecked(false);
                    }
                }
            });
            // Stays empty if the query below throws, which leads to the not-found branch.
            List<DescriptionVO> listCategory = new ArrayList<DescriptionVO>();

            // These builders are fields shared with getDetails and are replaced on each run. Both
            // build under the fragment's lock, so neither mixes into the other's page.
            synchronized (SearchFragment.this) {
            adjectiveHtml = new StringBuilder();
            nounHtml = new StringBuilder();
            adverbHtml = new StringBuilder();
            verbHtml = new StringBuilder();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The heading is set on the main thread through the posted runnable, so it may
                    // appear before the page has been built.
                    tvSword.setText(strWord);
                }
            });
            try {
                // A failure is logged under the category tag and leaves the list empty.
                listCategory = dictionaryDb.getFindByID(intThuID);
            } catch (Exception e) {
                Log.i("category", String.valueOf(e.getMessage()));
            }

            // Counters restart at 0 so numbering begins at 1 in each category of every word
            // rendered by this task.
            adjectiveCount = 0;
            nounCount = 0;
            adverbCount = 0;
            verbCount = 0;
            // Same grouping as getDetails: rows tagged n, a, r and v go to their own builders and
            // are numbered per category; any other tag is skipped.
            if (listCategory.size() > 0) {
                for (int i = 0; i < listCategory.size(); i++) {
                    // Noun entry built into a local builder and appended to nounHtml once
                    // complete, so a section holds only whole entries.
                    if (listCategory.get(i).getCategory().trim().equals("n")) {
                        nounCount++;
                        StringBuilder builder = new StringBuilder();
                        builder.append("<style='background-color:silver padding:15px;'><font face='"
                                + "MyFont1" + "' color='black'>");
                        builder.append(nounCount + ".  ");
                        builder.append(listCategory.get(i).getDescription());
                        builder.append("</font>");
                        builder.append("</br>");
                        String strExample = listCategory.get(i).getExample();
                        // Examples follow the same rule as in getDetails: several lines are quoted
                        // one by one in gray, one line is quoted whole, and blank adds nothing.
                        if (strExample.trim().length() > 0) {
                            builder.append("Example :");
                            builder.append("</br>");
                            String[] examples = strExample.split("\n");
                            if (examples.length > 1) {
                                for (int j = 0; j < examples.length; j++) {
                                    builder.append('"');
                                    builder.append("<font color='gray'>");
                                    builder.append(examples[j]);
                                    builder.append("</font>");
                                    builder.append('"');
                                    builder.append("</br>");
                                }
                            } else {
                                builder.append('"');
                                builder.append(listCategory.get(i).getExample());
                                builder.append('"');
                                builder.append("</br>");
                            }
                        }
                        if (!listCategory.get(i).getSynonyns().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("sysnonyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getSynonyns();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }

                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getHypernyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("Hypernyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getHypernyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }
                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getHyponyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("getHyponyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getHyponyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }
                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getAntonyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("getAntonyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getAntonyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }
                            builder.append("<br>");
                        }
                        // The finished noun entry is added to its section. The four section
                        // builders are read only after this loop, while the lock is still held.
                        nounHtml.append(builder);
                    }
                    // Adjective entry, with the same layout and link rules as the noun entry,
                    // numbered by adjectiveCount.
                    if (listCategory.get(i).getCategory().trim().equals("a")) {
                        adjectiveCount++;
                        StringBuilder builder = new StringBuilder();
                        builder.append("<style='background-color:silver;'><font face='"
                                + "MyFont1" + "' color='black'>");
                        builder.append(adjectiveCount + ". ");
                        builder.append(listCategory.get(i).getDescription());

                        builder.append("</font>");
                        builder.append("<br>");
                        String strExample = listCategory.get(i).getExample();
                        if (strExample.trim().length() > 0) {
                            builder.append("Example :");
                            builder.append("</br>");
                            String[] examples = strExample.split("\n");
                            if (examples.length > 1) {
                                for (int j = 0; j < examples.length; j++) {
                                    builder.append('"');
                                    builder.append("<font color='gray'>");
                                    builder.append(examples[j]);
                                    builder.append("</font>");
                                    builder.append('"');
                                    builder.append("</br>");
                                }
                            } else {
                                builder.append('"');
                                builder.append(listCategory.get(i).getExample());
                                builder.append('"');
                                builder.append("</br>");
                            }
                        }
                        if (!listCategory.get(i).getSynonyns().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("sysnonyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getSynonyns();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }

                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getHypernyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("Hypernyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getHypernyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }
                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getHyponyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("getHyponyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getHyponyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }
                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getAntonyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("getAntonyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getAntonyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }

                            builder.append("<br>");
                        }
                        adjectiveHtml.append(builder);
                    }
                    // Adverb entry for rows tagged r, numbered by adverbCount and collected in
                    // adverbHtml.
                    if (listCategory.get(i).getCategory().trim().equals("r")) {
                        adverbCount++;
                        StringBuilder builder = new StringBuilder();
                        builder.append("<style='background-color:silver;'><font face='"
                                + "MyFont1" + "' color='black'>");
                        builder.append(adverbCount + ". ");
                        builder.append(listCategory.get(i).getDescription());
                        builder.append("</font>");
                        builder.append("<br>");
                        String strExample = listCategory.get(i).getExample();
                        if (strExample.trim().length() > 0) {
                            builder.append("Example :");
                            builder.append("</br>");
                            String[] examples = strExample.split("\n");
                            if (examples.length > 1) {
                                for (int j = 0; j < examples.length; j++) {
                                    builder.append('"');
                                    builder.append("<font color='gray'>");
                                    builder.append(examples[j]);
                                    builder.append("</font>");
                                    builder.append('"');
                                    builder.append("</br>");
                                }
                            } else {
                                builder.append('"');
                                builder.append(listCategory.get(i).getExample());
                                builder.append('"');
                                builder.append("</br>");
                            }
                        }
                        // Adverb related-word items are linked the same way as in the other
                        // categories, with a semicolon and tab after each.
                        if (!listCategory.get(i).getSynonyns().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("sysnonyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getSynonyns();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }

                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getHypernyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("Hypernyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getHypernyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }
                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getHyponyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("getHyponyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getHyponyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }
                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getAntonyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("getAntonyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getAntonyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }
                            builder.append("<br>");
                        }
                        adverbHtml.append(builder);
                    }

                    // Verb entry for rows tagged v, numbered by verbCount. It is placed last on
                    // the page regardless of row order.
                    if (listCategory.get(i).getCategory().trim().equals("v")) {
                        verbCount++;
                        StringBuilder builder = new StringBuilder();
                        builder.append("<style='background-color:silver;'><font face='"
                                + "MyFont1" + "' color='black'>");
                        builder.append(verbCount + ". ");
                        builder.append(listCategory.get(i).getDescription());
                        builder.append("</font>");
                        builder.append("<br>");
                        String strExample = listCategory.get(i).getExample();
                        if (strExample.trim().length() > 0) {
                            builder.append("Example :");
                            builder.append("</br>");
                            String[] examples = strExample.split("\n");
                            if (examples.length > 1) {
                                for (int j = 0; j < examples.length; j++) {
                                    builder.append('"');
                                    builder.append("<font color='gray'>");
                                    builder.append(examples[j]);
                                    builder.append("</font>");
                                    builder.append('"');
                                    builder.append("</br>");
                                }
                            } else {
                                builder.append('"');
                                builder.append(listCategory.get(i).getExample());
                                builder.append('"');
                                builder.append("</br>");
                            }
                        }
                        // Verb related-word items are linked the same way, and each list ends with
                        // a line break only when it was not blank.
                        if (!listCategory.get(i).getSynonyns().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("sysnonyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getSynonyns();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }

                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getHypernyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("Hypernyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getHypernyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }
                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getHyponyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("getHyponyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getHyponyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }
                            builder.append("<br>");
                        }
                        if (!listCategory.get(i).getAntonyms().trim().equals("")) {
                            builder.append("<font face='MyFont' color='blue'>");
                            builder.append("getAntonyms : ");
                            builder.append("</font>");
                            String strSystem = listCategory.get(i).getAntonyms();
                            if (strSystem.trim().length() > 0) {
                                String[] sys = strSystem.split("\n");
                                for (int j = 0; j < sys.length; j++) {
                                    builder.append("<a href=");
                                    builder.append('"');
                                    builder.append("http://");
                                    builder.append(sys[j]);
                                    builder.append('"');
                                    builder.append(">");
                                    builder.append("<font face='MyFont' color='#680000'>");
                                    builder.append(sys[j]);
                                    builder.append("</font>");
                                    builder.append("</a>");
                                    builder.append(";\t");
                                }
                            }
                            builder.append("<br>");
                        }
                        verbHtml.append(builder);
                    }
                }
                // Built into the local stringBuilder, which is returned; the page is loaded only
                // in onPostExecute on the main thread. The head declares the same four font
                // families as getDetails.
                try {
                    stringBuilder.append("<html>");
                    stringBuilder.append("<head>");
                    stringBuilder.append("<style type='text/css'>");
                    stringBuilder.append("@font-face {font-family: MyFont;");
                    stringBuilder.append("src: url('file:///android_asset/font/arial.ttf')}");
                    stringBuilder.append("@font-face {font-family: MyFont1;");
                    stringBuilder.append("src: url('file:///android_asset/font/HelveticaNeue-Bold.ttf')}");
                    stringBuilder.append("@font-face {font-family: MyFont2;");
                    stringBuilder.append("src: url('file:///android_asset/font/HelveticaNeue-Light.ttf')}");
                    stringBuilder.append("@font-face {font-family: MyFont3;");
                    stringBuilder.append("src: url('file:///android_asset/font/HelveticaNeue-Roman.ttf')}");
                    stringBuilder.append("body { font-family:'MyFont2'}");
                    stringBuilder.append("</style>");
                    stringBuilder.append("</head>");
                    stringBuilder.append("<body>");
                    // Section tests match getDetails: each section appears when its category
                    // produced at least one entry, with the adverb limit 5 giving the same result
                    // as 2.
                    if (nounHtml.length() > 2) {
                        stringBuilder.append("<div style='width:70%;background:#E0E0E0; padding:5px 5px;text-align:left;box-shadow: 5px 5px 5px #888888;'>" + "<b> Noun </b>" + "</div>");
                        stringBuilder.append("<div style='width:100%; padding:0px 0px 0px 10px;text-align:left;'>");
                        stringBuilder.append(nounHtml);
                        stringBuilder.append("</div>");
                    }
                    if (adjectiveHtml.length() > 2) {
                        stringBuilder.append("<div style='width:70%;background:#E0E0E0; padding:5px 5px;text-align:left;box-shadow: 5px 5px 5px #888888;'>" + "<b> Adjective </b>" + "</div>");
                        stringBuilder.append("<div style='width:100%; padding:0px 0px 0px 10px;text-align:left;'>");
                        stringBuilder.append(adjectiveHtml);
                        stringBuilder.append("</div>");
                    }
                    if (adverbHtml.length() > 5) {
                        stringBuilder.append("<div style='width:70%;background:#E0E0E0; padding:5px 5px;text-align:left;box-shadow: 5px 5px 5px #888888;'>" + "<b> Adverb </b>" + "</div>");
                        stringBuilder.append("<div style='width:100%; padding:0px 0px 0px 10px;text-align:left;'>");
                        stringBuilder.append(adverbHtml);
                        stringBuilder.append("</div>");
                    }
                    if (verbHtml.length() > 2) {
                        stringBuilder.append("<div style='width:70%;background:#E0E0E0; padding:5px 5px;text-align:left;box-shadow: 5px 5px 5px #888888;'>" + "<b> Verb </b>" + "</div>");
                        stringBuilder.append("<div style='width:100%; padding:0px 0px 0px 10px;text-align:left;'>");
                        stringBuilder.append(verbHtml);
                        stringBuilder.append("</div>");
                    }

                    stringBuilder.append("</body>");
                    stringBuilder.append("</html>");
                    // History is written here on the worker thread, before the page has been
                    // shown.
                    dictionaryDb.insertHistory(intThuID, strWord);
                } catch (Exception e) {
                     e.getMessage();
                }
            } else {
                // With no rows, the toast is posted to the main thread and the returned string
                // stays empty.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "'" + strWord + " 'not found in the dictionary .", Toast.LENGTH_LONG).show();
                    }
                });
            }
            }
            // Returned after the lock is released. If an exception interrupts assembly, whatever
            // was appended up to that point is returned and loaded.
            return stringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty result leaves llMain's visibility as onPreExecute set it, which is visible.
            // The history panel is hidden either way, and the result, even when empty, is loaded
            // into the WebView.
            if (result != null && !result.trim().equals("")) {
                llMain.setVisibility(View.VISIBLE);

            }
            llRecent.setVisibility(View.GONE);
            tvResultSearch.loadDataWithBaseURL(null, result, "text/html",
                    "utf-8", null);
        }

        /**
         * Cancellation has no handling, so a cancelled task leaves the blank page from
         * onPreExecute.
         */
        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Called by the engine once initialisation ends. The result of the first setLanguage call
     * decides whether the unsupported-language message is logged. Because intType is 0, the
     * language is then set to English again.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(locale);
            if (intType == 0) {
                tts.setLanguage(Locale.ENGLISH);
            }
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * Shows the history panel and binds a fresh RecentAdapter to the history cursor. It is called
     * at startup, by the clear and fast-search buttons, and after history is cleared. Any
     * exception is swallowed, leaving the previous adapter in place.
     */
    public void RecentData() {
        llMain.setVisibility(View.GONE);
        llRecent.setVisibility(View.VISIBLE);
        try {
            Cursor cursor = dictionaryDb.GetHistoryData();
            // changeCursor closes the previous adapter's history cursor.
            if (recentAdapter != null) {
                recentAdapter.changeCursor(null);
            }
            recentAdapter = new RecentAdapter(activity, cursor);
            lvHistory.setAdapter(recentAdapter);
        } catch (Exception ex) {

        }
    }

    /**
     * Releases the TextToSpeech engine created in onCreateView when the fragment is destroyed. Any
     * exception from shutdown is printed and ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            try {
                tts.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the history table's rows off the main thread, then refreshes the list on the main
     * thread. The string argument passed to execute is ignored.
     */
    class removecahce extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A failure is logged under the category tag, and onPostExecute still refreshes
                // the list.
                dictionaryDb.ClearDataRecent();
            } catch (Exception e) {
                Log.i("category", String.valueOf(e.getMessage()));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the main thread, so RecentData can replace the list adapter and switch
            // panels directly.
            RecentData();
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPreExecute() {

        }
    }

    static {
        TAG = SearchFragment.class.getSimpleName();
        SEARCH_URI = new Uri.Builder().scheme(SEARCH_SCHEME).authority(SEARCH_AUTHORITY).build();
    }
}
