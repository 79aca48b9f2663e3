/*
 * A picture-picker grid that shows up to eight image URLs in four columns, followed by an add tile
 * while fewer than eight are held. The URL list lives in this view and the inner drag-enabled
 * adapter reads it directly. The list setters only edit the list, while notifyDataSetChange builds
 * the grid on its first call and redraws it each time. Tile clicks report their position to one
 * listener, and drags reorder the URLs in place.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.adapter.drag.DragItemAdpapter;
import com.evmebex.android.lib.adapter.drag.SimpleItemTouchHelperCallback;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PicAddView extends FrameLayout {

    @BindView(R.id.content)
    RecyclerView content;

    /**
     * Shared with PicAdapter, which reads it on every bind, so edits show only after
     * notifyDataSetChange.
     */
    private final List<String> mDatas = new ArrayList<>();
    private PicAdapter adapter;

    public PicAddView(@NonNull Context context) {
        this(context, null);
    }

    public PicAddView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.me_pic_add, this);
        ButterKnife.bind(this);
    }

    /**
     * Relies on the adapter that notifyDataSetChange creates. Returns true while fewer than eight
     * URLs are held.
     */
    public boolean isAddEnable() {
        return adapter.canAdd();
    }

    /**
     * The first call creates the adapter, a four-column grid and an ItemTouchHelper for dragging;
     * later calls reuse them.
     */
    public PicAddView notifyDataSetChange() {
        if(adapter == null) {
            Context context = getContext();
            adapter = new PicAdapter(context);
            content.setLayoutManager(new GridLayoutManager(context, 4));
            content.setAdapter(adapter);

            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(content);
        }

        // The refresh is skipped only when the list is scrolling and in a layout pass at the same
        // time.
        if (content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !content.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public List<String> getDatas() {
        return mDatas;
    }

    public PicAddView setDatas(List<String> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        return this;
    }

    public PicAddView addDatas(List<String> datas) {
        mDatas.addAll(datas);
        return this;
    }

    public PicAddView clear() {
        mDatas.clear();
        return this;
    }

    public PicAddView addData(String url) {
        mDatas.add(url);
        return this;
    }

    private class PicAdapter extends DragItemAdpapter {

        /**
         * Each tile is a 75 dp square, converted to pixels once per adapter.
         */
        private int itemSize = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 75);

        /**
         * Reads the position stored on the tile at bind time. The add tile reports the current URL
         * count, for example 3 when three URLs are held. A missing or non-integer tag is printed
         * and ignored.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = (int) v.getTag(R.id.a);
                    if (onItemClick != null) {
                        onItemClick.onItemClick(position, v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPicViewHolder((DragViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPicViewHolder(parent, viewType);
        }

        public PicAdapter(Context context) {
            super(context);
        }

        @Override
        public List<String> getDatas() {
            return mDatas;
        }

        /**
         * One tile per URL plus the add tile, capped at 8: 0 URLs give 1 tile, 5 give 6, and 8 or
         * more give 8.
         */
        @Override
        public int getItemCount() {
            return Math.min(8, mDatas.size() + 1);
        }

        public boolean canAdd() {
            // True exactly when fewer than eight URLs are held. With 8 URLs the count equals the
            // size, and any larger size is caught by the second test.
            return !(mDatas.size() == getItemCount() || mDatas.size() >= 8);
        }

        @Override
        public void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder desHolder) {
            final int srcPosition = srcHolder.getAdapterPosition();
            final int desPosition = desHolder.getAdapterPosition();

            // 末尾的添加按钮不参与拖动
            int maxCount = !canAdd() ? getItemCount() : getItemCount() - 1;
            if(srcPosition < maxCount && desPosition < maxCount) {
                // The two entries are swapped rather than shifted, and the adapter then animates
                // the move. onItemClear runs on the source holder whether or not a swap happened.
                Collections.swap(getDatas(), srcPosition, desPosition);
                notifyItemMoved(srcPosition, desPosition);
            }
            onItemClear(srcHolder);
        }

        public DragViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(PicAddView.this.getContext());
            // Tiles are plain ImageViews with 5 dp top and bottom margins, so PicViewHolder can
            // cast the item view directly.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(itemSize, itemSize);
            params.topMargin = params.bottomMargin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5);
            view.setLayoutParams(params);
            return new PicViewHolder(view);
        }

        public void bindPicViewHolder(DragViewHolder holder, int position) {
            if(holder instanceof PicViewHolder) {
                PicViewHolder pic = (PicViewHolder) holder;
                pic.image.setOnClickListener(itemClickListener);
                pic.image.setTag(R.id.a, position);
                // The last tile is the add button only while adding is allowed. With three URLs,
                // position 3 gets the add icon; with eight, position 7 loads the eighth URL.
                if(position == getItemCount() - 1 && canAdd()) {
                    pic.image.setImageResource(R.drawable.icon_me_add);
                } else {
                    String url = mDatas.get(position);
                    ImageLoader.getInstance().loadImage(url, pic.image, R.drawable.img_ketai_default, R.drawable.img_ketai_default);
                }
            }
        }
    }

    final class PicViewHolder extends DragItemAdpapter.DragViewHolder {

        ImageView image;

        public PicViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView;
        }
    }

    private OnItemClickListener onItemClick;

    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
