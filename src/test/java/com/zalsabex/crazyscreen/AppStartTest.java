/*
 * Starts the app as the launcher would and checks three things: the drawing view fills the content
 * area with a non-zero width, the first menu holds twelve buttons, and choosing the roach button
 * sets ModePaint to 6 with the redraw thread alive. After a back press, the main screen must start
 * the menu for a result again.
 */
package com.zalsabex.crazyscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import org.junit.Test;

public class AppStartTest extends AppTestBase {

    /**
     * Counts buttons in a view tree recursively; a view that is neither a Button nor a ViewGroup
     * counts zero.
     */
    static int buttons(View v) {
        if (v instanceof Button) return 1;
        int n = 0;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += buttons(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void launcherOpensMenuAndMenuChoiceSetsMode() throws Exception {
        launch();
        View content = main.findViewById(android.R.id.content);
        assertEquals(content.getWidth(), drawScreen().getWidth());
        assertEquals(content.getHeight(), drawScreen().getHeight());
        assertTrue(drawScreen().getWidth() > 0);

        ActivityMode menu = nextMenu();
        assertEquals(12, buttons(menu.findViewById(android.R.id.content)));
        choose(menu, R.id.buttonRoach);
        assertEquals(6, drawScreen().ModePaint);
        assertTrue(drawScreen().reDrawThread.isAlive());

        // nextMenu asserts that the back press started ActivityMode for a result.
        main.onBackPressed();
        nextMenu();
    }
}
