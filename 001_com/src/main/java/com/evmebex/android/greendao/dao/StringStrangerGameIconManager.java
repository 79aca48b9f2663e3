/*
 * Typed data-access manager for StringStrangerGameIcon rows, the icon children that
 * StrangerModelManger deletes and rewrites for each saved stranger.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.val.StringStrangerGameIcon;

public class StringStrangerGameIconManager extends BaseDao<StringStrangerGameIcon> {
    public StringStrangerGameIconManager(Context context) {
        super(context);
    }
}
