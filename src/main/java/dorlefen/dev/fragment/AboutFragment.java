/*
 * Shows the about text in a TextView built in code instead of inflated from a layout. ABOUT_URI is
 * the value the menu hands out for this screen.
 */
package dorlefen.dev.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

/**
 * The settings entry of the menu: a plain text about the app.
 */
public class AboutFragment extends Fragment {
	public static final String TAG = "AboutFragment";
	public static final Uri ABOUT_URI = new Uri.Builder().scheme("about").authority("about").build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		// setPadding takes pixels, so the 24 does not scale with screen density.
		view.setPadding(24, 24, 24, 24);
		view.setText(R.string.about_text);
		return view;
	}
}
