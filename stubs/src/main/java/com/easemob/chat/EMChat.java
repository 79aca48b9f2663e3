/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.chat;

/** Sign-in state and SDK settings. */
public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    private volatile boolean loggedIn;
    private boolean autoLogin = true;
    private boolean debugMode;
    private boolean appInited;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setAppInited() {
        this.appInited = true;
    }
}
