package com.evmebex.config;

/**
 * The app id of the voice call (RTC) service.
 */
public class AppIdProvider {

    private static final String RTC_APP_ID = "YOUR_RTC_APP_ID";

    public static String getAppId() {
        return RTC_APP_ID;
    }
}
