/*
 * Lists JdqsKeyValueBean entries in a RecyclerView. Each row shows the value as its title, or a
 * fallback string when the value is empty, and the name as its subtitle. setItems copies the
 * entries and reapplies the current expanded state, so visibleCount follows the new size.
 * getItemCount caps rows at the smaller of visibleCount and the list size. Row appearance comes
 * from the default layout, a custom layout, or a style resource that DetailDataVH reads. The
 * bottom divider follows the style when one is given, and showBottomLine otherwise.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class DetailDataAdapter extends RecyclerView.Adapter<DetailDataAdapter.DetailDataVH> {
    private LayoutInflater inflater;

    /**
     * Number of rows shown while collapsed.
     */
    private int initialCount = 4;
    private boolean expanded = false;
    /**
     * Stays 0 until setExpanded, toggleExpanded or setItems runs, so a fresh adapter reports no
     * rows.
     */
    private int visibleCount;
    private int customLayoutRes = 0;
    private boolean showBottomLine = true;
    private int styleRes = 0;

    private final List<JdqsKeyValueBean> items
            = new ArrayList<>();

    /**
     * A layout id of 0 keeps the default row layout and leaves the bottom line shown.
     */
    public DetailDataAdapter(Context ctx) {
        this(ctx, 0);
    }

    /**
     * Keeps the default layout, with 4 rows shown while collapsed.
     */
    public DetailDataAdapter(Context context, boolean showBottomLine){
        this(context, showBottomLine, 4);
    }

    public DetailDataAdapter(Context context, boolean showBottomLine, int initCnt) {
        this.initialCount = initCnt;
        this.showBottomLine = showBottomLine;
        if (context == null) {
            throw new IllegalArgumentException("context can't be null!");
        }
        inflater = LayoutInflater.from(context);
    }

    public DetailDataAdapter(@NonNull Context context, int customLayoutRes) {
        // Assigns and tests in one step: any positive layout id selects the custom layout and also
        // hides the bottom line.
        if ((this.customLayoutRes = customLayoutRes) > 0) {
            showBottomLine = false;
        }
        if (context == null) {
            throw new IllegalArgumentException("context can't be null!");
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * showBottomLine keeps its default true, but rows that read a style set their divider
     * themselves.
     */
    public DetailDataAdapter(@NonNull Context context, @StyleRes int styleRes, int initialCount) {
        this.initialCount = initialCount;
        this.styleRes = styleRes;
        if (context == null) {
            throw new IllegalArgumentException("context can't be null!");
        }
        inflater = LayoutInflater.from(context);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Collapsed count is initialCount even when that exceeds the list. getItemCount takes the
     * minimum, so with initialCount 4 and 2 items the adapter shows 2 rows. No observer is
     * notified; callers must refresh the list themselves.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            visibleCount = items.size();
        } else {
            visibleCount = initialCount;
        }
    }

    /**
     * Same result as setExpanded(!expanded). For example, 10 items with initialCount 4 go from 4
     * rows to 10 rows and back. Nothing is notified here either.
     */
    public void toggleExpanded() {
        if (!expanded) {
            visibleCount = items.size();
        } else {
            visibleCount = initialCount;
        }
        expanded = !expanded;
    }


    /**
     * Copies the entries into this adapter's own list, so later changes to the argument are not
     * seen. It returns this so a call such as setItems(list).notifyDataSetChanged() can chain.
     */
    public DetailDataAdapter setItems(List<JdqsKeyValueBean> items) {
        this.items.clear();
        this.items.addAll(items);
        // Reapplying the current state is what moves visibleCount to the new list size while
        // expanded.
        setExpanded(expanded);
        return this;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the entry.
        return position;
    }

    @Override
    public DetailDataVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DetailDataVH holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Example: 3 items while collapsed with initialCount 4 gives min(4, 3) = 3 rows.
        return Math.min(visibleCount, items.size());
    }

    public DetailDataVH createItemHolder(ViewGroup parent, int viewType) {
        // styleRes is handed to the holder, which applies the style once when it is created.
        return new DetailDataVH(inflater.inflate(customLayoutRes > 0 ?
                customLayoutRes : R.layout.jdqs_top_detail_item_layout,
                parent, false), styleRes);
    }

    public void bindItemHolder(DetailDataVH holder, int position) {
        JdqsKeyValueBean bean = items.get(position);
        // An empty or null value falls back to a string resource loaded through the application
        // context.
        holder.topDetailItemTitle.setText(!TextUtils.isEmpty(bean.value) ? bean.value
                : ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0000));
        holder.topDetailItemSubtitle.setText(bean.name);
        // A styled holder already set its divider from the style, so only unstyled rows follow
        // showBottomLine.
        if (!holder.hasStyle) {
            holder.topDetailBottomLine.setVisibility(showBottomLine ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Receives the title and subtitle clicks that DetailDataAdapter_ViewBinding routes here.
     */
    @OnClick({R.id.top_detail_item_title, R.id.top_detail_item_subtitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_detail_item_title:
                break;
            case R.id.top_detail_item_subtitle:
                break;
        }
    }

    /**
     * Declares the same three bound fields as DetailDataVH, which
     * DetailDataAdapter$ModelDetailDataVH_ViewBinding fills.
     */
    public static class ModelDetailDataVH extends RecyclerView.ViewHolder {
        @BindView(R.id.top_detail_item_title)
        TextView topDetailItemTitle;
        @BindView(R.id.top_detail_item_subtitle)
        TextView topDetailItemSubtitle;
        @BindView(R.id.bottom_line)
        View topDetailBottomLine;

        protected ModelDetailDataVH() {
            super(null);
        }
    }

    /**
     * Row holder that binds its views and can override text sizes, text colors and divider
     * visibility from a style resource.
     */
    public static class DetailDataVH extends RecyclerView.ViewHolder {
        @BindView(R.id.top_detail_item_title)
        TextView topDetailItemTitle;
        @BindView(R.id.top_detail_item_subtitle)
        TextView topDetailItemSubtitle;
        @BindView(R.id.bottom_line)
        View topDetailBottomLine;
        private boolean bottomLineVisible = true;
        /**
         * True once a style was read; bindItemHolder then leaves the divider as the style set it.
         */
        private boolean hasStyle = false;
        private float titleTextSize;
        private int titleTextColor;
        private float subtitleTextSize;
        private int subtitleTextColor;

        public DetailDataVH(View itemView, @StyleRes int styleRes) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (styleRes > 0) {
                // Indices refer to positions in the jdqs_keyname_style attribute array: 0 is the
                // divider flag, 1 and 2 are the subtitle color and size, and 3 and 4 are the title
                // color and size.
                TypedArray typedArray = itemView.getContext().obtainStyledAttributes(styleRes,
                        R.styleable.jdqs_keyname_style);
                if (typedArray != null) {
                    hasStyle = true;
                    bottomLineVisible = typedArray.getBoolean(0, true);
                    titleTextSize = typedArray.getDimension(4, 0);
                    titleTextColor = typedArray.getColor(3, 0);
                    subtitleTextSize = typedArray.getDimension(2, 0);
                    subtitleTextColor = typedArray.getColor(1, 0);
                }
                typedArray.recycle();

                // A value of 0 stands for "not set", so the layout's own size or color stays.
                // Sizes come from getDimension in pixels, which is why they are applied with
                // COMPLEX_UNIT_PX.
                if (titleTextSize > 0) {
                    topDetailItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                }

                if (titleTextColor != 0) {
                    topDetailItemTitle.setTextColor(titleTextColor);
                }

                if (subtitleTextSize != 0) {
                    topDetailItemSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
                }

                if (subtitleTextColor != 0) {
                    topDetailItemSubtitle.setTextColor(subtitleTextColor);
                }

                // The divider is decided once here for styled rows and is not changed on later
                // binds.
                topDetailBottomLine.setVisibility(bottomLineVisible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
