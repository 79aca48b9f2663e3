package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.contract.GroupNoticeContract;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;

/**
 * Loads the notice of a group (and stores it) and publishes a new one.
 */
public class GroupNoticePresenter extends MvpBasePresenter<GroupNoticeContract.ContractView> implements GroupNoticeContract.GroupNoticeContractPresenter {

    @Override
    public void loadNotice(final String groupId) {
        RegroupApi.getInstance().getNotice(groupId, new RegroupApi.Callback<DBGroupNoticeBean>() {
            @Override
            public void onSuccess(DBGroupNoticeBean result) {
                DBGroupNoticeBean notice = result == null || result.getContent() == null || result.getContent().isEmpty() ? null : result;
                if (notice != null) {
                    notice.setGroupIdParentId(groupId);
                    GroupDbHelper.saveGroupNotice(notice);
                }
                if (isViewAttached()) {
                    getMvpView().showNotice(notice);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().showNotice(null);
                    getMvpView().showMessage(message);
                }
            }
        });
    }

    @Override
    public void publishNotice(final String groupId, String content) {
        RegroupApi.getInstance().publishNotice(groupId, content, new RegroupApi.Callback<DBGroupNoticeBean>() {
            @Override
            public void onSuccess(DBGroupNoticeBean result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result != null && result.getContent() != null && !result.getContent().isEmpty()) {
                    result.setGroupIdParentId(groupId);
                    getMvpView().onNoticeSaved(result);
                }
                getMvpView().onPublishSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().dismissLoading();
                    getMvpView().showMessage(message);
                }
            }
        });
    }
}
