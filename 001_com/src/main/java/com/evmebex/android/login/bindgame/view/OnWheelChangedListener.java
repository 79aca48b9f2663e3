package com.evmebex.android.login.bindgame.view;

/**
 * Receives the wheel's previous and new current item index each time it changes.
 */
public interface OnWheelChangedListener {

	/**
	 *
	 * @param wheel
	 *            the wheel widget whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	public void onChanged(BindGameWheelView wheel, int oldValue, int newValue);
}
