package com.evmebex.android.core.entitys;

/**
 * The name the newer group screens use for
 * com.evmebex.android.core.services.entitys.GroupInactionMembersEntity.
 */
public class GroupInactionMembersEntity extends com.evmebex.android.core.services.entitys.GroupInactionMembersEntity {
}
