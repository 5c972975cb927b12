package com.zalsabex.crazyscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;

/** Each mode chosen through the menu, driven by touches, checked on the frame that DrawScreen draws. */
public class DrawingModesTest extends AppTestBase {
    // the placeholder art's colours
    static final List<Integer> GLASS = Arrays.asList(0xFFB3E5FC, 0xFF81D4FA, 0xFF4FC3F7);
    static final int LIGHT_WHITE = 0xFFE8EAFF;
    static final int INSECT = 0xFF1B5E20;
    static final int[] SEED = {0xFFFFD54F, 0xFFFFA000, 0xFFE65100};
    static final List<Integer> SMOKE = Arrays.asList(0xFF424242, 0xFF757575);
    static final int EXPLOSION = 0xFFFF6D00;
    static final int FROST = 0xFFDCEFFF;
    static final int ROACH = 0xFF5D4037;
    static final int SPLAT = 0xFF9E9D24;
    static final List<Integer> BLOBS = Arrays.asList(0xFFD50000, 0xFF00C853, 0xFF2962FF, 0xFFFFD600);
    static final int PUKH = 0xFFF8BBD0;

    static boolean near(Bitmap b, int color, int x, int y, int r) {
        for (int i = Math.max(0, x - r); i <= Math.min(b.getWidth() - 1, x + r); i++)
            for (int j = Math.max(0, y - r); j <= Math.min(b.getHeight() - 1, y + r); j++)
                if (b.getPixel(i, j) == color) return true;
        return false;
    }

    @Test
    public void glassTapLeavesCrack() throws Exception {
        launch();
        choose(R.id.buttonGlass);
        tap(160, 235);
        assertTrue(GLASS.contains(frame().getPixel(160, 235)));
        assertTrue(sounds().wasResourcePlayed(R.raw.glassice));
        assertEquals(100, vibrator().getMilliseconds());
    }

    @Test
    public void lightningFollowsFingerAndGoesWhenItLifts() throws Exception {
        launch();
        choose(R.id.buttonLighting);
        touch(MotionEvent.ACTION_DOWN, 160, 235);
        Thread.sleep(100);
        assertTrue(near(frame(), LIGHT_WHITE, 160, 235, 20));
        assertTrue(sounds().wasResourcePlayed(R.raw.electro));
        assertTrue(vibrator().getMilliseconds() > 0);

        touch(MotionEvent.ACTION_MOVE, 80, 120);
        Thread.sleep(100);
        assertTrue(near(frame(), LIGHT_WHITE, 80, 120, 20));

        touch(MotionEvent.ACTION_UP, 80, 120);
        assertEquals(0, count(frame(), LIGHT_WHITE));
    }

    @Test
    public void insectsEatDroppedSeed() throws Exception {
        launch();
        choose(R.id.buttonFly);
        DrawScreen screen = drawScreen();
        Thread.sleep(50);
        Bitmap f = frame();
        int insectArea = (int) (screen.SHeight * 0.1125f) * (int) (screen.SHeight * 0.0825f);
        assertEquals(screen.paramCountFlies, Math.round((float) count(f, INSECT) / insectArea));

        int[] insect = patches(f, INSECT).get(0);
        int x = insect[0], y = insect[1] + (insect[1] < screen.SHeight / 2 ? 70 : -70);
        tap(x, y);
        assertEquals(SEED[0], frame().getPixel(x, y));

        boolean[] seen = new boolean[3];
        long end = System.currentTimeMillis() + 40000;
        int left;
        do {
            Thread.sleep(20);
            f = frame();
            left = 0;
            for (int i = 0; i < 3; i++) {
                int n = count(f, SEED[i]);
                seen[i] |= n > 0;
                left += n;
            }
        } while (left > 0 && System.currentTimeMillis() < end);
        assertEquals(0, left);
        assertTrue(seen[1] && seen[2]);
        assertTrue(sounds().wasResourcePlayed(R.raw.eating));
    }

    @Test
    public void fireballExplodesAndLeavesSmoke() throws Exception {
        launch();
        choose(R.id.buttonFire);
        tap(160, 235);
        boolean exploded = false;
        for (int i = 0; i < 100 && !exploded; i++) exploded = frame().getPixel(160, 235) == EXPLOSION;
        assertTrue(exploded);
        Thread.sleep(600);
        assertTrue(SMOKE.contains(frame().getPixel(160, 235)));
        assertTrue(sounds().wasResourcePlayed(R.raw.boom));
        assertEquals(400, vibrator().getMilliseconds());
    }

    @Test
    public void frostCoversScreenAndDragWipesTrail() throws Exception {
        launch();
        choose(R.id.buttonIce);
        Bitmap f = frame();
        for (int[] p : new int[][] {{0, 0}, {319, 469}, {160, 235}, {150, 200}}) assertEquals(FROST, f.getPixel(p[0], p[1]));
        touch(MotionEvent.ACTION_DOWN, 50, 200);
        touch(MotionEvent.ACTION_MOVE, 250, 200);
        assertTrue(sounds().wasResourcePlayed(R.raw.rubbing));
        touch(MotionEvent.ACTION_UP, 250, 200);
        f = frame();
        assertNotEquals(FROST, f.getPixel(150, 200));
        assertEquals(FROST, f.getPixel(160, 235));
    }

    @Test
    public void tappedRoachLeavesSplatAndRunsOff() throws Exception {
        launch();
        choose(R.id.buttonRoach);
        Thread.sleep(50);
        List<int[]> roaches = patches(frame(), ROACH);
        assertEquals(7, roaches.size());
        int[] roach = roaches.get(0);
        tap(roach[0], roach[1]);
        Thread.sleep(50);
        assertEquals(SPLAT, frame().getPixel(roach[0], roach[1]));
        assertTrue(sounds().wasResourcePlayed(R.raw.pushroach));
        assertEquals(50, vibrator().getMilliseconds());
    }

    @Test
    public void paintSpotSlidesWithTiltLeavingTrail() throws Exception {
        launch();
        choose(R.id.buttonPaint);
        tap(100, 235);
        assertTrue(BLOBS.contains(frame().getPixel(100, 235)));
        assertTrue(sounds().wasResourcePlayed(R.raw.shlepok));
        assertEquals(40, vibrator().getMilliseconds());

        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {-9.81f, 0, 0}).build());
        Bitmap f;
        int blobs;
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(20);
            f = frame();
            blobs = 0;
            for (int c : BLOBS) blobs += count(f, c);
        } while (blobs > 0 && System.currentTimeMillis() < end);
        assertEquals(0, blobs);
        assertTrue(Color.alpha(f.getPixel(200, 235)) > 0);
        assertEquals(0, Color.alpha(f.getPixel(200, 100)));
    }

    @Test
    public void pukhTapStampsImage() throws Exception {
        launch();
        choose(R.id.buttonPukh);
        tap(160, 235);
        assertEquals(PUKH, frame().getPixel(160, 235));
        assertTrue(sounds().wasResourcePlayed(R.raw.pukh));
        assertEquals(100, vibrator().getMilliseconds());
    }

    @Test
    public void refreshClearsCurrentMode() throws Exception {
        launch();
        choose(R.id.buttonGlass);
        tap(160, 235);
        assertTrue(GLASS.contains(frame().getPixel(160, 235)));
        main.onBackPressed();
        ActivityMode menu = nextMenu();
        menu.findViewById(R.id.buttonRefresh).performClick();
        shadowOf(main).receiveResult(new Intent(main, ActivityMode.class),
                shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        assertEquals(0, frame().getPixel(160, 235));
    }

    @Test
    public void exitStopsDrawingAndFinishes() throws Exception {
        launch();
        choose(R.id.buttonGlass);
        Thread drawing = drawScreen().lightLoopThread;
        assertTrue(drawing.isAlive());
        main.onBackPressed();
        choose(R.id.buttonExit);
        assertFalse(drawing.isAlive());
        assertTrue(main.isFinishing());
    }
}
