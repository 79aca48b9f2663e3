package com.evmebex.android.login.bindgame.view;

public interface WheelAdapter {

	/**
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * @param index
	 *            the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);

	/**
	 * Returns the id paired with the item at index, alongside its display text.
	 */
	public String getCurrentId(int index);
	/**
	 * @return the maximum length of item text
	 */
	public int getMaximumLength();
}
