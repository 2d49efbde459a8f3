/*
 * Groups app-wide static values: fixed strings, a service base address, a privacy URI built from a
 * scheme and authority, and mutable phone and scroll fields.
 */
package dorlefen.dev.fragment;

import android.net.Uri;

public class Constant {
	public static String PhoneNumber = "";
	public static final String EMPTY_STR = "", Token = "",
			UserName = "";

	public static final String strURLService = "http://crmservices.example/SelaServices/"; 

	public static final String Password = "";

	public static final Uri PRIVACY_URI = new Uri.Builder()
			.scheme("privacy").authority("privacy").build();
	
	public static boolean flagscroll=false;
}
