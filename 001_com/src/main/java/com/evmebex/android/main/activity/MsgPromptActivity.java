/*
 * Shows a per-user screen of message notification switches: one master mute switch plus six
 * per-event switches. It keeps them in step with a presenter, a cached JSON copy and per-key int
 * preferences. On create, the views are bound, the cached JSON is applied, and the presenter is
 * asked to load settings; showSettings later applies what it delivers through the same
 * applySettings path. Each tap flips one of seven int fields, redraws its switch and sends all
 * seven to the presenter, while saveSettings writes the fields back to preferences and the cached
 * JSON. Throughout, a value of 1 draws a switch as off.
 */
package com.evmebex.android.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.Rom;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.contract.settings.SettingsPresenter;
import com.evmebex.android.main.contract.settings.SettingsView;
import com.evmebex.android.main.entity.EventsEntity;
import com.evmebex.android.main.entity.SettingsEntity;
import com.evmebex.android.main.presenter.SettingsPresenterImpl;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.CommonSwitchLayout;
import com.evmebex.widgets.TitleBarWhite;

/**
 * 消息提示
 */
public class MsgPromptActivity extends BaseMvpActivity implements SettingsView,CommonSwitchLayout.OnClickSwitchListener{

    @BindView(R.id.fragment_container_TB)
    TitleBarWhite mFragmentContainerTB;
    @BindView(R.id.recommended_layout)
    CommonSwitchLayout mRecommendedLayout;
    @BindView(R.id.privatechat_layout)
    CommonSwitchLayout mPrivatechatLayout;
    @BindView(R.id.groupchat_layout)
    CommonSwitchLayout mGroupchatLayout;
    @BindView(R.id.Focuson_layout)
    CommonSwitchLayout mFocusonLayout;
    @BindView(R.id.zan_layout)
    CommonSwitchLayout mZanLayout;
    @BindView(R.id.comment_layout)
    CommonSwitchLayout mCommentLayout;
    /**
     * Container hidden whenever mute is 1, so the six per-event switches show only while the
     * master switch is on.
     */
    @BindView(R.id.mRel_other)
    LinearLayout mMRelOther;
    @BindView(R.id.all_layout)
    CommonSwitchLayout mAllLayout;
    /**
     * Row that opens a brand-specific help page; it is shown only on EMUI, vivo or MIUI ROMs.
     */
    @BindView(R.id.message_tips_layout)
    RelativeLayout mMessageTipsLayout;

    /**
     * Current switch states, set from the settings entity in applySettings and flipped in
     * onSwitchClick, where 0 becomes 1 and any other value becomes 0 (for example 2 becomes 0).
     */
    private int mute,recommend,privateChat,groupChat,follow,like,reply;
    /**
     * Last settings object from the cache or the presenter; while it is null, neither mute nor the
     * per-event values are copied into it.
     */
    private SettingsEntity settings;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    Unbinder unbinder;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, because every @BindView field is null until then and
        // initViews dereferences them.
        unbinder = ButterKnife.bind(this);
        // initViews applies the cached JSON first, so the switches show the last saved state
        // before the presenter's load is started.
        initViews();
        ((SettingsPresenter) presenter).loadSettings();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second call would throw from the binding class.
        unbinder.unbind();
        // The presenter is asked to cancel its requests only if one was created.
        if (presenter != null) {
            ((SettingsPresenter) presenter).cancelRequestOnDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_setting;
    }

    public void initViews() {
        mFragmentContainerTB.setTitleBarWithLeftImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2209), () -> false);
        mAllLayout.refreshLayout(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2215));
        mRecommendedLayout.refreshLayout(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2201));
        mPrivatechatLayout.refreshLayout(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2203));
        mGroupchatLayout.refreshLayout(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2204));
        mFocusonLayout.refreshLayout(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2206));
        mZanLayout.refreshLayout(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2207));
        mCommentLayout.refreshLayout(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2208));
        // All seven rows share this activity as listener; onSwitchClick tells them apart by
        // comparing the row reference.
        mAllLayout.setOnClickSwitch(this);
        mRecommendedLayout.setOnClickSwitch(this);
        mPrivatechatLayout.setOnClickSwitch(this);
        mGroupchatLayout.setOnClickSwitch(this);
        mFocusonLayout.setOnClickSwitch(this);
        mZanLayout.setOnClickSwitch(this);
        mCommentLayout.setOnClickSwitch(this);
        // The tips row appears only on these three ROMs; elsewhere it is removed from layout with
        // GONE.
        if (Rom.isEmui() || Rom.isVivo() || Rom.isMiui()) {
            mMessageTipsLayout.setVisibility(View.VISIBLE);
            mMessageTipsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String brand = null;
                    // EMUI is checked first, then MIUI, then vivo, so a device matching more than
                    // one check gets the first code; brand stays null only if none match at click
                    // time.
                    if(Rom.isEmui()) {
                        brand = "1";
                    } else if(Rom.isMiui()) {
                        brand = "3";
                    } else if(Rom.isVivo()) {
                        brand = "2";
                    }
                    String url = "https://h5.example/x/zh-cn/app/brandremind.html?brand=" + brand;
                    Intent intent = new Intent(MsgPromptActivity.this, BaseGreenWebViewActivity.class);
                    // The page address reaches the web view activity under the "webview_url"
                    // extra.
                    intent.putExtra("webview_url",url);
                    startActivity(intent);
                }
            });
        } else {
            mMessageTipsLayout.setVisibility(View.GONE);
        }
        // Cached settings are keyed by "settings_JSON" plus the user id, so each user reads only
        // their own copy; an empty result means nothing is cached and the switches keep their
        // layout defaults.
        String json = PreferenceUtil.getString(((SettingsView) getMvpView()).getContext(), "settings_JSON" + UserSession.getUserId(), "");
        if (!TextUtils.isEmpty(json)) {
            // The parsed object is kept in settings so that later toggles and saveSettings write
            // into it.
            settings = JSON.parseObject(json, SettingsEntity.class);
            applySettings(settings);
        }
    }

    @Override
    public void initData() {

    }

    public SettingsPresenter newPresenter() {
        return new SettingsPresenterImpl();
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        // Reports the view as usable until finish() has been called.
        return !this.isFinishing();
    }

    @Override
    public void onSwitchClick(CommonSwitchLayout switcher, ImageView switchBtn) {
        // With no network the tap is ignored after a toast, so no field changes and the switch
        // keeps its drawn state.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
            return;
        }
        // Rows are matched by reference; a switcher that is none of the seven falls through with
        // no effect.
        if (switcher == mAllLayout) {
            // Example: mute 0 becomes 1, the container of the other switches is hidden and the
            // master switch is drawn off.
            mute = (mute==0)?1:0;
            if (mute == 1) mMRelOther.setVisibility(View.GONE); else mMRelOther.setVisibility(View.VISIBLE);
            // Only mute is written into settings here; the six event values reach it through
            // syncEvents when saveSettings runs.
            if (settings != null) settings.setMute(mute);
            updateSwitch(switcher, mute);
            // Every branch uploads all seven current values, not just the one that changed.
            uploadSettings();
        } else if (switcher == mRecommendedLayout) {
            recommend = (recommend==0)?1:0;
            updateSwitch(switcher, recommend);
            uploadSettings();
        } else if (switcher == mPrivatechatLayout) {
            privateChat = (privateChat==0)?1:0;
            updateSwitch(switcher, privateChat);
            uploadSettings();
        } else if (switcher == mGroupchatLayout) {
            groupChat = (groupChat==0)?1:0;
            updateSwitch(switcher, groupChat);
            uploadSettings();
        } else if (switcher == mFocusonLayout) {
            follow = (follow==0)?1:0;
            updateSwitch(switcher, follow);
            uploadSettings();
        } else if (switcher == mZanLayout) {
            like = (like==0)?1:0;
            updateSwitch(switcher, like);
            uploadSettings();
        } else if (switcher == mCommentLayout) {
            reply = (reply==0)?1:0;
            updateSwitch(switcher, reply);
            uploadSettings();
        }
    }

    @Override
    public void showSettings(SettingsEntity item) {
        // Stored before applying, so later toggles and saveSettings update this object.
        this.settings = item;
        applySettings(item);
    }

    @Override
    public void onSettingsSaved() {
    }

    @Override
    public void saveSettings() {
        // Each value is stored under its own key prefix followed by the user id, the same keys
        // applySettings writes.
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings" + UserSession.getUserId(), mute);
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settingsBOUTIQUE" + UserSession.getUserId(), recommend);
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings_CHAT" + UserSession.getUserId(), privateChat);
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings_GROUP" + UserSession.getUserId(), groupChat);
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings_FOLLOW" + UserSession.getUserId(), follow);
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings_UP" + UserSession.getUserId(), like);
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings_COMMENT" + UserSession.getUserId(), reply);
        // Must run before the JSON write so that the cached copy carries the current per-event
        // values.
        syncEvents();
        PreferenceUtil.putString(((SettingsView) getMvpView()).getContext(), "settings_JSON" + UserSession.getUserId(), JSON.toJSONString(settings));
    }

    private void syncEvents() {
        // With no events object there is nothing to copy, and the JSON written next keeps whatever
        // events settings already held.
        EventsEntity events = settings != null ? settings.getEvents() : null;
        if (events == null) return;
        events.setRecommend(recommend);
        events.setMprivate(privateChat);
        events.setGroup(groupChat);
        events.setFollow(follow);
        events.setLike(like);
        events.setReply(reply);
    }

    private void applySettings(SettingsEntity settings) {
        // mute and the master switch are applied even when events is null.
        mute = settings.getMute();
        if (mute == 1) mMRelOther.setVisibility(View.GONE); else mMRelOther.setVisibility(View.VISIBLE);
        updateSwitch(mAllLayout, mute);
        EventsEntity events = settings.getEvents();
        // When events is null, the six per-event fields keep their previous values and no
        // preference is written.
        if (events != null) {
            recommend = events.getRecommend();
            privateChat = events.getMprivate();
            groupChat = events.getGroup();
            follow = events.getFollow();
            like = events.getLike();
            reply = events.getReply();

            updateSwitch(mAllLayout, mute);
            updateSwitch(mRecommendedLayout, recommend);
            updateSwitch(mPrivatechatLayout, privateChat);
            updateSwitch(mGroupchatLayout, groupChat);
            updateSwitch(mFocusonLayout, follow);
            updateSwitch(mZanLayout, like);
            updateSwitch(mCommentLayout, reply);

            PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings" + UserSession.getUserId(), mute);
            PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settingsBOUTIQUE" + UserSession.getUserId(), recommend);
            PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings_CHAT" + UserSession.getUserId(), privateChat);
            PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings_GROUP" + UserSession.getUserId(), groupChat);
            PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings_FOLLOW" + UserSession.getUserId(), follow);
            PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings_UP" + UserSession.getUserId(), like);
            PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "settings_COMMENT" + UserSession.getUserId(), reply);
        }
    }

    // a state of 1 means the option is turned off
    private void updateSwitch(CommonSwitchLayout switcher, int state) {
        // Any value other than 1, including 0, draws the on image.
        if (state == 1) {
            switcher.setShowSwitch(R.drawable.switch_off);
        } else {
            switcher.setShowSwitch(R.drawable.switch_on);
        }
    }

    /**
     * Values are passed in the fixed order mute, recommend, privateChat, groupChat, follow, like,
     * reply.
     */
    private void uploadSettings() {
        ((SettingsPresenter) presenter).updateSettings(mute, recommend, privateChat, groupChat, follow, like, reply);
    }
}
