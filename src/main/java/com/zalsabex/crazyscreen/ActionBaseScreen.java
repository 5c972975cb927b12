/*
 * Screen mode contract: update advances state; onDraw paints the result.
 */
package com.zalsabex.crazyscreen;

import android.graphics.Canvas;

public abstract class ActionBaseScreen {
	public abstract void update(long gameTime);
	public abstract void onDraw(Canvas canvas);
}
