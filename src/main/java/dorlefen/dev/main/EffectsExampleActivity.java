package dorlefen.dev.main;

import android.app.Activity;
import android.net.Uri;

/**
 * The effects example screen, named by the menu's click handler; the menu does not list it.
 */
public class EffectsExampleActivity extends Activity {
	public static final Uri URI = new Uri.Builder().scheme("effects").authority("effects").build();
}
