/*
 * Runs a screen of insects that wander, avoid bumping into each other and go after food pieces
 * dropped by touches. The constructor loads the insect resources, creates the insects and places
 * them without overlaps. The owner then calls update to move insects and age the food, and onDraw
 * to draw everything, drive the eating sound and send idle insects to free food. Food and insects
 * are linked through SpriteZerno.eater, which stores an insect's index in InsectList. update,
 * onDraw, setEat and generatePos all synchronize on this instance, so touch input and the frame
 * loop do not interleave on the lists.
 */
package com.zalsabex.crazyscreen;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

@SuppressLint("WrongCall")
public class ActionInsectoid extends ActionBaseScreen {
    /**
     * Insects are referred to elsewhere by their position in this list, so eater values depend on
     * the list keeping its order; only clear removes entries.
     */
    private List<SpriteInsect> InsectList = new ArrayList<SpriteInsect>();
    /**
     * Food pieces placed by touches. Each one's eater holds the index of the insect sent to it, or
     * a negative value while no insect has it.
     */
    private List<SpriteZerno> ZernoList = new ArrayList<SpriteZerno>();
    /**
     * Set in onDraw when any insect is in mode 2 and read at the start of the next onDraw, so the
     * sound follows the eating state one frame late.
     */
    boolean eatsound = false;
    /**
     * Records that the eating sound is playing, so playInsect runs once per eating spell rather
     * than on every frame.
     */
    boolean isSoundEat = false;
    LoaderPictData inBmp;
    Random rnd;
    Matrix matrix;

    public ActionInsectoid(LoaderPictData ininBmp) {
        inBmp = ininBmp;
        inBmp.loadModeInsect();
        rnd = new Random();
        matrix = new Matrix();
        creator();
    }

    public void creator() {
        // Creates paramCountFlies insects; a count below 1 leaves the list empty.
        for (int i = 1; i <= inBmp.gameView.paramCountFlies; i++) {
            InsectList.add(new SpriteInsect(inBmp.bitmapInsect, inBmp.lengthSideX, inBmp.lengthSideY));
        }
        generatePos();
    }

    /**
     * Gives each insect a random position, retrying that insect until its box overlaps no other
     * insect's current box. Boxes clash when the centres are within half the summed widths and
     * half the summed heights, so insects 40 and 60 pixels wide clash at 50 or fewer pixels apart
     * horizontally, if they are also close enough vertically. Insects later in the list are tested
     * at whatever position they hold before their own turn.
     */
    public void generatePos() {
        int countj = 0;

        synchronized (this) {
            Iterator<SpriteInsect> j = InsectList.iterator();
            while (j.hasNext()) {
                SpriteInsect SPL = j.next();

                boolean isCollision = true;

                while (isCollision) {
                    SPL.generatePos();
                    int countk = 0;
                    Iterator<SpriteInsect> k = InsectList.iterator();
                    boolean notCollision = true;

                    while (k.hasNext() && notCollision) {
                        SpriteInsect kSPL = k.next();

                        // countj != countk skips comparing an insect with itself.
                        if (countj != countk
                                && Math.abs(SPL.coordX - kSPL.coordX) <= (SPL.FWidth + kSPL.FWidth) / 2f
                                && Math.abs(SPL.coordY - kSPL.coordY) <= (SPL.FHeight + kSPL.FHeight) / 2f)
                            notCollision = false;
                        countk++;
                    }
                    if (notCollision)
                        isCollision = false;
                }
                countj++;
            }
            // Dropping all food also drops every insect assignment held in eater.
            ZernoList.clear();
        }
    }

    /**
     * Only a first or extra finger going down places food, at that finger's point; moves and lifts
     * are ignored.
     */
    public void setEat(MotionEvent event) {
        int i = event.getActionIndex();
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            synchronized (this) {
                ZernoList.add(new SpriteZerno(inBmp, (int) event.getX(i), (int) event.getY(i)));
            }
        }
    }

    /**
     * Moves each insect one step. preMove proposes a position. If that position comes within a
     * third of the summed sizes of another insect, which is tighter than the half used when
     * placing, the insect takes a new path and is shocked instead of moving, and food assigned to
     * it is released. Afterwards, food whose spriteLive is at or below 0 is removed and the rest
     * is updated.
     */
    @Override
    public void update(long deltaTime) {
        synchronized (this) {
            Iterator<SpriteInsect> j = InsectList.iterator();
            int countj = 0;
            int countk;
            Iterator<SpriteInsect> k;

            while (j.hasNext()) {
                SpriteInsect SPL = j.next();
                boolean notCollision = true;
                int numInsect = -99;
                SPL.preMove(deltaTime);
                countk = 0;
                k = InsectList.iterator();

                while (k.hasNext() && notCollision) {
                    SpriteInsect kSPL = k.next();

                    if (countj != countk && Math.abs(SPL.preCoordX - kSPL.coordX) <= (SPL.FWidth + kSPL.FWidth) / 3f && Math.abs(SPL.preCoordY - kSPL.coordY) <= (SPL.FHeight + kSPL.FHeight) / 3f) {
                        notCollision = false;
                        // numInsect gets the moving insect's own index, not the index of the
                        // insect it met, so only its own food is released.
                        numInsect = countj;
                    }
                    countk++;
                }
                if (!notCollision) {
                    Iterator<SpriteZerno> z = ZernoList.iterator();
                    while (z.hasNext()) {
                        SpriteZerno SPLz = z.next();
                        if (SPLz.eater == numInsect)
                            SPLz.eater = -1;
                    }
                    SPL.generatePath();
                    SPL.paint();
                    SPL.shock();
                } else {
                    SPL.update(deltaTime);
                }
                countj++;
            }


            // Removing through the iterator lets the list shrink while it is walked without a
            // ConcurrentModificationException.
            Iterator<SpriteZerno> z = ZernoList.iterator();
            while (z.hasNext()) {
                SpriteZerno SPL = z.next();
                if (SPL.spriteLive <= 0)
                    z.remove();
                else
                    SPL.update(deltaTime);

            }


        }
    }

    /**
     * Called only from onDraw, inside that method's lock.
     */
    private void paintEat(Canvas c) {
        Iterator<SpriteZerno> j = ZernoList.iterator();
        while (j.hasNext()) {
            SpriteZerno SPL = j.next();

            SPL.onDraw(c);
        }
    }

    /**
     * Pauses the sound and resets isSoundEat so that the next eating spell starts it again.
     * Insects and food are kept.
     */
    public void stop() {
        synchronized (this) {
            inBmp.pauseSound();
            isSoundEat = false;
        }
    }

    /**
     * Empties the insect list, stops the sound and releases the mode's resources through
     * clearModeInsect.
     */
    public void clear() {
        synchronized (this) {
            Iterator<SpriteInsect> j = InsectList.iterator();
            while (j.hasNext()) {
                j.next();
                j.remove();
            }
            inBmp.stopSound();
            isSoundEat = false;
            inBmp.clearModeInsect();
        }
    }

    /**
     * For each unassigned food piece, picks the idle insect (modeInsect below 1) with the smallest
     * Manhattan distance to the food's target and sends it there. An insect at (100,200) and food
     * at (130,160) score 30+40=70. Distances of 100000 or more never win, and with no idle insect
     * the food stays unassigned. Takes no lock itself; the call from onDraw runs inside that
     * method's lock.
     */
    public void EatFindInsect() {

        Iterator<SpriteZerno> z = ZernoList.iterator();
        while (z.hasNext()) {
            int numberInsect = -99;
            float minDelta = 100000;
            int countj = 0;

            SpriteZerno SPLz = z.next();
            if (SPLz.eater < 0) {
                Iterator<SpriteInsect> j = InsectList.iterator();
                while (j.hasNext()) {
                    SpriteInsect SPL = j.next();
                    if (SPL.modeInsect < 1) {
                        if (Math.abs(SPL.coordX - SPLz.targetX) + Math.abs(SPL.coordY - SPLz.targetY) < minDelta) {
                            numberInsect = countj;
                            minDelta = Math.abs(SPL.coordX - SPLz.targetX) + Math.abs(SPL.coordY - SPLz.targetY);
                        }
                    }
                    countj++;
                }
                // A second pass is needed because the winner is known only by its index.
                countj = 0;
                j = InsectList.iterator();
                while (j.hasNext()) {
                    SpriteInsect SPL = j.next();
                    if (numberInsect == countj) {
                        SPL.setEat(SPLz.targetX, SPLz.targetY);
                        SPLz.eater = numberInsect;
                    }
                    countj++;
                }
            }
        }
    }

    /**
     * The reverse search: each idle insect looks for the nearest food piece that has no eater,
     * measured the same Manhattan way, and is sent to it.
     */
    public void InsectFindEat() {
        Iterator<SpriteInsect> j = InsectList.iterator();
        while (j.hasNext()) {
            int numberInsect = -99;
            float minDelta = 100000;
            int countj = 0;
            SpriteInsect SPL = j.next();

            if (SPL.modeInsect < 1) {
                Iterator<SpriteZerno> z = ZernoList.iterator();
                while (z.hasNext()) {
                    SpriteZerno SPLz = z.next();
                    if (SPLz.eater < 0) {
                        if (Math.abs(SPL.coordX - SPLz.targetX) + Math.abs(SPL.coordY - SPLz.targetY) < minDelta) {
                            numberInsect = countj;
                            minDelta = Math.abs(SPL.coordX - SPLz.targetX) + Math.abs(SPL.coordY - SPLz.targetY);
                        }
                    }
                    countj++;
                }
                countj = 0;
                z = ZernoList.iterator();
                while (z.hasNext()) {
                    SpriteZerno SPLz = z.next();
                    if (numberInsect == countj) {
                        SPL.setEat(SPLz.targetX, SPLz.targetY);
                        SPLz.eater = numberInsect;
                    }
                    countj++;
                }
            }
        }
    }


    /**
     * Draws food first so insects appear above it. It then applies last frame's eatsound to the
     * sound and draws the insects. While drawing, it recomputes eatsound and marks food as
     * isEating when its assigned insect, matched by list index through countEat, is in mode 2.
     * Last, it assigns idle insects to free food.
     */
    @Override
    public void onDraw(Canvas canvas) {
        synchronized (this) {

            paintEat(canvas);

            if (eatsound) {
                if (!isSoundEat)
                    inBmp.playInsect();
                isSoundEat = true;
            } else {
                inBmp.pauseSound();
                isSoundEat = false;

            }

            int countEat = 0;
            eatsound = false;
            Iterator<SpriteInsect> j = InsectList.iterator();
            while (j.hasNext()) {
                SpriteInsect SPL = j.next();
                SPL.onDraw(canvas);

                if (SPL.modeInsect == 2) {
                    eatsound = true;
                    Iterator<SpriteZerno> z = ZernoList.iterator();

                    while (z.hasNext()) {
                        SpriteZerno SPLz = z.next();
                        if (SPLz.eater == countEat) {
                            SPLz.isEating = true;
                        }
                    }
                }

                countEat++;
            }
            EatFindInsect();

        }
    }
}
