package com.evmebex.android.core.entitys;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.friends.inter.IMemberInfo;

/**
 * A friend as the newer screens list it: a stored User that is a friend row.
 */
public class FriendsEntity extends User implements IMemberInfo {

    @Override
    public EMemberType getMemberType() {
        return EMemberType.FRIEND;
    }
}
