/*
 * Supplies the sliding menu's six rows from two parallel static arrays. A position's item is a
 * screen URI and its text is a string resource. getView reuses a recycled row or inflates
 * simple_list_row, then casts it to TextView, so that layout's root has to be a TextView.
 */
package dorlefen.dev.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

import dorlefen.dev.fragment.AboutFragment;
import dorlefen.dev.fragment.Constant;
import dorlefen.dev.fragment.DictionaryFragment;
import dorlefen.dev.fragment.FavoriteActivity;
import dorlefen.dev.fragment.OxfordActivity;
import dorlefen.dev.fragment.SearchFragment;

/**
 * The menu's rows. Each row is a title, and its item is the URI of the screen it opens.
 */
public class ActionsAdapter extends BaseAdapter {

	/**
	 * Array order sets the menu positions: 1 opens the word list and 2 the Oxford list, and
	 * ListsTest picks entries by these indices.
	 */
	private static final Uri[] URIS = {SearchFragment.SEARCH_URI, DictionaryFragment.SMS_URI,
			OxfordActivity.OXF_URI, FavoriteActivity.FAV_URI, AboutFragment.ABOUT_URI,
			Constant.PRIVACY_URI};
	/**
	 * TITLES[i] labels URIS[i], so the two arrays must keep the same length and order; getCount
	 * reads only URIS.
	 */
	private static final int[] TITLES = {R.string.action_menu_dictionary,
			R.string.action_menu_words, R.string.action_menu_oxford,
			R.string.action_menu_favorites, R.string.action_menu_setting,
			R.string.action_menu_privacy};

	private final Context context;

	public ActionsAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return URIS.length;
	}

	@Override
	public Uri getItem(int position) {
		return URIS[position];
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids stay stable only while the arrays keep their order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_row, parent, false);
		}
		((TextView) convertView).setText(TITLES[position]);
		return convertView;
	}
}
