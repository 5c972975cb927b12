package com.zalsabex.crazyscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.util.Random;

public class SpriteFireBall extends SpriteBaseScreen {

	int FWidth, FHeight; //  ширина и высота спрайта на экране, пиксели

	private float scaleDeltaX, scaleDeltaY; //  коэф-ты масштабирования
											// спрайта для выравнивания
											// по ширине и высоте кадра

	public int spriteLive; // оставшееся время жизни спрайта в кадрах анимации
	Bitmap gradCover = null;
	//  внутренний холст, чтобы можно холст перекрашивать каждый кадр
	Canvas canvaPaint;

	/**
	 * The size is 22% of lengthSideY for both sides; the sheet is one row of BMP_COLUMNS frames.
	 */
	public SpriteFireBall(LoaderPictData ininBmp, float inX, float inY) {
		rnd = new Random();
		SpriteBmp = ininBmp.FireBMP; //  ссылка на набор картинок для анимации
									// объекта
		BMP_COLUMNS = 5; //  количество подспрайтов в спрайте в колонку
		BMP_ROWS = 1; //  количество подспрайтов в спрайте в строку
		valueSkipFPS = 45; //  интервал между кадрами анимации, мс
		// Life counts frame changes: round(5 * 1.2) gives 6, a little over one full cycle.
		spriteLive = Math.round(BMP_COLUMNS * 1.2f);
		FWidth = (int) (ininBmp.lengthSideY * 0.22f);
		FHeight = (int) (ininBmp.lengthSideY * 0.22f);
		FrameWidth = SpriteBmp.getWidth() / BMP_COLUMNS; //  ширина картинки
															// спрайта
		FrameHeight = SpriteBmp.getHeight() / BMP_ROWS; //  высота картинки
														// спрайта
		scaleDeltaX = (float) FWidth / (float) FrameWidth; //  коэф-ты
															// масштабирования
															// спрайта для
															// выравнивания
															// по ширине и
															// высоте кадра
		scaleDeltaY = (float) FHeight / (float) FrameHeight;
		matrix = new Matrix(); //  пустая заготовка матрицы преобразования
		// Starts at frame 1 since BMP_ROWS is 1 here, not at frame 0.
		currentFrame = BMP_ROWS; //  начальный номер кадра для анимации
		gradCover = Bitmap.createBitmap(FrameWidth, FrameHeight,
				Bitmap.Config.ARGB_8888);

		canvaPaint = new Canvas(gradCover);
		// Centres the sprite on the given point, the way the matrix in update expects.
		setPos(inX, inY);

	}

	public void setPos(float inX, float inY) {
		coordX = inX - (FWidth / 2);
		coordY = inY - (FHeight / 2);
		cutPict();

	}

	/**
	 * масштабирование спрайта под размер экрана
	 */
	private boolean scale() {
		boolean notRot = true;
		matrix.preScale(scaleDeltaX, scaleDeltaY); //  сначала масштабируем
		return notRot;
	}

	/**
	 * вырезаем из спрайта кадр
	 */

	private void cutPict() {
		int srcX = currentFrame * FrameWidth;
		// Only row 0 is used because the sheet has a single row.
		int srcY = 0;

		src = new Rect(srcX, srcY, srcX + FrameWidth, srcY + FrameHeight);

		dst = new Rect(0, 0, FrameWidth, FrameHeight);

	}

	/**
	 * анимация объекта
	 */
	private boolean animation(long deltaTime) {
		skipFPS += deltaTime;
		if (skipFPS > valueSkipFPS) {
			currentFrame = ++currentFrame % BMP_COLUMNS;
			cutPict();
			// Resetting to zero drops leftover time, so each frame lasts at least valueSkipFPS ms.
			skipFPS = 0;
			spriteLive--;
		}

		return true;
	}

	public void update(long deltaTime) {
		// Reset first: scale is pre-applied and the translate post-applied, so a stale matrix
		// would compound each frame.
		matrix.reset(); //  заменяем всю матрицу новой матрицей

		scale();
		animation(deltaTime);

		matrix.postTranslate(coordX, coordY); //  переносим позицию спрайта
		// перекрасим внутренний холст в прозрачный
		canvaPaint.drawColor(4095, PorterDuff.Mode.CLEAR);
		// кадр перерисовываем на внутренний холст
		canvaPaint.drawBitmap(SpriteBmp, src, dst, null);
	}

	@Override
	// спрайт меняет матрицу преобразования (скейл, поворот, перемещение) и
	// рисуется на основном холсте через временный дополнительный холст
	public void onDraw(Canvas canvas) {

		if (gradCover != null) {
			canvas.drawBitmap(gradCover, matrix, null);
		}

	}

}
