package com.evmebex.android.regroup.callback;

import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;

/**
 * Callbacks of the group requests that run outside a presenter.
 */
public interface GroupCallbacks {

    /**
     * The notice of a group: onSuccess with the notice (null when the group has none), or
     * onFailure; onComplete follows either.
     */
    interface NoticeCallback {

        void onSuccess(DBGroupNoticeBean notice);

        void onFailure(int code, String msg);

        void onComplete();
    }
}
