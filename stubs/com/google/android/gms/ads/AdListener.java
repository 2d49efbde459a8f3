package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the ad SDK is not served by the package registries):
 * the calls an InterstitialAd makes to report on its ad.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
