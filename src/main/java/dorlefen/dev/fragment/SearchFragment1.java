/*
 * Runs a two-way dictionary lookup screen: the user types into an autocomplete field, speaks a
 * query, or arrives with a word passed in the launching intent, and each path ends in getDetails,
 * which asks DBHelper.getFind for matches and renders the first one's headword and meanings.
 * Shared fields tie the listeners together: intType picks the dictionary (0 English, 1 the "tr"
 * locale) and is read by the suggestion adapter, the voice intent, speech output and lookups,
 * while id holds the row on screen so the favourite checkbox can update it. The database helper is
 * built in onCreateView before any lookup or checkbox change can run, and the speech engine
 * started there is shut down in onDestroyView.
 */
package dorlefen.dev.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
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
import dorlefen.dev.main.DBHelper;
import dorlefen.dev.utils.SimpleCrypto;
import dorlefen.dev.vo.ContentVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

@SuppressWarnings("unused")
public class SearchFragment1 extends Fragment implements TextToSpeech.OnInitListener{

	public static final String TAG = SearchFragment.class.getSimpleName();

	private static final String SEARCH_SCHEME = "search";
	private static final String SEARCH_AUTHORITY = "search";
	public static final Uri SEARCH_URI = new Uri.Builder()
			.scheme(SEARCH_SCHEME).authority(SEARCH_AUTHORITY).build();
	
	
	/**
	 * Language tag handed to the speech recognizer when intType is 1; English requests pass "en"
	 * directly.
	 */
	private static final String strVoiceC2 = "tr";
	private static final String strTTSC2 = "tr";
	/**
	 * Captions for the language button; its click handler reads the current caption to tell which
	 * dictionary is active.
	 */
	private static final String LANGUAGE_CODE_EN = "EN";
	private static final String LANGUAGE_CODE_MA = "TR";
	
	private TextView tvSword;
	private WebView tvResultSearch;
	private AutoCompleteTextView etFillter;
	private ImageView ivRead;
	private Button btnChangeLanguage;
	private LinearLayout llTop;
    ArrayAdapter<String> adapterAutoComplete;
    private AutoCompleteCursorAdapter cursorAddapter;
	
	
	private CheckBox cbIsFavories;
	/**
	 * Row id of the entry last shown by getDetails or getContent; the favourite checkbox writes
	 * against it, so it stays 0 until a word has been displayed.
	 */
	private int id = 0;
	/**
	 * Selects the dictionary: 0 for English, 1 for the "tr" locale; passed to the adapter, getFind
	 * and updateFov.
	 */
	private int intType = 0;
	
	boolean isSearch;
	@SuppressWarnings("unused")
	private ImageButton buttonClear, btnVoice;
	Vector<String> v1;
	ListView lv1;
	int currentFirstVisibleItem;
	boolean loadingMore = false;
	int intPosition = 0;
	private int REQUEST_CODE = 2;

    //speech
    private TextToSpeech tts;
    DBHelper db1;
    /**
     * Captured in onCreateView and used by dialogs, toasts and the keyboard calls.
     */
    private Activity activity;
    private Locale locale;



	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.serch_main, container, false);
		// Passing this fragment as listener means onInit runs once the engine is ready and applies
		// whatever the locale field then holds.
		tts = new TextToSpeech(getActivity(), this);
		tvSword = (TextView)rootView.findViewById(R.id.tvSword);
        // English is the starting language, matching intType 0 and the EN caption set on the
        // language button.
        locale = Locale.ENGLISH;
		try
	    {
	        // A missing font asset throws here; the catch leaves the default typeface in place.
	        Typeface clock = Typeface.createFromAsset(getActivity().getAssets(), "font/HelveticaNeue-Bold.ttf");      
	        tvSword.setTypeface(clock);
	    }
	    catch (Exception e)
	    {
	    	e.getMessage();
	    }  
		buttonClear = (ImageButton)rootView.findViewById(R.id.buttonClear);
		tvResultSearch = (WebView)rootView.findViewById(R.id.tvResultSearch);
		etFillter = (AutoCompleteTextView)rootView.findViewById(R.id.editText1);
		ivRead = (ImageView)rootView.findViewById(R.id.ivRead);
		llTop = (LinearLayout)rootView.findViewById(R.id.llTop);
		
		try
	    {
	        Typeface clock = Typeface.createFromAsset(getActivity().getAssets(), "font/HelveticaNeue-Light.ttf");
	    }
	    catch (Exception e)
	    {
	    	e.getMessage();
	    }
		ivRead.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
                // The language is set on every tap so speech follows the dictionary selected now,
                // not the one active when the engine started.
                if(intType==1){
                    tts.setLanguage(new Locale("tr"));
                }else{
                    tts.setLanguage(Locale.ENGLISH);
                }

                try{
                    // QUEUE_FLUSH drops any utterance still playing, so repeated taps restart the
                    // word instead of queueing it.
                    tts.speak(tvSword.getText().toString().trim(), TextToSpeech.QUEUE_FLUSH, null);
                }catch (Exception e){
                    e.getMessage();
                }
			}
		});
		cbIsFavories = (CheckBox)rootView.findViewById(R.id.checkBox1);
		cbIsFavories.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int intTemp = 0;
				if(isChecked){
					intTemp = 1;
				}else{
					intTemp = 0;
				}


				// Because getDetails calls setChecked, this listener also runs when a new word is
				// shown with a different favourite state, writing that same state back for the new
				// id.
				db1.updateFov(id,intTemp,intType);


					
			}
		});	
			
		
		
		
		// permitAll lifts StrictMode checks on this thread, so the database work below and in
		// getDetails, which runs on the UI thread, is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		activity = getActivity();
		


        // The helper is kept in db1; the checkbox listener and every lookup depend on it, so it is
        // created before the view is returned.
        db1 = new DBHelper(activity);
		try {
            db1.createDataBase();
		} catch (Exception e1) {
			e1.getMessage();
		}
		v1 = new Vector<String>();
		// A threshold of 1 starts suggestions after the first character.
		etFillter.setThreshold(1);
		etFillter.addTextChangedListener(new TextWatcher() {

            @Override
			public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {

                charSequence.toString().trim();
                // A fresh adapter is made on each change so it carries the current intType;
                // onTextChanged fires before afterTextChanged, so cursorAddapter is already set
                // when notifyDataSetChanged runs below.
                cursorAddapter = new AutoCompleteCursorAdapter(getActivity(),R.layout.simple_list_row, intType);

                etFillter.setAdapter(cursorAddapter);


            }
            @Override
			public void afterTextChanged(Editable arg0) {
                cursorAddapter.notifyDataSetChanged();
                // The clear button shows only while the field holds text; clearing it from
                // buttonClear or the language button hides it again through this same path.
                if(arg0.length()>0){
                    buttonClear.setVisibility(View.VISIBLE);
                }else{
                    buttonClear.setVisibility(View.GONE);
                }
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
		});
		
		etFillter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				etFillter.clearFocus();
                isSearch = true;
				hideSoftKeyboard(activity, 0);
				// The lookup uses the field's text after the suggestion has been inserted, not the
				// adapter row, so it goes through getFind like a typed word.
				String str = etFillter.getText().toString();
				getDetails(str,intType);	
			}
		});
		buttonClear.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
				// Focus and the soft keyboard come back so the user can type at once; setText("")
				// then fires the TextWatcher, which hides this button.
				etFillter.requestFocus();
				InputMethodManager imm=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(etFillter, InputMethodManager.SHOW_IMPLICIT);
				etFillter.setText("");
			}
		});
		
				
		
		
		
		
		btnVoice = (ImageButton)rootView.findViewById(R.id.btnVoice);
		
		btnVoice.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View arg0) {
				try {
					Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					// The recognizer language follows intType, just like speech output.
					if(intType==1){
						intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,strVoiceC2);
					}else{
						intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en");
					}
					intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
					intent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Speak now");
					intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
					// The result comes back in onActivityResult, which matches on REQUEST_CODE.
					startActivityForResult(intent, REQUEST_CODE);
				} catch (Exception e) {
					// No speech recognizer installed: offer to install Google Voice Search
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					// The dialog offers a store page for a recognizer; the positive button opens
					// it through ACTION_VIEW, the negative one just closes the dialog.
					builder.setMessage("Thiết bị chưa được cài Google Voice Search.Để sử dụng được chức năng tìm kiếm bằng giọng nói bạn phải cài đặt 'google voice search'.");
					builder.setCancelable(true);
					builder.setPositiveButton("Đồng ý",
							new DialogInterface.OnClickListener() {
	                            @Override
								public void onClick(DialogInterface dialog,
										int id) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.voicesearch"));
									startActivity(intent);
									dialog.cancel();
								}
							});
					builder.setNegativeButton("Không",
							new DialogInterface.OnClickListener() {
	                            @Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert11 = builder.create();
					alert11.show();
				}

			}
		});
		btnChangeLanguage =(Button)rootView.findViewById(R.id.btnChangeLanguage);
		btnChangeLanguage.setText(LANGUAGE_CODE_EN);
		btnChangeLanguage.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View arg0) {
				// The caption itself is the toggle state: EN switches to TR with intType 1 and the
				// "tr" locale, anything else switches back to EN with intType 0.
				String strLanguageCode = btnChangeLanguage.getText().toString().trim();
				if(strLanguageCode.equals(LANGUAGE_CODE_EN)){
					btnChangeLanguage.setText(LANGUAGE_CODE_MA);
					intType = 1;
                    locale = new Locale("tr");
				}else{
					btnChangeLanguage.setText(LANGUAGE_CODE_EN);
					intType = 0;
                    locale = Locale.ENGLISH;
				}
				etFillter.requestFocus();
				InputMethodManager imm=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(etFillter, InputMethodManager.SHOW_IMPLICIT);
				// Clearing the field rebuilds the suggestion adapter with the new intType, and
				// hiding llTop removes the entry shown from the other dictionary.
				etFillter.setText("");
				llTop.setVisibility(View.GONE);
                
			}
		});	
		Intent intent = getActivity().getIntent();
		// A caller can open this screen with a bundle under EXTRA_INTENT holding isFov, sword and
		// type; when isFov is true the language state is set to match type before the word is
		// looked up.
		Bundle data = intent.getBundleExtra(Intent.EXTRA_INTENT);
		if (data != null) {
			if (data.getBoolean("isFov")) {
				String strSWord = data.getString("sword").trim();
				int type = data.getInt("type");
				if (type == 1) {
					btnChangeLanguage.setText(LANGUAGE_CODE_MA);
					intType = 1;
                    locale = new Locale("tr");
				} else {
					btnChangeLanguage.setText(LANGUAGE_CODE_EN);
					intType = 0;
                    locale = Locale.ENGLISH;
				}
				getDetails(strSWord,type);
			}
		}
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		int originalRequestCode = requestCode;
		// Results meant for nested fragments carry an index in the upper 16 bits
		int friendlyRequestCode = originalRequestCode >> 16;
		if (friendlyRequestCode != 0) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == REQUEST_CODE) {

            // Any exception while handling the result, such as a missing results extra, is
            // discarded.
            try{
                if (data == null) {
                    // A null result intent shows a toast and performs no lookup.
                    Toast.makeText(getActivity(), "Cant not find", Toast.LENGTH_LONG).show();
                } else {

                    final ArrayList<String> textMatchList = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Exactly one match is looked up at once, trimmed and lower-cased; any other
                    // count, zero included, opens a picker dialog listing the matches.
                    if (textMatchList.size() == 1) {
                        getDetails(textMatchList.get(0).trim().toLowerCase(),intType);
                        etFillter.clearFocus();

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Ý của bạn là");
                        ListView modeList = new ListView(activity);

                        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(activity,
                                android.R.layout.simple_list_item_1,
                                android.R.id.text1, textMatchList);
                        modeList.setAdapter(modeAdapter);
                        builder.setView(modeList);
                        final Dialog dialog = builder.create();
                        dialog.show();
                        modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                                    long arg3) {
                                // The tapped position indexes straight into textMatchList, since
                                // the adapter shows that list in order; picked items are
                                // lower-cased but not trimmed.
                                getDetails(textMatchList.get(arg2).toLowerCase(),intType);
                                dialog.dismiss();
                            }

                    });
                }
            }
            }catch (Exception e){
                e.getMessage();
            }
		}
	}


    /**
     * The window's token comes from its decor view, so no focused view is needed.
     */
    public static void hideSoftKeyboard(Activity activity, int inputMethodHideFlags) {
		((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				activity.getWindow().getDecorView().getWindowToken(), inputMethodHideFlags);
	}

	/**
	 * Looks up strKeyWord in dictionary type and shows only the first match; a failed query leaves
	 * the list empty, so the user gets the same not-found toast as for an unknown word.
	 */
	public void getDetails(String strKeyWord, int type) {
		List<ContentVO> lstContentVO = new ArrayList<ContentVO>();
		try {
			lstContentVO = db1.getFind(strKeyWord, type);
		} catch (Exception e) {
			Log.i("category", String.valueOf(e.getMessage()));
		}
		if (lstContentVO.size() > 0) {
			llTop.setVisibility(View.VISIBLE);
			// id is updated before setChecked so that the checkbox listener, if it fires, writes
			// to the entry now shown.
			id = lstContentVO.get(0).get_id();
			if (lstContentVO.get(0).getIsoxford() == 1) {
				cbIsFavories.setChecked(true);
			} else {
				cbIsFavories.setChecked(false);
			}
			String sword = lstContentVO.get(0).getSword();
			tvSword.setText(sword);
			String smeanings = lstContentVO.get(0).getSmeanings();
			try {
				// If decrypting fails, the stack trace is printed and smeanings keeps the stored
				// text.
				smeanings = SimpleCrypto.decrypt("", smeanings);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Each semicolon becomes a bold red separator before the HTML is loaded; for
				// instance "a;b" becomes "a<b><font color='red'> ; </b>b".
				smeanings = smeanings.replaceAll(";",
						"<b><font color='red'> ; </b>");
			} catch (Exception e) {
				e.getMessage();
			}
			// A null base URL loads the string as standalone HTML in UTF-8.
			tvResultSearch.loadDataWithBaseURL(null, smeanings, "text/html", "utf-8", null);

		} else {
			Toast.makeText(activity, "'" + strKeyWord + " 'not found in the dictionary .", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs getFind off the UI thread and renders the first match in onPostExecute; unlike
	 * getDetails it always queries type 0 and builds HTML from line markers instead of decrypting.
	 */
	class getContent extends AsyncTask<String, String, List<ContentVO>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected List<ContentVO> doInBackground(String... params) {
			String strKeyWord = params[0];
			List<ContentVO> lstContentVO = new ArrayList<ContentVO>();
			try {
				lstContentVO = db1.getFind(strKeyWord, 0);
			} catch (Exception e) {
				Log.i("category", String.valueOf(e.getMessage()));
			}


            return lstContentVO;
		}

		@Override
		protected void onPostExecute(List<ContentVO> result) {
			super.onPostExecute(result);
			if (result.size() > 0) {
				llTop.setVisibility(View.VISIBLE);
				id = result.get(0).get_id();
				if (result.get(0).getIsoxford() == 1) {
					cbIsFavories.setChecked(true);
				} else {
					cbIsFavories.setChecked(false);
				}
				String sword = result.get(0).getSword();
				tvSword.setText(sword);
				String strs = "";
				String smeanings = result.get(0).getSmeanings();
				// Builds HTML from the meaning lines; a later marker overrides an earlier one
				String[] temp = smeanings.split("\n");
				for (int i = 0; i < temp.length; i++) {
					String strTmp = temp[i].trim();
					String value = "";
					if (strTmp.contains("*")) {
						value = "<b><font color='#CC0000'>" + strTmp
								+ "</font></b><br>";
					}
					if (strTmp.contains("-")) {
						value = "<font color='blue'>" + strTmp + "</font><br>";
					}
					// An = line must also contain +: the text from the second character up to +
					// becomes a bold term and the rest its definition, so "=run+to move fast"
					// yields a tab and bold "run", then " : ", then "to move fast". A line with
					// none of the three markers adds nothing.
					if (strTmp.contains("=")) {
						int intIndex = strTmp.indexOf("+");
						String str1 = "<b><font color='black'>\t"
								+ strTmp.substring(1, intIndex)
								+ "</font></b> : ";
						String str2 = "\n" + strTmp.substring(intIndex + 1)
								+ "<br>";
						value = str1 + str2;
					}
					strs = strs + value;
				}
				tvResultSearch.loadDataWithBaseURL(null, strs, "text/html", "utf-8", null);
			}
		}

		@Override
		protected void onCancelled() {

		}
	}



    @Override
    public void onInit(int status) {
        // The locale field is applied once the engine is ready; a missing or unsupported language
        // is only logged, and ivRead still sets its own language on each tap.
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(locale);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView starts a new engine with each view, so this one goes with its view.
        tts.shutdown();
    }

}
