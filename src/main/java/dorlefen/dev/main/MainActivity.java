/*
 * Hosts the dictionary screens as fragments inside a sliding content-and-menu layout and shows a
 * full-screen interstitial ad. Menu taps, back presses and state restore all go through
 * updateContent, which maps a URI to a tagged fragment, hides the previous one, shows or installs
 * the new one and records currentUri and currentContentFragmentTag as the shared state other
 * methods read. onCreate must set up views, then content, then the loading dialog, then the ad,
 * whose listener drives that dialog. SettingsChangedListener applies setting changes to the
 * sliding layout, converting dp values to pixels.
 */
package dorlefen.dev.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dorlefen.dev.adapter.ActionsAdapter;
import dorlefen.dev.fragment.AboutFragment;
import dorlefen.dev.fragment.Constant;
import dorlefen.dev.fragment.DictionaryFragment;
import dorlefen.dev.fragment.FavoriteActivity;
import dorlefen.dev.fragment.FavoritesActivity;
import dorlefen.dev.fragment.OxfordActivity;
import dorlefen.dev.fragment.SandboxFragment;
import dorlefen.dev.fragment.SearchFragment;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import shared.ui.actionscontentview.ActionsContentView;

public class MainActivity extends FragmentActivity {

	/**
	 * Bundle keys under which onSaveInstanceState stores the current URI and fragment tag for
	 * onCreate to read back.
	 */
	private static final String STATE_URI = "staCte:uri";
	private static final String STATE_FRAGMENT_TAG = "state:fragment_tag";

	private UIApplication myapplication;
	private Activity myContext;
	/**
	 * The {@link ActionsContentView}.
	 */
	private ActionsContentView viewActionsContentView;

	// Listener for changes in the settings preferences
	private SettingsChangedListener mSettingsChangedListener;

	// Current fragment uri and tag
	private Uri currentUri = SearchFragment.SEARCH_URI;
	/**
	 * Null until updateContent first commits a fragment; because the first call's URI equals
	 * currentUri, nothing is looked up by this tag for hiding at that point.
	 */
	private String currentContentFragmentTag = null;
	private TextView tvTitle;

	private ProgressDialog mLProgressDialog;
	private InterstitialAd mInterstitialAd;
	DBHelper db;
	/**
	 * True until the first interstitial finishes loading; onAdLoaded clears it.
	 */
	private boolean isShow=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSettingsChangedListener = new SettingsChangedListener();

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_activity);

		myContext = this;
		db=new DBHelper(myContext);
		// Initialize the ActionsContentView.
		viewActionsContentView = (ActionsContentView) findViewById(R.id.actionsContentView);
		viewActionsContentView.setSwipingType(1);

		// Initialize the ListView for the menu.
		final ListView lv = (ListView) findViewById(android.support.v4.R.id.actions);
		// Each menu row maps to a content URI: EffectsExampleActivity's URI opens a separate
		// activity and leaves the menu open, while any other URI swaps the content fragment and
		// then closes the menu.
		final ActionsAdapter actionsAdapter = new ActionsAdapter(this);
		lv.setAdapter(actionsAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView arg0, View arg1,
									int position, long id) {
				Uri uri = actionsAdapter.getItem(position);
				if (EffectsExampleActivity.URI.equals(uri)) {
					startActivity( new Intent(getBaseContext(), EffectsExampleActivity.class) );
				} else{
					updateContent(uri);

					// Close the menu.
					viewActionsContentView.showContent();
				}
			}
		});

		// On recreation the saved URI and tag replace the defaults, so updateContent(currentUri)
		// below sees the same URI as current, hides nothing and shows the restored fragment found
		// by its tag.
		if ( savedInstanceState != null ) {
			currentUri = Uri.parse(savedInstanceState.getString(STATE_URI));
			currentContentFragmentTag = savedInstanceState.getString(STATE_FRAGMENT_TAG);
		}
		// Must be found before updateContent, which sets the title for every fragment it shows.
		tvTitle=(TextView) findViewById(R.id.tvTitleMain);
		updateContent(currentUri);
		// The dialog is built before initAds so initAds can show it while the first ad loads, and
		// initAds creates mInterstitialAd before requestNewInterstitial loads into it.
		mLProgressDialog = getLoadingDialog();
		initAds();
		requestNewInterstitial();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows a loaded interstitial on each return to the activity; any exception from the ad
		// calls is caught and ignored, so resuming carries on.
		try {
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Closes the helper opened in onCreate.
		db.close();
	}
	@Override
	public void onBackPressed() {
		// Back is handled per visible screen: on search it asks before finishing, on favorites or
		// about it returns to search, and on any other screen it does nothing, because
		// super.onBackPressed() is not called.
		Fragment contentFragment = getSupportFragmentManager()
				.findFragmentByTag(currentContentFragmentTag);
		if(contentFragment instanceof SearchFragment){
			new AlertDialog.Builder(MainActivity.this)
					.setTitle("Exit application")
					.setMessage("Are you sure?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							MainActivity.this.finish();
						}
					}).setNegativeButton("No", null).show();
		}
		if(contentFragment instanceof FavoriteActivity)
			updateContent(SearchFragment.SEARCH_URI);
		if(contentFragment instanceof AboutFragment){
			updateContent(SearchFragment.SEARCH_URI);
		}
	}

	public void onActionsButtonClick(View v) {
		// Toggles between showing the menu and showing the content.
		if (viewActionsContentView.isActionsShown())
			viewActionsContentView.showContent();
		else
			viewActionsContentView.showActions();
	}


	private class SettingsChangedListener implements SandboxFragment.OnSettingsChangedListener {
		/**
		 * Screen density scales dp values to pixels; at density 2.0, the 100 dp below gives
		 * mAdditionaSpacingWidth of 200 px.
		 */
		private final float mDensity = getResources().getDisplayMetrics().density;
		// The amount of width (in pixels) added to the spacing between the
		// content and menu when the spacing type is 1.
		private final int mAdditionaSpacingWidth = (int) (100 * mDensity);

		@Override
		public void onSettingChanged(int key, int newValue) {
			switch (key) {
				case R.id.prefSwipingType:
					viewActionsContentView.setSwipingType(newValue);
					break;
				case R.id.prefSwipingEdgeWidth:
					viewActionsContentView.setSwipingEdgeWidth(newValue);
					break;

				case R.id.prefSpacingType: {
					// Stopping on an unchanged type keeps the extra width from being added or
					// subtracted twice. For example, at density 2 a width of 300 px becomes 500
					// when switching to 1, then 300 again when switching back to 0.
					if (viewActionsContentView.getSpacingType() == newValue)
						break;

					int spacingWidth = viewActionsContentView.getSpacingWidth();
					// Values other than 0 or 1 leave the width as it is but still set the type
					// below.
					if (newValue == 1)
						// Add to the spacing between the content and menu.
						viewActionsContentView
								.setSpacingWidth(spacingWidth
										+ mAdditionaSpacingWidth);
					else if (newValue == 0)
						// Subtract from the spacing between the content and menu.
						viewActionsContentView
								.setSpacingWidth(spacingWidth
										- mAdditionaSpacingWidth);

					viewActionsContentView.setSpacingType(newValue);
					break;
				}

				case R.id.prefSpacingWidth:
					// newValue is in dp. For example, 50 at density 2 with spacing type 1 gives
					// 100 + 200 = 300 px, so the type-1 extra survives a width change.
					int spacingWidth = (int) (newValue * mDensity);
					if (viewActionsContentView.getSpacingType() == 1)
						spacingWidth += mAdditionaSpacingWidth;

					viewActionsContentView.setSpacingWidth(spacingWidth);
					break;

				case R.id.prefSpacingActionsWidth:
					viewActionsContentView
							.setActionsSpacingWidth((int) (newValue * mDensity));
					break;

				case R.id.prefFadeType:
					viewActionsContentView.setFadeType(newValue);
					break;

				case R.id.prefFadeMaxValue:
					viewActionsContentView.setFadeValue(newValue);
					break;

				case R.id.prefShowShadow:
					// Only 1 shows the shadow; every other value hides it.
					viewActionsContentView.setShadowVisible(newValue == 1);
					break;

				case R.id.prefFlingDuration:
					viewActionsContentView.setFlingDuration(newValue);
					break;

				default:
					break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// currentUri is never null here, since it starts as SEARCH_URI and updateContent only
		// assigns a URI that equalled one of its constants.
		outState.putString(STATE_URI, currentUri.toString());
		outState.putString(STATE_FRAGMENT_TAG, currentContentFragmentTag);
		super.onSaveInstanceState(outState);
	}


	/**
	 * The list screens start the recognizer through this activity, so its result, which carries no
	 * fragment index in the upper 16 bits, is handed on to the screen shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment contentFragment = getSupportFragmentManager()
				.findFragmentByTag(currentContentFragmentTag);
		// Example: a request code of 5 shifts to 0 and is forwarded to the visible fragment, while
		// 65541 shifts to 1 and is not.
		if (requestCode >> 16 == 0 && contentFragment != null) {
			contentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Updates the content fragment based on the specified URI.
	 * @param uri The content identifier.
	 */
	public void updateContent(Uri uri) {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
		// The previous fragment is hidden only when the URI changes, so selecting the current
		// screen again just shows it without hiding it first.
		if ( ! currentUri.equals(uri) ) {
			// Hide the existing fragment
			Fragment fragment = supportFragmentManager.findFragmentByTag(currentContentFragmentTag);
			if ( fragment != null ) {
				fragmentTransaction.hide(fragment);
			}
		}
		String fragmentTag;
		Fragment fragment;
		// Each known URI picks a tag, reuses the fragment already registered under that tag if
		// there is one, and sets the title text.
		if ( AboutFragment.ABOUT_URI.equals(uri) ) {
			fragmentTag = AboutFragment.TAG;
			fragment = supportFragmentManager.findFragmentByTag(fragmentTag);
			if ( fragment == null ) {
				fragment = new AboutFragment();
			}
			tvTitle.setText(R.string.action_menu_setting);
		} else if ( FavoriteActivity.FAV_URI.equals(uri) ) {
			fragmentTag = FavoritesActivity.TAG;
			// Favorites always gets a new instance, so it is never already added and always goes
			// through replace below.
			fragment = new FavoriteActivity();
			tvTitle.setText(R.string.action_menu_favorites);
		} else if (SearchFragment.SEARCH_URI.equals(uri)) {
			fragmentTag = SearchFragment.TAG;
			fragment = supportFragmentManager.findFragmentByTag(fragmentTag);
			if ( fragment == null ) {
				fragment = new SearchFragment();
			}
			tvTitle.setText(R.string.action_menu_dictionary);
		} else if (OxfordActivity.OXF_URI.equals(uri)) {
			fragmentTag = OxfordActivity.TAG;
			fragment = supportFragmentManager.findFragmentByTag(fragmentTag);
			if ( fragment == null ) {
				fragment = new OxfordActivity();
			}
			tvTitle.setText(R.string.action_menu_oxford);
		} else if (DictionaryFragment.SMS_URI.equals(uri)) {
			fragmentTag = DictionaryFragment.TAG;
			fragment = supportFragmentManager.findFragmentByTag(fragmentTag);
			if ( fragment == null ) {
				fragment = new DictionaryFragment();
			}
			tvTitle.setText(R.string.action_menu_words);
		}else if (Constant.PRIVACY_URI.equals(uri)){
			//privacy
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy_policy.html"));
			startActivity(browserIntent);
			return;
		} else {
			return;
		}

		// A fragment already in the manager is only unhidden; otherwise replace puts it in the
		// content container under its tag, so later findFragmentByTag calls find it.
		if ( fragment.isAdded() ) {
			fragmentTransaction.show(fragment);
		} else {
			fragmentTransaction.replace(R.id.content, fragment, fragmentTag);
		}
		fragmentTransaction.commit();
		// Recorded after the commit so that the next updateContent call, onBackPressed and
		// onActivityResult see the screen now shown.
		currentUri = uri;
		currentContentFragmentTag = fragmentTag;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Hashes the string's bytes, in the platform default charset, with MD5 and returns lowercase
	 * hex with two digits per byte (32 characters), or an empty string if MD5 is unavailable.
	 */
	public static final String md5(final String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns a signed byte into 0 to 255, so -1 becomes "ff"; the
				// loop pads single digits, so 10 becomes "0a".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		return "";
	}
	public ProgressDialog getLoadingDialog() {
		// A spinner dialog that the user cannot cancel by Back or by touching outside it; the ad
		// listener dismisses it.
		ProgressDialog mLProgressDialog = new ProgressDialog(this);
		mLProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLProgressDialog.setMessage("Please wait,Loading Ads...");
		mLProgressDialog.setCancelable(false);
		mLProgressDialog.setIndeterminate(true);
		mLProgressDialog.setCanceledOnTouchOutside(false);
		return mLProgressDialog;
	}
	/**
	 * Loads a fresh ad request into the interstitial created by initAds, so it must run after
	 * initAds.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	private void initAds() {
		// The loading dialog stays up from the start of the load until the ad closes or fails to
		// load.
		if (mLProgressDialog != null && !mLProgressDialog.isShowing()) {
			mLProgressDialog.show();
		}


		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id_home));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Code to be executed when when the interstitial ad is closed.
				if (mLProgressDialog != null && mLProgressDialog.isShowing()) {
					mLProgressDialog.dismiss();
				}
			}

			@Override
			public void onAdLoaded() {
				// Code to be executed when an ad finishes loading.
				if (mLProgressDialog != null && !mLProgressDialog.isShowing()) {
					mLProgressDialog.show();
				}
				// The flag is cleared before show, so this listener shows an ad at most once per
				// activity instance.
				if(isShow){
					isShow=false;
					mInterstitialAd.show();
				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.

				if (mLProgressDialog != null && mLProgressDialog.isShowing()) {
					mLProgressDialog.dismiss();
				}
			}
		});
	}
}
