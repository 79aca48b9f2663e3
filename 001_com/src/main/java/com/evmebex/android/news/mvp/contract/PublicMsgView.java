package com.evmebex.android.news.mvp.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The messages of a public account, read from the messages stored on the device.
 */
public interface PublicMsgView extends MvpView {
}
