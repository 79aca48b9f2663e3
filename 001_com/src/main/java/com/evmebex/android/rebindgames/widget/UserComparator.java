package com.evmebex.android.rebindgames.widget;

import com.evmebex.android.login.bindgame.widget.PinyinFriendComparator;

/**
 * Orders users by their index letter ("@" first, "#" last), as PinyinFriendComparator does.
 */
public class UserComparator extends PinyinFriendComparator {
}
