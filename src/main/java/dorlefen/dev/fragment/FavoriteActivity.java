/*
 * Shows the saved favourite words in a list, loading the first batch synchronously from DBHelper
 * when the view is created. Tapping a row hands its word to MainActivity and asks it to show the
 * search content. The fragment implements IViewMain, whose requestupdate removes a row by position
 * and rebuilds the adapter, and an IPresener built over this fragment is handed to each
 * FavAdapter. A getContent task can append further batches with the same loading flag rules as the
 * dictionary list. Voice input launches speech recognition, but results for its request code are
 * not acted on here.
 */
package dorlefen.dev.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.free.dictionaryen_en.R;

import dorlefen.dev.adapter.FavAdapter;
import dorlefen.dev.main.DBHelper;
import dorlefen.dev.main.IPresener;
import dorlefen.dev.main.IViewMain;
import dorlefen.dev.main.MainActivity;
import dorlefen.dev.vo.ContentVO;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends Fragment implements IViewMain {

	public static final String TAG = "FavoriteActivity";
	private static final String FAV_SCHEME = "favorites";
	private static final String FAV_AUTHORITY = "favorites";
	private static String strAlpha = "";
	public static final Uri FAV_URI = new Uri.Builder().scheme(FAV_SCHEME)
			.authority(FAV_AUTHORITY).build();
	DBHelper dbHelper;
	private List<ContentVO> arr;
	LinearLayout llProcessbar;
	boolean loadingMore = false;
	int currentFirstVisibleItem;
	ListView resultListView;
	private ImageButton btnVoice;
	private FavAdapter adapter = null;
	private boolean isLoad;
	private Activity activity;
	ListView lv;
	int intPosition = 0;
	private IPresener presener;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sms, container, false);
		llProcessbar = (LinearLayout) view.findViewById(R.id.llProcessbar);
		// The presenter wraps this fragment as its IViewMain and is passed to every FavAdapter
		// built below.
		presener = new IPresener(this);
		// Lifts thread policy checks; GetFov reads the database on the UI thread during view
		// creation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		activity = getActivity();
		dbHelper = new DBHelper(activity);
		// A failure here is read and discarded, and loading carries on.
		try {
			dbHelper.createDataBase();
		} catch (Exception ex) {
			ex.getMessage();
		}
		// arr starts empty so that if GetFov's query throws, the size check there sees zero rows
		// and no adapter is set.
		arr = new ArrayList<ContentVO>();
		lv = (ListView) view.findViewById(R.id.listView1);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View view,
					int position, long id) {
				// Stores the tapped word under the key strkey in a Bundle, attaches it as the host
				// intent's EXTRA_INTENT extra and has MainActivity switch to SearchFragment's URI;
				// nothing happens under any other host activity.
				ContentVO con = arr.get(position);
				FragmentActivity fragmentActivity=getActivity();
				if (fragmentActivity instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) fragmentActivity;
					Bundle bundle=new Bundle();
					bundle.putString("strkey", con.getSword());
					mainActivity.getIntent().putExtra(Intent.EXTRA_INTENT,
							bundle);
					mainActivity.updateContent(SearchFragment.SEARCH_URI);
				}
			}
		});
		btnVoice = (ImageButton) view.findViewById(R.id.btnVoice);
		btnVoice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(
							RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
							RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
							"EN-US");
					intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
					intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now");
					intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
					// The request goes through the host activity, and onActivityResult below
					// ignores this code.
					getActivity().startActivityForResult(intent, REQUEST_CODE);
				} catch (Exception ex) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setMessage(
							"Thiết bị chưa được cài Google Voice Search."
									+ "Để sử dụng được chức năng tìm kiếm bằng giọng nói"
										+ " bạn phải cài đặt 'google voice search'.")
											.setCancelable(true)
											.setPositiveButton(
													"Đồng ý",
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
											.setNegativeButton(
													"Không",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															dialog.cancel();
														}
													});
					builder.show();
				}

			}
		});
		GetFov();
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only support-library fragment codes, with bits above the low 16 set, reach the base
		// class; every other result, the speech code included, is dropped.
		if (requestCode >> 16 != 0) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
	}

	/**
	 * Replaces arr with the first favourites batch, offset 0 and to 10 with an empty filter, and
	 * sets an adapter only when rows came back; on an exception the previous list is kept.
	 */
	public void GetFov() {
		try {
			arr = dbHelper.getAllFAV(from, to, "");
		} catch (Exception e) {
			Log.i("category", String.valueOf(e.getMessage()));
		}
		if (arr.size() > 0) {
			adapter = new FavAdapter(activity, R.layout.row_main, arr,
					presener);
			lv.setAdapter(adapter);
		}
	}

	/**
	 * Hides the keyboard using the focused view's window token, passing nType as the hide flags.
	 */
	public static void hideSoftKeyboard(Activity activity, int nType) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), nType);
	}

	private int REQUEST_CODE = 2;
	/**
	 * Paging values passed to getAllFAV by GetFov and getContent.
	 */
	private int from = 0, to = 10;

	/**
	 * Loads favourites matching its one parameter off the UI thread and appends them to arr, with
	 * the same loading flag and adapter rebuild as the dictionary list.
	 */
	class getContent extends AsyncTask<String, String, List<ContentVO>> {
		@Override
		protected void onPreExecute() {

			loadingMore = true;
			llProcessbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<ContentVO> doInBackground(String... params) {
			// This local arr shadows the field, so only onPostExecute touches the shared list.
			List<ContentVO> arr = new ArrayList<ContentVO>();
			try {
				arr = dbHelper.getAllFAV(from, to, params[0]);
			} catch (Exception ex) {
				Log.i("category", String.valueOf(ex.getMessage()));
			}
			return arr;
		}

		@Override
		protected void onPostExecute(List<ContentVO> rs) {
			super.onPostExecute(rs);
			arr.addAll(rs);
			// A batch under 10 rows leaves loadingMore true, marking the end of the favourites.
			if (rs.size() < 10) {
				loadingMore = true;
			} else {
				loadingMore = false;
			}
			llProcessbar.setVisibility(View.GONE);
			adapter = new FavAdapter(activity, R.layout.row_main, arr,
					presener);
			lv.setAdapter(adapter);
			// Restores the saved first visible row after the adapter swap.
			lv.setSelectionFromTop(currentFirstVisibleItem, 0);
		}

		@Override
		protected void onCancelled() {

		}
	}

	@Override
	public void requestupdate(int position) {
		try {
			arr.remove(position);
			adapter = new FavAdapter(activity, R.layout.row_main, arr,
					presener);
			lv.setAdapter(adapter);
		} catch (Exception ex) {

		}
	}

	@Override
	public Context getAppContext() {
		return getActivity();
	}
}
