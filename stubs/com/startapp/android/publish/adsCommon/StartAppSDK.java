/*
 * Stand-in for the StartApp ad SDK's entry point, which this build cannot fetch. It is not the
 * SDK: it records nothing, loads nothing and shows no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
