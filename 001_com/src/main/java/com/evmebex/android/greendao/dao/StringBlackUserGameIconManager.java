/*
 * Typed data-access manager for StringBlackUserGameIcon rows, the icon children that
 * UserBlankModelManager deletes and rewrites for each saved model.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;

import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.model.val.StringBlackUserGameIcon;

public class StringBlackUserGameIconManager extends BaseDao<StringBlackUserGameIcon> {
    public StringBlackUserGameIconManager(Context context) {
        super(context);
    }
}
