/*
 * Each touch-down burns a randomly sized and rotated smoke mark into a screen-sized cover bitmap
 * and adds a fireball sprite at that point, with sound and optional vibration. update advances
 * sprites whose spriteLive is above zero and removes the rest. onDraw paints the cover and then
 * each live sprite. Every method that reads or changes the sprite list locks on the list itself.
 */
package com.zalsabex.crazyscreen;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ActionFireBall extends ActionBaseScreen {
	
	private List<SpriteFireBall> FireList = new ArrayList<SpriteFireBall>();
	LoaderPictData inBmp;
	Bitmap gradCover;
	Canvas canvaPaint;
	Random rnd;
	private Matrix matrix;
	
		public ActionFireBall(LoaderPictData ininBmp){
			inBmp = ininBmp;
			inBmp.loadModeFire();
			gradCover = Bitmap.createBitmap(inBmp.lengthSideX, inBmp.lengthSideY, Bitmap.Config.ARGB_8888);
			canvaPaint = new Canvas(gradCover);
			matrix = new Matrix();
			rnd = new Random();
		}
		
	public void setXY(MotionEvent event) {
		int i = event.getActionIndex();
		if ((event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) || (event.getActionMasked() == MotionEvent.ACTION_DOWN))
		{
			putFire(event.getX(i), event.getY(i));
			inBmp.playFireball();
			// This vibration lasts 400, against 100 for glass and 50 for roaches.
			if (inBmp.gameView.paramVibrate) inBmp.gameView.VibEvent.vibrate(400);
		}
	}
	
	// Burns a smoke mark into the cover and spawns a fireball sprite
	private void putFire(float inX, float inY) {
		// With MaxLength 1000, the size is nextInt(86) plus 188, giving a square mark from 188 to
		// 273 on each side.
		float sizeBMP = rnd.nextInt((int)(inBmp.MaxLength/11.5f)) + (int)(inBmp.MaxLength/5.3f);
		float rotate = rnd.nextInt(359);
		matrix.reset();
		matrix.postRotate(rotate, sizeBMP/2f, sizeBMP/2f);
		matrix.postTranslate(inX-sizeBMP/2f, inY-sizeBMP/2f);
		// A coin flip chooses between the two smoke bitmaps, each scaled to the same square.
		if(rnd.nextInt(2) == 1){
			matrix.preScale(sizeBMP / inBmp.SmokeBMP1.getWidth(), sizeBMP / inBmp.SmokeBMP1.getHeight());
			canvaPaint.drawBitmap(inBmp.SmokeBMP1, matrix, null);
		}
		else {
			matrix.preScale(sizeBMP / inBmp.SmokeBMP2.getWidth(), sizeBMP / inBmp.SmokeBMP2.getHeight());
			canvaPaint.drawBitmap(inBmp.SmokeBMP2, matrix, null);
		}
		synchronized (FireList) {
		// The sprite list is changed only under its own lock, because update and onDraw iterate
		// over it.
		FireList.add(new SpriteFireBall(inBmp,inX, inY));
		}
	}
	
	
	public void refresh() {
		gradCover.eraseColor(Color.TRANSPARENT);
	}
	
	public void stop() {
		gradCover.eraseColor(Color.TRANSPARENT);
	}

	public void clear() {
		synchronized (FireList) {
			Iterator<SpriteFireBall> j = FireList.iterator();
			while(j.hasNext()){
				j.next();
				// Removing through the iterator, under the list lock, empties the list without a
				// concurrent-modification error.
				j.remove();
			}
			inBmp.clearModeFire();
			// The recycled cover cannot be drawn, so no onDraw may follow clear.
			gradCover.recycle();
		}
	}

	@Override
	public void update(long gameTime) {
		synchronized (FireList) {
		Iterator<SpriteFireBall> j = FireList.iterator();
		while(j.hasNext()){
		SpriteFireBall SPL = j.next();
		// Dead sprites are dropped through the iterator during the same pass that advances the
		// live ones.
		if (SPL.spriteLive > 0) SPL.update(gameTime);
		else j.remove();
		}}
	}
	

	@SuppressLint("WrongCall")
	@Override
	public void onDraw(Canvas canvas) {
		synchronized (FireList) {
			canvas.drawBitmap(gradCover, 0, 0, null);
			Iterator<SpriteFireBall> j = FireList.iterator();
			while(j.hasNext()){
			SpriteFireBall SPL = j.next();
			// The spriteLive check also skips sprites that died since the last update but have not
			// been removed yet.
			if (SPL.spriteLive > 0) SPL.onDraw(canvas);
			}
		}
	}
	
}
