package com.zalsabex.crazyscreen;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Redraw loop of one mode: while running, advances the action by the milliseconds since the
 * previous frame and draws the frame through DrawScreen.onDraw on the view's surface.
 */
public class ThreadReDraw extends Thread {

	/**
	 * Pause between frames, ms.
	 */
	static final long FRAME_DELAY = 10;

	private final DrawScreen view;
	private final ActionBaseScreen action;
	/**
	 * Volatile, so setRunning(false) from another thread is seen by the loop.
	 */
	private volatile boolean running = false;

	public ThreadReDraw(DrawScreen inView, ActionBaseScreen inAction) {
		view = inView;
		action = inAction;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@SuppressLint("WrongCall")
	@Override
	public void run() {
		SurfaceHolder holder = view.getHolder();
		long lastTime = System.currentTimeMillis();
		while (running) {
			long now = System.currentTimeMillis();
			// The elapsed milliseconds passed on include the FRAME_DELAY sleep and the time spent
			// drawing.
			action.update(now - lastTime);
			lastTime = now;
			// The canvas is null while the surface does not exist; the frame is then skipped.
			Canvas c = holder.lockCanvas();
			if (c != null) {
				try {
					view.onDraw(c);
				} finally {
					// Posted in finally so that an onDraw that throws never leaves the surface
					// locked.
					holder.unlockCanvasAndPost(c);
				}
			}
			try {
				sleep(FRAME_DELAY);
			} catch (InterruptedException e) {
				// the loop checks running again
			}
		}
	}
}
