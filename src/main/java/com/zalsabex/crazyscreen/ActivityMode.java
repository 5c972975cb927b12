/*
 * Shows the mode menu and reports the user's choice to the activity that opened it for a result.
 * Each mode button puts an integer "mode" extra into a result intent, sets RESULT_OK and finishes:
 * 1 to 8 pick a drawing mode, 99 asks for a refresh and 999 asks to exit.
 * ActivityCrazyScreen.onActivityResult reads that extra, treating values below 99 as a mode
 * number. Leaving the menu with Back sets no result, so the caller gets a null intent and changes
 * nothing.
 */
package com.zalsabex.crazyscreen;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ActivityMode extends Activity{
    private final String Developer_ID = "YOUR_DEVELOPER_ID"; // Enter your developer ID
    // here
    private final String App_ID = "YOUR_APP_ID"; // Enter your application's ID
    // here
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Volume keys adjust the music stream here, as they do on the drawing screen.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Инициализация
    	StartAppSDK.init(this, App_ID, false);
    	StartAppAd.disableSplash(); // отключение отображения заставки при старте
        
        // Set the content view to that in our XML file
        setContentView(R.layout.main);
    }


    /**
     * Mode 1 makes DrawScreen.changeMode create the glass sprite; the other buttons map 2 to 8
     * onto the remaining sprites in the same way.
     */
    public void butGlass_Click(View v) {
    	Intent intent = new Intent();
    	intent.putExtra("mode", 1);
    	setResult(RESULT_OK, intent);
    	finish();
    }
    public void butLighting_Click(View v) {
    	Intent intent = new Intent();
    	intent.putExtra("mode", 2);
    	setResult(RESULT_OK, intent);
    	finish();
    }
    public void butFly_Click(View v) {
    	Intent intent = new Intent();
    	intent.putExtra("mode", 3);
    	setResult(RESULT_OK, intent);
    	finish();
    }
    public void butFire_Click(View v) {
    	Intent intent = new Intent();
    	intent.putExtra("mode", 4);
    	setResult(RESULT_OK, intent);
    	finish();
    }
    public void butIce_Click(View v) {
    	Intent intent = new Intent();
    	intent.putExtra("mode", 5);
    	setResult(RESULT_OK, intent);
    	finish();
    }
    public void butRoach_Click(View v) {
    	Intent intent = new Intent();
    	intent.putExtra("mode", 6);
    	setResult(RESULT_OK, intent);
    	finish();
    }
    public void butPaint_Click(View v) {
    	Intent intent = new Intent();
    	intent.putExtra("mode", 7);
    	setResult(RESULT_OK, intent);
    	finish();
    }
    public void butPukh_Click(View v) {
    	Intent intent = new Intent();
    	intent.putExtra("mode", 8);
    	setResult(RESULT_OK, intent);
    	finish();
    }
    /**
     * 99 is not stored as a mode: the caller keeps the current mode and calls
     * DrawScreen.refreshPaint through refreshScreen.
     */
    public void butRefresh_Click(View v) {
    	Intent intent = new Intent();
    	intent.putExtra("mode", 99);
    	setResult(RESULT_OK, intent);
    	finish();
    }
    /**
     * Opens settings without finishing, so Back returns to this menu; the changed preferences are
     * read again in ActivityCrazyScreen.onResume.
     */
    public void butSetup_Click(View v) {
        Intent i = new Intent(getApplicationContext(), ActivitySettings.class);
        startActivity(i);
    }
    
    public void butAbout_Click(View v) {
        Intent i = new Intent(getApplicationContext(), ActivityAbout.class);
        startActivity(i);
    }
    
    /**
     * 999 makes the caller stop the drawing thread, release the camera and finish itself.
     */
    public void butExit_Click(View v) {
    	Intent intent = new Intent();
    	intent.putExtra("mode", 999);
    	setResult(RESULT_OK, intent);
    	finish();    	
    }
}
