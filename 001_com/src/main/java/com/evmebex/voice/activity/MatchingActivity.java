/*
 * Shows a full-screen matching screen with a transparent title bar pushed below the status bar,
 * the current user's avatar, and a background image read from a file path saved in preferences.
 * Tapping the matching text opens MatchingLoadingActivity. The presenter is a MatchingPresenter
 * built through initHandler.
 */
package com.evmebex.voice.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.UserSession;
import com.evmebex.file.FileHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.voice.R;
import com.evmebex.voice.contract.VoiceCallContract;
import com.evmebex.voice.presenter.MatchingPresenter;
import com.evmebex.voice.entity.CallBean;
import com.evmebex.widgets.TitleBarWhite;

import java.io.File;

public class MatchingActivity extends BaseMvpActivity implements VoiceCallContract.VoiceCallView {

    private TitleBarWhite titleBar;
    private TextView matchingText;
    private ImageView avatarImage;
    private ImageView backgroundImage;

    @Override
    public boolean isAlived() {
        // Reports the screen as alive until finish has begun.
        return !isFinishing();
    }

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to initHandler, so a subclass that overrides initHandler also changes the
        // presenter used here.
        return initHandler();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matching;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,false,true,0, Color.BLACK,false);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBar = (TitleBarWhite) findViewById(R.id.titleBar);
        titleBar.setBackgroundColor(ResUtil.getColor(R.color.transparent));
        titleBar.setLeftImage(ResUtil.getDrawable(R.drawable.btn_title_white_back));
        titleBar.setLeftOnClickListener(v -> finish());

        // From KitKat on, the title bar gets a top margin equal to the status bar height, so it
        // sits below the status bar instead of under it. The cast requires the title bar's parent
        // to be a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) titleBar
                    .getLayoutParams();
            marginParams.topMargin = DeviceUtils.getStatusBarHeight(this);
            titleBar.setLayoutParams(marginParams);
        }

        matchingText = (TextView) findViewById(R.id.tv_matching);
        avatarImage = (ImageView) findViewById(R.id.iv_user_avatar);

        backgroundImage = (ImageView) findViewById(R.id.iv_bg);


        // Routes taps on the matching text to onClick below.
        setOnClickListener(matchingText);
        // The stored background path defaults to empty. The image is loaded only when FileHelper
        // yields a file that exists, so with no saved file the background keeps what the layout
        // gives it.
        final File backgroundFile = FileHelper.getFile(PreferenceUtil.getString(getContext(), "key_sp_voice_call_background", ""));
        if(backgroundFile!=null&&backgroundFile.exists()){
            ImageLoader.getInstance().loadFile(backgroundFile, backgroundImage);
        }
        ImageLoader.getInstance().loadAvatar(avatarImage,UserSession.getUserId(), UserSession.getAvatar());
    }

    public MatchingPresenter initHandler(){
        return new MatchingPresenter();
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first. Only the matching text's id starts MatchingLoadingActivity,
        // and every other id is ignored here.
        super.onClick(view);
        final int id = view.getId();
        if(id == R.id.tv_matching){
            startActivity(new Intent(getContext(), MatchingLoadingActivity.class));
        }
    }

    @Override
    public void startCall(CallBean callBean) {

    }

    @Override
    public void onCallStatusChanged(int callStatusCode, String callStatusMsg) {

    }
}
