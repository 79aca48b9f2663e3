package com.evmebex.android.rebindgames.listener;

import android.content.Context;
import android.view.View;

import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.rebindgames.activity.JdqsSecondActivity;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;

/**
 * Opens a PUBG second page (JdqsSecondActivity) of the given type for a source: 1 activities,
 * 10 match records, 11 match detail, 12 mode data, 13 friends, 14 inventory. As a click listener
 * it opens the page given to the constructor.
 */
public class JdqsJumpAction implements View.OnClickListener {

    private int type;
    private String sourceId;

    public JdqsJumpAction() {
    }

    public JdqsJumpAction(int type, String sourceId) {
        this.type = type;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        jump(v.getContext(), type, sourceId);
    }

    public void jump(Context context, int type, String sourceId) {
        IntentManager.get().setClass(context, JdqsSecondActivity.class)
                .put("key_jdqs_fragment", type)
                .put("sc_id", sourceId)
                .startActivity(context);
    }

    /**
     * Opens the page for the region: its source id, and the region itself for the pages that
     * read it (records and mode data).
     */
    public void jump(Context context, int type, JdqsKeyValueBean region) {
        IntentManager.get().setClass(context, JdqsSecondActivity.class)
                .put("key_jdqs_fragment", type)
                .put("sc_id", region == null ? null : region.getSourceId())
                .put("sc_rg", region)
                .startActivity(context);
    }
}
