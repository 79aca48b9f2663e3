package com.evmebex.android.main.contract.voicecall;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.voice.entity.VoiceCallEventBean;

/**
 * Who may start a voice call with the user: 0 anyone, 1 followed users, 2 nobody.
 */
public interface VoiceCallView extends MvpView {

    void onCallTypeLoaded(VoiceCallEventBean bean);

    void onCallTypeLoadFailed();

    void onCallTypeSetSuccess();

    void onCallTypeSetFailed();
}
