/*
 * Draws the sprite of the current mode on a translucent surface placed above the camera preview.
 * changeMode builds the sprite for ModePaint (1 to 8) and starts a ThreadReDraw that is given this
 * view and that sprite. stopMode joins that thread, then stops, clears and nulls each sprite.
 * Callers run stopMode before changeMode, so only one redraw thread is active at a time. Touches,
 * accelerometer values and refresh requests go only to the sprite of the current mode.
 */
package com.zalsabex.crazyscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DrawScreen extends SurfaceView {
	
	public static final float EAT_DELAY = 3000;
	/**
	 * 0 means no mode chosen yet; surfaceCreated turns it into 1. Values outside 1 to 8 create no
	 * sprite and draw nothing.
	 */
	int ModePaint = 0;
	//параметры
	boolean paramVibrate = true;
	/**
	 * These settings are written by ActivityCrazyScreen from preferences on create and on every
	 * resume.
	 */
	boolean paramSound = true;
	int paramColorLight = 1;
	int paramCountFlies = 2;
	int paramTypeSurface = 1;
	//members		
	Vibrator VibEvent;
	/**
	 * Screen size in pixels, taken from the activity's display metrics.
	 */
	int SWidth;
	int SHeight;
	
	/**
	 * Passed to every sprite constructor in changeMode.
	 */
	LoaderPictData LoaderBMPer;
	private ActionLighting spriteLight;
	private ActionInsectoid spriteInsect;
	private ActionFrozen spriteFrozen;
	private ActionPukh spritePukh;
	private ActionGlass spriteGlass;
	private ActionFireBall spriteFireBall;
	private ActionCockroach spriteRoach;
	private ActionPaintSpot spritePaint;
	//обновление графики
	ThreadReDraw reDrawThread;
	//paint
	private SurfaceHolder holder;

	public DrawScreen(Context context, int inWidth, int inHeight, Vibrator inVib) {
		super(context);
		VibEvent = inVib;
		SWidth = inWidth;
		SHeight = inHeight;
		// даем команду вью загрузить ресурсы
		LoaderBMPer = new LoaderPictData(this);
		// получаем поверхность на которой отображается view
		holder = getHolder();
		// делаем поверхность прозрачной
		holder.setFormat(PixelFormat.TRANSLUCENT);
		
		// при создании поверхности режим запускается заново, при уничтожении останавливается
		holder.addCallback(new SurfaceHolder.Callback() {
			// Stops the redraw thread so that it no longer draws once the surface is gone.
			public void surfaceDestroyed(SurfaceHolder holder) {
				stopMode();
			}
			// stopMode runs first because onResume may already have started a thread. Without it,
			// a second thread would run beside that one and the first would lose its reference.
			public void surfaceCreated(SurfaceHolder holder) {
				stopMode();
				if (ModePaint==0) ModePaint = 1;
				changeMode(ModePaint);
			}

			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});
	}
	
	// очищаем полотно и рисуем спрайт текущего режима
	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		// The CLEAR mode ignores the colour and makes every pixel transparent, so the camera
		// preview added behind this view shows through.
		if (c != null) {
			//очищаем полотно
	        c.drawColor(0x00000FFF, PorterDuff.Mode.CLEAR);
            DrawSprite(c);
		}
	}

	// создаёт спрайт выбранного режима и запускает поток перерисовки
	public void changeMode(int inMode) {
		// Nothing is stopped here, so the previous thread must already have been ended by
		// stopMode.
		ModePaint = inMode;
		if (ModePaint == 8) {
			
			spritePukh = new ActionPukh(LoaderBMPer);

			reDrawThread = new ThreadReDraw(this, spritePukh);
			reDrawThread.setRunning(true);
			reDrawThread.start();

		}
		if (ModePaint == 7) {
			spritePaint = new ActionPaintSpot(LoaderBMPer);
			reDrawThread = new ThreadReDraw(this, spritePaint);
			reDrawThread.setRunning(true);
			reDrawThread.start();
		}
		if (ModePaint == 6) {

			spriteRoach = new ActionCockroach(LoaderBMPer);

			reDrawThread = new ThreadReDraw(this, spriteRoach);
			reDrawThread.setRunning(true);
			reDrawThread.start();

		}
		if (ModePaint == 5) {
			spriteFrozen = new ActionFrozen(LoaderBMPer);

			reDrawThread = new ThreadReDraw(this, spriteFrozen);
			reDrawThread.setRunning(true);
			reDrawThread.start();
		}
		if (ModePaint == 4) {

			spriteFireBall = new ActionFireBall(LoaderBMPer);

			reDrawThread = new ThreadReDraw(this, spriteFireBall);
			reDrawThread.setRunning(true);
			reDrawThread.start();
		}
		if (ModePaint == 3) {

			spriteInsect = new ActionInsectoid(LoaderBMPer);

			reDrawThread = new ThreadReDraw(this, spriteInsect);
			reDrawThread.setRunning(true);
			reDrawThread.start();
		}
		if (ModePaint == 2) {

			spriteLight = new ActionLighting(LoaderBMPer);

			reDrawThread = new ThreadReDraw(this, spriteLight);
			reDrawThread.setRunning(true);
			reDrawThread.start();
		}
		if (ModePaint == 1) {
			spriteGlass = new ActionGlass(LoaderBMPer);

			reDrawThread = new ThreadReDraw(this, spriteGlass);
			reDrawThread.setRunning(true);
			reDrawThread.start();
		}
	}

	// останавливает потоки
	public void stopMode() {
		// Retries the join after an interrupt, so the thread has surely ended before the sprites
		// below are cleared.
		boolean retry = true;
		if (reDrawThread != null) {
			reDrawThread.setRunning(false);
			while (retry) {
				try {
					// ждём пока тред завершит работу
					reDrawThread.join();
					retry = false;
				} catch (InterruptedException e) {
					// ничего не делаем
				}
			}
			

		}
		if (spritePukh != null) {
			spritePukh.stop();
			spritePukh.clear();
			spritePukh = null;
		}
		if (spritePaint != null) {
			spritePaint.stop();
			spritePaint.clear();
			spritePaint = null;
		}
		if (spriteRoach != null) {
			spriteRoach.stop();
			spriteRoach.clear();
			spriteRoach = null;
		}
		// The frozen and insect sprites are only cleared, while the others get stop() before
		// clear().
		if (spriteFrozen != null) {
			spriteFrozen.clear();
			spriteFrozen = null;
		}
		if (spriteInsect != null) {
			spriteInsect.clear();
			spriteInsect = null;
		}
		if (spriteLight != null) {
			spriteLight.stop();
			spriteLight.clear();
			spriteLight = null;
		}
		if (spriteFireBall != null) {
			spriteFireBall.stop();
			spriteFireBall.clear();
			spriteFireBall = null;
		}
		if (spriteGlass != null) {
			spriteGlass.stop();
			spriteGlass.clear();
			spriteGlass = null;
		}
	}
	
	/**
	 * Called when the menu returns 99. Mode 2 has no branch, so a refresh there does nothing; mode
	 * 3 calls generatePos instead of refresh.
	 */
	public void refreshPaint() {
		if (ModePaint == 1) {
			if (spriteGlass != null) {
				spriteGlass.refresh();
			}
		}

		if (ModePaint == 3) {
			if (spriteInsect != null) {
				spriteInsect.generatePos();
			}
		}

		if (ModePaint == 4) {
			if (spriteFireBall != null) {
				spriteFireBall.refresh();
			}
		}

		if (ModePaint == 5) {
			if (spriteFrozen != null) {
				spriteFrozen.refresh();
			}
		}
		if (ModePaint == 6) {
			if (spriteRoach != null) {
				spriteRoach.refresh();
			}
		}
		if (ModePaint == 7) {
			if (spritePaint != null) {
				spritePaint.refresh();
			}
		}
		if (ModePaint == 8) {
			if (spritePukh != null) {
				spritePukh.refresh();
			}
		}
	}
	
	// рисуем спрайт текущего режима
	@SuppressLint("WrongCall")
	private boolean DrawSprite(Canvas c) {
		// The null checks cover draws that happen before changeMode has built a sprite or after
		// stopMode has nulled it. The return value is always true.
		if (ModePaint == 8) {
			if (spritePukh != null) {
				spritePukh.onDraw(c);
			}
		}
		if (ModePaint == 7) {
			if (spritePaint != null) {
				spritePaint.onDraw(c);
			}
		}
		if (ModePaint == 6) {
			if (spriteRoach != null) {
				spriteRoach.onDraw(c);
			}
		}
		if (ModePaint == 5) {
			if (spriteFrozen != null) {
				spriteFrozen.onDraw(c);
			}
		}
		if (ModePaint == 4) {
			if (spriteFireBall != null) {
				spriteFireBall.onDraw(c);
			}
		}
		if (ModePaint == 3) {
			if (spriteInsect != null) {
				spriteInsect.onDraw(c);
			}
		}
		if (ModePaint == 2) {
			if (spriteLight != null) {
				spriteLight.onDraw(c);
			}
		}
		if (ModePaint == 1) {
			if (spriteGlass != null) {
				spriteGlass.onDraw(c);
			}
		}
		return true;
	}

	// обрабатываем касание экрана
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes ACTION_DOWN, so the rest of the gesture (moves and up) is also
		// delivered here.
		if (ModePaint == 1) 
				putBreakGlass(event);
		
		if (ModePaint == 2) 
			actionLighting(event);
			
		if (ModePaint == 3) 
			spriteInsect.setEat(event);
		
		if (ModePaint == 4) 
				putFireBall(event);
		
		if (ModePaint == 5) 
			actionFrozen(event);
			
		if (ModePaint == 6) 
			actionRoach(event);
			
		if (ModePaint == 7) 
			actionPaint(event);
		
		if (ModePaint == 8) 
			putPukh(event);
			
		return true;
	}

	/**
	 * Fed from ActivityCrazyScreen.onSensorChanged. Only paint mode 7 uses the accelerometer;
	 * other modes drop the values.
	 */
	public void setAccelerator(float inX, float inY, float inZ) {
		if (ModePaint == 7) {
			if (spritePaint != null) {
				spritePaint.setAccelerator(inX, inY, inZ);
			}
		}
	}
	// добавляем стекла по тапу
	private void putBreakGlass(MotionEvent event) {
		// Each touch helper checks for null because a touch can arrive after stopMode and before
		// changeMode.
		if (spriteGlass != null) {
			spriteGlass.setXY(event);
		}
	}

	private void putFireBall(MotionEvent event) {
		if (spriteFireBall != null) {
			spriteFireBall.setXY(event);
		}
	}

	private void actionLighting(MotionEvent event) {
		if (spriteLight != null) {
			spriteLight.setXY(event);
		}
	}

	private void actionFrozen(MotionEvent event) {
		if (spriteFrozen != null) {
			spriteFrozen.setXY(event);
		}
	}

	private void actionRoach(MotionEvent event) {
		if (spriteRoach != null) {
			spriteRoach.setXY(event);
		}
	}

	private void actionPaint(MotionEvent event) {
		if (spritePaint != null) {
			spritePaint.setXY(event);
		}
	}

	private void putPukh(MotionEvent event) {
		if (spritePukh != null) {
			spritePukh.setXY(event);
		}
	}

}
