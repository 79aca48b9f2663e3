package com.evmebex.android.greendao.dao;

import com.evmebex.android.greendao.DatabaseManager;
import com.evmebex.android.greendao.model.GameYardEntity;
import com.green.dao.GameYardEntityDao;

import java.util.List;

/**
 * The yard of each game, from the game-to-yard map of the system config.
 */
public class GameYardDao {

    private static GameYardDao instance;

    public static synchronized GameYardDao getInstance() {
        if (instance == null) {
            instance = new GameYardDao();
        }
        return instance;
    }

    /** The yard of the game, or null when the map has none for it. */
    public GameYardEntity findYardByGameId(String gameId) {
        List<GameYardEntity> yards = DatabaseManager.getInstance().getDaoSession().getGameYardEntityDao().queryBuilder()
                .where(GameYardEntityDao.Properties.gameId.eq(gameId))
                .limit(1)
                .list();
        return yards.isEmpty() ? null : yards.get(0);
    }
}
