/*
 * Exposes native app actions to React Native JavaScript under the module name
 * "LYRNOpenNativeModule". Most @ReactMethod calls forward straight to the service from
 * AppServices.getInstance().getRnService(). Some act instead on the Activity currently hosting the
 * bridge. Results travel back to JavaScript in three ways: a promise, a callback, or a synchronous
 * return from isGod. nativeCallRn goes the other way, letting native code push events into
 * JavaScript through the device event emitter.
 */
package com.evmebex.reactnative.event;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.evmebex.services.AppServices;
import com.evmebex.callback.PayCallback;
import com.evmebex.reactnative.activity.TestRnActivity;
import com.evmebex.reactnative.base.ActivityStack;

import java.util.Map;

import org.json.JSONObject;

public class LYRNOpenNativeModule extends ReactContextBaseJavaModule {
    private ReactContext mReactContext;
    public  static         String HEROID   = "heroId";
    public  static         String GAMEID   = "gameId";

    public LYRNOpenNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks every JS call
        // site.
        return "LYRNOpenNativeModule";
    }

    @ReactMethod
    public void dismissLoadingDialog() {
        // Only a TestRnActivity owns the loading dialog. When any other screen, or none, is in
        // front, the call does nothing.
        if (getCurrentActivity() != null && getCurrentActivity() instanceof TestRnActivity) {
            ((TestRnActivity) getCurrentActivity()).dismissLoadingDialog();
        }
    }

    @ReactMethod
    public void getShareUrlFromRN(String shareUrl) {
        AppServices.getInstance().getRnService().setShareUrl(shareUrl);
    }

    @ReactMethod
    public void openFeedBackVCWithType(int type) {
        AppServices.getInstance().getRnService().openFeedback(type);
    }

    @ReactMethod
    public void updateBindGames() {
        AppServices.getInstance().getRnService().updateBindGames();
    }

    /**
     * Runs synchronously on the JS thread and returns the boolean directly instead of through a
     * promise, so the service call blocks JavaScript until it returns.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isGod() {
        return AppServices.getInstance().getRnService().isGod();
    }

    @ReactMethod
    public void updateGodInfo() {
        AppServices.getInstance().getRnService().updateGodInfo();
    }

    @ReactMethod
    public void popController() {
        // Finishes the Activity in front when there is one. Without one, it falls back to popping
        // the app's own ActivityStack.
        if (getCurrentActivity() != null){
            getCurrentActivity().finish();
        }else{
            ActivityStack.getInstance().popActivity();
        }

    }

    @ReactMethod
    public void openSchemeVCWithURLScheme(String schemeUrl) {
        AppServices.getInstance().getRnService().openScheme(schemeUrl);
    }

    @ReactMethod
    public void popupRedPacket() {
        // An instanceof check is false for null, so this also covers the no-activity case. The
        // red-packet popup needs that activity's support FragmentManager.
        if (getCurrentActivity() instanceof TestRnActivity) {
            AppServices.getInstance().getRnService().popupRedPacket(((TestRnActivity) getCurrentActivity()).getSupportFragmentManager());
        }

    }

    @ReactMethod
    public void refreshUserInfo() {
        AppServices.getInstance().getRnService().refreshUserInfo();
    }

    @ReactMethod
    public void openApplePay(String info, final Promise promise) {
        // Payment completes asynchronously, so the promise is settled only from onResult,
        // resolving with the raw result code. No reject path exists here.
        AppServices.getInstance().getRnService().pay(info, new PayCallback() {
            @Override
            public void onResult(int retCode) {
                Log.e("payCallBack","payCallBack == "+retCode);
                promise.resolve(retCode);
            }
        });
    }

    @ReactMethod
    public void clearWalletRed() {
        AppServices.getInstance().getRnService().clearWalletRed();
    }

    @ReactMethod
    public void enterForumDetail(String forumId) {
        AppServices.getInstance().getRnService().enterForumDetail(forumId);
    }

    public void nativeCallRn(String eventName, String paramsString) {
        if (mReactContext != null) {
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, paramsString);
        }
    }

    @ReactMethod
    public void rnCallNativeFromCallback(String params, Callback callback) {
        // Invokes the callback exactly once, passing the given params behind a fixed text prefix.
        callback.invoke("处理结果：" + params);
    }

    @ReactMethod
    public void getAppBaseInfo(Promise promiss) {
        // The base-info map is serialised into a JSON string, so JavaScript receives a string it
        // must parse, not an object.
        Map<String,Object> baseInfo = AppServices.getInstance().getRnService().getAppBaseInfo();
        JSONObject jsonObject = new JSONObject(baseInfo);
        promiss.resolve(jsonObject.toString());
    }
}
