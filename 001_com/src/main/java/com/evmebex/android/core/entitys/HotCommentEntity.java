package com.evmebex.android.core.entitys;

/**
 * The name the newer screens use for com.evmebex.android.core.services.entitys.HotCommentEntity.
 */
public class HotCommentEntity extends com.evmebex.android.core.services.entitys.HotCommentEntity {
}
