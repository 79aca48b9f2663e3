package com.evmebex.android.replay.manager;

import android.text.TextUtils;

import com.evmebex.android.greendao.GreenDaoManager;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.green.dao.DaoSession;
import com.green.dao.RankGamesEntityDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The games that can be ordered (play sync "games"), kept in memory and in the database so that
 * screens can look a game up by id without a request.
 */
public class RankGamesManager {

    private static RankGamesManager instance;

    private List<RankGamesEntity> games;

    private RankGamesManager() {
    }

    public static synchronized RankGamesManager getInstance() {
        if (instance == null) {
            instance = new RankGamesManager();
        }
        return instance;
    }

    /**
     * Replaces the stored games with the ones the server sent.
     */
    public synchronized void saveGames(List<RankGamesEntity> list) {
        games = list == null ? new ArrayList<>() : new ArrayList<>(list);
        RankGamesEntityDao dao = dao();
        if (dao != null) {
            dao.deleteAll();
            for (RankGamesEntity entity : games) {
                entity.set_id(null);
            }
            dao.insertInTx(games);
        }
    }

    /**
     * All games, in the server's order; an empty list before the first sync.
     */
    public synchronized List<RankGamesEntity> getRankGames() {
        if (games == null) {
            RankGamesEntityDao dao = dao();
            games = dao == null ? new ArrayList<>() : new ArrayList<>(dao.loadAll());
        }
        return new ArrayList<>(games);
    }

    public RankGamesEntity getGame(long gameId) {
        for (RankGamesEntity entity : getRankGames()) {
            if (entity.getGame_id() == gameId) {
                return entity;
            }
        }
        return null;
    }

    public RankGamesEntity getRankGame(long gameId) {
        return getGame(gameId);
    }

    public RankGamesEntity getGameById(long gameId) {
        return getGame(gameId);
    }

    public RankGamesEntity getByGameId(long gameId) {
        return getGame(gameId);
    }

    public RankGamesEntity findGame(long gameId) {
        return getGame(gameId);
    }

    /**
     * The games of one class (AllGameEntity.GAME_CLASS or GAME_MORE_CLASS).
     */
    public List<RankGamesEntity> getGamesByClass(int gameClass) {
        List<RankGamesEntity> result = new ArrayList<>();
        for (RankGamesEntity entity : getRankGames()) {
            if (entity.getGame_class() == gameClass) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * The play type ids of a game's "dateplayType" ("1,3" gives {1, 3}); entries that are not
     * numbers are left out.
     */
    public int[] parsePlayTypeArray(String dateplayType) {
        if (TextUtils.isEmpty(dateplayType)) {
            return new int[0];
        }
        List<Integer> ids = new ArrayList<>();
        for (String part : dateplayType.split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // not a type id
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    private static RankGamesEntityDao dao() {
        DaoSession session = GreenDaoManager.getDaoSession();
        return session == null ? null : session.getRankGamesEntityDao();
    }
}
