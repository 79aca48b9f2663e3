package com.evmebex.android.friends.inter;

/**
 * A row of the friend list: a friend, or the official secretary account.
 */
public interface IMemberInfo {

    enum EMemberType {
        FRIEND, PUBLIC
    }

    EMemberType getMemberType();

    String getUser_id();
}
