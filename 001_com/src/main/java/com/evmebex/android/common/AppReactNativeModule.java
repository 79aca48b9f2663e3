/*
 * Answers calls from the React Native base module by passing each one to an app helper: it starts
 * screens, opens links, shares content, clears stored user data, posts events, shows a popup and
 * starts payments. The context from the constructor is used throughout. imagePath and payEnabled
 * are also shared across calls, and payEnabled is changed by the payment callbacks. getHeaders
 * rebuilds its map from session, app, locale and preference values on every call, so token or user
 * changes show up in the next request. A payment goes from payWithApple through startPay to
 * PayUtils, and startPay only sends the request when a user id is set.
 */
package com.evmebex.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.common.entity.ApplePay;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.events.replay.EventPlayRefreshMasterList;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.helper.UriUtils;
import com.evmebex.android.greendao.UserInfoDaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.me.utils.StatusBarUtils;
import com.evmebex.android.pay.bean.PayOrderInfo;
import com.evmebex.android.pay.utils.OrderPayCallback;
import com.evmebex.android.pay.utils.PayUtils;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.NetUserAgent;
import com.evmebex.services.AppServices;
import com.evmebex.core.ReactNativeModuleBase;
import com.evmebex.callback.PayCallback;
import com.evmebex.utils.TimeZoneUtils;
import com.evmebex.image.config.ImagePaths;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class AppReactNativeModule extends ReactNativeModuleBase{

    Context context ;
    /**
     * Worked out once, when the instance is built, so every file share from this instance copies
     * to the same destination path.
     */
    String imagePath = ImagePaths.imageDir + "lyg_" + System.currentTimeMillis() + ".jpg";
    /**
     * Starts true. onPayFailed sets it false and both success callbacks set it true, so startPay
     * returns the outcome as it stood when it was called.
     */
    boolean payEnabled =true;

    public AppReactNativeModule(Context context) {
        this.context = context;
    }


    @Override
    public void openFeedback(int sub_game_id) {
        Intent intent = new Intent(context, GameFeedBackActivity.class);
        // The game id is passed as a String extra under feed_from, not as an int.
        intent.putExtra("feed_from",sub_game_id+"");
        // Android requires NEW_TASK when starting an activity from a Context that is not an
        // Activity, and this module holds a plain Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openLink(String url) {
        AgreementNavigator.openUrl(context, url);
    }

    @Override
    public void share(String json) {
        final ShareEntity shareEntity = ShareEntityParser.parse(json);
        // When the parsed entity has a file path, it is read as a URI, resolved to a filesystem
        // path, copied to imagePath and shared as an image. Otherwise the entity itself is shared.
        if(!TextUtils.isEmpty(shareEntity.getFilePath())){
            Uri uriForFile = Uri.parse(shareEntity.getFilePath());
            String file = UriUtils.getPath(context, uriForFile);
            FileUtils.copyfile(new File(file),new File(imagePath),true);
            ShareHelper.shareImage(context,imagePath,shareEntity.getTitle(),shareEntity.getShare_content(),shareEntity.getImageurl(),shareEntity.getShare_url(), 17);
        }else {
            // Link shares are sent with click type 4 and the share URL copied into ext. Their
            // callback ignores both the result and the click.
            shareEntity.setClick_type(4);
            shareEntity.setExt(shareEntity.getShare_url());
            ShareHelper.share(context, shareEntity, new ShareCallback() {
                @Override
                public void onShareCallback(String result) {
                }

                @Override
                public void shareClick() {

                }
            });
        }
    }

    @Override
    public Map getHeaders() {
        // Each call to buildParams builds a new TreeMap, so the value returned is a fresh map
        // rather than the one that was checked.
        if(buildParams()!=null&&!buildParams().isEmpty()){
            return buildParams();
        }
        return null;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void clearLocalData() {
        // A null callback means nothing is told when the clearing ends.
        UserInfoDaoHelper.UserDataCleaner.clear((Callback) null);
    }

    @Override
    public boolean payWithApple(String thirdOrderId,PayCallback callback) {
        // Despite its name, the argument is JSON for an ApplePay object. Its rId becomes the
        // recharge id and its money is passed in startPay's thirdOrderId slot, with payment id 2.
        // A null parse result returns false without starting a payment.
        ApplePay payInfo = JSON.parseObject(thirdOrderId,ApplePay.class);
        if(payInfo!=null){
            return startPay(payInfo.getrId(), 2,payInfo.getMoney(),payInfo.getOrderName(),callback);
        }
        return false;
    }

    @Override
    public void setAnonymous() {
        StatusBarUtils.setAnonymousMode(false);
    }

    @Override
    public void openYardGameDetail(String games_id) {
        // Uses the application context, so the detail screen does not depend on the caller's
        // lifetime.
        if(context!=null){
            FeedNavigator.openGameDetail(context.getApplicationContext(), games_id, "YardGameDetailActivity");
        }
    }

    @Override
    public void refreshMasterList() {
        EventBus.getDefault().post(new EventPlayRefreshMasterList());
    }

    @Override
    public boolean isInReplay() {
        // True only when the master status is 1 or 3.
        return isReplayMode();
    }

    @Override
    public void showPopup(FragmentManager fragmentManager) {
        // The popup provider may be absent. When it is, nothing is shown.
        if (AppServices.getInstance().getPopupProvider() != null) {
            AppServices.getInstance().getPopupProvider().show("4",null,fragmentManager);
        }
    }

    /**
     * Starts a recharge order; returns the current pay state, which the callbacks update later.
     */
    private boolean startPay(int rechargeId, final int paymentId,String thirdOrderId,String orderName,final PayCallback callback) {
        // A recharge id of 0 starts no payment and just reports the current flag.
        if(rechargeId==0)return payEnabled ;
        // The callbacks report 0 on success and 1 on failure to the caller's PayCallback, which
        // may be null. For payment id 2, which is the only id payWithApple passes, both success
        // paths also broadcast the success action and finish the context when it is an Activity. A
        // ClassCastException from a non-Activity context is caught and dropped.
        OrderPayCallback payCallback5 = new OrderPayCallback() {

            @Override
            public void onPlayPushResult(EventPlayPushPopup eventPlayPushPopup,String thirdOrderId) {
                payEnabled = true;
                if (callback!=null)callback.onPayResult(0);
                if (paymentId == 2) {
                    ProcessBroadcastCenter.getInstance().action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc").broadcast(context);
                    try{
                        ((Activity)context).finish();
                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void onPaySuccess(EventPlayPushPopup eventPlayPushPopup,String thirdOrderId, PayOrderInfo mPayOrderInfo) {
                if (callback!=null)callback.onPayResult(0);
                payEnabled = true;
                if (paymentId == 2) {
                    ProcessBroadcastCenter.getInstance().action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc").broadcast(context);
                    try{
                        ((Activity)context).finish();
                    }catch (Exception e){

                    }
                }
            }


            @Override
            public void onPayFailed() {
                payEnabled = false;
                if (callback!=null)callback.onPayResult(1);
            }

        };

        // Without a non-empty user id no request is sent, so no callback ever runs and the return
        // value is whatever the last payment left.
        if (UserSession.getUserId() != null && !"".equals(UserSession.getUserId())) {
            Map demo = new HashMap();
            demo.put("recharge_id", rechargeId);
            // The user id is parsed as an int, so a non-numeric id throws NumberFormatException
            // out of this method.
            demo.put("mid", Integer.parseInt(UserSession.getUserId()));
            // Sends the request with the application context and a fixed purchase prefix on the
            // order name.
            PayUtils.getInstance().pay(AppMaster.getInstance().getAppContext(), 64, demo, thirdOrderId, "购买" + orderName, payCallback5);
        }
        return payEnabled;
    }


    /**
     * TreeMap keeps the keys sorted by case-sensitive string order, so Client-Info ('C' = 67)
     * comes before appfrom ('a' = 97).
     */
    private Map buildParams() {
        Map<String, String> paramsTreeMap = new TreeMap<>();
        paramsTreeMap.put("appfrom", AppMaster.getInstance().getChannel());
        paramsTreeMap.put("time_zone", TimeZoneUtils.getTimeZone());
        paramsTreeMap.put("platform", "2");
        paramsTreeMap.put("region", LocaleManager.getInstance().getRegion());
        paramsTreeMap.put("appver", AppMaster.getInstance().getVersionName());
        paramsTreeMap.put("version_code", AppMaster.getInstance().getVersionCode() + "");
        paramsTreeMap.put("Client-Info", NetUserAgent.getClientInfo());

        // Token, user_id, nickName, gouHao and updateTime are added only when they are non-empty.
        // gender and hostVariable are always added.
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            paramsTreeMap.put("token", UserSession.getToken());
        }
        if (!TextUtils.isEmpty(UserSession.getUserId())) {
            paramsTreeMap.put("user_id", UserSession.getUserId());
        }
        if(!TextUtils.isEmpty(UserSession.getNickName())){
            paramsTreeMap.put("nickName", UserSession.getNickName());
        }
        if(!TextUtils.isEmpty(UserSession.getGouHao())){
            paramsTreeMap.put("gouHao", UserSession.getGouHao());
        }
        if(!TextUtils.isEmpty(UserSession.getUpdateTime())){
            paramsTreeMap.put("updateTime", UserSession.getUpdateTime());
        }
        paramsTreeMap.put("gender",UserSession.getGender()+"");
        paramsTreeMap.put("hostVariable",  "");
        // The unlogin_token header comes from the un_login_key preference and is left out when
        // that value is empty.
        String unLoginKey = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), "un_login_key", "");
        if (!StringUtils.isEmpty(unLoginKey)) {
            paramsTreeMap.put("unlogin_token", unLoginKey);
        }
        return paramsTreeMap;
    }

    private boolean isReplayMode(){
        int mode = PlayUtil.getMasterStatus();
        return mode == 1 ||mode == 3;

    }
}
