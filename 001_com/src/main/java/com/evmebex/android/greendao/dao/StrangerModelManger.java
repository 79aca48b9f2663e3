/*
 * Stores V2StrangerModel rows together with their StringStrangerGameIcon children. Each child is
 * linked to its parent by writing the model's composite key into the icon's valid field. Saving
 * replaces the parent, deletes every child carrying that key, then inserts the model's current
 * icons. hasRecord counts rows by ParentId.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;
import android.util.Log;

import com.green.dao.StringStrangerGameIconDao;
import com.green.dao.V2StrangerModelDao;
import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.model.val.StringStrangerGameIcon;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class StrangerModelManger extends BaseDao<V2StrangerModel> {

    public StrangerModelManger(Context context) {
        super(context);
    }

    public V2StrangerModelDao getV2StrangerModelDao() {
        return daoSession.getV2StrangerModelDao();
    }

    /**
     * Builds the query on the DAO for clazz but filters on V2StrangerModelDao's ParentId property.
     * clazz must therefore map to a table with that column. Returns true when at least one row
     * matches.
     */
    public boolean hasRecord(int parentId, Class clazz) {
        QueryBuilder<?> queryBuilder = daoSession.getDao(clazz).queryBuilder();
        queryBuilder.where(V2StrangerModelDao.Properties.ParentId.eq(parentId));
        return queryBuilder.buildCount().count() > 0;
    }


    /**
     * Returns true only if the parent write gave a row id other than -1 and nothing threw. An
     * exception during the icon step turns the result false even though the parent row may already
     * be saved. Deleting before inserting makes icons dropped from the model vanish from storage.
     */
    @Override
    public boolean insertOrReplace(V2StrangerModel model) {
        boolean isSuccess = false;
        try {
            if (databaseManager.getDaoSession().insertOrReplace(model) != -1) {
                isSuccess = true;
            }
            // 先删除旧的游戏图标，再保存新的
            List<StringStrangerGameIcon> icons1 = DaoSessionManager.getStringStrangerGameIconManager().queryBuilder(StringStrangerGameIcon.class)
                    .where(StringStrangerGameIconDao.Properties.valid.eq(model.getCompositeKeys())).list();
            if (icons1 != null && !icons1.isEmpty()) {
                DaoSessionManager.getStringStrangerGameIconManager().deleteList(icons1, StringStrangerGameIcon.class);
            }

            List<StringStrangerGameIcon> icons = model.getGame_icons();
            if (icons != null && !icons.isEmpty()) {
                for (StringStrangerGameIcon string : icons) {
                    // Tags each new icon with the parent key, so the next save of this model finds
                    // and deletes it.
                    string.setValid(model.getCompositeKeys());
                    DaoSessionManager.getStringStrangerGameIconManager().insertOrReplace(string);
                }
            }

        } catch (Exception e) {
            isSuccess = false;
            Log.e(TAG, e.toString());
        }
        return isSuccess;
    }


}
