/*
 * Lists the favorites stored through DBHelper and filters them as the user types. onCreateView
 * inflates the layout and relaxes the StrictMode thread policy. It then starts getListbatch, which
 * shows a progress dialog while it reads favorites on a worker thread. Separately, it reads the
 * favorites on the UI thread into the IsReadAdapter that the ListView displays. Each text change
 * passes the whole field text to that adapter's filter.
 */
package dorlefen.dev.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import app.free.dictionaryen_en.R;

import dorlefen.dev.adapter.IsReadAdapter;
import dorlefen.dev.main.Contact;
import dorlefen.dev.main.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends Fragment {
    public static final String TAG = "FavoritesActivity";
    public static final Uri FAVORITES_URI = new Uri.Builder().scheme("favorites").authority("favorites").build();
    private static final String FAVORITES_AUTHORITY = "favorites";
    private static final String FAVORITES_SCHEME = "favorites";
    private DBHelper dbFav;
    private Activity activity;
    private IsReadAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sms, container, false);
        final EditText edittext = (EditText) view
                .findViewById(R.id.editText1);

        // permitAll turns off StrictMode's thread checks for the UI thread, so the database read
        // done directly in this method is not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        activity = getActivity();
        dbFav = new DBHelper(activity);

        // execute returns at once, but onPreExecute runs on this thread first, so the progress
        // dialog is already showing when the synchronous read below starts.
        new getListbatch().execute(new String[]{""});
        List<Contact> arr = new ArrayList<Contact>();
        arr = dbFav.getFavorites();
        final ListView lv = (ListView) view.findViewById(R.id.listView1);
        // The adapter field must be assigned before the watcher is registered, because the watcher
        // dereferences it on every text change.
        adapter = new IsReadAdapter(activity, R.layout.row_favo, arr);
        lv.setAdapter(adapter);

        edittext.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filter.filter works asynchronously, and each call supersedes a pending one, so
                // fast typing filters only on the latest text.
                FavoritesActivity.this.adapter.getFilter().filter(s.toString());
            }
        });
        return view;
    }

    /**
     * Owns a progress dialog that lives from onPreExecute until onPostExecute or onCancelled
     * dismisses it.
     */
    class getListbatch extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("đang lấy danh sách chuyến đi...");
            // A cancelable dialog can be closed with Back, but that closes only the dialog and
            // does not stop the task.
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                List<Contact> contacts = new ArrayList<Contact>();
                contacts = dbFav.getFavorites();


            } catch (Exception e) {
                // An exception is logged at info level under the tag "category". String.valueOf
                // turns a null message into "null". The task still returns an empty string.
                Log.i("category", String.valueOf(e.getMessage()));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // isShowing guards against dismissing a dialog the user already closed with Back.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
