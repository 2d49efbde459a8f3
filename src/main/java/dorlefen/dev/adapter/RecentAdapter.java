/*
 * Binds a history cursor to the recent list, one TextView row per cursor row, using the layout
 * that the menu rows use.
 */
package dorlefen.dev.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

/**
 * The recent list: one row a history entry, showing its word (column "string").
 */
public class RecentAdapter extends CursorAdapter {

	public RecentAdapter(Context context, Cursor cursor) {
		// Flags 0 registers no content observer, so changes to the history table do not refresh
		// the rows on their own.
		super(context, cursor, 0);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.simple_list_row, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view).setText(cursor.getString(cursor.getColumnIndex("string")));
	}
}
