/*
 * Loads, plays and frees the bitmaps and sound effects for each screen-effect mode of a DrawScreen
 * view. Each mode's load method decodes its drawables and, when the view's paramSound flag is set,
 * builds a fresh SoundPool holding that mode's one effect. Its play method fires the effect, and
 * its clear method releases the pool and recycles the bitmaps. The lighting, insect and frozen
 * modes play a looping stream whose ID is kept in audioID, which pauseSound and stopSound also
 * use; the other modes play one-shot sounds. A mode's load must come before its play and clear
 * calls.
 */
package com.zalsabex.crazyscreen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoaderPictData {
	public DrawScreen gameView;
	
	/**
	 * Set to the screen height in the constructor.
	 */
	public int MaxLength;
	public int lengthSideX;
	public int lengthSideY;

	public Bitmap SmokeBMP1;
	public Bitmap SmokeBMP2;
	public Bitmap bitmapZerno;
	public Bitmap bitmapInsect;
	public Bitmap bitmapZerno2;
	public Bitmap bitmapZerno3;
	public Bitmap FrostBMP;
	public Bitmap FireBMP;
	public List<Bitmap> LightingBmpL = new ArrayList<Bitmap>();
	public List<Bitmap> RoachBmpL = new ArrayList<Bitmap>();
	public Bitmap GlassBMP1;
	public Bitmap GlassBMP2;
	public Bitmap GlassBMP3;
	
	public Bitmap BlobBMP_r;
	public Bitmap BlobBMP_g;
	public Bitmap BlobBMP_b;
	public Bitmap BlobBMP_y;
	
	public Bitmap PushSpotBMP_r;
	public Bitmap PushSpotBMP_g;
	public Bitmap PushSpotBMP_b;
	public Bitmap PushSpotBMP_y;
	
	public Bitmap PukhBMP;
	public Bitmap PushRoachBMP;
	
	/**
	 * Sound IDs returned by SoundPool.load. Each stays 0 until its mode is loaded with sound on,
	 * and the one-shot play methods treat 0 as not loaded.
	 */
	public int sBreak;
	public int sEating;
	public int sElectro;
	public int sExplosion;
	public int sRubbing;
	public int sPushRoach;
	public int sShlep;
	public int sPukh;
	
	SoundPool sounds;
	/**
	 * Stream ID of the current looping effect, 0 when none. SoundPool.play returns 0 when it
	 * fails, so a failed start is retried on the next play call.
	 */
	int audioID;

	/**
	 * Copies the view's screen size once, so a later change to SWidth or SHeight is not seen here.
	 */
	public LoaderPictData(DrawScreen ingameView) {
		gameView = ingameView;
		lengthSideX = ingameView.SWidth;
		lengthSideY = ingameView.SHeight;
		MaxLength = lengthSideY;
	}

	public void loadModeGlass(){
		if (gameView.paramSound)
		{
			// A new pool is built on every mode load; calling a load other than loadModeLighting
			// twice without the matching clear drops the earlier pool without releasing it.
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			sBreak=sounds.load(gameView.getContext(),R.raw.glassice, 1);
		}
		GlassBMP1=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.glass1);
		GlassBMP2=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.glass2);
		GlassBMP3=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.glass3);
	}	
	
	public void loadModeLighting(int colorMode){
		if (gameView.paramSound)
		{
			// a pool left from an earlier colour is released with its loop
			if (sounds != null) sounds.release();
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			sElectro=sounds.load(gameView.getContext(),R.raw.electro, 1);
		}
		// Recycles and removes the frames of an earlier call, so the list holds only the five
		// frames of the chosen colour.
		clearListBmp(LightingBmpL.iterator());
		
		// colorMode values 1 to 4 each select one five-frame set; any other value leaves
		// LightingBmpL empty.
		if (colorMode==1){
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslightl_1));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslightl_2));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslightl_3));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslightl_4));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslightl_5));
		}
		if (colorMode==2){
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_r1));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_r2));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_r3));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_r4));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_r5));
		}
		if (colorMode==3){
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_g1));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_g2));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_g3));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_g4));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_g5));			
		}
		if (colorMode==4){
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_y1));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_y2));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_y3));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_y4));
			LightingBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spriteslight_y5));
		}
		
		// Resetting the stream ID makes the next playLighting start a new loop in the new pool
		// instead of resuming an ID from the released one.
		audioID = 0;
	}
	
	public void loadModeInsect(){
		if (gameView.paramSound)
		{	
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			sEating=sounds.load(gameView.getContext(),R.raw.eating, 1);
		}
		// Same reset as in loadModeLighting, so playInsect starts a fresh loop.
		audioID = 0;
		bitmapInsect=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spritefly);
		bitmapZerno=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.zerno);
		bitmapZerno2=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.zerno2);
		bitmapZerno3=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.zerno3);
	}
	
	public void loadModeFire(){
		if (gameView.paramSound)
		{
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			sExplosion=sounds.load(gameView.getContext(),R.raw.boom, 1);
		}
		SmokeBMP1=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.smoke1);
		SmokeBMP2=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.smoke2);
		FireBMP=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spritexploision);			
	}

	public void loadModeFrozen(){
		if (gameView.paramSound)
		{
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			sRubbing=sounds.load(gameView.getContext(),R.raw.rubbing, 1);
		}
		// Same reset, so playRubbing starts a fresh loop.
		audioID = 0;
		FrostBMP=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.icefon);
	}

	public void loadModeRoach(){
		if (gameView.paramSound)
		{
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			sPushRoach=sounds.load(gameView.getContext(),R.raw.pushroach, 1);
		}
		// Frames are appended in order, so index 0 is cockroach_1. Only clearModeRoach empties
		// this list.
		RoachBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.cockroach_1));
		RoachBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.cockroach_2));
		RoachBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.cockroach_3));
		RoachBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.cockroach_4));
		RoachBmpL.add(BitmapFactory.decodeResource(gameView.getResources(),R.drawable.cockroach_5));
		
	    PushRoachBMP=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.cockroach_push);
	}

	public void loadModeBlob(){
		if (gameView.paramSound)
		{
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			sShlep=sounds.load(gameView.getContext(),R.raw.shlepok, 1);
		}
	    BlobBMP_r=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.blob_r);
	    BlobBMP_g=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.blob_g);
	    BlobBMP_b=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.blob_b);
	    BlobBMP_y=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.blob_y);
	    
	    PushSpotBMP_r=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spot_r);
	    PushSpotBMP_g=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spot_g);
	    PushSpotBMP_b=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spot_b);
	    PushSpotBMP_y=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.spot_y);
	}

	public void loadModePukh(){
		if (gameView.paramSound)
		{
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			sPukh=sounds.load(gameView.getContext(),R.raw.pukh, 1);
		}
		PukhBMP=BitmapFactory.decodeResource(gameView.getResources(),R.drawable.pukh);
	}
	
	public void playBreak(){
		// Loop count 0 plays the sound once; sBreak is 0 until loadModeGlass has loaded it with
		// sound on.
		if (gameView.paramSound && sBreak!=0){
			sounds.play(sBreak, 1, 1, 0, 0, 1);
		}
    }

	public void playLighting(){
		if (gameView.paramSound)
		{
			try{
				// An existing stream, for example one paused by pauseSound, is resumed. Otherwise
				// play with loop -1 repeats until stopped, and its stream ID is kept.
				if (audioID>0){
					sounds.resume(audioID);
				} else {
					if (sElectro!=0){			
						audioID = sounds.play(sElectro, 1, 1, 0, -1, 1);
					}
				}
			}catch(Exception e){
				// Any failure, such as a null or released pool, clears the ID so the next call
				// starts over.
				audioID = 0;
			}
		}
	}
	
	public void playInsect(){
		if (gameView.paramSound)
		{
			try{
				// Same resume-or-start logic as playLighting, using the eating sound.
				if (audioID>0){
					sounds.resume(audioID);
				} else {
					if (sEating!=0){
						audioID = sounds.play(sEating, 1, 1, 0, -1, 1);
					}
				}
			} catch(Exception e){
				audioID = 0;
			}
		}
	}
	
	public void playFireball(){
		// One-shot sound; its stream ID is not kept, so pauseSound and stopSound do not affect it.
		if (gameView.paramSound && sExplosion != 0  )
		{
			sounds.play(sExplosion, 1, 1, 0, 0, 1);
		}
	}
	
	public void playRubbing(){
		if (gameView.paramSound)
		{
			try{
				// Same resume-or-start logic as playLighting, using the rubbing sound.
				if (audioID > 0)
				{
					sounds.resume(audioID);
				} else {
					if (sRubbing != 0){			
						audioID = sounds.play(sRubbing, 1, 1, 0, -1, 1);
					}
				}
			} catch(Exception e){
				audioID = 0;
			}
		}
	}	

	public void playPushRoach(){
		if (gameView.paramSound && sPushRoach != 0)
		{
			sounds.play(sPushRoach, 1, 1, 0, 0, 1);
		}
	}	

	public void playShlepok(){
		if (gameView.paramSound && sShlep != 0)
		{
			sounds.play(sShlep, 1, 1, 0, 0, 1);
		}
	}	

	public void playPukh(){
		if (gameView.paramSound && sPukh != 0)
		{
			sounds.play(sPukh, 1, 1, 0, 0, 1);
		}
	}	
	
    /**
     * Pauses only the stream in audioID. The one-shot sounds are not tracked by ID and play to
     * their end.
     */
    public void pauseSound(){
    if (gameView.paramSound)
		{
    		sounds.pause(audioID);
		}
    }
    
    /**
     * Stops the looping stream and forgets its ID, so a later play call starts a new loop.
     */
    public void stopSound(){
    	if (gameView.paramSound)
    	{
    		sounds.stop(audioID);
    		audioID = 0;
    	}		
	}   
    
	/**
	 * Does nothing on null. The field keeps pointing at the recycled bitmap until the next load
	 * assigns a new one.
	 */
	private void clearBmp(Bitmap inBMP){
		if (inBMP != null)			
		{
			inBMP.recycle();
		}
	}
	
	/**
	 * Removing through the iterator empties the backing list without a
	 * ConcurrentModificationException; each element must be non-null for recycle.
	 */
	private void clearListBmp(Iterator<Bitmap> inBMPL){
		while (inBMPL.hasNext()){
		Bitmap SPL =inBMPL.next();
    		SPL.recycle();
    		inBMPL.remove();
    	}		
	}	
	
    /**
     * Must follow loadModeGlass when sound is on, because sounds is released without a null check.
     * Setting it to null afterwards lets loadModeLighting skip its own release.
     */
    public void clearModeGlass(){
		if (gameView.paramSound)
		{
			sounds.release();
			sounds = null;
		}
		clearBmp(GlassBMP1);
		clearBmp(GlassBMP2);
		clearBmp(GlassBMP3);
	}
	
    /**
     * Emptying the list here means a later loadModeLighting finds nothing left to recycle.
     */
    public void clearModeLighting(){
		if (gameView.paramSound)
		{
			sounds.release();
			sounds = null;
		}
		clearListBmp(LightingBmpL.iterator());
	}
    
    /**
     * Needs a prior loadModeInsect when sound is on, since sounds is released unchecked; the four
     * bitmaps are recycled but their fields are not cleared.
     */
    public void clearModeInsect(){
		if (gameView.paramSound)
		{
			sounds.release();
			sounds = null;
		}
		clearBmp(bitmapInsect);
		clearBmp(bitmapZerno);
		clearBmp(bitmapZerno2);
		clearBmp(bitmapZerno3);
	}
    
	/**
	 * Needs a prior loadModeFire when sound is on, since the pool is released without a null
	 * check.
	 */
	public void clearModeFire(){
		if (gameView.paramSound)
		{
			sounds.release();
			sounds = null;
		}
		clearBmp(SmokeBMP1);
		clearBmp(SmokeBMP2);
		clearBmp(FireBMP);
	}

	/**
	 * Needs a prior loadModeFrozen when sound is on, since the pool is released without a null
	 * check.
	 */
	public void clearModeFrozen(){
		if (gameView.paramSound)
		{
			sounds.release();
			sounds = null;
		}
		clearBmp(FrostBMP);
	}

	/**
	 * Recycles all the animation frames and the push bitmap; after this, loadModeRoach builds the
	 * list up from zero again.
	 */
	public void clearModeRoach(){
		if (gameView.paramSound)
		{
			sounds.release();
			sounds = null;
		}
		clearListBmp(RoachBmpL.iterator());
		clearBmp(PushRoachBMP);
	}

	/**
	 * Needs a prior loadModeBlob when sound is on; it recycles the four blob and four spot bitmaps
	 * loaded there.
	 */
	public void clearModeBlob(){
		if (gameView.paramSound)
		{
			sounds.release();
			sounds = null;
		}
    	clearBmp(BlobBMP_r);
		clearBmp(BlobBMP_g);
		clearBmp(BlobBMP_b);
		clearBmp(BlobBMP_y);
		
		clearBmp(PushSpotBMP_r);
		clearBmp(PushSpotBMP_g);
		clearBmp(PushSpotBMP_b);
		clearBmp(PushSpotBMP_y);
	}
	
	/**
	 * Needs a prior loadModePukh when sound is on, since the pool is released without a null
	 * check.
	 */
	public void clearModePukh(){
		if (gameView.paramSound)
		{
			sounds.release();
			sounds = null;
		}
	    clearBmp(PukhBMP);
	}
}
