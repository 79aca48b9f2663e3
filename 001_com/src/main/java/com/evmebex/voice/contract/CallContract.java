package com.evmebex.voice.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.voice.entity.CallEmojiBean;
import com.evmebex.voice.entity.VoiceCallCardBean;

/**
 * The call page's requests: the reward cards of a call and the big emojis.
 */
public interface CallContract {

    interface CallView extends MvpView {
        /** Turning the card failed: the card turns back to the current one. */
        void initHandler();

        /** A card that a request returned, shown like a pushed one. */
        void forwardCardPush(VoiceCallCardBean bean);

        /** The user's own emoji, shown on the user's side. */
        void showEmojiLeft(CallEmojiBean bean);
    }

    interface Presenter extends MvpPresenter<CallView> {
        void reportCardReward(int recordId);

        void reportCardClick();

        void reportShareSuccess(int recordId);

        void sendBigEmoji(String channel, int expressionId);
    }
}
