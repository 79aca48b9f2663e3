package com.evmebex.android.remessages.presenter;

import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FriendAddService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.helper.SystemMessageStore;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.remessages.contract.sysmessage.SysMessagePresenter;
import com.evmebex.android.remessages.contract.sysmessage.SysMessagesView;
import com.evmebex.base.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored system messages in pages of 20 and accepts friend invitations
 * (/friends/agree).
 */
public class SysMessagePresenterImpl extends MvpBasePresenter<SysMessagesView> implements SysMessagePresenter {

    private static final int PAGE_SIZE = 20;

    private FriendAddService acceptService;

    @Override
    public List<SystemMessage> getMessages(int page) {
        List<SystemMessage> result = new ArrayList<>();
        List<SystemMessage> all = SystemMessageStore.getMessages();
        if (all == null) {
            return result;
        }
        if (page <= 0) {
            result.addAll(all);
            return result;
        }
        int from = (page - 1) * PAGE_SIZE;
        int to = Math.min(all.size(), from + PAGE_SIZE);
        if (from < to) {
            result.addAll(all.subList(from, to));
        }
        return result;
    }

    @Override
    public void acceptInvite(String userId) {
        if (acceptService != null) {
            acceptService.cancel();
        }
        acceptService = new FriendAddService(getContext());
        acceptService.setAddFriendParams(UserSession.getUserId(), userId, UserSession.getToken());
        acceptService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
                acceptService = null;
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().dismissLoading();
                if (isSuccess) {
                    getMvpView().updatePendingMessage();
                } else {
                    getMvpView().showError(errorMessage == null ? null : errorMessage.getErrorMsg());
                }
            }
        });
        ServiceManager.getInstance().addRequest(acceptService);
    }

    @Override
    public void detachView() {
        if (acceptService != null) {
            acceptService.cancel();
            acceptService = null;
        }
        super.detachView();
    }
}
