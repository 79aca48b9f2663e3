package com.evmebex.android.replay.manager;

import com.evmebex.android.greendao.GreenDaoManager;
import com.evmebex.android.replay.entity.QuickMsgEntity;
import com.green.dao.DaoSession;
import com.green.dao.QuickMsgEntityDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick replies a master can send with one tap in an order chat, as the server last sent them.
 */
public class QuickChatCache {

    private static QuickChatCache instance;

    private QuickChatCache() {
    }

    public static synchronized QuickChatCache getInstance() {
        if (instance == null) {
            instance = new QuickChatCache();
        }
        return instance;
    }

    /**
     * Replaces the stored replies.
     */
    public void saveMessages(List<String> messages) {
        QuickMsgEntityDao dao = dao();
        if (dao == null) {
            return;
        }
        dao.deleteAll();
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                dao.insert(new QuickMsgEntity(null, String.valueOf(i), messages.get(i)));
            }
        }
    }

    /**
     * The replies in their stored order; each entry's value is the text.
     */
    public List<QuickMsgEntity> getMessages() {
        QuickMsgEntityDao dao = dao();
        return dao == null ? new ArrayList<>() : dao.queryBuilder().orderAsc(QuickMsgEntityDao.Properties.id).list();
    }

    private static QuickMsgEntityDao dao() {
        DaoSession session = GreenDaoManager.getDaoSession();
        return session == null ? null : session.getQuickMsgEntityDao();
    }
}
