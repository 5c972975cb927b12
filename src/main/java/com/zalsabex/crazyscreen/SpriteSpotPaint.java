/*
 * Draws a coloured blob bitmap, scaled to a third by a half of a given width, that drifts at a
 * random speed set by the screen height. The caller drives update with the elapsed time, direction
 * multipliers and an angle, then rebuilds the matrix through paint. checkOutScreen and checkClick
 * let the caller drop blobs that leave the screen or are touched.
 */
package com.zalsabex.crazyscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class SpriteSpotPaint extends SpriteBaseScreen {

	private Bitmap gradCover = null;

	int FWidth;
	int FHeight;
	public int typeColor;

	private Paint paint;

	private float scaleDeltaX;
	private float scaleDeltaY;

	private float DELTA_MOVE = 0.1f;

	public SpriteSpotPaint(LoaderPictData inBmp, float inX, float inY,
			int inWidthScreen, int inHeightScreen, float inWidth, int inType) {
		rnd = new Random();

		// inType must be 1 to 4; for any other value gradCover stays null and the getWidth call
		// below throws.
		switch (inType) {
		case 1:
			// red
			gradCover = inBmp.BlobBMP_r;
			typeColor = 0x22FF0000;
			break;
		case 2:
			// green
			gradCover = inBmp.BlobBMP_g;
			typeColor = 0x2200FF00;
			break;
		case 3:
			// blue
			gradCover = inBmp.BlobBMP_b;
			typeColor = 0x220000FF;
			break;
		case 4:
			// yellow
			gradCover = inBmp.BlobBMP_y;
			typeColor = 0x22FFFF00;
			break;

		default:
			break;
		}

		WidthScreen = inWidthScreen;
		HeightScreen = inHeightScreen;

		coordX = inX;
		coordY = inY;

		BMP_COLUMNS = 5;
		BMP_ROWS = 2;

		// For a height of 800, this gives 800 × 30..49 × 0.00001, so 0.24 to 0.392 pixels per time
		// unit.
		DELTA_MOVE = HeightScreen * (rnd.nextInt(20) + 30) * 0.00001f;

		// With inWidth 90 the blob is 30 wide and 45 tall.
		FWidth = (int) (inWidth / 3f);
		FHeight = (int) (inWidth / 2f);

		FrameWidth = gradCover.getWidth();
		FrameHeight = gradCover.getHeight();

		scaleDeltaX = (float) FWidth / (float) FrameWidth;
		scaleDeltaY = (float) FHeight / (float) FrameHeight;

		valueSkipFPS = 70;

		matrix = new Matrix();

		currentFrame = rnd.nextInt(BMP_ROWS);
		ConvertAngle = 0.0;

		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);

		update(1, 0, 0, 0.0);

	}

	private boolean move(long deltaTime, float xMul, float yMul,
			double inAngle) {

		coordX += (DELTA_MOVE * (float) (deltaTime) * xMul);
		coordY += (DELTA_MOVE * (float) (deltaTime) * yMul);
		ConvertAngle = inAngle;

		return true;
	}

	private boolean animation(long deltaTime) {

		skipFPS += deltaTime;
		if (skipFPS > valueSkipFPS) {
			currentFrame = ++currentFrame % BMP_COLUMNS;
			// Subtracting rather than resetting carries the leftover time into the next frame.
			skipFPS -= valueSkipFPS;
		}

		return true;
	}

	public boolean checkOutScreen() {
		boolean isOut = false;
		// Allows a 5% margin, so with a width of 1000 x may range from -50 to 1050.
		if (coordX < -WidthScreen * 0.05f || coordX > WidthScreen * 1.05f
				|| coordY < -HeightScreen * 0.05f
				|| coordY > HeightScreen * 1.05f)
			isOut = true;

		return isOut;
	}

	public boolean checkClick(int inX, int inY) {
		boolean isCollision = false;
		// Tests a box around the blob's centre; with FWidth 30 a touch counts within 18 pixels
		// horizontally.
		if ((Math.abs(coordX - inX) <= FWidth * 0.6f)
				&& (Math.abs(coordY - inY) <= FHeight * 0.8f)) {
			isCollision = true;
		}

		return isCollision;
	}

	public void update(long deltaTime, float xMul, float yMul,
			double inAngle) {

		if (move(deltaTime, xMul, yMul, inAngle)) {

			animation(deltaTime);
		} else {

			animation(deltaTime);
		}

		paint();
	}

	public void paint() {

		matrix.reset();
		matrix.preScale(scaleDeltaX, scaleDeltaY);
		// Rotates about the centre of the scaled blob, then translates so that this centre lands
		// on coordX and coordY.
		matrix.postRotate(-(float) ConvertAngle, FWidth / 2, FHeight / 2);
		matrix.postTranslate(coordX - FWidth / 2, coordY - FHeight / 2);
	}

	public void onDraw(Canvas canvas) {

		if (gradCover != null)
			canvas.drawBitmap(gradCover, matrix, null);
	}

}
