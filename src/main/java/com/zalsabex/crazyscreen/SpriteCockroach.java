package com.zalsabex.crazyscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SpriteCockroach extends SpriteBaseScreen {

	private float DELTA_MOVE = 0.08f; // (пиксели/мс)
	private static final float DELTA_ROT = 0.08f; // (градусы/мс)
	private double targetAngle;
	private double currentAngle = 0; // от 0 до 360
	private double ConvertAngle = 0; // угол цели от 0 до 360
	private byte invertAngle = 1; // 1- вращение вправо, -1 - вращение влево

	
	public float preCoordX, preCoordY; //  координаты таракана в следующем кадре

	private byte direction = 0; // 0- бегает вправо вверх
								// 1- бегает влево вверх
								// 2- бегает влево вниз
								// 3- бегает вправо вниз

	int FWidth, FHeight; //  ширина и высота кадра

	private float scaleDeltaX, scaleDeltaY; //  коэф-ты масштабирования
											// спрайта для выравнивания
											// по ширине и высоте кадра

	Bitmap gradCover = null;
	
	public int modeInsect = 0; // 0- обычный режим, 1- активация фаейрболом, 3- зашиб фаерболом
	
	public int timeShock = 0; // время зашиба анимации фаерболом

	//  ссылка на набор картинок для анимации таракана
	List<Bitmap> SpriteBmpL;

	public SpriteCockroach(List<Bitmap> inBmp, int inWidthScreen,
			int inHeightScreen) {
		rnd = new Random();
		SpriteBmpL = inBmp;
		WidthScreen = inWidthScreen;
		HeightScreen = inHeightScreen;
		BMP_COLUMNS = 5; //  количество подспрайтов в спрайте в колонку
		BMP_ROWS = 2; //  количество подспрайтов в спрайте в строку
		// Speed scales with screen height: a 1000 px tall screen gives 0.1 px per ms, overriding
		// the field's initial value.
		DELTA_MOVE = HeightScreen * 0.0001f;
		// Drawn width is 12% to just under 17% of screen height, e.g. height 1000 gives 120 to 169
		// px; screens under 20 px tall make nextInt throw on a zero bound.
		FWidth = rnd.nextInt((int) (HeightScreen * 0.05f))
				+ (int) (HeightScreen * 0.12f);
		FHeight = rnd.nextInt((int) (HeightScreen * 0.03f))
				+ (int) (HeightScreen * 0.08f);

		Iterator<Bitmap> bitmaps = SpriteBmpL.iterator();
		// With an empty bitmap list FrameWidth and FrameHeight keep their prior values, and the
		// scale below divides by them.
		if (bitmaps.hasNext()) {
			Bitmap bmp = bitmaps.next();
			FrameWidth = bmp.getWidth(); //  ширина картинки спрайта
			FrameHeight = bmp.getHeight(); //  высота картинки спрайта

		}
		scaleDeltaX = (float) FWidth / (float) FrameWidth; //  коэф-ты
															// масштабирования
															// спрайта для
															// выравнивания
															// по ширине и
															// высоте кадра
		scaleDeltaY = (float) FHeight / (float) FrameHeight;
		valueSkipFPS = 70; //  интервал между кадрами анимации, мс
		// Runs before currentFrame is randomised, so the first bitmap picked uses whatever
		// currentFrame held at that point.
		cutPict(); //  выбираем из набора нужный кадр анимации
		matrix = new Matrix(); //  пустая заготовка матрицы преобразования
		currentFrame = rnd.nextInt(BMP_ROWS); //  начальный номер кадра для
												// анимации (0-1)
		generatePos();
		generatePath();

	}

	/**
	 * Sets ConvertAngle (target heading in degrees) from the atan slope, using direction to pick
	 * the quadrant, then picks the turn sign for the shorter way round.
	 */
	private void calcAngle() {

		// Nudging coordX by one pixel keeps the division below from being by zero when the target
		// is straight above or below.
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

	/**
	 * Order matters: direction and angle are computed from the raw target before it is pulled
	 * back, so the offset uses the heading toward the food point itself.
	 */
	private void setXY(int inX, int inY) {
		//  определим сдвиг, чтобы спрайт касался объекта еды только передней
		//  частью
		targetX = inX;
		targetY = inY;
		calcDir(); //  вычислим направление
		calcAngle(); //  вычислим угол, куда спрайт должен двигаться

		// Sum of both sprite sides projected on the heading; a quarter of it is pulled back from
		// the target, e.g. 120 by 80 px at angle 0 moves the target 50 px along x.
		double deltaX = Math.abs((double) FHeight
				* Math.cos(targetAngle))
				+ Math.abs(FWidth * Math.cos(targetAngle));
		double deltaY = Math.abs((double) FHeight
				* Math.sin(targetAngle))
				+ Math.abs(FWidth * Math.sin(targetAngle));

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

	public void shock() {
		modeInsect = 3;

	}

	public void setEat(float inX, float inY) {
		modeInsect = 1;
		setXY((int) inX, (int) inY);

	}

	public void setPos(float inX, float inY) {
		coordX = inX;
		coordY = inY;
		modeInsect = 0;
		generatePath();
	}

	/**
	 * The bounds keep the start one sprite size away from each edge; the screen must be wider than
	 * 2*FWidth and taller than 2*FHeight or nextInt throws.
	 */
	public void generatePos() {
		// генерация стартовых позиций
		setPos(rnd.nextInt(WidthScreen - (FWidth * 2)) + FWidth,
				rnd.nextInt(HeightScreen - (FHeight * 2)) + FHeight);
	}

	/**
	 * Places the sprite up to two sprite sizes outside one randomly chosen edge, with the other
	 * coordinate kept inside the margins.
	 */
	public void generateOtherPos() {
		// генерация стартовых позиций
		int side = rnd.nextInt(4); //  0- вверх, 1- вниз, 2 - вправо, 3 - влево
		switch (side) {
		case 0:
			setPos(rnd.nextInt(WidthScreen - (FWidth * 2)) + FWidth,
					rnd.nextInt((FHeight * 2)) * -1);
			break;
		case 1:
			setPos(rnd.nextInt(WidthScreen - (FWidth * 2)) + FWidth,
					rnd.nextInt((FHeight * 2)) + HeightScreen);
			break;
		case 2:
			setPos(rnd.nextInt((FWidth * 2)) + WidthScreen,
					rnd.nextInt(HeightScreen - (FHeight * 2)) + FHeight);
			break;
		case 3:
			setPos(rnd.nextInt((FWidth * 2)) * -1, rnd.nextInt(HeightScreen
					- (FHeight * 2))
					+ FHeight);
			break;
		}

	}

	/**
	 * генерация целей для движения
	 */
	public boolean generatePath() {
		modeInsect = 0;
		setXY(rnd.nextInt(WidthScreen - (FWidth * 2)) + FWidth,
				rnd.nextInt(HeightScreen - (FHeight * 2)) + FHeight);
		return true;
	}

	/**
	 * вращение спрайта
	 */
	private boolean rotate(long deltaTime) {
		boolean notRot = true;
		// The tolerance grows with deltaTime, so a 50 ms frame accepts any heading within 4
		// degrees.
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
		if ((coordX < targetX - (DELTA_MOVE * (float) deltaTime))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.cos(targetAngle)));
			coordX = coordX + delta; //  отсюда начинается движение
			isMove = true;
		}
		if ((coordX > targetX + (DELTA_MOVE * (float) deltaTime))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.cos(targetAngle)));
			coordX = coordX - delta; //  отсюда начинается движение
			isMove = true;
		}
		if ((coordY < targetY - (DELTA_MOVE * (float) deltaTime))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.sin(targetAngle)));
			coordY = coordY + delta;
			isMove = true;
		}
		if ((coordY > targetY + (DELTA_MOVE * (float) deltaTime))) {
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
		if ((preCoordX < targetX - (DELTA_MOVE * (float) deltaTime))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.cos(targetAngle)));
			preCoordX = preCoordX + delta; //  отсюда начинается движение
			isMove = true;
		}
		if ((preCoordX > targetX + (DELTA_MOVE * (float) deltaTime))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.cos(targetAngle)));
			preCoordX = preCoordX - delta; //  отсюда начинается движение
			isMove = true;
		}
		if ((preCoordY < targetY - (DELTA_MOVE * (float) deltaTime))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.sin(targetAngle)));
			preCoordY = preCoordY + delta;
			isMove = true;
		}
		if ((preCoordY > targetY + (DELTA_MOVE * (float) deltaTime))) {
			float delta = Math.abs((float) (DELTA_MOVE * (float) deltaTime * Math
					.sin(targetAngle)));
			preCoordY = preCoordY - delta;

			isMove = true;
		}

		return isMove;
	}

	/**
	 * выбираем из набора картинок нужный кадр
	 */

	private void cutPict() {
		int index = 0;
		boolean noFind = true;
		Iterator<Bitmap> bitmaps = SpriteBmpL.iterator();
		while (bitmaps.hasNext() && noFind) {
			Bitmap bmp = bitmaps.next();
			if (currentFrame == index) {
				gradCover = bmp;
				noFind = false;
			}
			index++;
		}

	}

	/**
	 * анимация таракана бегает
	 */
	private boolean animation(long deltaTime) {
		skipFPS += deltaTime;
		if (skipFPS > valueSkipFPS) {
			// Cycles through BMP_COLUMNS frames (0 to 4), so the list needs at least five bitmaps
			// for every frame to show.
			currentFrame = ++currentFrame % BMP_COLUMNS;
			cutPict();
			// Subtracting rather than zeroing keeps leftover time, so the frame rate stays even
			// with uneven deltaTime.
			skipFPS -= valueSkipFPS;
		}

		return true;
	}

	/**
	 * определим клик на таракане
	 */
	public boolean checkClick(int inX, int inY) {
		boolean isCollision = false;
		// проверим коллизию места клика и самого спрайта
		if ((Math.abs(coordX - inX) <= FWidth * 0.6f)
				&& (Math.abs(coordY - inY) <= FHeight * 0.8f)) {
			isCollision = true;
		}
		return isCollision;
	}

	public void update(long deltaTime) {

		// Turn first, then run; when the target is reached a new random target is chosen.
		if (rotate(deltaTime)) {
			if (move(deltaTime)) {
				animation(deltaTime);

			} else {

				generatePath();

			}
		} else {
			animation(deltaTime);
		}

		paint();

	}

	@Override
	// спрайт меняет матрицу преобразования (скейл, поворот, перемещение)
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

	}

	@Override
	public void onDraw(Canvas canvas) {
		if (gradCover != null) {
			canvas.drawBitmap(gradCover, matrix, null);
		}
	}

}
