/*
 * Declares abstract launch hooks for a web view, a share screen, a chat screen, and a screen built
 * from group, game, user and live-show values; each implementation decides how it starts.
 */
package com.evmebex.android.lib.app;

public abstract class ToAppModeActivityManager {

    public abstract void startWebViewActivity(String url);

    public abstract void startShareActivity(String pkid, int type, String device_id, String url);

    public abstract void startImActivity(String chatID, String callName);

    public abstract void startDirectionaActivity(String group_uid, int game_id, String uid, int enter_type, String mGameIcon, String mUserGroupUid, String mUserGroupName, int mLiveShowId, String url);
}
