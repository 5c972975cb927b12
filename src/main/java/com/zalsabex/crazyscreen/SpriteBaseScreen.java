package com.zalsabex.crazyscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.Random;

/**
 * Holds sprite-sheet frame state, screen bounds and a target point for a moving sprite.
 */
public class SpriteBaseScreen {

	public Bitmap SpriteBmp;
	Rect src;
	Rect dst;
	public int FrameHeight;
	public int FrameWidth;
	int WidthScreen;
	int HeightScreen;
	float coordX = 0;
	float coordY = 0;
	Random rnd;
	
	Matrix matrix;
		
	int targetX = 300;
	int targetY = 50;
	double ConvertAngle;

	/**
	 * Frame pacing counter and its threshold.
	 */
	int valueSkipFPS = 18;	
	long skipFPS = 0;
	
	int currentFrame = 0;
	/**
	 * The sheet is treated as 4 columns by 2 rows, 8 frames in all.
	 */
	int BMP_COLUMNS = 4;
	int BMP_ROWS = 2;

	/**
	 * Rebuilds the transformation matrix for the current position; subclasses fill it in.
	 */
	public void paint() {
	}

	/**
	 * Draws the current frame on the canvas; subclasses fill it in.
	 */
	public void onDraw(Canvas canvas) {
	}
	
}
