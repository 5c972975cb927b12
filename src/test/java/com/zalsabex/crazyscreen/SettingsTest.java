/*
 * Changes four preferences on the settings screen opened from the menu: sound and vibration off,
 * the light colour set to "2" and the insect count set to "3". Lightning must then draw in
 * LIGHT_RED and never white, with no sound pool and no vibration, and fly mode must show three
 * insects.
 */
package com.zalsabex.crazyscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.MotionEvent;
import org.junit.Test;

public class SettingsTest extends AppTestBase {
    /**
     * The lightning colour this test expects when the light colour preference holds "2".
     */
    static final int LIGHT_RED = 0xFFFF1744;

    @SuppressWarnings("deprecation")
    @Test
    public void changedSettingsAreUsedOnReturn() throws Exception {
        launch();
        ActivitySettings settings = openFromMenu(R.id.buttonSetup, ActivitySettings.class);
        ((CheckBoxPreference) settings.findPreference(main.getString(R.string.snd_key))).setChecked(false);
        ((CheckBoxPreference) settings.findPreference(main.getString(R.string.vib_key))).setChecked(false);
        ((ListPreference) settings.findPreference(main.getString(R.string.color_light_key))).setValue("2");
        ((ListPreference) settings.findPreference(main.getString(R.string.insect_count_key))).setValue("3");
        // Settings is finished first, so the main screen resumes after the menu choice and reads
        // the new values.
        settings.finish();

        main.onBackPressed();
        choose(R.id.buttonLighting);
        touch(MotionEvent.ACTION_DOWN, 160, 235);
        Thread.sleep(100);
        Bitmap f = frame();
        assertTrue(count(f, LIGHT_RED) > 0);
        assertEquals(0, count(f, DrawingModesTest.LIGHT_WHITE));
        // With sound turned off, the loader holds no sound pool at all.
        assertNull(drawScreen().LoaderBMPer.sounds);
        assertEquals(0, vibrator().getMilliseconds());

        main.onBackPressed();
        choose(R.id.buttonFly);
        Thread.sleep(50);
        // The insect count preference set to "3" must become the number of insects drawn.
        assertEquals(3, insectsShown());
    }
}
