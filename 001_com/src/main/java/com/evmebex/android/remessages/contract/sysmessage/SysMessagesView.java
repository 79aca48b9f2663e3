package com.evmebex.android.remessages.contract.sysmessage;

import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * System messages screen.
 */
public interface SysMessagesView extends MvpView {

    /**
     * The friend invitation being answered was accepted; its row changes to accepted.
     */
    void updatePendingMessage();
}
