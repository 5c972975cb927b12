/*
 * Runs a mode with seven roach sprites drawn over a screen-sized transparent cover bitmap that
 * collects splat marks. The constructor loads the roach assets, creates the sprites and scatters
 * them so that none overlap. A touch-down that lands on a roach moves that roach elsewhere and
 * stamps a splat onto the cover. On each update a roach moves unless its next position would crowd
 * another roach, in which case it takes a new path. onDraw paints the cover first and then the
 * sprites, so the roaches appear above the splats.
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

public class ActionCockroach extends ActionBaseScreen {
	
	private List<SpriteCockroach> RoachList = new ArrayList<SpriteCockroach>();
	LoaderPictData inBmp;
	Bitmap gradCover;
	Canvas canvaPaint;
	Random rnd;
	private Matrix matrix;
	
		public ActionCockroach(LoaderPictData ininBmp){
			inBmp = ininBmp;
			inBmp.loadModeRoach();
			// The cover is sized to the screen sides reported by the loader and stays transparent
			// until the first splat is drawn into it.
			gradCover = Bitmap.createBitmap(inBmp.lengthSideX, inBmp.lengthSideY, Bitmap.Config.ARGB_8888);
			canvaPaint = new Canvas(gradCover);
			matrix = new Matrix();
			rnd = new Random();
			creator();
		}
		
		public void creator(){
			int RoachCount = 7;
			for (int i = 1; i <= RoachCount; i++) {
				// Every sprite gets the same bitmap and screen bounds, so the only difference
				// between them is the random position chosen next.
				RoachList.add(new SpriteCockroach(inBmp.RoachBmpL, inBmp.lengthSideX, inBmp.lengthSideY));
			}
			generatePos();
		}
		
		// Re-rolls each roach's position until it overlaps no other roach
		public void generatePos(){
			// countj is the outer roach's index, and it is compared with countk so that a roach is
			// never tested against itself.
			int countj = 0;
			synchronized (this) {
			Iterator<SpriteCockroach> j = RoachList.iterator();
			while(j.hasNext()){
			boolean isCollision = true;
			SpriteCockroach SPL = j.next();
			// Random positions are retried with no attempt limit until the roach clears every
			// other roach, including ones not yet placed.
			while(isCollision){
				SPL.generatePos();
				boolean notCollision = true;
				int countk = 0;
				Iterator<SpriteCockroach> k = RoachList.iterator();
				while(k.hasNext()){
					if (!notCollision) break;
					SpriteCockroach kSPL = k.next();
					// Two boxes overlap when the distance between their centres is within half
					// their summed sizes on both axes. For example, widths 40 and 60 give an x
					// threshold of 50.
					if (countj != countk && Math.abs(SPL.coordX - kSPL.coordX) <= (SPL.FWidth+kSPL.FWidth)/2f &&
					Math.abs(SPL.coordY - kSPL.coordY) <= (SPL.FHeight+kSPL.FHeight)/2f) notCollision = false;
					countk++;
				}
				if (notCollision) isCollision = false;
			}
			countj++;
		}}
	}

	public void setXY(MotionEvent event) {
		synchronized (this) {
			// For multi-touch events, getActionIndex picks out the pointer that just went down, so
			// each new finger can hit a roach.
			int i = event.getActionIndex();
			if ((event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) || (event.getActionMasked() == MotionEvent.ACTION_DOWN))
			{
				PutBreakRoach(event.getX(i), event.getY(i));	
			}
		}
	}
	
	private void PutBreakRoach(float inX, float inY){
		int numRoach = 0;
		Iterator<SpriteCockroach> j = RoachList.iterator();
		while(j.hasNext()){
		SpriteCockroach SPL = j.next();
		// No loop break: every roach under the point is hit, and each one is relocated and leaves
		// its own splat.
		if (SPL.checkClick((int)inX, (int)inY)) {
			generatePosOtherSide(numRoach);
			putklyaks(inX,inY);
		}
		numRoach++;
		}
}
	
	private void putklyaks(float inX, float inY){
		// With MaxLength 1000, sizeY is 125 plus nextInt(60), giving 125 to 184, and sizeX is 0.73
		// of that, about 91 to 134.
		float sizeY = rnd.nextInt((int)(inBmp.MaxLength*0.06f))+(int)(inBmp.MaxLength/8f);
		float sizeX = sizeY*0.73f;
		float rotate = rnd.nextInt(359);
		matrix.reset();
		// The matrix scales the bitmap to sizeX by sizeY first (preScale), then rotates it about
		// its centre, then shifts it so the centre sits on the touch.
		matrix.postRotate(rotate, sizeX/2f, sizeY/2f);
		matrix.postTranslate(inX-sizeX/2f, inY-sizeY/2f);
		matrix.preScale(sizeX / inBmp.PushRoachBMP.getWidth(), sizeY / inBmp.PushRoachBMP.getHeight());
		canvaPaint.drawBitmap(inBmp.PushRoachBMP, matrix, null);
		inBmp.playPushRoach();
		if (inBmp.gameView.paramVibrate) inBmp.gameView.VibEvent.vibrate(50);
	}
	
	// Moves only the roach at index num, avoiding overlap with the others
	public void generatePosOtherSide(int num){
		int countj = 0;
		// This lock is re-entrant, so the call from PutBreakRoach, which already holds it through
		// setXY, does not block.
		synchronized (this) {
		Iterator<SpriteCockroach> j = RoachList.iterator();
		while(j.hasNext()){
		boolean isCollision = true;
		SpriteCockroach SPL = j.next();
			// Every roach except the one at index num keeps its position; only the matching roach
			// reaches the retry loop.
			if (countj != num) {
				countj++;
				continue;
			}
			while(isCollision){
				SPL.generateOtherPos();
				boolean notCollision = true;
				int countk = 0;
				Iterator<SpriteCockroach> k = RoachList.iterator();
				while(k.hasNext()){
					if (!notCollision) break;
					SpriteCockroach kSPL = k.next();
					if (countj != countk && Math.abs(SPL.coordX - kSPL.coordX) <= (SPL.FWidth+kSPL.FWidth)/2f &&
					Math.abs(SPL.coordY - kSPL.coordY) <= (SPL.FHeight+kSPL.FHeight)/2f) notCollision = false;
					countk++;
				}
				if (notCollision) isCollision = false;
			}
			countj++;
		}}
	}
	
	public void refresh() {
		// Erases all splats and scatters the roaches again without overlap.
		gradCover.eraseColor(Color.TRANSPARENT);
		generatePos();
	}
	
	public void stop() {
		gradCover.eraseColor(Color.TRANSPARENT);
	}

	public void clear() {
		synchronized (this) {
		RoachList.clear();
		inBmp.stopSound();
		inBmp.clearModeRoach();
		// Once the cover is recycled it cannot be drawn, so onDraw must not run after clear.
		gradCover.recycle();
	}}

	@Override
	public void update(long gameTime) {
		synchronized (this) {
		int countj = 0;
		Iterator<SpriteCockroach> j = RoachList.iterator();
		while(j.hasNext()){
		boolean notCollision = true;
		SpriteCockroach SPL = j.next();
		SPL.preMove(gameTime);
			int countk = 0;
			Iterator<SpriteCockroach> k = RoachList.iterator();
			while(k.hasNext()){
				if (!notCollision) break;
				SpriteCockroach kSPL = k.next();
				// The test uses the roach's tentative position from preMove against the others'
				// current positions. Dividing by 3.5 instead of 2 lets sprites partly overlap
				// before reacting. For example, widths 40 and 60 give a threshold of about 28.6.
				if (countj != countk && Math.abs(SPL.preCoordX - kSPL.coordX) <= (SPL.FWidth+kSPL.FWidth)/3.5f &&
				Math.abs(SPL.preCoordY - kSPL.coordY) <= (SPL.FHeight+kSPL.FHeight)/3.5f) notCollision = false;
				countk++;
			}
			// Only an unobstructed roach commits its move; a blocked one instead gets a new path
			// plus the paint and shock calls.
			if (notCollision) SPL.update(gameTime);
			else {
				SPL.generatePath();
				SPL.paint();
				SPL.shock();
			}
		countj++;
	}}
	}
	

	@SuppressLint("WrongCall")
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(gradCover, 0, 0, null);
		
		synchronized (this) {
		Iterator<SpriteCockroach> j = RoachList.iterator();
		while(j.hasNext()){
		SpriteCockroach SPL = j.next();
		SPL.onDraw(canvas);
		}}
		
	}
	
}
