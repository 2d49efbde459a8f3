/*
 * Shows a dictionary word list backed by DBHelper, with an autocomplete search box, a spinner of
 * letter filters, voice input and endless scrolling. Every load goes through the getContent task:
 * callers set strAlpha, reset or advance from, clear arr and start the task, which appends the
 * returned rows and rebuilds the MainAdapter. The isSearch flag switches that task from paged
 * browsing to a single word lookup and is cleared when the task finishes. The loadingMore flag is
 * set while a task runs and stays set after a short page, which stops the scroll listener from
 * asking for more.
 */
package dorlefen.dev.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import app.free.dictionaryen_en.R;

import dorlefen.dev.adapter.MainAdapter;
import dorlefen.dev.main.DBHelper;
import dorlefen.dev.vo.ContentVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DictionaryFragment extends Fragment {

	public static final String TAG = "DictionaryFragment";
	private static final String SMS_SCHEME = "sms";
	private static final String SMS_AUTHORITY = "sms";
	/**
	 * Query passed to every load: "---" after Sort, empty after All, otherwise a spinner entry or
	 * the typed or spoken word. Being static, it keeps its value across instances.
	 */
	private static String strAlpha="---";
	public static final Uri SMS_URI = new Uri.Builder().scheme(SMS_SCHEME)
			.authority(SMS_AUTHORITY).build();
	DBHelper dbHelper;
	List<ContentVO> arr;
	LinearLayout llProcessbar;
	/**
	 * True while a load runs and after a page of fewer than 10 rows; the scroll listener only
	 * fetches more when it is false.
	 */
	boolean loadingMore=false;
	/**
	 * First visible row, restored after each load because setting a new adapter moves the list
	 * back to the top.
	 */
	int currentFirstVisibleItem;
	ListView resultListView;
	ArrayAdapter<String> adapterAutoComplete;
	private ImageButton btnVoice;
	private Spinner spinner;
	private AutoCompleteTextView etFillter;
	private MainAdapter adapter = null;
	private boolean isLoad;
	private Activity activity;
	Vector<String> wordList;
	ListView lv;
	boolean isSearch;
	private ImageButton buttonClear;
	int intPosition=0;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.sms, container, false);
		buttonClear = (ImageButton) view.findViewById(R.id.buttonClear);
		llProcessbar=(LinearLayout)view.findViewById(R.id.llProcessbar);
		etFillter = (AutoCompleteTextView) view.findViewById(R.id.editText1);
		// Lifts all thread policy checks; the text watcher below queries the database directly on
		// the UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		activity=getActivity();
		dbHelper = new DBHelper(activity);
		// A failure here is read and discarded, so the fragment goes on to query whatever database
		// is present.
		try {
			dbHelper.createDataBase();
		} catch (Exception ex) {
			ex.getMessage();
		}
		arr = new ArrayList<ContentVO>();
		lv = (ListView)view.findViewById(R.id.listView1);
		wordList = new Vector<String>();
		etFillter.setThreshold(1);
		etFillter.addTextChangedListener(new TextWatcher() {
			// Runs after onTextChanged for the same edit, so adapterAutoComplete has already been
			// assigned there; the clear button shows only while there is text.
			public void afterTextChanged(Editable s) {

				adapterAutoComplete.notifyDataSetChanged();
				if (s.length() > 0) {
					buttonClear.setVisibility(View.VISIBLE);
				} else {
					buttonClear.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int after) {
				// Rebuilds the suggestions from the database on every keystroke, creating a fresh
				// adapter and filtering it by the current text; with threshold 1 the dropdown can
				// appear after one character.
				wordList.clear();
				for (ContentVO contentVO : dbHelper.getAllContactsByWorld(0, s.toString())) {
					wordList.add(contentVO.getSword());
				}
				adapterAutoComplete = new ArrayAdapter<String>(activity,
						R.layout.simple_list_row, wordList);
				etFillter.setAdapter(adapterAutoComplete);
				adapterAutoComplete.getFilter().filter(s.toString());
			}
		});
		etFillter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a suggestion sets isSearch so the task runs an unpaged lookup of the
				// chosen word; arr is cleared so results replace rather than append.
				etFillter.clearFocus();
				isSearch=true;
				hideSoftKeyboard(activity, 0);
				spinner.setSelection(0);
				strAlpha =etFillter.getText().toString();
				arr.clear();
				new getContent().execute(strAlpha);
				
			}
		});
		etFillter.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				etFillter.clearFocus();
				hideSoftKeyboard(activity, 0);
				// Only the search key starts a load: an empty box selects spinner entry 1 so its
				// listener reloads that entry, otherwise the text is loaded as paged results from
				// offset 0, since isSearch stays false here.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (etFillter.getText().toString().trim().equals("")) {
						spinner.setSelection(1);
					} else {
						spinner.setSelection(0);
						strAlpha =etFillter.getText().toString();
						from = 0;
						arr.clear();
						new getContent().execute(strAlpha);
					}
				}
				return false;
			}

		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View view,
					int position, long id) {
				// Tapping a row sets its isshow flag to 1 and redraws, leaving MainAdapter to
				// render it by that flag.
				ContentVO con=arr.get(position);
				con.setIsshow(1);
				arr.set(position, con);
				adapter.notifyDataSetChanged();
			}
		});
		lv.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {               
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            	currentFirstVisibleItem=firstVisibleItem;  
                // Fires when the last row is visible. For example, a first page of 10 rows from
                // offset 0 leaves loadingMore false, so reaching its end sets from to 10 and
                // fetches the next page with the same strAlpha; a page of 4 rows would set
                // loadingMore and stop paging.
                if(firstVisibleItem+visibleItemCount==totalItemCount){
                       if(loadingMore==false){
                    	   from = from + 10;
                    	   new getContent().execute(strAlpha);
                       }
                }                    	
            }
		});
		buttonClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text makes the text watcher hide this button again.
				etFillter.requestFocus();
				InputMethodManager keyboard = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(etFillter, InputMethodManager.SHOW_IMPLICIT);
				etFillter.setText("");
			}
		});
		spinner = (Spinner) view.findViewById(R.id.snSort);
		ArrayAdapter<CharSequence> adapters = ArrayAdapter
				.createFromResource(activity, R.array.strarrayalopha,R.layout.spinner_layout);
		adapters.setDropDownViewResource(R.layout.dropdowlist_layout);
		spinner.setAdapter(adapters);
		// Entry 1 is the initial choice; the spinner reports it to the listener once laid out,
		// which triggers the first load.
		spinner.setSelection(1);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Every selection restarts at offset 0 with an empty list. Sort stores "---" and
				// loads nothing; other entries clear the search box, map All to an empty filter
				// and use any other entry as the filter itself.
				int nIndex = parent.getSelectedItemPosition();
				from=0;
				currentFirstVisibleItem=0;
				arr.clear();
				Resources res = activity.getResources();
				String[] strArr = res.getStringArray(R.array.strarrayalopha);
				if (strArr[nIndex].equals("Sort")) {
					strAlpha="---";
				} else {
					etFillter.setText("");
					if (strArr[nIndex].equals("All")) {
						strAlpha="";
						
					}else{
						strAlpha=strArr[nIndex];
					}
					new getContent().execute(strAlpha);
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		btnVoice = (ImageButton) view.findViewById(R.id.btnVoice);
		btnVoice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Starts free-form English speech recognition for one result through the host
					// activity, so the reply reaches this fragment only if that activity passes it
					// on.
					Intent intent = new Intent(
							RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
							RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
							"EN-US");
					intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
					intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
							"Speak now");
					intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
					getActivity().startActivityForResult(intent, REQUEST_CODE);
				} catch (Exception ex) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage("Thiết bị chưa được cài Google Voice Search."
									+ "Để sử dụng được chức năng tìm kiếm bằng giọng nói"
									+ " bạn phải cài đặt 'google voice search'.")
							.setCancelable(true)
							.setPositiveButton("Đồng ý",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {

											Intent intent = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.voicesearch"));
											startActivity(intent);
											dialog.cancel();
										}
									})
							.setNegativeButton("Không",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					builder.show();
				}

			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes with any bit above the low 16 set are the ones the support library tags for
		// fragment requests; those go to the base class.
		if (requestCode >> 16 != 0) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		if (requestCode == REQUEST_CODE) {
			final ArrayList<String> textMatchList = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// One spoken match fills the box and runs an unpaged word lookup for it; zero or
			// several matches are listed in a dialog instead.
			if (textMatchList.size() == 1) {
				etFillter.setText(textMatchList.get(0));
				isSearch=true;
				spinner.setSelection(0);
				strAlpha =etFillter.getText().toString();
				arr.clear();
				etFillter.clearFocus();
				new getContent().execute(strAlpha);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Ý của bạn là");

				ListView listView = new ListView(activity);
				listView.setAdapter(new ArrayAdapter(activity,
						android.R.layout.simple_list_item_1,
						android.R.id.text1, textMatchList));
				builder.setView(listView);
				final Dialog click_to_chose_dialog = builder.create();
				click_to_chose_dialog.show();

				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Choosing a match only sets the text, which refreshes suggestions through
						// the text watcher but starts no load.
						etFillter.setText(textMatchList.get(position));
						click_to_chose_dialog.dismiss();
					}
				});
			}
		}
	}
	/**
	 * Takes the window's token from its decor view, as the callers clear focus first. nType is
	 * passed as the hide flags, where 0 means none.
	 */
	public static void hideSoftKeyboard(Activity activity,int nType) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(activity
						.getWindow().getDecorView().getWindowToken(), nType);
	}
	private int REQUEST_CODE = 2;
	/**
	 * from is the row offset of the next page, advanced by 10 per scroll and reset to 0 for a new
	 * query; to stays 10 and is passed with it to getAllContacts.
	 */
	private int from=0,to=10;
	/**
	 * Loads one batch for the query given as its only parameter and appends it to arr on the UI
	 * thread.
	 */
	class getContent extends AsyncTask<String, String, List<ContentVO>> {
		@Override
		protected void onPreExecute() {
			
			// Marking a load in progress here keeps the scroll listener from starting a second
			// task for the same page.
			loadingMore = true;
			llProcessbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<ContentVO> doInBackground(String... params) {
			List<ContentVO> rs = new ArrayList<ContentVO>();
			try {
				// isSearch selects a word lookup that ignores from and to; otherwise rows are read
				// as a page. Any exception is logged and an empty list is returned.
				if (isSearch) {
					rs = dbHelper.getAllContactsByWorld(0, params[0]);
				} else {
					rs = dbHelper.getAllContacts(from, to, params[0]);
				}
			} catch (Exception e) {
				Log.i("category", String.valueOf(e.getMessage()));
			}
			return rs;
		}

		@Override
		protected void onPostExecute(List<ContentVO> rs) {
			super.onPostExecute(rs);
			isSearch=false;
			arr.addAll(rs);
			// Fewer than 10 rows means the last page was reached, so loadingMore stays true and
			// scrolling fetches nothing until a later load returns a full page.
			if (rs.size()<10) {
				loadingMore = true;
			}else{
				loadingMore = false;
			}
			llProcessbar.setVisibility(View.GONE);
			// A new adapter is built over the whole list each time, then the saved first visible
			// row is restored so the user keeps their place.
			adapter = new MainAdapter(activity, R.layout.row_main, arr);
			lv.setAdapter(adapter);
			lv.setSelectionFromTop(currentFirstVisibleItem, 0);
			
		}

		@Override
		protected void onCancelled() {

		}
	}
}
