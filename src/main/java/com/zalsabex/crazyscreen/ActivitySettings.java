package com.zalsabex.crazyscreen;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen; values go to the default shared preferences that ActivityCrazyScreen reads in
 * onResume.
 */
public class ActivitySettings extends PreferenceActivity {
	/**
	 * addPreferencesFromResource is deprecated on PreferenceActivity; this annotation silences
	 * only that warning.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
