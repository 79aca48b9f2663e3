package com.evmebex.android.replay.listener.master;

import com.evmebex.android.replay.bean.OrderSettingBean;

/**
 * What a row of the master's order settings asks for: the price picker of its game, and saving
 * the row.
 */
public interface MasterSettingListener {

    void onUpdatePrice(int position, int gameId);

    void onSaveOrder(int position, OrderSettingBean orderSettingBean);
}
