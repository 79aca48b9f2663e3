package com.evmebex.android.replay.data;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.greendao.GreenDaoManager;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.Level1Bean;
import com.evmebex.android.replay.bean.PeiwanPriceBean;
import com.evmebex.android.replay.bean.RegionBean;
import com.evmebex.android.replay.entity.GamesInfoGodAcceptEntity;
import com.green.dao.DaoSession;
import com.green.dao.GamesInfoGodAcceptEntityDao;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's play data for masters (accepted regions, levels and prices), stored per game with the
 * data version it came with, so it is asked for again only when the game's version changes.
 */
public class GameDataHelper {

    private GameDataHelper() {
    }

    public static void saveGameAccept(int gameId, String version, GamesInfoBatchGodAcceptBean bean) {
        GamesInfoGodAcceptEntityDao dao = dao();
        if (dao != null && bean != null) {
            dao.insertOrReplace(new GamesInfoGodAcceptEntity(gameId, version, JSON.toJSONString(bean)));
        }
    }

    public static void saveGameInfo(int gameId, String version, GamesInfoBatchGodAcceptBean bean) {
        saveGameAccept(gameId, version, bean);
    }

    /**
     * The version of the stored data, or null when none is stored.
     */
    public static String getVersion(int gameId) {
        GamesInfoGodAcceptEntity entity = load(gameId);
        return entity == null ? null : entity.getVersion();
    }

    public static List<PeiwanPriceBean> getPriceList(int gameId) {
        GamesInfoBatchGodAcceptBean bean = get(gameId);
        return bean == null || bean.getPeiwan_price() == null ? new ArrayList<>() : bean.getPeiwan_price();
    }

    /**
     * The game's first-tier levels as id, name and score.
     */
    public static ArrayList<IdNameBean> getIdNameList(int gameId) {
        return getLevels(gameId);
    }

    public static ArrayList<IdNameBean> getLevels(int gameId) {
        ArrayList<IdNameBean> result = new ArrayList<>();
        GamesInfoBatchGodAcceptBean bean = get(gameId);
        if (bean != null && bean.getLevel() != null) {
            for (Level1Bean level : bean.getLevel()) {
                IdNameBean item = new IdNameBean();
                item.setId(level.getId());
                item.setName(level.getName());
                item.setScore(level.getScore());
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The game's top-level regions (platforms) as id and name.
     */
    public static ArrayList<IdNameBean> getPlatforms(int gameId) {
        ArrayList<IdNameBean> result = new ArrayList<>();
        GamesInfoBatchGodAcceptBean bean = get(gameId);
        if (bean != null && bean.getRegion1() != null) {
            for (RegionBean region : bean.getRegion1()) {
                IdNameBean item = new IdNameBean();
                item.setId(region.getId());
                item.setName(region.getName());
                result.add(item);
            }
        }
        return result;
    }

    private static GamesInfoBatchGodAcceptBean get(int gameId) {
        GamesInfoGodAcceptEntity entity = load(gameId);
        if (entity == null || entity.getGames_info_batch_god_accept() == null) {
            return null;
        }
        return JSON.parseObject(entity.getGames_info_batch_god_accept(), GamesInfoBatchGodAcceptBean.class);
    }

    private static GamesInfoGodAcceptEntity load(int gameId) {
        GamesInfoGodAcceptEntityDao dao = dao();
        return dao == null ? null : dao.load((long) gameId);
    }

    private static GamesInfoGodAcceptEntityDao dao() {
        DaoSession session = GreenDaoManager.getDaoSession();
        return session == null ? null : session.getGamesInfoGodAcceptEntityDao();
    }
}
