package com.evmebex.android.login.bindgame.view;

/**
 * Receives a start and a finish callback around each scroll of a BindGameWheelView.
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started.
	 *
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	public void onScrollingStarted(BindGameWheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 *
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	public void onScrollingFinished(BindGameWheelView wheel);

}
