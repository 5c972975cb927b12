package com.zalsabex.crazyscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.util.Random;

public class SpriteInsect extends SpriteBaseScreen {

	private float DELTA_MOVE = 0.08f; // (пиксели/мс)
	private static final float DELTA_ROT = 0.08f; // (градусы/мс)
	private double targetAngle;
	private double currentAngle = 0; // от 0 до 360
	private double ConvertAngle = 0; // угол цели от 0 до 360
	private byte invertAngle = 1; // 1- вращение вправо, -1 - вращение влево
	/**
	 * Counted down in ms by animation2; set to 3000 when food is assigned.
	 */
	public float timeEating = 0; // 3 секунды будут уходить на поедание чего
								// либо
	public float preCoordX, preCoordY; //  координаты таракана в следующем кадре
									// (для одного спрайта)

	private byte direction = 0; // 0- бегает вправо вверх
								// 1- бегает влево вверх
								// 2- бегает влево вниз
								// 3- бегает вправо вниз

	int FWidth, FHeight; //  ширина и высота кадра
	public int timeShock = 0; // время зашиба анимации фаерболом
	private float scaleDeltaX, scaleDeltaY; //  коэф-ты масштабирования
											// спрайта для выравнивания
											// по ширине и высоте кадра

	Bitmap gradCover = null;

	//  внутренний холст, чтобы можно холст перекрашивать каждый кадр
	Canvas canvaPaint;

	/**
	 * Values in use: 0 normal, 1 food target set, 2 eating, 3 shocked by a fireball.
	 */
	public int modeInsect = 0; // 0- обычный режим, 1- установка цели или
								// питание

	public SpriteInsect(Bitmap inBmp, int inWidthScreen, int inHeightScreen) {
		rnd = new Random();
		SpriteBmp = inBmp; //  ссылка на набор картинок для анимации таракана
		WidthScreen = inWidthScreen; //  ширина экрана
		HeightScreen = inHeightScreen; //  высота экрана
		BMP_COLUMNS = 5; //  количество подспрайтов в спрайте в колонку
		BMP_ROWS = 2; //  количество подспрайтов в спрайте в строку
		// Speed scales with screen height: a 1000 px screen gives 0.1 px per ms.
		DELTA_MOVE = HeightScreen * 0.0001f;
		// Fixed size from screen height, e.g. 1000 px gives 112 by 82 px.
		FWidth = (int) (HeightScreen * 0.1125f);
		FHeight = (int) (HeightScreen * 0.0825f);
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
		valueSkipFPS = 70; //  интервал между кадрами анимации, мс
		// Cuts before currentFrame is randomised, so the first source rect uses currentFrame's
		// earlier value.
		cutPict(0); //  вырезаем из спрайта нужный кадр анимации
		matrix = new Matrix(); //  пустая заготовка матрицы преобразования
		currentFrame = rnd.nextInt(BMP_ROWS); //  начальный номер кадра для
												// анимации (0-1)
		gradCover = Bitmap.createBitmap(FrameWidth, FrameHeight,
				Bitmap.Config.ARGB_8888);

		canvaPaint = new Canvas(gradCover);
		generatePos();
		generatePath();

	}

	/**
	 * вычислим угол, куда спрайт должен двигаться
	 */
	private void calcAngle() {

		// Nudging coordX by one pixel keeps the division below from being by zero for a vertical
		// path.
		if ((coordX - targetX) == 0) {
			coordX++;
		}
		targetAngle = Math.atan((double) (coordY - targetY) / (double) (coordX - targetX)); //  найдем
																							// угол
																							// цели
		if (direction == 0) {
			ConvertAngle = 180
					- Math.round(targetAngle * 180 / Math.PI); //  для 1-ой четверти
		}
		if (direction == 1) {
			ConvertAngle = -Math.round(targetAngle * 180 / Math.PI); //  для 2-ой четверти
		}
		if (direction == 2) {
			ConvertAngle = 360
					- Math.round(targetAngle * 180 / Math.PI); //  для 3-ей четверти
		}
		if (direction == 3) {
			ConvertAngle = 180
					- Math.round(targetAngle * 180 / Math.PI); //  для 4-ой четверти
		}
		// куда повернуть спрайт - влево или вправо
		if (Math.abs(ConvertAngle - currentAngle) > (360 - Math
				.abs(ConvertAngle - currentAngle))) {
			if (ConvertAngle > currentAngle) {
				invertAngle = -1; //  вращение влево

			} else {
				invertAngle = 1; //  вращение вправо
			}
		} else {
			if (ConvertAngle > currentAngle) {
				invertAngle = 1; //  вращение вправо
			} else {
				invertAngle = -1; //  вращение влево
			}
		}

	}

	/**
	 * вычислим направление для спрайта
	 */
	private boolean calcDir() {

		if (coordX < targetX && coordY < targetY) {
			direction = 0;
		}
		if (coordX >= targetX && coordY <= targetY) {
			direction = 1;
		}
		if (coordX > targetX && coordY > targetY) {
			direction = 2;
		}
		if (coordX <= targetX && coordY >= targetY) {
			direction = 3;
		}
		return true;
	}

	private void setXY(int inX, int inY) {
		//  определим сдвиг, чтобы спрайт касался объекта еды только передней
		//  частью
		targetX = inX;
		targetY = inY;
		calcDir(); //  вычислим направление
		calcAngle(); //  вычислим угол, куда спрайт должен двигаться

		// A quarter of the projected sprite size is pulled back from the food point, so the sprite
		// stops with only its front over the food.
		double deltaX = Math.abs((double) FHeight
				* Math.cos(targetAngle))
				+ Math.abs(FWidth * Math.cos(targetAngle));
		double deltaY = Math.abs((double) FHeight
				* Math.sin(targetAngle))
				+ Math.abs(FWidth * Math.sin(targetAngle));

		//  вернем координаты
		if (direction == 0) {
			targetX = (int) (inX - (deltaX / 4));
			targetY = (int) (inY - (deltaY / 4));
		}
		if (direction == 1) {
			targetX = (int) (inX + (deltaX / 4));
			targetY = (int) (inY - (deltaY / 4));
		}
		if (direction == 2) {
			targetX = (int) (inX + (deltaX / 4));
			targetY = (int) (inY + (deltaY / 4));
		}
		if (direction == 3) {
			targetX = (int) (inX - (deltaX / 4));
			targetY = (int) (inY + (deltaY / 4));
		}

	}

	/**
	 * Eating lasts 3000 ms once the sprite arrives; setPos and generatePath zero it.
	 */
	public void setEat(float inX, float inY) {
		timeEating = 3000;
		modeInsect = 1;
		setXY((int) inX, (int) inY); //  назначение цели еды для спрайта

	}

	public void setPos(float inX, float inY) {
		coordX = inX;
		coordY = inY;
		timeEating = 0;
		modeInsect = 0;
		generatePath();
	}

	public void generatePos() {
		// генерация стартовых позиций
		setPos(rnd.nextInt(WidthScreen - (FWidth * 2)) + FWidth,
				rnd.nextInt(HeightScreen - (FHeight * 2)) + FHeight);
	}

	/**
	 * Shock lasts 500 ms; update counts it down and returns modeInsect to 0.
	 */
	public void shock() {
		timeShock = 500;
		modeInsect = 3;

	}

	/**
	 * генерация целей для движения
	 * 
	 */
	public boolean generatePath() {

		timeEating = 0;
		modeInsect = 0;
		setXY((int) rnd.nextInt(WidthScreen - (FWidth * 2)) + FWidth,
				(int) rnd.nextInt(HeightScreen - (FHeight * 2)) + FHeight);

		return true;
	}

	/**
	 * вращение спрайта
	 */
	private boolean rotate(long deltaTime) {
		boolean notRot = true;
		if (((currentAngle < ConvertAngle - (DELTA_ROT * (float) deltaTime)))
				|| ((currentAngle > ConvertAngle + (DELTA_ROT * (float) deltaTime)))) {
			notRot = false;
			currentAngle += invertAngle * DELTA_ROT * (float) deltaTime; //  отсюда
																			// начинается
																			// вращение
			// проверим границы вращения от 0 до 360 для конкретности
			if (currentAngle > 360) {
				currentAngle = 0;
			}
			if (currentAngle < 0) {
				currentAngle = 360;
			}
		}

		return notRot;
	}

	/**
	 * движение спрайта и корректировка позиции
	 */
	private boolean move(long deltaTime) {
		boolean isMove = false;
		if ((coordX < (targetX - (DELTA_MOVE * (float) deltaTime)))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.cos(targetAngle)));
			coordX = coordX + delta; //  отсюда начинается движение
			isMove = true;
		}
		if ((coordX > (targetX + (DELTA_MOVE * (float) deltaTime)))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.cos(targetAngle)));
			coordX = coordX - delta; //  отсюда начинается движение
			isMove = true;
		}
		if ((coordY < (targetY - (DELTA_MOVE * (float) deltaTime)))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.sin(targetAngle)));
			coordY = coordY + delta;
			isMove = true;
		}
		if ((coordY > (targetY + (DELTA_MOVE * (float) deltaTime)))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.sin(targetAngle)));
			coordY = coordY - delta;
			isMove = true;
		}

		return isMove;
	}

	// пробный шаг для одного спрайта
	public boolean preMove(long deltaTime) {
		boolean isMove = false;
		preCoordX = coordX;
		preCoordY = coordY;
		if ((preCoordX < (targetX - (DELTA_MOVE * (float) deltaTime)))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.cos(targetAngle)));
			preCoordX = preCoordX + delta; //  отсюда начинается движение
			isMove = true;
		}
		if ((preCoordX > (targetX + (DELTA_MOVE * (float) deltaTime)))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.cos(targetAngle)));
			preCoordX = preCoordX - delta; //  отсюда начинается движение
			isMove = true;
		}
		if ((preCoordY < (targetY - (DELTA_MOVE * (float) deltaTime)))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.sin(targetAngle)));
			preCoordY = preCoordY + delta;
			isMove = true;
		}
		if ((preCoordY > (targetY + (DELTA_MOVE * (float) deltaTime)))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.sin(targetAngle)));
			preCoordY = preCoordY - delta;

			isMove = true;
		}

		return isMove;
	}

	/**
	 * вырезаем из спрайта нужный кадр
	 */

	private void cutPict(int iY) {
		int srcX = currentFrame * FrameWidth;
		int srcY = iY * FrameHeight;

		src = new Rect(srcX, srcY, srcX + FrameWidth, srcY + FrameHeight);

		dst = new Rect(0, 0, FrameWidth, FrameHeight);

	}

	/**
	 * анимация таракана бегает
	 */
	private boolean animation(long deltaTime) {
		skipFPS += deltaTime;
		if (skipFPS > valueSkipFPS) {
			currentFrame = ++currentFrame % BMP_COLUMNS;
			cutPict(0);
			skipFPS -= valueSkipFPS;
		}

		return true;
	}

	/**
	 * анимация таракана кушает, стоя на месте
	 */
	private boolean animation2(long deltaTime) {
		// Marks mode 2 and spends eating time; frames come from row 1 of the sheet.
		skipFPS += deltaTime;
		modeInsect = 2;
		timeEating -= deltaTime;
		if (skipFPS > valueSkipFPS) {
			currentFrame = ++currentFrame % BMP_COLUMNS;
			cutPict(1);
			// Zeroing instead of subtracting drops leftover time while eating.
			skipFPS = 0;
		}

		return true;
	}

	public void update(long deltaTime) {

		// On arrival the sprite eats while timeEating is positive, then picks a new random target.
		if (rotate(deltaTime)) {
			if (move(deltaTime)) {
				animation(deltaTime);

			} else {
				if (timeEating > 0) {
					// таракан кушает
					animation2(deltaTime);
				} else {
					generatePath();
				}
			}
		} else {
			animation(deltaTime);
		}
		// Shock time runs down each frame regardless of movement and keeps mode 3, which eating or
		// a new path above may have reset; crossing below zero returns to mode 0.
		if (modeInsect == 3 || timeShock > 0) {
			timeShock -= deltaTime;
			modeInsect = 3;
			if (timeShock < 0) {
				modeInsect = 0;
			}
		}
		paint();

	}

	@Override
	// спрайт меняет матрицу преобразования (скейл, поворот, перемещение) и
	// рисуется на основном холсте через временный дополнительный холст
	public void paint() {

		matrix.reset();
		matrix.preScale(scaleDeltaX, scaleDeltaY); //  масштабируем спрайт до
														// размера кадра
		matrix.postRotate((float) -currentAngle, FWidth / 2, FHeight / 2); //  сдвигаем
																					// относительно
																					// центра
																					// спрайта
																					// и
																					// поворачиваем
		matrix.postTranslate(coordX - (FWidth / 2), coordY - (FHeight / 2));
		// перекрасим внутренний холст в прозрачный
		canvaPaint.drawColor(4095, PorterDuff.Mode.CLEAR);
		// кадр перерисовываем на внутренний холст
		canvaPaint.drawBitmap(SpriteBmp, src, dst, null);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (gradCover != null) {
			canvas.drawBitmap(gradCover, matrix, null);
		}
	}

}
