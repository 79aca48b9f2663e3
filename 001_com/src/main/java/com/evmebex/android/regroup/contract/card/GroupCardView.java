package com.evmebex.android.regroup.contract.card;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

/**
 * The card of a group as someone outside or inside it sees it.
 */
public interface GroupCardView extends MvpView {

    void onGroupInfoLoaded(DBGroupInfoBean groupInfo);

    /**
     * The user joined the group at once; the card greets the group and opens its chat.
     */
    void sendGreetingMessage();

    void showNotifyError(String error);
}
