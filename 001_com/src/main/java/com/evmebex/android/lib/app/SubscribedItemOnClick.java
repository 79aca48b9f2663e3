package com.evmebex.android.lib.app;

/**
 * Three independent toggles. Each callback receives its toggle's state as a boolean.
 */
public interface SubscribedItemOnClick{
	/**
     * "是否订阅的Flag",订阅了传true 反之false
     * @param isSubscribed
     */
    void subscribedOnClick(boolean isSubscribed);
    /**
     * "是否静音的Flag",静音了传true 反之false
     * @param isShieldNotifications
     */
    void muteOnClick(boolean isShieldNotifications);
    /**
     * "是否特别关注的Flag",关注了传true 反之false
     * @param isSpecificAttention
     */
    void focusonOnClick(boolean isSpecificAttention);
}
