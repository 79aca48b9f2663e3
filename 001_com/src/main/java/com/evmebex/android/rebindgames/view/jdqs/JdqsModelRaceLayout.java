/*
 * Inflates the race layout, with its head item, level label and grid list, into this FrameLayout.
 * Inside its guarded branch, refreshView creates the grid's four-column manager and its adapter
 * together on first use, wires both to the list and then resets the items. Once created, the
 * manager and adapter are kept in fields and reused.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.widget.ScrollGridLayoutManager;

public class JdqsModelRaceLayout extends FrameLayout {

    @BindView(R.id.race_part1)
    JdqsCommonItemHeadLayout racePart1;
    @BindView(R.id.content)
    RecyclerView content;
    @BindView(R.id.level)
    TextView level;

    public JdqsModelRaceLayout(@NonNull Context context) {
        this(context, null);
    }

    public JdqsModelRaceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated children directly under this frame.
        LayoutInflater.from(context).inflate(R.layout.jdqs_model_race_layout, this, true);
    }

    /**
     * The manager and adapter are only ever assigned together, so the null check on the manager
     * also covers the adapter.
     */
    private ScrollGridLayoutManager scrollGridLayoutManager;
    private DetailDataAdapter detailDataAdapter;

    public void refreshView() {
        // 该分支当前不会执行
        if (0 != 0) {
            if (null == scrollGridLayoutManager) {
                scrollGridLayoutManager = new ScrollGridLayoutManager(getContext(), 4);
                detailDataAdapter = new DetailDataAdapter(getContext(), R.layout.jdqs_model_detail_item_layout);
                content.setLayoutManager(scrollGridLayoutManager);
                content.setAdapter(detailDataAdapter);
            }
            // Passes null as the item list, then requests a full refresh of the grid.
            detailDataAdapter.setItems(null).notifyDataSetChanged();
        }
    }

}
