/*
 * Draws one animated bitmap, stretched and rotated so that it runs from a random point just off a
 * screen edge to a target point. The constructor and startLive pick a frame, a life count, a
 * vertical scale and the start point. calcDir then derives the angle and the horizontal scale from
 * the start point and the target, and setXY recomputes both when the target moves. Each update
 * rebuilds the matrix as scale, rotate, then translate, advances the frame and counts spriteLive
 * down by one to a floor of 0.
 */
package com.zalsabex.crazyscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SpriteLight extends SpriteBaseScreen {

	List<Bitmap> SpriteBmpL;

	public int BeginIndex = -1;
	public int EndIndex = -1;

	private float scaleDeltaX;
	private float scaleDeltaY;
	Bitmap gradCover = null;
	public int spriteLive;

	boolean isDraw = false;

	public SpriteLight(List<Bitmap> inBmp, int inWidthScreen,
			int inHeightScreen, int inX, int inY, int inBeginIndex,
			int inEndIndex) {

		isDraw = false;
		rnd = new Random();
		SpriteBmpL = inBmp;
		BeginIndex = inBeginIndex;
		EndIndex = inEndIndex;
		BMP_COLUMNS = 1;
		BMP_ROWS = 5;
		valueSkipFPS = 20;

		// frame size is taken from the first bitmap
		Iterator<Bitmap> frames = SpriteBmpL.iterator();
		if (frames.hasNext()) {
			Bitmap b = frames.next();
			FrameWidth = b.getWidth();
			FrameHeight = b.getHeight();
		}
		WidthScreen = inWidthScreen;
		HeightScreen = inHeightScreen;

		targetX = inX;
		targetY = inY - FrameHeight / 2;

		matrix = new Matrix();

		currentFrame = rnd.nextInt(BMP_ROWS);

		startLive();

		update(1);

		isDraw = true;
	}

	public void startLive() {

		spriteLive = rnd.nextInt(20) + 50;

		// Gives a random vertical scale: for a height of 800, nextInt(8) gives 0 to 7, adding 7
		// and dividing by 10 gives 0.7 to 1.4; HeightScreen must be at least 100, because nextInt
		// needs a positive bound.
		scaleDeltaY = ((float) rnd.nextInt((HeightScreen / 100)) + HeightScreen
				* 0.00875f)
				/ (HeightScreen * 0.0125f);

		cutPict();

		generateCoord(WidthScreen, HeightScreen);

		calcDir();
	}

	private boolean calcDir() {

		ConvertAngle = calcAngle(coordX, coordY);

		scaleDeltaX = calcScale(coordX, coordY);

		return true;
	}

	// angle in degrees from the target point to (x, y), adjusted by quadrant
	private double calcAngle(float x, float y) {
		double targetAngle;
		double ConvertAngle = 0;

		byte direction = 0;

		// A start point straight above or below the target would divide by zero, so x is moved by
		// one pixel.
		if ((x - targetX) == 0)
			x = x + 1;
		targetAngle = Math.atan((double) (y - targetY) / (x - targetX));

		if (x < targetX && y < targetY)
			direction = 0;
		if (x >= targetX && y <= targetY)
			direction = 1;
		if (x > targetX && y > targetY)
			direction = 2;
		if (x <= targetX && y >= targetY)
			direction = 3;

		// With the target at the origin, the point (-10, -10) gives atan 45 degrees, direction 0,
		// and a result of 135. A point level with the target on its left gives 0 degrees,
		// direction 3, and a result of -180.
		if (direction == 0)
			ConvertAngle = 180 - Math.round(targetAngle * 180 / Math.PI);
		if (direction == 1)
			ConvertAngle = -Math.round(targetAngle * 180 / Math.PI);
		if (direction == 2)
			ConvertAngle = -Math.round(targetAngle * 180 / Math.PI);
		if (direction == 3)
			ConvertAngle = -180 - Math.round(targetAngle * 180 / Math.PI);

		return ConvertAngle;
	}

	private float calcScale(float x, float y) {
		// Divides the distance to the target by the frame diagonal: with a 30 by 40 frame
		// (diagonal 50), a distance of 200 stretches the bitmap 4 times.
		float deltaTarget = (float) Math.sqrt(Math.abs(x - targetX)
				* Math.abs(x - targetX) + Math.abs(y - targetY)
				* Math.abs(y - targetY));
		float deltaOriginal = (float) Math.sqrt(FrameWidth * FrameWidth
				+ FrameHeight * FrameHeight);
		return deltaTarget / deltaOriginal;
	}

	private void generateCoord(int inWidthScreen, int inHeightScreen) {
		// The eight outcomes map two each to the left, top, bottom and right edges; width and
		// height must exceed 20.
		int side = rnd.nextInt(8);
		if (side == 0 || side == 4) {
			coordX = -10;
			coordY = rnd.nextInt(inHeightScreen - 20) + 10;
		}
		if (side == 1 || side == 5) {
			coordX = rnd.nextInt(inWidthScreen - 20) + 10;
			coordY = -60;
		}
		if (side == 2 || side == 6) {
			coordX = rnd.nextInt(inWidthScreen - 20) + 10;
			coordY = inHeightScreen + 10;
		}
		if (side == 3 || side == 7) {
			coordX = inWidthScreen + 10;
			coordY = rnd.nextInt(inHeightScreen - 20) + 10;
		}
	}

	public void setXY(int inX, int inY) {

		targetX = inX;
		targetY = inY - FrameHeight / 2;
		calcDir();
	}

	private boolean rotate() {
		boolean notRot = true;

		matrix.preScale(scaleDeltaX, scaleDeltaY);

		// Rotates about x 0 at half the frame height. A start point due left of the target gives
		// 180 - (-180) = 360, so the bitmap stays unrotated and points right, toward the target.
		matrix.postRotate(180 - (float) ConvertAngle, 0, FrameHeight / 2);

		return notRot;
	}

	private void cutPict() {

		int i = 0;
		boolean noFind = true;
		// If the list is shorter than currentFrame, gradCover keeps its previous bitmap.
		for (Bitmap b : SpriteBmpL) {
			if (!noFind)
				break;

			if (currentFrame == i) {
				gradCover = b;
				noFind = false;
			}
			i++;
		}

	}

	private boolean animation(long deltaTime) {

		skipFPS += deltaTime;
		if (skipFPS > valueSkipFPS) {
			currentFrame = ++currentFrame % BMP_ROWS;
			cutPict();
			skipFPS = 0;
		}

		return true;
	}

	public void update(long deltaTime) {

		matrix.reset();
		if (rotate()) {
			animation(deltaTime);
		} else {
			animation(deltaTime);
		}

		matrix.postTranslate(coordX, coordY);

		spriteLive -= 1;
		if (spriteLive < 0)
			spriteLive = 0;

	}

	public void onDraw(Canvas canvas) {

		// Nothing is drawn until the constructor's first update has finished.
		if (gradCover != null && isDraw)
			canvas.drawBitmap(gradCover, matrix, null);
	}

}
