package com.evmebex.shimmer;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView that can show placeholder rows while its data loads:
 * {@link #showShimmerAdapter()} fills it with {@link #setDemoChildCount demo-count} copies of the
 * {@link #setDemoLayoutReference demo layout}, each under a sweeping shimmer, laid out with the
 * {@link #setDemoLayoutManager demo layout manager}; {@link #hideShimmerAdapter()} puts back the
 * real adapter and layout manager.
 */
public class ShimmerRecyclerView extends RecyclerView {

    /** Layout of the placeholder rows. */
    public enum LayoutMangerType {
        LINEAR_VERTICAL, LINEAR_HORIZONTAL, GRID
    }

    private Adapter actualAdapter;
    private LayoutManager actualLayoutManager;
    private final ShimmerAdapter shimmerAdapter = new ShimmerAdapter();
    private LayoutMangerType demoLayoutManagerType = LayoutMangerType.LINEAR_VERTICAL;
    private int gridSpanCount = 2;
    private boolean shimmering;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDemoChildCount(int count) {
        shimmerAdapter.count = Math.max(0, count);
    }

    public void setDemoLayoutReference(int layoutRes) {
        shimmerAdapter.layoutRes = layoutRes;
    }

    public void setDemoLayoutManager(LayoutMangerType type) {
        demoLayoutManagerType = type == null ? LayoutMangerType.LINEAR_VERTICAL : type;
    }

    public void setGridChildCount(int spanCount) {
        gridSpanCount = Math.max(1, spanCount);
    }

    public void setDemoShimmerDuration(int duration) {
        shimmerAdapter.duration = duration;
    }

    public void setDemoShimmerMaskWidth(float maskWidth) {
        shimmerAdapter.maskWidth = maskWidth;
    }

    public boolean isShimmering() {
        return shimmering;
    }

    public void showShimmerAdapter() {
        if (shimmering) {
            return;
        }
        shimmering = true;
        LayoutManager demo;
        switch (demoLayoutManagerType) {
            case LINEAR_HORIZONTAL:
                demo = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                break;
            case GRID:
                demo = new GridLayoutManager(getContext(), gridSpanCount);
                break;
            case LINEAR_VERTICAL:
            default:
                demo = new LinearLayoutManager(getContext());
                break;
        }
        super.setLayoutManager(demo);
        super.setAdapter(shimmerAdapter);
    }

    public void hideShimmerAdapter() {
        if (!shimmering) {
            return;
        }
        shimmering = false;
        super.setLayoutManager(actualLayoutManager);
        super.setAdapter(actualAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        actualLayoutManager = layout;
        if (!shimmering) {
            super.setLayoutManager(layout);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        if (!shimmering) {
            super.setAdapter(adapter);
        }
    }

    public Adapter getActualAdapter() {
        return actualAdapter;
    }

    private static class ShimmerAdapter extends Adapter<ViewHolder> {
        int count = 10;
        int layoutRes;
        int duration = 1500;
        float maskWidth = 0.5f;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ShimmerLayout shimmer = new ShimmerLayout(parent.getContext());
            shimmer.setDuration(duration);
            shimmer.setMaskWidth(maskWidth);
            View row = layoutRes != 0
                    ? LayoutInflater.from(parent.getContext()).inflate(layoutRes, shimmer, false)
                    : new View(parent.getContext());
            if (layoutRes == 0) {
                int h = (int) (72 * parent.getResources().getDisplayMetrics().density);
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
                row.setBackgroundColor(0xFFF2F2F2);
            }
            shimmer.addView(row);
            ViewGroup.LayoutParams rowLp = row.getLayoutParams();
            shimmer.setLayoutParams(new RecyclerView.LayoutParams(
                    rowLp != null ? rowLp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    rowLp != null ? rowLp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(shimmer) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
