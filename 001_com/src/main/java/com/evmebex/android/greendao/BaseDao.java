/*
 * Gives a generic data-access layer over a greenDAO session for one entity type T, plus lookups in
 * the game-icon tables. Building any instance initialises the shared DatabaseManager, keeps its
 * session and turns on SQL logging, so all instances work through the same static manager. Write
 * methods catch exceptions, log them and report failure as false or by doing nothing; read methods
 * give null on an error or when nothing matches. insertObject, updateObject and insertMultObject
 * all go through insertOrReplace, so overriding it changes them too.
 */
package com.evmebex.android.greendao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.green.dao.DaoSession;
import com.green.dao.GameIconEntityDao;
import com.evmebex.android.greendao.impl.ResultCallBack;
import com.evmebex.android.greendao.model.GameIconActivityEntity;
import com.evmebex.android.greendao.model.GameIconCheckUpdateEntity;
import com.evmebex.android.greendao.model.GameIconEntity;
import com.evmebex.android.greendao.model.GameIconFriendListEntity;
import com.evmebex.android.greendao.model.GameIconGroupThemeEntity;
import com.evmebex.android.greendao.model.GameIconProfileBindListEntity;
import com.evmebex.android.greendao.model.GameIconProfileQueryEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class BaseDao<T> {
    public static final String TAG = BaseDao.class.getSimpleName();
    /**
     * Static and reassigned by every constructor, so all instances share whatever
     * DatabaseManager.getInstance returned last.
     */
    public static DatabaseManager databaseManager;
    /**
     * Captured once at construction; delete, deleteList and queryBuilderFor use it, while the
     * other methods ask databaseManager for the session on each call.
     */
    public DaoSession daoSession;

    public BaseDao(Context context) {
        databaseManager = DatabaseManager.getInstance();
        databaseManager.init(context);
        daoSession = databaseManager.getDaoSession();
        databaseManager.setDebug(true);
        //打印sql语句
        QueryBuilder.LOG_SQL = true;
        // Both flags are static on QueryBuilder, so once any BaseDao is built every greenDAO query
        // in the process logs its SQL and bound values.
        QueryBuilder.LOG_VALUES = true;
    }

    public boolean save(T t) {
        try {
            // greenDAO returns the new row id; a -1 or an exception both become false.
            long l = databaseManager.getDaoSession().insertOrReplace(t);
            return l != -1;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * Unlike update, a null argument is skipped here and never reaches the session.
     */
    public void update2(T t){
        if(t!=null){
            try {
                  databaseManager.getDaoSession().update(t);
            }catch (Exception e){
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Same as save: a row with the same key is overwritten. Subclasses that store child rows
     * (game icons) override this, and the other writers below go through it.
     */
    public boolean insertOrReplace(T t) {
        return save(t);
    }

    /**
     * Adds a new row; a row with the same key makes it fail. Returns false on failure.
     */
    public boolean insert(T t) {
        try {
            return databaseManager.getDaoSession().insert(t) != -1;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    public boolean insertObject(T t) {
        return insertOrReplace(t);
    }

    public boolean updateObject(T t) {
        return insertOrReplace(t);
    }

    /**
     * Writes the changed fields of a stored row. A failure is only logged.
     */
    public void update(T t) {
        try {
            databaseManager.getDaoSession().update(t);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * True only means the session's delete threw nothing.
     */
    public boolean deleteObject(T t) {
        try {
            databaseManager.getDaoSession().delete(t);
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * Deletes the rows in one transaction. A null or empty list deletes nothing and returns true.
     */
    public boolean deleteMultObject(List<T> list, Class<T> clazz) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        try {
            ((AbstractDao<T, ?>) databaseManager.getDaoSession().getDao(clazz)).deleteInTx(list);
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * Stores the rows in one transaction through insertOrReplace, then tells the callback. The
     * callback is not told when the list is empty or the transaction fails.
     */
    public void insertMultObject(final List<T> list, final ResultCallBack callBack) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            // runInTx commits only when run returns normally; an exception thrown inside it rolls
            // back every row written so far.
            databaseManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T t : list) {
                        if (!insertOrReplace(t)) {
                            // save catches its own exceptions and returns false, so this throw is
                            // the only way a failed row aborts the transaction. Example: with
                            // three rows and the second failing, the first is rolled back, the
                            // third is never tried and the callback is skipped.
                            throw new RuntimeException("insertOrReplace failed");
                        }
                    }
                }
            });
            if (callBack != null) {
                callBack.succeedCallBack();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * True when the table of clazz holds a row whose parentId column equals parentId, that is
     * when the account parentId has stored rows there. A table without that column gives false.
     */
    public boolean isExitObject(Object parentId, Class clazz) {
        try {
            AbstractDao<?, ?> dao = databaseManager.getDaoSession().getDao(clazz);
            // The column is found by property name at run time, so any entity class can be passed;
            // the value is compared as a String, so 42L is matched as "42".
            for (Property property : dao.getProperties()) {
                if ("parentId".equals(property.name)) {
                    return dao.queryBuilder().where(property.eq(String.valueOf(parentId))).buildCount().count() > 0;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    public QueryBuilder<T> getQueryBuilder(Class<T> clazz) {
        // Unchecked cast: clazz must be the entity class this DAO works on and one the session
        // knows.
        return (QueryBuilder<T>) databaseManager.getDaoSession().getDao(clazz).queryBuilder();
    }

    public QueryBuilder<T> queryBuilder(Class<T> clazz) {
        return getQueryBuilder(clazz);
    }

    /**
     * The icon of a game in one icon section (game_type 1 to 6, see GameIconUtils), or null when
     * the section has none for it.
     */
    public String findGameIconUrl(String game_id, Long game_type) {
        try {
            // Several rows may match; the first in query order with a non-empty icon wins.
            List<GameIconEntity> icons = databaseManager.getDaoSession().getGameIconEntityDao().queryBuilder()
                    .where(GameIconEntityDao.Properties.Game_id.eq(game_id), GameIconEntityDao.Properties.Game_type.eq(game_type))
                    .list();
            for (GameIconEntity icon : icons) {
                if (!TextUtils.isEmpty(icon.getGame_icon())) {
                    return icon.getGame_icon();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * This and the other load methods below look a row up by its SQLite rowid and give null when
     * it is missing or the lookup throws.
     */
    public GameIconProfileQueryEntity loadProfileQuery(long id) {
        GameIconProfileQueryEntity gameIconProfileQueryEntity = null;
        try {
            gameIconProfileQueryEntity = databaseManager.getDaoSession().getGameIconProfileQueryEntityDao().loadByRowId(id);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return gameIconProfileQueryEntity;
    }

    public String getGameIconUrl(String icon_key, long game_id) {
        String icon_url = null;
        try {
            GameIconEntityDao dao = databaseManager.getDaoSession().getGameIconEntityDao();
            // icon_key is compared with the Game_type column. unique gives null when nothing
            // matches and throws when several rows do; either way the catch leaves icon_url null.
            GameIconEntity entity = dao.queryBuilder()
                    .where(GameIconEntityDao.Properties.Game_id.eq(game_id), GameIconEntityDao.Properties.Game_type.eq(icon_key))
                    .build()
                    .unique();
            if (dao != null && (!TextUtils.isEmpty(entity.getGame_icon()))) {
                icon_url = entity.getGame_icon();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return icon_url;
    }

    public List<GameIconEntity> listGameIcons(long game_id) {
        List<GameIconEntity> list = null;
        try {
            list = new ArrayList<GameIconEntity>();
            GameIconEntityDao dao = databaseManager.getDaoSession().getGameIconEntityDao();
            // An empty result is turned into null below, so callers must test for null rather than
            // for an empty list.
            list = dao.queryBuilder().where(GameIconEntityDao.Properties.Game_id.eq(game_id)).build().list();
            if (list != null && list.size() > 0) {
                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    public GameIconProfileBindListEntity loadProfileBindList(long id) {
        GameIconProfileBindListEntity gameIconProfileBindListEntity = null;
        try {
            gameIconProfileBindListEntity = databaseManager.getDaoSession().getGameIconProfileBindListEntityDao().loadByRowId(id);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return gameIconProfileBindListEntity;
    }

    public GameIconGroupThemeEntity loadGroupTheme(long id) {
        GameIconGroupThemeEntity gameIconGroupThemeEntity = null;
        try {
            gameIconGroupThemeEntity = databaseManager.getDaoSession().getGameIconGroupThemeEntityDao().loadByRowId(id);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return gameIconGroupThemeEntity;
    }

    public GameIconActivityEntity loadActivity(long id) {
        GameIconActivityEntity gameIconActivityEntity = null;
        try {
            gameIconActivityEntity = databaseManager.getDaoSession().getGameIconActivityEntityDao().loadByRowId(id);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return gameIconActivityEntity;
    }

    public GameIconCheckUpdateEntity loadCheckUpdate(long id) {
        GameIconCheckUpdateEntity gameIconCheckUpdateEntity = null;
        try {
            gameIconCheckUpdateEntity = databaseManager.getDaoSession().getGameIconCheckUpdateEntityDao().loadByRowId(id);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return gameIconCheckUpdateEntity;
    }

    public GameIconFriendListEntity loadFriendList(long id) {
        GameIconFriendListEntity gameIconFriendListEntity = null;
        try {
            gameIconFriendListEntity = databaseManager.getDaoSession().getGameIconFriendListEntityDao().loadByRowId(id);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return gameIconFriendListEntity;
    }

    /**
     * Clears the whole table of the given entity class; true means deleteAll threw nothing.
     */
    public boolean deleteAllOfType(Class T) {
        boolean isOk = false;
        try {
            databaseManager.getDaoSession().deleteAll(T);
            isOk = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return isOk;
    }

    public void delete(T data) {
        try {
            // Uses the session captured at construction.
            daoSession.delete(data);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Rows are deleted one at a time outside a transaction and exceptions are not caught, so a
     * failure reaches the caller with earlier rows already gone. A null or empty list gives false,
     * while deleteMultObject gives true.
     */
    public boolean deleteList(List<T> list, Class T) {
        boolean isOk = false;
        if (list != null && !list.isEmpty()) {
            for (Object aList : list) {
                daoSession.delete(aList);
            }
            isOk = true;
        }
        return isOk;
    }

    public QueryBuilder queryBuilderFor(Class T) {
        // Raw type, so callers cast the results to the entity class themselves.
        QueryBuilder builder = daoSession.getDao(T).queryBuilder();
        return builder;
    }
}
