/*
 * Builds React Native root views ahead of time and keeps them in a static map keyed by module
 * name, so a screen can take a ready view instead of starting one when it opens. initCache
 * computes one launch-option bundle and starts two views, and getReactRootViewByType later hands
 * them out. Both views depend on the shared instance manager held by ReactManagerUtils. onDestroy
 * only detaches a cached view from its parent and leaves it in the map, while clear destroys the
 * instance manager and drops it so the next request builds a fresh one.
 */
package com.evmebex.android.video.rn.manager;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SysUtils;

import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * 类描述：对ReactNative 视图的缓存管理控制类
 */
public class ReactCacheViewManager {
    private static ReactCacheViewManager instance;
    /**
     * Static, so every instance shares it; it stays null until the first initViewCacheByType call
     * creates it.
     */
    private static HashMap<String, ReactRootView> rootViewHashMap;//rnview 缓存

    public static ReactCacheViewManager getInstance() {
        if (instance == null) {
            instance = new ReactCacheViewManager();
        }
        return instance;
    }

    @Nullable
    private static Bundle getLaunchOptions() {
        // Session and app values go into a nested bundle, so JavaScript receives them as launch
        // options under the single key "appbase".
        Bundle baseParams = new Bundle();
        baseParams.putString("time_zone", MyApplication.getInstance().getTime_zone());
        baseParams.putString("region", MyApplication.getInstance().getCurr_language());
        baseParams.putString("appfrom", MyApplication.getInstance().getChannel());
        // The platform code is a fixed string and is not read from the device.
        baseParams.putString("platform", "2");
        baseParams.putString("appver", SysUtils.getVersion());
        // Concatenating with an empty string turns the int version code into text, e.g. 42 becomes
        // "42".
        baseParams.putString("version_code", SysUtils.getVersionCode() + "");
        baseParams.putString("user_id", MyApplication.getInstance().getUserId_2());
        baseParams.putString("token", MyApplication.getInstance().getToken());

        Bundle returnBundle = new Bundle();
        returnBundle.putBundle("appbase", baseParams);
        return returnBundle;
    }


    /**
     * 功能描述：初始化缓存
     *
     * @param act
     */
    public void initCache(Activity act) {
        Bundle pBundle = getLaunchOptions();
        // Both views get the same bundle, so they share one snapshot of the user id and token
        // taken at this call; type 2 starts "MvEntry" and type 1 starts "TvEntry".
        initViewCacheByType(2, act, pBundle);
        initViewCacheByType(1, act, pBundle);
    }


    /**
     * 功能描述：初始化视图缓存
     *
     * @param type
     * @param act
     * @param pBundle
     */
    public void initViewCacheByType(int type, Activity act, Bundle pBundle) {
        // Starts one root view for the module chosen by type and stores it, replacing any view
        // already cached under that module name.
        if (rootViewHashMap == null) rootViewHashMap = new HashMap<String, ReactRootView>();

        ReactInstanceManager manager = ReactManagerUtils.getInstance().getReactInstanceManager();
        String name = getModuleNameBytype(type);

        ReactRootView mReactRootView = new ReactRootView(act);
        mReactRootView.setBackgroundColor(act.getResources().getColor(R.color.lyg_color_gray_9));
        mReactRootView.startReactApplication(manager, name, pBundle);
        mReactRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rootViewHashMap.put(name, mReactRootView);

        if (manager != null) {
            manager.attachMeasuredRootView(mReactRootView);
        }
    }


    private String getModuleNameBytype(int type) {
        // Only 2 selects "MvEntry"; every other value, including 1, selects "TvEntry", so any type
        // other than 2 maps to the second view.
        return type == 2 ? "MvEntry" : "TvEntry";
    }


    /**
     * 功能描述：根据视频类型获取ReactRootView
     *
     * @param type
     * @return
     */
    public ReactRootView getReactRootViewByType(int type) {
        String name = getModuleNameBytype(type);
        // Returns null when initCache has never run or no view was started for this module name.
        return rootViewHashMap != null ? rootViewHashMap.get(name) : null;
    }


    /**
     * 功能描述：视图离开时释放资源，解绑视图
     *
     * @param type
     */
    public void onDestroy(int type) {
        try {
            ReactRootView mReactRootView = getReactRootViewByType(type);
            if (mReactRootView != null) {
                ViewParent viewParent = mReactRootView.getParent();
                // Removing the view from its old parent lets it be added to another layout later,
                // and the view stays in the map for reuse.
                if (viewParent != null) ((ViewGroup) viewParent).removeView(mReactRootView);
            }
        } catch (Throwable e) {
            // Throwable is caught, which also covers a ClassCastException if the parent is not a
            // ViewGroup, so teardown never throws to the caller.
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：清除所有缓存，重置实例对象时调用
     */
    public void clear() {
        try {
            ReactInstanceManager manager = ReactManagerUtils.getInstance().getReactInstanceManager();
            if (manager != null) {
                manager.destroy();
            }
            // 丢弃已销毁的对象，下次获取时重新创建
            ReactManagerUtils.getInstance().setReactInstanceManager(null);

            // After the manager is destroyed, the cached views are detached from their layouts but
            // remain in the map.
            onDestroy(2);
            onDestroy(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
