/*
 * Covers the screen with tiled frost and lets fingers wipe it away. On each move, every pointer's
 * segment from its last position is walked in small steps, and a circle of random radius is drawn
 * at each step with a MULTIPLY transfer mode. Last positions are kept per pointer id in oldX and
 * oldY. The rubbing sound starts when a segment has length and pauses when a segment is empty or
 * the last finger lifts. update does nothing, and onDraw just paints the cover.
 */
package com.zalsabex.crazyscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.Random;

public class ActionFrozen extends ActionBaseScreen {
	
	LoaderPictData inBmp;
	Bitmap gradCover;
	Canvas canvaPaint;
	private Paint paint;
	Random rnd;
	PorterDuffXfermode colorDuf;
	Matrix matrix;
	Rect rect;
	int FWidth, FHeight;
	private float scaleDeltaX, scaleDeltaY;
	boolean isRub = false;
	/**
	 * These arrays are indexed by pointer id, so ids must stay below 100.
	 */
	int oldX[] = new int[100];
	int oldY[] = new int[100];
	
			public ActionFrozen(LoaderPictData ininBmp){
				inBmp = ininBmp;
				inBmp.loadModeFrozen();
				paint = new Paint();
				matrix = new Matrix();
				colorDuf = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
				rnd = new Random();
				rect = new Rect();
				gradCover = Bitmap.createBitmap(inBmp.lengthSideX, inBmp.lengthSideY, Bitmap.Config.ARGB_8888);
				canvaPaint = new Canvas(gradCover);
				// With MaxLength 1000, each frost tile is 225 by 375.
				FWidth = (int)(ininBmp.MaxLength * 0.225f);
				FHeight = (int)(ininBmp.MaxLength * 0.375f);
				scaleDeltaX = (float)FWidth / inBmp.FrostBMP.getWidth();
				scaleDeltaY = (float)FHeight / inBmp.FrostBMP.getHeight();
				fillScreen();
			}

			// Tiles the frost bitmap over the whole cover
			private void fillScreen() { 
				// Tiles step by the tile size from 0, so the last row and column may extend past
				// the screen edge.
				for (int x = 0; x < inBmp.lengthSideX; x += FWidth) {
					for (int y = 0; y < inBmp.lengthSideY; y += FHeight) {
						matrix.reset();
						matrix.preScale(scaleDeltaX, scaleDeltaY);
						matrix.postTranslate(x, y);
						canvaPaint.drawBitmap(inBmp.FrostBMP, matrix, null);
					}
				}
			}
	
	public void setXY(MotionEvent event) {
		int i = event.getActionIndex();
		int ID = event.getPointerId(i);
		if ((event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) || (event.getActionMasked() == MotionEvent.ACTION_DOWN))
		{
			// Seeding the start point on down means the first move draws a segment from where the
			// finger landed.
			oldX[ID] = (int)event.getX(i);
			oldY[ID] = (int)event.getY(i);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
		{
			for (int j = 0; j < event.getPointerCount(); j++) {
				ID = event.getPointerId(j);
				PutLine(oldX[ID], oldY[ID], (int)event.getX(j), (int)event.getY(j));	
				oldX[ID] = (int)event.getX(j);
				oldY[ID] = (int)event.getY(j);
			}
		}
		
		// An up event with fewer than two pointers is the last finger lifting, which pauses the
		// rubbing sound.
		if (((event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) || (event.getActionMasked() == MotionEvent.ACTION_UP)) && (event.getPointerCount() < 2)){
			stop();
		}
		
		
	}
	
	public void PutLine(int OldinX, int OldinY, int inX, int inY) {
	
		// A zero-length segment counts as not rubbing; the isRub flag makes start and stop fire
		// only when the state changes.
		if (OldinX == inX && OldinY == inY) {
			if (isRub) stop();
			isRub = false;
		}
		else{
			if (!isRub) start();
			isRub = true;
		}
	
		boolean isMove = true;
		float coordX  = OldinX;
		float coordY  = OldinY;
		// MULTIPLY blends each circle with the frost already in the cover instead of replacing it.
		paint.setXfermode(colorDuf);
		paint.setColor(0xE4FFFFFF);
		paint.setStyle(Paint.Style.FILL);
		float DELTA_MOVE = 5f;
		// Dividing doubles by a zero x difference gives infinity, and atan of infinity is a right
		// angle, so vertical strokes step only in y. Taking abs of cos and sin leaves the step
		// direction to the comparisons below, not to the angle's sign.
		double targetAngle = Math.atan((double)(OldinY - inY)/(OldinX - inX));
		// Steps from the old point toward the new one, wiping a circle at each step
		while (isMove){
			isMove = false;
			if (coordX < inX-DELTA_MOVE){
				coordX += (float)Math.abs(DELTA_MOVE * Math.cos(targetAngle));
				isMove = true;
			}
			if (coordX > inX+DELTA_MOVE){
				coordX -= (float)Math.abs(DELTA_MOVE * Math.cos(targetAngle));
				isMove = true;
			}
			if (coordY < inY-DELTA_MOVE) {
				coordY += (float)Math.abs(DELTA_MOVE * Math.sin(targetAngle));
				isMove = true;
			}
			if (coordY > inY+DELTA_MOVE) {
				coordY -= (float)Math.abs(DELTA_MOVE * Math.sin(targetAngle));
				isMove = true;
			}
			// With MaxLength 1000 the radius is nextInt(12) plus 20, giving 20 to 31.
			int radius = rnd.nextInt(inBmp.MaxLength /80) + inBmp.MaxLength /50;
			canvaPaint.drawCircle(coordX, coordY, radius, paint);
		}
	}
	
	public void refresh() {
		gradCover.eraseColor(Color.TRANSPARENT);
		fillScreen();
	}
	
	public void start() {
		synchronized (this) {
			inBmp.playRubbing();
		}
	}
	
	public void stop() {
		synchronized (this) {
			inBmp.pauseSound();
		}
	}
	
	public void clear() {
		synchronized (this) {
			// Unlike the other modes, this clear leaves the cover bitmap unrecycled.
			inBmp.stopSound();
			inBmp.clearModeFrozen();
	}}

	@Override
	public void update(long gameTime) {
		
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(gradCover, 0, 0, null);
	}
	
}
