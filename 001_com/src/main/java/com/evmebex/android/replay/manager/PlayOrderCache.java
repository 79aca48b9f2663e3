package com.evmebex.android.replay.manager;

import android.text.TextUtils;

import com.evmebex.android.greendao.GreenDaoManager;
import com.evmebex.android.replay.entity.PlayImOrderInfoEntity;
import com.green.dao.DaoSession;
import com.green.dao.PlayImOrderInfoEntityDao;

import java.util.List;

/**
 * The play order that belongs to each chat: one entry per conversation, found by the
 * conversation id or by the order id. The chat shows its order panel from it.
 */
public class PlayOrderCache {

    private static PlayOrderCache instance;

    private PlayOrderCache() {
    }

    public static synchronized PlayOrderCache getInstance() {
        if (instance == null) {
            instance = new PlayOrderCache();
        }
        return instance;
    }

    /**
     * Stores the order for its conversation, replacing the one held for that conversation.
     */
    public synchronized void saveOrderInfo(PlayImOrderInfoEntity entity) {
        PlayImOrderInfoEntityDao dao = dao();
        if (dao == null || entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getConversationId())) {
            dao.queryBuilder().where(PlayImOrderInfoEntityDao.Properties.conversationId.eq(entity.getConversationId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        if (!TextUtils.isEmpty(entity.getOrder_id())) {
            dao.queryBuilder().where(PlayImOrderInfoEntityDao.Properties.orderId.eq(entity.getOrder_id()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        entity.set_id(null);
        dao.insert(entity);
    }

    /**
     * The order of a conversation, or the entry of an order id; null when none is held.
     */
    public synchronized PlayImOrderInfoEntity getOrderInfo(String key) {
        PlayImOrderInfoEntityDao dao = dao();
        if (dao == null || TextUtils.isEmpty(key)) {
            return null;
        }
        List<PlayImOrderInfoEntity> list = dao.queryBuilder()
                .where(PlayImOrderInfoEntityDao.Properties.conversationId.eq(key)).list();
        if (list.isEmpty()) {
            list = dao.queryBuilder().where(PlayImOrderInfoEntityDao.Properties.orderId.eq(key)).list();
        }
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void removeOrder(String orderId) {
        PlayImOrderInfoEntityDao dao = dao();
        if (dao != null && !TextUtils.isEmpty(orderId)) {
            dao.queryBuilder().where(PlayImOrderInfoEntityDao.Properties.orderId.eq(orderId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    private static PlayImOrderInfoEntityDao dao() {
        DaoSession session = GreenDaoManager.getDaoSession();
        return session == null ? null : session.getPlayImOrderInfoEntityDao();
    }
}
