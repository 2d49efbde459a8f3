package dorlefen.dev.main;

import android.app.Application;

/**
 * Application subclass holding a tracker property id and the tracker kinds.
 */
public class UIApplication extends Application {
	static String PROPERTY_ID = "UA-XXXXXXXX-X";

	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
		GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg:
						// roll-up tracking.
		ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a
							// company.
	}

}
