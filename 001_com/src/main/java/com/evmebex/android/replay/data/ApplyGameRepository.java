package com.evmebex.android.replay.data;

import com.evmebex.android.greendao.GreenDaoManager;
import com.evmebex.android.replay.entity.ApplyGameEntity;
import com.green.dao.ApplyGameEntityDao;
import com.green.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The games a user may apply to be a master for, with the state of each application, as last
 * loaded; kept in the database so the apply page fills at once.
 */
public class ApplyGameRepository {

    private static ApplyGameRepository instance;

    private ApplyGameRepository() {
    }

    public static synchronized ApplyGameRepository getInstance() {
        if (instance == null) {
            instance = new ApplyGameRepository();
        }
        return instance;
    }

    public List<ApplyGameEntity> loadGames() {
        ApplyGameEntityDao dao = dao();
        return dao == null ? new ArrayList<>() : dao.loadAll();
    }

    public void saveGames(List<ApplyGameEntity> games) {
        ApplyGameEntityDao dao = dao();
        if (dao != null) {
            dao.deleteAll();
            if (games != null) {
                for (ApplyGameEntity game : games) {
                    game.set_id(null);
                }
                dao.insertInTx(games);
            }
        }
    }

    private static ApplyGameEntityDao dao() {
        DaoSession session = GreenDaoManager.getDaoSession();
        return session == null ? null : session.getApplyGameEntityDao();
    }
}
