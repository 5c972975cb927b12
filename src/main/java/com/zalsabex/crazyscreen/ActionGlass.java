/*
 * Each touch-down stamps a randomly sized and rotated crack bitmap into a screen-sized transparent
 * cover, then plays the break sound and, if enabled, vibrates. Cracks build up until refresh or
 * stop erases the cover. update does nothing, and onDraw just paints the cover.
 */
package com.zalsabex.crazyscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;

import java.util.Random;

public class ActionGlass extends ActionBaseScreen {
	
	LoaderPictData inBmp;
	Bitmap gradCover;
	Canvas canvaPaint;
	Random rnd;
	private Matrix matrix;
	
		public ActionGlass(LoaderPictData ininBmp){
			inBmp = ininBmp;
			inBmp.loadModeGlass();
			gradCover = Bitmap.createBitmap(inBmp.lengthSideX, inBmp.lengthSideY, Bitmap.Config.ARGB_8888);
			canvaPaint = new Canvas(gradCover);
			matrix = new Matrix();
			rnd = new Random();
		}
		
	public void setXY(MotionEvent event) {
		int i = event.getActionIndex();
		if ((event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) || (event.getActionMasked() == MotionEvent.ACTION_DOWN))
		{
			putBreak(event.getX(i), event.getY(i));
			inBmp.playBreak();
			if (inBmp.gameView.paramVibrate) inBmp.gameView.VibEvent.vibrate(100);
		}
	}
	
	// Draws one of three crack bitmaps, randomly sized and rotated, at the touch point
	private void putBreak(float inX, float inY) {
		// With MaxLength 1000 the crack is a square from 200 to 399 on each side.
		float sizeBMP = rnd.nextInt(inBmp.MaxLength/5) + inBmp.MaxLength/5;
		float rotate = rnd.nextInt(359);
		// The matrix scales the bitmap to the square first, then rotates it about its centre, then
		// moves that centre onto the touch.
		matrix.reset();
		matrix.postRotate(rotate, sizeBMP/2f, sizeBMP/2f);
		matrix.postTranslate(inX-sizeBMP/2f, inY-sizeBMP/2f);
		// The second branch draws a fresh coin flip, so the first bitmap is picked half the time
		// and the other two a quarter each.
		if(rnd.nextInt(2) == 1){
			matrix.preScale(sizeBMP / inBmp.GlassBMP1.getWidth(), sizeBMP / inBmp.GlassBMP1.getHeight());
			canvaPaint.drawBitmap(inBmp.GlassBMP1, matrix, null);
		}
		else if(rnd.nextInt(2) == 1){
			matrix.preScale(sizeBMP / inBmp.GlassBMP2.getWidth(), sizeBMP / inBmp.GlassBMP2.getHeight());
			canvaPaint.drawBitmap(inBmp.GlassBMP2, matrix, null);
		}
		else {
			matrix.preScale(sizeBMP / inBmp.GlassBMP3.getWidth(), sizeBMP / inBmp.GlassBMP3.getHeight());
			canvaPaint.drawBitmap(inBmp.GlassBMP3, matrix, null);
		}
	}
	
	
	public void refresh() {
		gradCover.eraseColor(Color.TRANSPARENT);
	}
	
	public void stop() {
		gradCover.eraseColor(Color.TRANSPARENT);
	}

	@Override
	public void update(long gameTime) {
	}
	
	public void clear() {
		synchronized (this) {
			inBmp.clearModeGlass();
			// After recycling, the cover cannot be drawn, so onDraw must not be called once clear
			// has run.
			gradCover.recycle();
	}}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(gradCover, 0, 0, null);
	}
	
}
