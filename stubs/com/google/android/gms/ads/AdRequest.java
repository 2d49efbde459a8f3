package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the ad SDK is not served by the package registries).
 */
public class AdRequest {
	/** The code a load reports when there is no ad to serve. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
