package com.evmebex.voice.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.voice.api.CallApi;
import com.evmebex.voice.api.CallObserver;
import com.evmebex.voice.contract.CallContract;
import com.evmebex.voice.entity.Session;
import com.evmebex.voice.service.VoiceCallService;

/**
 * The call page's requests, all for the channel of the current call: the card reward is
 * acknowledged, the caller turns a card (the new card comes back), a share of a card is reported
 * (the shared card comes back), and big emojis are sent to the other party.
 */
public class CallPresenterImpl extends MvpBasePresenter<CallContract.CallView> implements CallContract.Presenter {

    private String currentChannel() {
        VoiceCallService service = VoiceCallService.getInstance();
        Session session = service != null ? service.getSession() : null;
        return session != null ? session.getChannel() : null;
    }

    @Override
    public void reportCardReward(int recordId) {
        String channel = currentChannel();
        if (StringUtils.isEmptyOrNullStr(channel)) return;
        CallApi.getInstance().reportCardReward(null, channel, recordId,
                new CallObserver<>(null, e -> LogUtils.d("card reward report failed " + e)));
    }

    @Override
    public void reportCardClick() {
        String channel = currentChannel();
        if (StringUtils.isEmptyOrNullStr(channel)) return;
        CallApi.getInstance().turnCard(null, channel, new CallObserver<>(result -> {
            if (!isViewAttached()) return;
            if (result != null && result.getCard() != null) {
                getMvpView().forwardCardPush(result.getCard());
            }
        }, e -> {
            if (!isViewAttached()) return;
            getMvpView().initHandler();
            if (e instanceof ApiException && !StringUtils.isEmptyOrNullStr(((ApiException) e).getErrorMsg())) {
                getMvpView().showError(((ApiException) e).getErrorMsg());
            }
        }));
    }

    @Override
    public void reportShareSuccess(int recordId) {
        String channel = currentChannel();
        if (StringUtils.isEmptyOrNullStr(channel)) return;
        CallApi.getInstance().reportShare(null, channel, recordId, new CallObserver<>(card -> {
            if (isViewAttached() && card != null) {
                getMvpView().forwardCardPush(card);
            }
        }, e -> LogUtils.d("card share report failed " + e)));
    }

    @Override
    public void sendBigEmoji(String channel, int expressionId) {
        if (StringUtils.isEmptyOrNullStr(channel)) return;
        CallApi.getInstance().sendEmoji(null, channel, expressionId, new CallObserver<>(bean -> {
            if (isViewAttached() && bean != null) {
                getMvpView().showEmojiLeft(bean);
            }
        }, e -> {
            if (isViewAttached() && e instanceof ApiException) {
                getMvpView().showError(((ApiException) e).getErrorMsg());
            }
        }));
    }
}
