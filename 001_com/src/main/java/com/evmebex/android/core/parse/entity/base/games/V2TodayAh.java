package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

/**
 * Held by V2TagServerGameInfo; no screen reads its fields.
 */
public class V2TodayAh implements Serializable {
}
