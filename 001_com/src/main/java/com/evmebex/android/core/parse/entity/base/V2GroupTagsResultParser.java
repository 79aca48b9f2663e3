package com.evmebex.android.core.parse.entity.base;

import com.evmebex.android.core.parse.BaseParseJson;

/**
 * The reply with the tag categories of personal groups.
 */
public class V2GroupTagsResultParser extends BaseParseJson {

    private V2GroupTagsResult categoryResult;

    public V2GroupTagsResult getCategoryResult() {
        return categoryResult;
    }

    @Override
    public void setData(Object data) {
        categoryResult = data instanceof V2GroupTagsResult ? (V2GroupTagsResult) data : null;
    }

    @Override
    public boolean isDataReady() {
        return categoryResult != null;
    }
}
