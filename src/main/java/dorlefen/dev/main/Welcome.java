/*
 * Makes sure the dictionary database exists before the main screen opens. If the helper already
 * finds it, the activity goes straight to MainActivity. Otherwise an AsyncTask unpacks the bundled
 * archive into the app's databases directory off the main thread, then opens MainActivity, or
 * shows a message if unpacking failed. Every path finishes Welcome, so Back from the main screen
 * does not return here.
 */
package dorlefen.dev.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import app.free.dictionaryen_en.R;

import dorlefen.dev.utils.UnzipUtility;

public class Welcome extends Activity {
	DBHelper db;
	UnzipUtility unzipper;
	/**
	 * Archive name and target directory passed to the unzipper; onCreate sets location to the
	 * databases folder under the app's data directory.
	 */
	String zipFile = "en_en.zip";
	String location = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		db = new DBHelper(this);
		unzipper = new UnzipUtility();
		if (android.os.Build.VERSION.SDK_INT>=4.2){
			location = this.getApplicationInfo().dataDir + "/databases/";
		}
		else {
			location = "/data/data/" + getPackageName() + "/databases/";
		}
		if (db.checkDataBase()) {
			finish();
			startActivity(new Intent(this,MainActivity.class));
		} else {
			// Unzipping runs off the main thread. MainActivity starts when it has unpacked the
			// database.
			new unzipDB().execute("");
		}
	}

	/**
	 * Alternative setup path that has the helper create the database and then opens MainActivity
	 * whether or not creation threw.
	 */
	class copyDB extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				Welcome.this.db.createDataBase();
			} catch (Exception e) {
				e.getMessage();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Welcome.this.finish();
			Intent i = new Intent(Welcome.this, MainActivity.class);
			Welcome.this.startActivity(i);
		}

	}

	class unzipDB extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				unzipper.unzip(zipFile, location,Welcome.this);
			} catch (Exception e) {
				// A partial file would pass checkDataBase on the next start, so it goes.
				deleteDatabase(db.getDatabaseName());
				// Null marks failure for onPostExecute; success returns an empty string.
				return null;
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Welcome.this.finish();
			if (result == null) {
				Toast.makeText(Welcome.this, "The dictionary could not be unpacked.", Toast.LENGTH_LONG).show();
				return;
			}
			Intent i = new Intent(Welcome.this, MainActivity.class);
			Welcome.this.startActivity(i);
		}

	}
}
