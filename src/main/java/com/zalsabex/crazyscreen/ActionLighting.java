/*
 * Shows lightning sprites under each finger, with a sound that runs while any finger is down and
 * optional vibration each frame. Touch events passed to setXY add, move and remove sprites keyed
 * by pointer id. update keeps the sprites animated and restarts any whose life has run out, and
 * onDraw draws them. The sound starts when the list goes from empty to non-empty and pauses when
 * it empties; isSounded tracks which of the two was last applied.
 */
package com.zalsabex.crazyscreen;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

@SuppressLint("WrongCall")
public class ActionLighting extends ActionBaseScreen {
    private List<SpriteLight> lightList = new ArrayList<SpriteLight>();
    boolean isSounded = false;
    LoaderPictData inBmp;
    Random rnd;
    /**
     * Last frame delta seen by update, reused by onDraw as the vibration length.
     */
    private long delayVal;

    public ActionLighting(LoaderPictData ininBmp) {
        inBmp = ininBmp;
        inBmp.loadModeLighting(inBmp.gameView.paramColorLight);
        rnd = new Random();
    }

    /**
     * Each finger gets four sprites, all tagged with the pointer id as both BeginIndex and
     * EndIndex, so changeLight and removeLight find them by that id.
     */
    private void addLight(int inX, int inY, int index) {
        for (int i = 1; i <= 4; i++) {
            lightList.add(new SpriteLight(inBmp.LightingBmpL, inBmp.lengthSideX, inBmp.lengthSideY, inX, inY, index, index));
        }
    }

    private void changeLight(int inX, int inY, int index) {
        Iterator<SpriteLight> j = lightList.iterator();
        while (j.hasNext()) {
            SpriteLight SPL = j.next();
            if (SPL.BeginIndex == index && SPL.EndIndex == index) {
                SPL.setXY(inX, inY);
            }
        }
    }

    private void removeLight(int inX, int inY, int index) {
        Iterator<SpriteLight> j = lightList.iterator();
        while (j.hasNext()) {
            SpriteLight SPL = j.next();
            if (SPL.BeginIndex == index && SPL.EndIndex == index) {
                j.remove();
            }
        }
    }

    /**
     * Pointer ids, unlike indices, stay fixed for a finger while other fingers go down or up, so
     * each finger's sprites keep following it. A move event reports every pointer, so each one is
     * updated.
     */
    public void setXY(MotionEvent event) {
        synchronized (this) {
            int i = event.getActionIndex();
            int ID = event.getPointerId(i);


            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                addLight((int) event.getX(i), (int) event.getY(i), ID);
            }
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                for (int j = 0; j < event.getPointerCount(); j++) {
                    ID = event.getPointerId(j);
                    changeLight((int) event.getX(j), (int) event.getY(j), ID);
                }
            }
            // ID is still the id of the pointer at the action index here, since move events never
            // reach this branch.
            if ((event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) || (event.getActionMasked() == MotionEvent.ACTION_UP))
                removeLight((int) event.getX(i), (int) event.getY(i), ID);


            Iterator<SpriteLight> j = lightList.iterator();
            if (j.hasNext()) {
                if (!isSounded) {
                    start();
                    isSounded = true;
                }
            } else if (isSounded) {
                stop();
                isSounded = false;
            }
        }
    }

    public void start() {
        synchronized (this) {
            inBmp.playLighting();
        }
    }

    public void stop() {
        synchronized (this) {
            inBmp.pauseSound();
        }
    }

    public void clear() {
        synchronized (this) {
            Iterator<SpriteLight> j = lightList.iterator();
            while (j.hasNext()) {
                j.next();
                j.remove();
            }
            inBmp.stopSound();
            inBmp.clearModeLighting();
        }
    }

    @Override
    public void update(long deltaTime) {

        delayVal = deltaTime;

        synchronized (this) {
            Iterator<SpriteLight> j = lightList.iterator();
            while (j.hasNext()) {
                SpriteLight SPL = j.next();

                // Spent sprites are revived rather than removed; only a lifted finger removes
                // them.
                if (SPL.spriteLive > 0) {
                    SPL.update(deltaTime);
                } else {
                    SPL.startLive();
                }
            }
        }
    }


    @Override
    public void onDraw(Canvas canvas) {

        Iterator<SpriteLight> l = lightList.iterator();

        // While any light exists and vibration is enabled, vibrates for twice the last frame time,
        // so a 16 ms frame gives 32 ms.
        if (l.hasNext()) {
            if (inBmp.gameView.paramVibrate)
                inBmp.gameView.VibEvent.vibrate(delayVal * 2);
        }


        synchronized (this) {
            Iterator<SpriteLight> j = lightList.iterator();
            while (j.hasNext()) {
                SpriteLight SPL = j.next();

                SPL.onDraw(canvas);
            }
        }
    }


}
