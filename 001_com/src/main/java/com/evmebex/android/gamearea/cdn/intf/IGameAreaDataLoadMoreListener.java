/*
 * Callback pair for a load-more result: the loaded entity with a last id, or the entity with an
 * error code and message.
 */
package com.evmebex.android.gamearea.cdn.intf;

import com.evmebex.android.gamearea.entity.GameAreaEntity;

/**
 * @描述      加载更多监听器
 */
public interface IGameAreaDataLoadMoreListener {
    void onSuccessed(GameAreaEntity loadMoreEntity, String lastId);

    void onFailed(GameAreaEntity loadMoreEntity, String code, String msg);
}
