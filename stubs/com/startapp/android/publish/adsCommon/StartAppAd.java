/*
 * Stand-in for the StartApp ad SDK's ad class, which this build cannot fetch. It is not the SDK:
 * no splash and no ad is ever shown, so there is nothing to disable.
 */
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
	public static void disableSplash() {
	}
}
