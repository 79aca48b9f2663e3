/*
 * Shows and changes who may voice-call the user, as three mutually exclusive options with a tick
 * image each. When the view is set up it asks the presenter to load the current call type, and the
 * presenter answers through onCallTypeLoaded or onCallTypeLoadFailed. A tap stores the chosen
 * value in callType, shows loading and asks the presenter to save it. On success the ticks are
 * redrawn from callType; on failure only the loading is dismissed, so callType already holds the
 * tapped value while the ticks still show the old one.
 */
package com.evmebex.android.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.main.contract.voicecall.VoiceCallPresenter;
import com.evmebex.android.main.contract.voicecall.VoiceCallView;
import com.evmebex.android.main.presenter.VoiceCallPresenterImpl;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.voice.entity.VoiceCallEventBean;
import com.evmebex.widgets.TitleBarWhite;

public class VoiceCallSettingActivity extends BaseMvpActivity implements VoiceCallView{

    TitleBarWhite titleBar;


    private RelativeLayout closeLayout;
    private RelativeLayout followLayout;
    private RelativeLayout allLayout;
    private ImageView allImage;
    private ImageView followImage;
    private ImageView closeImage;
    /**
     * Shared by the load and save paths and read only by refreshSelection; a value outside 0 to 2
     * leaves all three images unchanged.
     */
    private int callType;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.fragment_container_TB);
        closeLayout = findViewById(R.id.voice_call_close_rl);
        followLayout = findViewById(R.id.voice_call_follow_rl);
        allLayout = findViewById(R.id.voice_call_all_rl);
        allImage = findViewById(R.id.voice_call_all_img);
        followImage = findViewById(R.id.voice_call_follow_img);
        closeImage = findViewById(R.id.voice_call_close_img);
        closeLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        titleBar.setTitleBarWithLeftImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_3000009), new TitleBarWhite.OnLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                return false;
            }
        });
        // Only starts the load; the ticks change later, when the presenter calls back.
        loadCallSetting();
    }

    /**
     * 加载通话权限状态
     */
    private void loadCallSetting() {
        ((VoiceCallPresenter) presenter).loadCallType();
    }

    @Override
    public void onClick(View view) {
        // Loading is shown before the request; the success and failure callbacks dismiss it.
        showLoading(true);
        switch (view.getId()) {
            case R.id.voice_call_all_rl:
                // The value is stored before the save request, so a later success redraws the
                // ticks from it.
                callType = 0;
                ((VoiceCallPresenter) presenter).setCallType(callType);
                break;
            case R.id.voice_call_follow_rl:
                callType = 1;
                ((VoiceCallPresenter) presenter).setCallType(callType);
                break;
            case R.id.voice_call_close_rl:
                callType = 2;
                ((VoiceCallPresenter) presenter).setCallType(callType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCallTypeSetFailed() {
        dismissLoading();
    }

    @Override
    public void onCallTypeSetSuccess() {
        dismissLoading();
        refreshSelection();
    }

    @Override
    public void onCallTypeLoaded(VoiceCallEventBean bean) {
        // The loaded value replaces callType, then the ticks are drawn from it.
        callType = bean.getCall_type();
        refreshSelection();
    }

    /**
     * Exactly one image gets the selected drawable and the other two get the normal one.
     */
    private void refreshSelection() {
        //0任何人可连接，1关注可通话，2任何人不可连接
        if (callType == 0) {
            allImage.setBackgroundResource(R.drawable.voice_call_setting_select);
            followImage.setBackgroundResource(R.drawable.voice_call_setting_normal);
            closeImage.setBackgroundResource(R.drawable.voice_call_setting_normal);
        } else if (callType == 1) {
            allImage.setBackgroundResource(R.drawable.voice_call_setting_normal);
            followImage.setBackgroundResource(R.drawable.voice_call_setting_select);
            closeImage.setBackgroundResource(R.drawable.voice_call_setting_normal);
        } else if (callType == 2) {
            allImage.setBackgroundResource(R.drawable.voice_call_setting_normal);
            followImage.setBackgroundResource(R.drawable.voice_call_setting_normal);
            closeImage.setBackgroundResource(R.drawable.voice_call_setting_select);
        }
    }

    @Override
    public void onCallTypeLoadFailed() {
        // callType and the ticks are left as they were.
        dismissLoading();
    }



    /**
     * createPresenter returns this instance, and the casts to VoiceCallPresenter in this class
     * depend on it.
     */
    public VoiceCallPresenter newPresenter() {
        return new VoiceCallPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_call_setting;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorPrimary),ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation),true);
    }
}
