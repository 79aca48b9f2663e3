package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

/**
 * Held by the entities that list it; no screen reads its fields.
 */
public class PublicMsgEntity implements Serializable {
}
