package com.evmebex.android.lib.app;

import android.content.Context;

/**
 * What the app tells the library modules about itself: its context, ids, keys and the addresses
 * of its servers. AppMaster forwards to the implementation given through setApp.
 */
public interface IApp {

    String getTencentAppID();

    String getWeChatAppID();

    String[] getSchemaWhiteList();

    String getSinaAppKey();

    String getSinaRedirectUrl();

    String getApplicationId();

    Context getAppContext();

    String getEnvironmentName();

    String getAppImRoot();

    boolean isAppBackground();

    String getTimeZone();

    String getWorkEnvironment();

    String getServiceWalletAddr();

    String getServicePlutoAddr();

    String getServicePlayAddr();

    String getServiceAddr();

    String getSensorsAddr();

    void logout();

    String getPlatform();

    String getBuildType();

    String getVersionName();

    long getVersionCode();

    String getUserId_2();
}
