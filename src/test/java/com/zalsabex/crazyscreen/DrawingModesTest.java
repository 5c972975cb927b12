/*
 * Checks each mode in the real app using a fixed set of helpers. Touches go through
 * dispatchTouchEvent. Frames are rendered by frame or frameWithout into bitmaps. Sounds are read
 * from the shadow sound pool, and the last vibration length from the shadow vibrator. Since the
 * redraw thread advances sprites by wall-clock time, many checks wait with Thread.sleep or poll
 * against a deadline. Pixels are compared with exact colours, so the constants must match the art
 * pixel for pixel.
 */
package com.zalsabex.crazyscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import java.util.ArrayList;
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
    /**
     * Ordered by eating stage: index 0 is the whole seed, while 1 and 2 are the later stages that
     * seedShrinksWhileEaten walks through.
     */
    static final int[] SEED = {0xFFFFD54F, 0xFFFFA000, 0xFFE65100};
    static final List<Integer> SMOKE = Arrays.asList(0xFF424242, 0xFF757575);
    static final int EXPLOSION = 0xFFFF6D00;
    static final int FROST = 0xFFDCEFFF;
    static final int ROACH = 0xFF5D4037;
    static final int SPLAT = 0xFF9E9D24;
    static final List<Integer> BLOBS = Arrays.asList(0xFFD50000, 0xFF00C853, 0xFF2962FF, 0xFFFFD600);
    static final int PUKH = 0xFFF8BBD0;

    /**
     * Scans the square of side 2r+1 around (x, y), clipped to the bitmap, and stops at the first
     * exact match; for example, x=5 and r=20 scans columns 0 to 25.
     */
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
        // The pixel under the tap must be one of the crack colours right away, with the glassice
        // sound and a 100 ms vibration.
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
        // Gives the redraw thread time to advance the lightning before the frame is rendered.
        Thread.sleep(100);
        assertTrue(near(frame(), LIGHT_WHITE, 160, 235, 20));
        assertTrue(sounds().wasResourcePlayed(R.raw.electro));
        assertTrue(vibrator().getMilliseconds() > 0);

        touch(MotionEvent.ACTION_MOVE, 80, 120);
        Thread.sleep(100);
        assertTrue(near(frame(), LIGHT_WHITE, 80, 120, 20));

        touch(MotionEvent.ACTION_UP, 80, 120);
        // No sleep is needed here: as soon as the finger lifts, no pixel of the lightning colour
        // may remain.
        assertEquals(0, count(frame(), LIGHT_WHITE));
    }

    @Test
    public void eachFingerKeepsItsOwnBeams() throws Exception {
        launch();
        choose(R.id.buttonLighting);
        touch(MotionEvent.ACTION_DOWN, 60, 100);
        // Two pointers: id 0 stays at the first finger's point, and id 1 is the second finger at
        // (260, 400).
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 60; at[0].y = 100; at[1].x = 260; at[1].y = 400;
        for (int action : new int[] {MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP}) {
            // The action carries pointer index 1 shifted by ACTION_POINTER_INDEX_SHIFT, so the
            // down and up refer to the second finger only.
            MotionEvent e = MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
            drawScreen().dispatchTouchEvent(e);
            Thread.sleep(100);
            Bitmap f = frame();
            // The first finger's beams must survive both events; the second finger's beams are
            // checked only after its down.
            assertTrue(near(f, LIGHT_WHITE, 60, 100, 20));
            if (action == MotionEvent.ACTION_POINTER_DOWN) assertTrue(near(f, LIGHT_WHITE, 260, 400, 20));
        }
    }

    /** A grid point with nothing of the colour within r pixels. */
    static int[] clearOf(Bitmap f, int color, int r) {
        // Walks the grid at 10, 30, 50 and so on, row by row, returning the first point with no
        // matching pixel within r; it fails the test only if every grid point is near the colour.
        for (int y = 10; y < f.getHeight(); y += 20)
            for (int x = 10; x < f.getWidth(); x += 20)
                if (!near(f, color, x, y, r)) return new int[] {x, y};
        throw new AssertionError("no clear spot");
    }

    @Test
    public void insectsEatDroppedSeed() throws Exception {
        launch();
        choose(R.id.buttonFly);
        Thread.sleep(50);
        // The number of insect sprites drawn must equal the count held in paramCountFlies.
        assertEquals(drawScreen().paramCountFlies, insectsShown());
        Bitmap f = frame();

        // A spot at least 50 px from every insect pixel, so the tap lands away from the insects.
        int[] spot = clearOf(f, INSECT, 50);
        tap(spot[0], spot[1]);
        // The whole seed must be drawn at the tap point at once.
        assertEquals(SEED[0], frame().getPixel(spot[0], spot[1]));
        // Polls every 20 ms, for up to 30 s, until the eating sound has been played.
        long end = System.currentTimeMillis() + 30000;
        while (!sounds().wasResourcePlayed(R.raw.eating) && System.currentTimeMillis() < end) {
            frame();
            Thread.sleep(20);
        }
        assertTrue(sounds().wasResourcePlayed(R.raw.eating));
        // Keeps rendering for 5 more seconds and tests only the last frame, in which no seed stage
        // may show.
        for (end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) f = frame();
        for (int c : SEED) assertEquals(0, count(f, c));
    }

    @Test
    public void seedShrinksWhileEaten() throws Exception {
        launch();
        choose(R.id.buttonFly);
        // A seed built directly at (100, 100) on a 200 by 200 bitmap; a 1000 ms update before
        // eating leaves it whole.
        SpriteZerno seed = new SpriteZerno(drawScreen().LoaderBMPer, 100, 100);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        seed.update(1000);
        seed.onDraw(new Canvas(b));
        assertEquals(SEED[0], b.getPixel(100, 100));
        // With isEating set, each 1000 ms update moves one stage on. Stage 1 must show SEED[1] at
        // the centre, stage 2 SEED[2], and stage 3 nothing, since the bitmap is erased to 0 before
        // each draw.
        seed.isEating = true;
        for (int stage = 1; stage <= 3; stage++) {
            seed.update(1000);
            b.eraseColor(0);
            seed.onDraw(new Canvas(b));
            assertEquals(stage < 3 ? SEED[stage] : 0, b.getPixel(100, 100));
        }
    }

    @Test
    public void shockOutlastsEating() throws Exception {
        launch();
        choose(R.id.buttonFly);
        // The insect is told to eat a point 30 px to its right, then updated in 10 ms steps, at
        // most 2000 of them (20 s), until modeInsect reaches 2.
        SpriteInsect insect = new SpriteInsect(drawScreen().LoaderBMPer.bitmapInsect, 320, 470);
        insect.setEat(insect.coordX + 30, insect.coordY);
        for (int i = 0; i < 2000 && insect.modeInsect != 2; i++) insect.update(10);
        assertEquals(2, insect.modeInsect);
        // shock must switch the insect to mode 3 after one update, and it must leave that mode
        // within 50 further updates of 10 ms (500 ms).
        insect.shock();
        insect.update(10);
        assertEquals(3, insect.modeInsect);
        for (int i = 0; i < 50; i++) insect.update(10);
        assertNotEquals(3, insect.modeInsect);
    }

    @Test
    public void fireballExplodesAndLeavesSmoke() throws Exception {
        launch();
        choose(R.id.buttonFire);
        tap(160, 235);
        boolean exploded = false;
        // Renders up to 100 frames with no sleep, until the tapped pixel shows the explosion
        // colour.
        for (int i = 0; i < 100 && !exploded; i++) exploded = frame().getPixel(160, 235) == EXPLOSION;
        assertTrue(exploded);
        // After 600 ms more, smoke must cover the point; the boom sound and a 400 ms vibration are
        // also required.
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
        // The points include both far corners of a 320 by 470 frame, so frost must cover the whole
        // screen.
        for (int[] p : new int[][] {{0, 0}, {319, 469}, {160, 235}, {150, 200}}) assertEquals(FROST, f.getPixel(p[0], p[1]));
        // The drag runs along y=200 from x=50 to x=250, so (150, 200) lies on the path while (160,
        // 235), 35 px below it, must keep its frost.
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
        List<float[]> roaches = new ArrayList<>();
        frameWithout(ROACH, roaches);
        // Seven roaches, with every centre strictly inside the screen.
        assertEquals(7, roaches.size());
        for (float[] r : roaches) assertTrue(onScreen(r, 0));
        float[] tapped = roaches.get(0);
        // Taps the centre of the first roach in drawing order; the loop below assumes that roach
        // stays first.
        tap(tapped[0], tapped[1]);
        Bitmap ground;
        long end = System.currentTimeMillis() + 2000;
        // Polls every 20 ms, for up to 2 s, until the first roach's centre is within 10 px of an
        // edge or beyond it.
        do {
            Thread.sleep(20);
            roaches.clear();
            ground = frameWithout(ROACH, roaches);
        } while (onScreen(roaches.get(0), 10) && System.currentTimeMillis() < end);
        // the roach comes back from beyond an edge; its splat stays under the finger
        assertFalse(onScreen(roaches.get(0), 10));
        // The ground frame leaves the roaches out, so this pixel shows only what was drawn under
        // the tap.
        assertEquals(SPLAT, ground.getPixel((int) tapped[0], (int) tapped[1]));
        assertTrue(sounds().wasResourcePlayed(R.raw.pushroach));
        assertEquals(50, vibrator().getMilliseconds());
    }

    /** Whether the point lies inside the screen by more than the margin. */
    boolean onScreen(float[] p, int margin) {
        // The comparisons are strict: with SWidth 320 and margin 10, x must lie in the open range
        // (10, 310), and margin 0 means strictly inside.
        return p[0] > margin && p[1] > margin && p[0] < drawScreen().SWidth - margin && p[1] < drawScreen().SHeight - margin;
    }

    @Test
    public void tapBesideRoachesMissesThem() throws Exception {
        launch();
        choose(R.id.buttonRoach);
        Thread.sleep(50);
        Bitmap f = frame();
        // A spot at least 60 px from any roach pixel, so the tap misses every roach.
        int[] spot = clearOf(f, ROACH, 60);
        tap(spot[0], spot[1]);
        // The pixel must stay fully transparent, with no squash sound and no vibration.
        assertEquals(0, frame().getPixel(spot[0], spot[1]));
        assertFalse(sounds().wasResourcePlayed(R.raw.pushroach));
        assertEquals(0, vibrator().getMilliseconds());
    }

    @Test
    public void paintSpotSlidesWithTiltLeavingTrail() throws Exception {
        launch();
        choose(R.id.buttonPaint);
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        // The pause must unregister the main screen as a sensor listener; the resume then restores
        // the mode before the tap.
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(main));
        controller.resume();
        tap(100, 235);
        // A paint blob must appear under the tap, with the shlepok sound and a 40 ms vibration.
        assertTrue(BLOBS.contains(frame().getPixel(100, 235)));
        assertTrue(sounds().wasResourcePlayed(R.raw.shlepok));
        assertEquals(40, vibrator().getMilliseconds());

        // A single accelerometer event with -9.81 on the x axis and zero on the others.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {-9.81f, 0, 0}).build());
        Bitmap f;
        int blobs;
        // Polls every 20 ms, for up to 10 s, until no pixel of any blob colour remains.
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(20);
            f = frame();
            blobs = 0;
            for (int c : BLOBS) blobs += count(f, c);
        } while (blobs > 0 && System.currentTimeMillis() < end);
        assertEquals(0, blobs);
        // Counts non-transparent pixels on the tap's row from x=170 to the right edge; more than
        // 75 means a trail was left, while the point (200, 100), off that row, must stay
        // transparent.
        int trail = 0;
        for (int x = 170; x < f.getWidth(); x++) if (Color.alpha(f.getPixel(x, 235)) > 0) trail++;
        assertTrue(trail > 75);
        assertEquals(0, Color.alpha(f.getPixel(200, 100)));
    }

    @Test
    public void pukhTapStampsImage() throws Exception {
        launch();
        choose(R.id.buttonPukh);
        tap(160, 235);
        // The stamped image's colour must appear under the tap, with the pukh sound and a 100 ms
        // vibration.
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
        // delivered without the pause and resume, which would restart the mode anyway
        shadowOf(main).receiveResult(new Intent(main, ActivityMode.class),
                shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        // The crack that was drawn before the refresh must be gone, leaving the pixel transparent.
        assertEquals(0, frame().getPixel(160, 235));
    }

    @Test
    public void menuLeftWithoutChoiceKeepsMode() throws Exception {
        launch();
        choose(R.id.buttonPukh);
        main.onBackPressed();
        ActivityMode menu = nextMenu();
        // The menu is left by a back press with no button chosen; returnFrom still pauses and
        // resumes the main screen.
        menu.onBackPressed();
        returnFrom(menu);
        // 8 is the ModePaint value that choosing the pukh button set, and it must be unchanged.
        assertEquals(8, drawScreen().ModePaint);
    }

    @Test
    public void exitStopsDrawingAndFinishes() throws Exception {
        launch();
        choose(R.id.buttonGlass);
        // Holds the thread itself, since its liveness is checked after the exit.
        Thread drawing = drawScreen().reDrawThread;
        assertTrue(drawing.isAlive());
        main.onBackPressed();
        // Choosing exit finishes the main screen, so returnFrom skips the resume; the redraw
        // thread must have ended.
        choose(R.id.buttonExit);
        assertFalse(drawing.isAlive());
        assertTrue(main.isFinishing());
    }
}
