/*
 * Shows the header row of a label section: the label's title, an optional divider line above it,
 * and a "more" view. Tapping that view hands gameId, the label type, the label and its sibling
 * child labels to GameNavigator.openLabelMore.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.ChildLabelInfo;

import java.util.List;

public class GameLabelMoreView extends BaseGameAreaView {
    private View line_top;
    private TextView labelName;
    private TextView moreAll;

    public GameLabelMoreView(@NonNull Context context) {
        this(context, null);
    }

    public GameLabelMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceId() {
        return R.layout.game_general_label_more;
    }

    @Override
    protected void initView(View generalView) {
        line_top = generalView.findViewById(R.id.line_top);
        labelName = (TextView) generalView.findViewById(R.id.tv_label_name);
        moreAll = (TextView) generalView.findViewById(R.id.tv_more_all);
    }

    /**
     * A null label returns before anything changes, so the top line, title and click listener stay
     * as they were from any earlier call.
     */
    public void setData(final String labelType, final ChildLabelInfo label, boolean isShowTopLine, final List<ChildLabelInfo> childLabels) {
        if (label == null) {
            return;
        }
        if (!isShowTopLine) {
            line_top.setVisibility(GONE);
        } else {
            line_top.setVisibility(VISIBLE);
        }
        labelName.setText(label.getChild_tag_title());
        // The listener captures this call's labelType, label and childLabels, and each call to
        // setData replaces the listener set before it.
        moreAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GameNavigator.openLabelMore(mContext, gameId, labelType, null, label, childLabels);
            }
        });
    }
}
