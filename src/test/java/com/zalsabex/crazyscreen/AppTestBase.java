package com.zalsabex.crazyscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

/** Starts the app as the launcher does and drives it through its menu, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    ActivityController<ActivityCrazyScreen> controller;
    ActivityCrazyScreen main;

    @After
    public void stopDrawing() {
        if (main != null) drawScreen().stopMode();
    }

    /** The activity that the manifest's launcher intent resolves to, started and resumed. */
    @SuppressWarnings("unchecked")
    ActivityCrazyScreen launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        controller = (ActivityController<ActivityCrazyScreen>) (ActivityController<?>) Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The menu that the main screen has just started for a result. */
    ActivityMode nextMenu() {
        Intent menu = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ActivityMode.class.getName(), menu.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityMode.class, menu).setup().get();
    }

    /** The screen that a menu button opens on top of the menu. */
    <T extends Activity> T openFromMenu(int buttonId, Class<T> screen) {
        ActivityMode menu = nextMenu();
        shadowOf(menu).clearNextStartedActivities();
        menu.findViewById(buttonId).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    /** Opens the menu, clicks a button and hands its result back to the paused main screen. */
    void choose(int buttonId) {
        choose(nextMenu(), buttonId);
    }

    void choose(ActivityMode menu, int buttonId) {
        menu.findViewById(buttonId).performClick();
        returnFrom(menu);
    }

    /** The main screen, paused under the menu, gets the menu's result and resumes. */
    void returnFrom(ActivityMode menu) {
        controller.pause();
        shadowOf(main).receiveResult(new Intent(main, ActivityMode.class),
                shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        if (!main.isFinishing()) controller.resume();
    }

    DrawScreen drawScreen() {
        ViewGroup rl = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        return (DrawScreen) rl.getChildAt(rl.getChildCount() - 1);
    }

    /** One frame as DrawScreen.onDraw draws it. */
    Bitmap frame() {
        DrawScreen screen = drawScreen();
        Bitmap b = Bitmap.createBitmap(screen.SWidth, screen.SHeight, Bitmap.Config.ARGB_8888);
        screen.onDraw(new Canvas(b));
        return b;
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        drawScreen().dispatchTouchEvent(e);
        e.recycle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    ShadowSoundPool sounds() {
        return shadowOf(drawScreen().LoaderBMPer.sounds);
    }

    ShadowVibrator vibrator() {
        return shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE));
    }

    /** Each connected patch of the colour as {centre x, centre y, pixels}. */
    static List<int[]> patches(Bitmap b, int color) {
        List<int[]> found = new ArrayList<>();
        boolean[] seen = new boolean[b.getWidth() * b.getHeight()];
        for (int start = 0; start < seen.length; start++) {
            if (seen[start] || b.getPixel(start % b.getWidth(), start / b.getWidth()) != color) continue;
            long sx = 0, sy = 0, n = 0;
            ArrayDeque<Integer> todo = new ArrayDeque<>(List.of(start));
            seen[start] = true;
            while (!todo.isEmpty()) {
                int p = todo.pop(), x = p % b.getWidth(), y = p / b.getWidth();
                sx += x; sy += y; n++;
                int[][] next = {{x + 1, y}, {x - 1, y}, {x, y + 1}, {x, y - 1}};
                for (int[] q : next) {
                    int i = q[1] * b.getWidth() + q[0];
                    if (q[0] >= 0 && q[1] >= 0 && q[0] < b.getWidth() && q[1] < b.getHeight() && !seen[i]
                            && b.getPixel(q[0], q[1]) == color) {
                        seen[i] = true;
                        todo.push(i);
                    }
                }
            }
            found.add(new int[] {(int) (sx / n), (int) (sy / n), (int) n});
        }
        return found;
    }

    /** How many insects the frame shows, from the area that they cover. */
    int insectsShown() {
        int side = drawScreen().SHeight;
        return Math.round((float) count(frame(), DrawingModesTest.INSECT) / ((int) (side * 0.1125f) * (int) (side * 0.0825f)));
    }

    static int count(Bitmap b, int color) {
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int n = 0;
        for (int p : pixels) if (p == color) n++;
        return n;
    }
}
