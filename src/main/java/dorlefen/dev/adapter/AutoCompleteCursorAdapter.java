/*
 * Shows autocomplete suggestions drawn from a database cursor. runQueryOnBackgroundThread fetches
 * the rows that match the typed text, and newView inflates a simple_list_row. bindView then writes
 * each row's "string" column into the spinnerTarget view, which is the same value convertToString
 * returns for a picked suggestion. The cursor is held in a static field that every instance
 * shares, and a filter query provider, when one is set, replaces the database lookup.
 */
package dorlefen.dev.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

import dorlefen.dev.main.DBHelper;

public class AutoCompleteCursorAdapter extends CursorAdapter implements Filterable {

    /**
     * Static, so the latest query result from any instance is seen by all of them and by later
     * constructors.
     */
    private static Cursor queryCursor;
    private int rowResID;
    Context context;
    int layout ;
    private TextView txtDrName;
    private TextView txtDrugManufacturer;
    private TextView txtDrugName;
    int type=0;
    private DBHelper help1;

    public AutoCompleteCursorAdapter(final Context context, final int rowResId,int type)
    {

        // Hands the shared static cursor to CursorAdapter; it is null until some instance has run
        // a query.
        super(context, queryCursor);
        this.context = context;
        this.layout = R.layout.simple_list_row;
        this.type=type;

    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor)
    {
        txtDrName = (TextView) view.findViewById(R.id.spinnerTarget);
        txtDrName.setText(convertToString(cursor));
    }


    @Override
    public String convertToString(final Cursor cursor)
    {
        // The cursor must carry a column named "string"; its index is looked up by name on every
        // call.
        final int columnConvertToString = cursor.getColumnIndex("string");
        final String convertToString = cursor.getString(columnConvertToString).toString();

        return convertToString;

    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent)
    {
        final LayoutInflater inflater = LayoutInflater.from(context);

        final View retView = inflater.inflate(layout , parent, false);

        this.txtDrName = (TextView) retView.findViewById(R.id.spinnerTarget);

        return retView;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(final CharSequence constraint)
    {
        if (getFilterQueryProvider() != null)
        {
            return getFilterQueryProvider().runQuery(constraint);
        }

        // With no constraint, no query runs and whatever cursor was stored last is returned, null
        // included.
        if(constraint!=null){
            // One helper serves every keystroke; getCursorComplete reopens it if it was closed.
            if(help1==null){
                help1=new DBHelper(context);
                help1.openDataBase();
            }
            // The typed text is trimmed first, so " cat " queries "cat", and type is passed on
            // unchanged from the constructor.
            queryCursor = help1.getCursorComplete(constraint.toString().trim(),type);
        }

        return queryCursor;
    }

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id does not stay with its row after a new
		// query.
		return position;
	}
}
