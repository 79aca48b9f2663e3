package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;

/**
 * Reading and publishing the notice of a group. The reading and the editing screen each take
 * the callbacks they show.
 */
public interface GroupNoticeContract {

    interface ContractView extends MvpView {

        void showMessage(String message);

        default void onDataReady() {
        }

        default void showNotice(DBGroupNoticeBean notice) {
        }

        default void reloadNotice() {
        }

        default void onNoticeSaved(DBGroupNoticeBean notice) {
        }

        default void onPublishSuccess() {
        }
    }

    interface GroupNoticeContractPresenter extends MvpPresenter<ContractView> {

        void loadNotice(String groupId);

        /**
         * Publishes the text as the group's notice; an empty text clears it.
         */
        void publishNotice(String groupId, String content);
    }
}
