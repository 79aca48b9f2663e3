package com.evmebex.android.rebindgames.listener;

import com.evmebex.android.rebindgames.entity.BindGameTagInfo;

/**
 * Hears a tap on a game of the bind-game list.
 */
public interface BindGameTagListener {
    void onTagClick(BindGameTagInfo tagInfo);
}
