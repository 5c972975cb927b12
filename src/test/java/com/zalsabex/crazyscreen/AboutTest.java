/*
 * Checks the about screen that the menu's about button opens. Each text view must show its string
 * resource. The privacy button must start nothing until some activity can handle a view intent for
 * the privacy address, and then must start exactly that intent. The other button must finish the
 * screen.
 */
package com.zalsabex.crazyscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;
import org.junit.Test;

public class AboutTest extends AppTestBase {

    /**
     * Reads the text a view shows by id; the cast fails the test if that view is not a TextView.
     */
    String text(ActivityAbout about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTextsOpensPrivacyOnlyWithHandlerAndGoesBack() throws Exception {
        launch();
        ActivityAbout about = openFromMenu(R.id.buttonAbout, ActivityAbout.class);
        assertEquals(about.getString(R.string.app_name), text(about, R.id.textViewAppName));
        assertEquals(about.getString(R.string.about_owner_text_str), text(about, R.id.TextViewDev));
        assertEquals(about.getString(R.string.about_version_text_str), text(about, R.id.textView1));
        assertEquals(about.getString(R.string.VersionProg), text(about, R.id.TextViewVersion));
        assertEquals(about.getString(R.string.about_country_text_str), text(about, R.id.textView2));

        // No activity is registered yet for the privacy address, so this click must leave the
        // queue of started activities empty.
        about.findViewById(R.id.button2).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());

        Uri privacy = Uri.parse(about.getString(R.string.str_url_privacy));
        // This resolve entry makes the package manager report a handler for only this ACTION_VIEW
        // intent with the privacy URI; without it the next click would start nothing, like the
        // first.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, privacy), browser);
        about.findViewById(R.id.button2).performClick();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(privacy, view.getData());

        // button1 must finish the screen, which returns to the menu.
        about.findViewById(R.id.button1).performClick();
        assertTrue(about.isFinishing());
    }
}
