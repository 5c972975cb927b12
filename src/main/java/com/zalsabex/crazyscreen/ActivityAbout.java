/*
 * Shows the about screen, fixed to portrait with the volume keys bound to the music stream. Its
 * two handlers close the screen and open the privacy page.
 */
package com.zalsabex.crazyscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.List;

public class ActivityAbout extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.about);
    }

    public void butBack_Click(View v) {
        finish();
    }

    /**
     * The link text comes from a string resource. The view intent is started only when
     * queryIntentActivities finds an activity able to handle it, which avoids
     * ActivityNotFoundException when nothing can open it.
     */
    public void butPrivacy_Click(View v) {
        Uri address = Uri.parse(getString(R.string.str_url_privacy));
        Intent openlink = new Intent(Intent.ACTION_VIEW, address);
        {
            PackageManager packageManager = getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(openlink, 0);
            boolean isIntentSafe = activities.size() > 0;

            if (isIntentSafe) {
                startActivity(openlink);
            }

        }


    }


}
