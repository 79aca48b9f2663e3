/*
 * Makes every scroll last a fixed duration, 1500 ms by default, ignoring any duration the caller
 * passes to startScroll.
 */
package com.evmebex.android.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

	 /**
	  * The duration in milliseconds. It is read when each scroll starts, so setDuration affects
	  * only later scrolls.
	  */
	 private int duration = 1500;

	  public FixedSpeedScroller(Context context) {
	    super(context);
	  }

	  public FixedSpeedScroller(Context context, Interpolator interpolator) {
	    super(context, interpolator);
	  }

	  @Override
	  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
	    // Ignore received duration, use fixed one instead
	    super.startScroll(startX, startY, dx, dy, this.duration);
	  }

	  @Override
	  public void startScroll(int startX, int startY, int dx, int dy) {
	    // Ignore received duration, use fixed one instead
	    super.startScroll(startX, startY, dx, dy, duration);
	  }

	  /**
	   * Changes the fixed duration used by both startScroll overloads.
	   */
	  public void setDuration(int duration) {
	    this.duration = duration;
	  }
}
