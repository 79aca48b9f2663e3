package com.evmebex.android.main.contract.voicecall;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface VoiceCallPresenter extends MvpPresenter<VoiceCallView> {

    void loadCallType();

    /**
     * @param callType 0 anyone, 1 followed users, 2 nobody
     */
    void setCallType(int callType);
}
