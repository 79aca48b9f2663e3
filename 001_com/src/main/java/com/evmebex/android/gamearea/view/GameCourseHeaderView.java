/*
 * Shows a row of course header items in a RecyclerView whose layout depends on how many items
 * there are. initView sets up the list once and shares the fragment's recycled view pool when a
 * GameAreaFragment instance exists. setCourseData then does one of two things. When the new list
 * equals the current one, it refreshes the existing adapter. Otherwise it picks a layout manager
 * and spacing decoration through setRecyclerViewDecoration and swaps in a new CourseHeaderAdapter,
 * whose constructor gets the grid-or-list flag.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.CourseHeaderAdapter;
import com.evmebex.android.gamearea.entity.CourseHeaderInfo;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.widgets.decoration.GridSingleRowSpacingDecoration;
import com.evmebex.widgets.decoration.LinearLayoutDecoration;

import java.util.List;

public class GameCourseHeaderView extends BaseGameAreaView {
    private RecyclerView mRecyclerView;
    private CourseHeaderAdapter courseAdapter;

    public GameCourseHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public GameCourseHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameCourseHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_recylerview;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.gamearea_recyclerView);
        // Turning off nested scrolling leaves scroll handling to the enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        GameAreaFragment gameAreaFragment = GameAreaFragment.getInstance();
        if (gameAreaFragment != null) {
            mRecyclerView.setRecycledViewPool(gameAreaFragment.getRecycledViewPool());
        }
        // The cast requires the parent of gamearea_recyclerView to be a RelativeLayout. The list
        // is made full width, content height and centred horizontally.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.setBackgroundResource(R.color.white);
        // This view itself is also sized full width and content height.
        this.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        // setHasFixedSize tells the RecyclerView that adapter content changes do not alter its own
        // size, so it can skip a full relayout on item changes.
        mRecyclerView.setHasFixedSize(true);
        addRecyclerViewScrollListener(mRecyclerView);
    }

    /**
     * An equal, non-empty list shows the view and keeps the current adapter: only tab names are refreshed, items
     * rebound and the scroll position restored. Equality is List.equals, so it depends on
     * CourseHeaderInfo.equals. A different list builds a new adapter and layout, and a null or
     * empty list hides the view.
     */
    public void setCourseData(List<CourseHeaderInfo> list) {
        // Before any adapter exists, cur is null and the list always goes down the rebuild branch.
        List<CourseHeaderInfo> cur = courseAdapter == null ? null : courseAdapter.getDatas();
        if (cur != null && !cur.isEmpty() && cur.equals(list)) {
            this.setVisibility(VISIBLE);
            if (courseAdapter != null) {
                // Tab names are applied again because gameId and the tag ids can differ even when
                // the items are equal.
                courseAdapter.setTabNames(gameId, tagId, tagType, childTagId);
                courseAdapter.notifyDataSetChanged();
                scrollToPosition(mRecyclerView);
            }
        } else {
            if (list != null && !list.isEmpty()) {
                this.setVisibility(VISIBLE);
                int count = list.size();
                // The layout is chosen before the adapter is built because the adapter's
                // constructor takes the grid flag.
                boolean isGrid=setRecyclerViewDecoration(count);
                courseAdapter = new CourseHeaderAdapter(mContext, list,isGrid);
                courseAdapter.setTabNames(gameId, tagId, tagType, childTagId);
                // swapAdapter with true removes and recycles the current item views instead of
                // reusing them for the new adapter.
                mRecyclerView.swapAdapter(courseAdapter, true);
            } else {
                // A hidden view keeps its old adapter, so a later list equal to that one is shown
                // again through the first branch.
                this.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks layout and spacing from the item count and returns true for a grid. One or two items
     * use a two-column grid, so a single item takes one of two columns. Three or four items use
     * one column per item in a single row. Any other count uses a horizontal scrolling list and
     * returns false. Example: 3 items give a 3-column grid, 6 items a sideways list.
     */
    private boolean setRecyclerViewDecoration(int count) {
        boolean isGrid=true;
        // Only the decoration at index 0 is removed. Each branch below adds exactly one, so
        // repeated calls keep the count at one.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        switch (count) {
            default:
                isGrid=false;
                WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                layoutManager.setRecycleChildrenOnDetach(false);
                mRecyclerView.setLayoutManager(layoutManager);
                LinearLayoutDecoration linearLayoutDecoration = new LinearLayoutDecoration(
                        ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15),
                        ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15));
                mRecyclerView.addItemDecoration(linearLayoutDecoration);
                // initOffsetPos runs only for the horizontal list, not for the grids.
                initOffsetPos();
                break;
            case 3:
            case 4:
                GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getContext(), count);
                gridLayoutManager3.setRecycleChildrenOnDetach(true);
                mRecyclerView.setLayoutManager(gridLayoutManager3);
                GridSingleRowSpacingDecoration mGridSingleRowSpacingDecoration3 = new GridSingleRowSpacingDecoration(count,
                        ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15),
                        ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15),
                        true);
                mRecyclerView.addItemDecoration(mGridSingleRowSpacingDecoration3);
                break;
            case 1:
            case 2:
                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 2);
                gridLayoutManager2.setRecycleChildrenOnDetach(true);
                mRecyclerView.setLayoutManager(gridLayoutManager2);
                // The two-column grid uses lyg_padding_20 as its second spacing value, where the
                // 3- or 4-column grid uses lyg_padding_15.
                GridSingleRowSpacingDecoration mGridSingleRowSpacingDecoration = new GridSingleRowSpacingDecoration(2,
                        ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15),
                        ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_20),
                        true);
                mRecyclerView.addItemDecoration(mGridSingleRowSpacingDecoration);
                break;
        }
        return isGrid;
    }
}
