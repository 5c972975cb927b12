/*
 * Stamps a randomly sized and rotated copy of one image onto a persistent screen-sized bitmap at
 * each finger press, with a sound and, if enabled, a 100 ms vibration. onDraw draws that bitmap
 * each frame. Nothing moves, so update does no work. refresh and stop erase the stamps; clear
 * frees the mode's resources and the bitmap.
 */
package com.zalsabex.crazyscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;

import java.util.Random;

public class ActionPukh extends ActionBaseScreen {

    LoaderPictData inBmp;
    Random rnd;
    Bitmap gradCover;
    Canvas canvaPaint;
    private Matrix matrix;

    public ActionPukh(LoaderPictData ininBmp) {

        inBmp = ininBmp;
        inBmp.loadModePukh();
        gradCover = Bitmap.createBitmap(inBmp.lengthSideX, inBmp.lengthSideY, Bitmap.Config.ARGB_8888);
        canvaPaint = new Canvas(gradCover);
        matrix = new Matrix();
        rnd = new Random();
    }

    public void setXY(MotionEvent event) {
        int i = event.getActionIndex();
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            inBmp.playPukh();
            if (inBmp.gameView.paramVibrate)
                inBmp.gameView.VibEvent.vibrate(100);
            putKakaha(event.getX(i), event.getY(i));
        }
    }

    private void putKakaha(float inX, float inY) {
        // Uses integer division. With a MaxLength of 1200 the size is nextInt(120)+200, giving 200
        // to 319 pixels. A MaxLength below 10 makes the bound zero, and nextInt throws.
        float sizeBMP = rnd.nextInt(inBmp.MaxLength / 10) + inBmp.MaxLength / 6;
        matrix.reset();
        // Because preScale is applied first, the image is scaled, turned about its own centre and
        // then centred on the touch point.
        matrix.postRotate(rnd.nextInt(359), sizeBMP / 2, sizeBMP / 2);
        matrix.postTranslate(inX - sizeBMP / 2.0f, inY - sizeBMP / 2.0f);
        matrix.preScale(sizeBMP / inBmp.PukhBMP.getWidth(), sizeBMP / inBmp.PukhBMP.getHeight());
        canvaPaint.drawBitmap(inBmp.PukhBMP, matrix, null);
    }

    public void refresh() {
        gradCover.eraseColor(Color.TRANSPARENT);
    }

    public void stop() {
        gradCover.eraseColor(Color.TRANSPARENT);
    }

    @Override
    public void update(long deltaTime) {

    }

    public void clear() {
        synchronized (this) {
            inBmp.clearModePukh();
            gradCover.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        canvas.drawBitmap(gradCover, 0, 0, null);
    }
}
