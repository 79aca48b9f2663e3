/*
 * Declares abstract hooks, implemented elsewhere, for following and unfollowing a user with a
 * click callback, opening a user or prepaid screen from a Context, and fetching a game's info
 * strings by id.
 */
package com.evmebex.android.lib.app;

import android.content.Context;

public abstract class ChatRoomFocusonManager {

    public abstract void getMyAddFocuson(String gack_uid, String Gack_nickname, SubscribedItemOnClick callBack);

    public abstract void MyCancelFocuson(String gack_uid, String Gack_nickname, SubscribedItemOnClick callBack);

    public abstract void startUserActibity(Context activity, String uid);

    public abstract void GotoPrepaidActivity(Context activity, long deadline, int mode, String username);

    public abstract String[] getGameInfo(int gameId);
}
