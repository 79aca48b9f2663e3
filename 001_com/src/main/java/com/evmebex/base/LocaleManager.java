package com.evmebex.base;

import com.evmebex.oss.OssUploadManager;
import com.evmebex.android.lib.utils.ContextHolder;
import com.evmebex.oss.oss.BaseUploadManger;
import com.evmebex.project.prefs.PreferenceUtil;

/**
 * Settings the screens share: language, region, the flag set when the server bans the user
 * ("1"), and the upload manager of the app's pictures.
 */
public class LocaleManager {

    private static final LocaleManager INSTANCE = new LocaleManager();

    private BaseUploadManger uploadManager;

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public synchronized BaseUploadManger getUploadManager() {
        if (uploadManager == null) {
            uploadManager = new OssUploadManager(ContextHolder.getContext());
        }
        return uploadManager;
    }

    public String getLanguage() {
        return PreferenceUtil.getString(ContextHolder.getContext(), "app_language", "zh-CN");
    }

    public void setLanguage(String language) {
        PreferenceUtil.putString(ContextHolder.getContext(), "app_language", language);
    }

    public void setLocale(String locale) {
        setLanguage(locale);
    }

    public String getRegion() {
        return PreferenceUtil.getString(ContextHolder.getContext(), "app_region", "CN");
    }

    public void setRegion(String region) {
        PreferenceUtil.putString(ContextHolder.getContext(), "app_region", region);
    }

    /**
     * "1" once the server has banned the user from sending.
     */
    public String getBanFlag() {
        return PreferenceUtil.getString(ContextHolder.getContext(), "user_ban_flag", "0");
    }

    public void setBanFlag(String flag) {
        PreferenceUtil.putString(ContextHolder.getContext(), "user_ban_flag", flag);
    }

    public String getUserBlackFlag() {
        return getBanFlag();
    }

    public String getLocaleFlag() {
        return getBanFlag();
    }

    public String getLanguageType() {
        return getBanFlag();
    }

    public String getMode() {
        return getBanFlag();
    }
}
