package com.evmebex.android.main.presenter;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.main.contract.settings.SettingsPresenter;
import com.evmebex.android.main.contract.settings.SettingsView;
import com.evmebex.android.main.entity.EventsEntity;
import com.evmebex.android.main.entity.SettingsEntity;
import com.evmebex.project.prefs.PreferenceUtil;

/**
 * Keeps the message prompt settings of the logged-in user on the device, under the per-user keys
 * that the view writes.
 */
public class SettingsPresenterImpl extends MvpBasePresenter<SettingsView> implements SettingsPresenter {

    @Override
    public void start() {

    }

    @Override
    public void loadSettings() {
        if (!isViewAttached()) {
            return;
        }
        // The same per-user keys that the view writes in saveSettings; nothing stored means on (0).
        Context context = getMvpView().getContext();
        String userId = MyApplication.getInstance().getUserId2();
        SettingsEntity settings = new SettingsEntity();
        settings.setMute(PreferenceUtil.getInt(context, "settings" + userId, 0));
        EventsEntity events = new EventsEntity();
        events.setRecommend(PreferenceUtil.getInt(context, "settingsBOUTIQUE" + userId, 0));
        events.setMprivate(PreferenceUtil.getInt(context, "settings_CHAT" + userId, 0));
        events.setGroup(PreferenceUtil.getInt(context, "settings_GROUP" + userId, 0));
        events.setFollow(PreferenceUtil.getInt(context, "settings_FOLLOW" + userId, 0));
        events.setLike(PreferenceUtil.getInt(context, "settings_UP" + userId, 0));
        events.setReply(PreferenceUtil.getInt(context, "settings_COMMENT" + userId, 0));
        settings.setEvents(events);
        getMvpView().showSettings(settings);
    }

    @Override
    public void updateSettings(int mute, int recommend, int privateChat, int groupChat, int follow, int like, int reply) {
        if (!isViewAttached()) {
            return;
        }
        // the view keeps the settings it is shown as its snapshot, so it is shown the saved ones first
        SettingsEntity settings = new SettingsEntity();
        settings.setMute(mute);
        EventsEntity events = new EventsEntity();
        events.setRecommend(recommend);
        events.setMprivate(privateChat);
        events.setGroup(groupChat);
        events.setFollow(follow);
        events.setLike(like);
        events.setReply(reply);
        settings.setEvents(events);
        getMvpView().showSettings(settings);
        getMvpView().saveSettings();
        getMvpView().onSettingsSaved();
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public void cancelRequestOnDestroy() {

    }

    @Override
    public void destroyPresenter() {

    }
}
