package com.zalsabex.crazyscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;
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
        // Only tests that launched the app have a screen whose drawing must be stopped.
        if (main != null) drawScreen().stopMode();
    }

    /** The activity that the manifest's launcher intent resolves to, started and resumed. */
    @SuppressWarnings("unchecked")
    ActivityCrazyScreen launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The accelerometer is added before launch so getDefaultSensor finds it when the app
        // starts.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one launcher activity must exist; its class comes from the manifest, not from a
        // fixed name.
        assertEquals(1, found.size());
        // Double cast, because buildActivity yields a wildcard controller for a class found at
        // runtime.
        controller = (ActivityController<ActivityCrazyScreen>) (ActivityController<?>) Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The menu that the main screen has just started for a result. */
    ActivityMode nextMenu() {
        // Fails with a null pointer if the main screen started no menu for a result.
        Intent menu = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ActivityMode.class.getName(), menu.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityMode.class, menu).setup().get();
    }

    /** The screen that a menu button opens on top of the menu. */
    <T extends Activity> T openFromMenu(int buttonId, Class<T> screen) {
        ActivityMode menu = nextMenu();
        // Cleared so that the activity read next is the one this click starts, not an older one.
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
        // Same order as on a device: pause, then the result, then resume.
        controller.pause();
        shadowOf(main).receiveResult(new Intent(main, ActivityMode.class),
                shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        // A result that finished the main screen, such as exit, gets no resume.
        if (!main.isFinishing()) controller.resume();
    }

    DrawScreen drawScreen() {
        // The content's first child holds the layers; the drawing view is its last child, above
        // any camera preview.
        ViewGroup rl = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        return (DrawScreen) rl.getChildAt(rl.getChildCount() - 1);
    }

    /** One frame as DrawScreen.onDraw draws it. */
    Bitmap frame() {
        DrawScreen screen = drawScreen();
        // Sized SWidth by SHeight and drawn on the test thread, apart from the redraw loop.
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

    /**
     * One frame as DrawScreen.onDraw draws it, but each bitmap drawn through a matrix whose centre
     * pixel has the colour is left out and listed in sprites instead, in drawing order, as the
     * screen point of its centre: one entry a sprite, wherever the sprites fall.
     */
    Bitmap frameWithout(int color, List<float[]> sprites) {
        DrawScreen screen = drawScreen();
        Bitmap b = Bitmap.createBitmap(screen.SWidth, screen.SHeight, Bitmap.Config.ARGB_8888);
        screen.onDraw(new Canvas(b) {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                // The centre pixel decides whether a bitmap is a sprite of the colour, e.g. a
                // 40x30 bitmap is tested at (20,15).
                float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                if (bitmap.getPixel((int) centre[0], (int) centre[1]) != color) {
                    super.drawBitmap(bitmap, matrix, paint);
                    return;
                }
                // Maps the bitmap's centre through the same matrix to its point on the screen.
                matrix.mapPoints(centre);
                sprites.add(centre);
            }
        });
        return b;
    }

    /** How many insects the frame shows. */
    int insectsShown() {
        List<float[]> insects = new ArrayList<>();
        frameWithout(DrawingModesTest.INSECT, insects);
        return insects.size();
    }

    static int count(Bitmap b, int color) {
        // Exact ARGB match; blended pixels of a near colour are not counted.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int n = 0;
        for (int p : pixels) if (p == color) n++;
        return n;
    }
}
