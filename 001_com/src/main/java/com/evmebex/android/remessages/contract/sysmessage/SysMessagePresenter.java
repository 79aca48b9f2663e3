package com.evmebex.android.remessages.contract.sysmessage;

import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

import java.util.List;

/**
 * System messages: reading them page by page and accepting friend invitations.
 */
public interface SysMessagePresenter extends MvpPresenter<SysMessagesView> {

    /**
     * Page 1 is the newest 20 messages; page 0 is all of them.
     */
    List<SystemMessage> getMessages(int page);

    void acceptInvite(String userId);
}
