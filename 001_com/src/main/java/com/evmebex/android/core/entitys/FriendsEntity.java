package com.evmebex.android.core.entitys;

import com.evmebex.android.core.services.entitys.User;

/**
 * A friend of the signed-in account. It is the stored contact (User) under the name that the
 * newer screens use: the contact rows are read as FriendsEntity, so either type can be handed on.
 */
public class FriendsEntity extends User {

    private static final long serialVersionUID = 1L;
}
