/* Stand-in for a part of the ShareSDK OnekeyShare kit that the vendored OnekeyShare.java needs (not in the sources; ShareSDK is not served, sharing is not rebuilt). */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/** The base of a theme's platform list page: it receives the share settings, then shows itself. */
public abstract class PlatformListFakeActivity {

    /** Told when the share button of a page is tapped. */
    public interface OnShareButtonClickListener {
    }

    protected boolean dialogMode;
    protected HashMap<String, Object> shareParamsMap;
    protected boolean silent;
    protected ArrayList<CustomerLogo> customerLogos;
    protected View backgroundView;
    protected HashMap<String, String> hiddenPlatforms;
    protected OnShareButtonClickListener onShareButtonClickListener;
    protected ThemeShareCallback themeShareCallback;

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    public void setShareParamsMap(HashMap<String, Object> shareParamsMap) {
        this.shareParamsMap = shareParamsMap;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCustomerLogos(ArrayList<CustomerLogo> customerLogos) {
        this.customerLogos = customerLogos;
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    public void setHiddenPlatforms(HashMap<String, String> hiddenPlatforms) {
        this.hiddenPlatforms = hiddenPlatforms;
    }

    public void setOnShareButtonClickListener(OnShareButtonClickListener listener) {
        this.onShareButtonClickListener = listener;
    }

    public void setThemeShareCallback(ThemeShareCallback callback) {
        this.themeShareCallback = callback;
    }

    /** Shows the list of platforms. */
    public abstract void show(Context context, Intent intent);

    /** Shows the edit page of one platform. */
    public abstract void showEditPage(Context context, Platform platform);
}
