/*
 * Draws a fixed square bitmap at a given point, sized to 5% of the loader's MaxLength. Its life
 * starts at 3000 and drops by the elapsed time only while isEating is set. onDraw picks one of
 * three bitmaps by the life left, and draws nothing at 0.
 */
package com.zalsabex.crazyscreen;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

public class SpriteZerno extends SpriteBaseScreen {

	LoaderPictData inBmp;
	public float spriteLive = 3000;
	public boolean isEating = false;
	public int eater = -1;

	private float scaleDeltaX;

	boolean isDraw = false;

	public SpriteZerno(LoaderPictData ininBmp, int inX, int inY) {

		isDraw = false;
		rnd = new Random();

		inBmp = ininBmp;

		BMP_COLUMNS = 1;
		BMP_ROWS = 5;
		valueSkipFPS = 20;

		FrameWidth = (int) (inBmp.MaxLength * 0.05f);
		FrameHeight = (int) (inBmp.MaxLength * 0.05f);

		// Uses the width ratio for both axes, so the bitmap stays square only if its source is
		// square.
		scaleDeltaX = (float) FrameWidth / (float) (inBmp.bitmapZerno
				.getWidth());
		WidthScreen = inBmp.lengthSideX;
		HeightScreen = inBmp.lengthSideY;

		targetX = inX;
		targetY = inY;

		matrix = new Matrix();

		currentFrame = rnd.nextInt(BMP_ROWS);

		update(1);

		isDraw = true;

	}

	public void update(long deltaTime) {

		matrix.reset();

		matrix.preScale(scaleDeltaX, scaleDeltaX);
		matrix.postTranslate(targetX - FrameWidth / 2, targetY - FrameWidth / 2);

		if (isEating) {
			spriteLive -= deltaTime;
			if (spriteLive < 0)
				spriteLive = 0;
		}
	}

	public void onDraw(Canvas canvas) {

		// For example, with 1500 life left, bitmapZerno2 is drawn.
		if (canvas != null) {
			// bitmap depends on how much is left
			if (spriteLive > 2142.8572f)
				canvas.drawBitmap(inBmp.bitmapZerno, matrix, null);
			else if (spriteLive > 1200f)
				canvas.drawBitmap(inBmp.bitmapZerno2, matrix, null);
			else if (spriteLive > 0f)
				canvas.drawBitmap(inBmp.bitmapZerno3, matrix, null);
		}
	}

}
