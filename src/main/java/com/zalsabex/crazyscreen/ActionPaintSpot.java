/*
 * Lets each touch splash a rotated blot onto a screen-sized off-screen bitmap and launch a spot
 * sprite from that point, which slides with the device's tilt. setAccelerator stores raw sensor
 * values. update turns them into a unit direction (xMul, yMul) and an angle, moves every spot with
 * them and drops spots that leave the screen. onDraw shows the off-screen bitmap and paints a
 * circle under each spot into it, so moving spots leave lasting trails. refresh and stop wipe both
 * the spots and the bitmap; clear also frees the mode's resources.
 */
package com.zalsabex.crazyscreen;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ActionPaintSpot extends ActionBaseScreen {

    private List<SpriteSpotPaint> SpotList = new ArrayList<SpriteSpotPaint>();
    private LoaderPictData inBmp;
    private Random rnd;
    /**
     * Canvas backed by gradCover; whatever is drawn here stays between frames.
     */
    private Canvas canvaPaint;
    private Bitmap gradCover;
    private Matrix matrix;
    private Paint paint;


    /**
     * Quadrant of the tilt vector, 0 to 3, set by calcDir.
     */
    private byte direction = 0;
    private float xy_angle, xz_angle, zy_angle;
    private double ConvertAngle;
    private float xMul, yMul;

    public ActionPaintSpot(LoaderPictData ininBmp) {

        inBmp = ininBmp;
        inBmp.loadModeBlob();
        gradCover = Bitmap.createBitmap(inBmp.lengthSideX, inBmp.lengthSideY, Bitmap.Config.ARGB_8888);
        canvaPaint = new Canvas(gradCover);
        matrix = new Matrix();
        rnd = new Random();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.LEFT);

        direction = 0;
        ConvertAngle = 0;
        xMul = 0;
        yMul = 0;

    }

    public void setAccelerator(float inX, float inY, float inZ) {

        xy_angle = inX;
        xz_angle = inY;
        zy_angle = inZ;

    }

    public void setXY(MotionEvent event) {

        synchronized (this) {
            int i = event.getActionIndex();
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                putklyaks(event.getX(i), event.getY(i));
            }
        }
    }

    private void putklyaks(float inX, float inY) {

        float sizeX, sizeY;
        // The size is between 15% and just under 22% of MaxLength. For a MaxLength of 1000,
        // nextInt(70) plus 150 gives 150 to 219. MaxLength must be at least 15, or nextInt gets a
        // zero bound and throws.
        sizeX = sizeY = rnd.nextInt((int) (inBmp.MaxLength * 0.07f)) + (int) (inBmp.MaxLength * 0.15f);

        // preScale acts first on the bitmap's points. The blot is scaled to size by size, then
        // rotated by 0 to 358 degrees about its own centre, then moved so that centre sits on the
        // touch point.
        matrix.reset();
        matrix.postRotate(rnd.nextInt(359), sizeX / 2, sizeY / 2);
        matrix.postTranslate(inX - sizeX / 2.0f, inY - sizeY / 2.0f);
        matrix.preScale(sizeX / inBmp.PushSpotBMP_r.getWidth(), sizeY / inBmp.PushSpotBMP_r.getHeight());
        inBmp.playShlepok();
        if (inBmp.gameView.paramVibrate)
            inBmp.gameView.VibEvent.vibrate(40);

        // A value from 1 to 4 picks one of the four blot bitmaps and is also passed on to the new
        // sprite.
        int typeColor = rnd.nextInt(4) + 1;

        switch (typeColor) {
            case 1:
                canvaPaint.drawBitmap(inBmp.PushSpotBMP_r, matrix, null);
                break;
            case 2:
                canvaPaint.drawBitmap(inBmp.PushSpotBMP_g, matrix, null);
                break;
            case 3:
                canvaPaint.drawBitmap(inBmp.PushSpotBMP_b, matrix, null);
                break;
            case 4:
                canvaPaint.drawBitmap(inBmp.PushSpotBMP_y, matrix, null);
                break;
        }

        synchronized (this) {
            SpotList.add(new SpriteSpotPaint(inBmp, inX, inY, inBmp.lengthSideX, inBmp.lengthSideY, sizeY, typeColor));
        }
    }

    public void refresh() {
        synchronized (this) {
            SpotList.clear();
        }
        gradCover.eraseColor(Color.TRANSPARENT);
    }

    public void stop() {
        synchronized (this) {
            SpotList.clear();
        }
        gradCover.eraseColor(Color.TRANSPARENT);
    }

    public void clear() {
        synchronized (this) {
            SpotList.clear();
            inBmp.stopSound();
            inBmp.clearModeBlob();
            // Once recycled, the cover bitmap can no longer be drawn, so this instance must not be
            // drawn or touched after clear.
            gradCover.recycle();
        }
    }

    /**
     * Maps the arcsine of the normalised x component, which lies between -90 and 90 degrees, onto
     * a full turn by quadrant. With xMul and yMul both 0.5 the input is about 0.707, asin gives 45
     * degrees and direction 0 yields 360+45=405. With both at -0.5, asin gives -45 and direction 2
     * yields 225.
     */
    private void calcAngle(float xAccel) {

        calcDir();
        double targetAngle = Math.asin(xAccel);

        if (direction == 0)
            ConvertAngle = 360L + Math.round(targetAngle * 180 / Math.PI);

        if (direction == 1)
            ConvertAngle = Math.round(targetAngle * 180 / Math.PI);

        if (direction == 2)
            ConvertAngle = -Math.round(targetAngle * 180 / Math.PI) + 180L;

        if (direction == 3)
            ConvertAngle = 180L - Math.round(targetAngle * 180 / Math.PI);

    }

    /**
     * When one component is negative and the other is exactly zero, no branch matches and
     * direction keeps its previous value. The method always returns true.
     */
    private boolean calcDir() {
        if (xMul >= 0.0f && yMul >= 0.0f) direction = 0;
        if (xMul < 0.0f && yMul > 0.0f) direction = 1;
        if (xMul < 0.0f && yMul < 0.0f) direction = 2;
        if (xMul > 0.0f && yMul < 0.0f) direction = 3;
        return true;
    }

    /**
     * Normalises the stored sensor vector and keeps its negated first value as xMul and its second
     * as yMul. A zero-length vector leaves the previous values in place.
     */
    private void setAccelerate() {
        float allAccel = (float) Math.sqrt(
                xy_angle * xy_angle
                        + xz_angle * xz_angle
                        + zy_angle * zy_angle);

        if (allAccel > 0) {
            xMul = -xy_angle / allAccel;
            yMul = xz_angle / allAccel;

            float xyAccel = (float) Math.sqrt(xMul * xMul + yMul * yMul);
            calcAngle(xMul / xyAccel);

        }


    }

    @Override
    public void update(long deltaTime) {
        setAccelerate();
        synchronized (this) {

            Iterator<SpriteSpotPaint> j = SpotList.iterator();
            while (j.hasNext()) {
                SpriteSpotPaint SPL = j.next();
                SPL.update(deltaTime, xMul, yMul, ConvertAngle);
                if (SPL.checkOutScreen()) {
                    j.remove();
                }
            }
        }
    }

    @SuppressLint("WrongCall")
    @Override
    public void onDraw(Canvas canvas) {

        // The cover is drawn before this frame's circles are added to it, so new trail marks show
        // on the next frame.
        canvas.drawBitmap(gradCover, 0, 0, null);

        synchronized (this) {
            Iterator<SpriteSpotPaint> j = SpotList.iterator();
            while (j.hasNext()) {
                SpriteSpotPaint SPL = j.next();
                paint.setColor(SPL.typeColor);
                canvaPaint.drawCircle(SPL.coordX, SPL.coordY, SPL.FWidth * 0.45f, paint);
                SPL.onDraw(canvas);
            }

        }
        // Restores white after the per-spot colours.
        paint.setColor(Color.WHITE);

    }
}
