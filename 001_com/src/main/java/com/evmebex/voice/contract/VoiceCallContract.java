package com.evmebex.voice.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.voice.entity.CallBean;

/**
 * The random match: the server opens a channel and pairs the user with someone.
 */
public interface VoiceCallContract {

    interface VoiceCallView extends MvpView {
        /** The match channel is ready: join it and wait for the partner. */
        void startCall(CallBean callBean);

        /** The match could not start: the server's code (20003: balance too low) and message. */
        void onCallStatusChanged(int state, String code);
    }

    interface Presenter extends MvpPresenter<VoiceCallView> {
        void startMatching();
    }
}
