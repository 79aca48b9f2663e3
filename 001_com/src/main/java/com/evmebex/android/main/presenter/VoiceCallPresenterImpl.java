package com.evmebex.android.main.presenter;

import android.text.TextUtils;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.main.contract.voicecall.VoiceCallPresenter;
import com.evmebex.android.main.contract.voicecall.VoiceCallView;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.voice.entity.VoiceCallEventBean;

/**
 * Keeps the logged-in user's voice call permission under "voice_call_type" + user id; anyone (0)
 * until it is set.
 */
public class VoiceCallPresenterImpl extends MvpBasePresenter<VoiceCallView> implements VoiceCallPresenter {

    @Override
    public void start() {

    }

    @Override
    public void loadCallType() {
        if (!isViewAttached()) {
            return;
        }
        String userId = MyApplication.getInstance().getUserId2();
        if (TextUtils.isEmpty(userId)) {
            getMvpView().onCallTypeLoadFailed();
            return;
        }
        VoiceCallEventBean bean = new VoiceCallEventBean();
        bean.setCall_type(PreferenceUtil.getInt(MyApplication.getInstance().getApplicationContext(), "voice_call_type" + userId, 0));
        getMvpView().onCallTypeLoaded(bean);
    }

    @Override
    public void setCallType(int callType) {
        if (!isViewAttached()) {
            return;
        }
        String userId = MyApplication.getInstance().getUserId2();
        if (TextUtils.isEmpty(userId) || callType < 0 || callType > 2) {
            getMvpView().onCallTypeSetFailed();
            return;
        }
        PreferenceUtil.putInt(MyApplication.getInstance().getApplicationContext(), "voice_call_type" + userId, callType);
        getMvpView().onCallTypeSetSuccess();
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public void destroyPresenter() {

    }
}
