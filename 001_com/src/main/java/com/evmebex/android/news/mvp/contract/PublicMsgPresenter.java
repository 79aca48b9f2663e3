package com.evmebex.android.news.mvp.contract;

import com.evmebex.android.core.parse.entity.base.PublicMsgEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

import java.util.List;

public interface PublicMsgPresenter extends MvpPresenter<PublicMsgView> {

    /**
     * The account whose messages are read: a PublicType value.
     */
    void setPublicType(String publicType);

    /**
     * Page pageIndex (from 0, the oldest) of pageSize messages, oldest first; empty past the end.
     */
    List<PublicMsgEntity> getMessages(String publicType, int pageIndex, int pageSize);
}
