/*
 * A popup that lists the gift-count options for a batch gift and reports the chosen one. setGifts
 * loads the options and the current selection into the adapter. showPopup then places the window
 * above the anchor, moving it higher by a fixed step per item because the list grows with the
 * count. Tapping a row passes its BatchGift to GiftNumSelectListener and dismisses the popup. The
 * selected row's background depends on its place in the list.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroomres.R;

import java.util.List;

/**
 * 礼物个数选择弹框
 */
public class ChatRoomGiftNumPopup extends PopupWindow {
    private static final String TAG = ChatRoomGiftNumPopup.class.getSimpleName();
    private Context context;
    private RecyclerView recyclerView; //展示礼物个数的列表
    private GiftNumAdapter adapter; //礼物个数列表适配器(RecyclerView)
    private GiftNumSelectListener selectListener; //礼物个数选择回调
    private BatchGift selectedGift; //当前已选中的礼物

    public void setSelectListener(GiftNumSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @SuppressLint("WrongConstant")
    public ChatRoomGiftNumPopup(Context context) {
        super(context);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_chatroom_giftnum, null);
        initView(rootView);
        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        adapter = new GiftNumAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The selection is matched with equals during binding, so it must equal one of the listed
     * objects to be highlighted.
     */
    public void setGifts(List<BatchGift> batchGifts, BatchGift selectedGift) {
        this.selectedGift = selectedGift;
        adapter.setDatas(batchGifts);
        adapter.notifyDataSetChanged();
    }

    /**
     * With no items the popup is dismissed if open and not shown. Otherwise, if the dimensions
     * resolve to 58, 17 and 30 px, an anchor at (500, 1600) with 4 items gives x = 442 and y =
     * 1600 - 17 - 4*30 = 1463.
     */
    public void showPopup(View anchor) {
        int count = adapter.getItemCount();
        if (count == 0) {
            if (isShowing()) {
                dismiss();
            }
            LogUtils.e(TAG, "showPopup==count===" + count);
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        //根据相应的数据来动态计算popuWindow的Y轴偏移量，原因：弹框大小会随着礼物数量而改变
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - ResUtil.getDimens(context, R.dimen.lyg_padding_58), location[1] - ResUtil.getDimens(context, R.dimen.lyg_padding_17) - count * ResUtil.getDimens(context, R.dimen.lyg_padding_30));
    }

    /**
     * Returns null when the list is empty.
     */
    public BatchGift getFirstGift() {
        if (adapter != null && adapter.getItemCount() > 0) {
            return (BatchGift) adapter.getData(0);
        }
        return null;
    }

    public interface GiftNumSelectListener {
        void onGiftNumSelected(BatchGift gift);
    }

    //礼物个数列表适配器
    class GiftNumAdapter extends BaseRecyclerViewAdapter {
        public GiftNumAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((GiftNumViewHolder) holder, position);
        }

        public GiftNumViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chatroom_giftnum, parent, false);
            return new GiftNumViewHolder(item);
        }

        public void bindItemHolder(GiftNumViewHolder holder, final int position) {
            //绑定礼物的个数
            final BatchGift gift = (BatchGift) getData(position);
            // A null entry is not bound, so the holder keeps whatever a recycled row last showed.
            if (gift != null) {
                holder.numText.setText(String.valueOf(gift.getGiftNum()));
                holder.descText.setText(gift.getText());
                if (gift.equals(selectedGift)) {
                    updateItemBackground(holder, position);
                } else {
                    holder.rootView.setBackgroundColor(Color.TRANSPARENT);
                }
                // The listener is told first, then the list is redrawn and the popup is dismissed.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            selectListener.onGiftNumSelected(gift);
                        }
                        notifyDataSetChanged();//刷新界面
                        dismiss();//关闭弹框
                    }
                });
            }
        }

        /**
         * Picks the selected row's background by position. A single item uses the "all" drawable,
         * the first uses "top", the last uses "bottom" and any middle row uses a flat colour. With
         * 3 items, position 0 gets top, 2 gets bottom and 1 gets the colour.
         */
        private void updateItemBackground(GiftNumViewHolder holder, int position) {
            int itemCount = getItemCount();
            if (itemCount == 1) {
                holder.rootView.setBackgroundResource(R.drawable.bg_select_giftnum_item_all);
            } else {
                if (position == 0) {
                    holder.rootView.setBackgroundResource(R.drawable.bg_select_giftnum_item_top);
                } else if (position == --itemCount) {
                    holder.rootView.setBackgroundResource(R.drawable.bg_select_giftnum_item_bottom);
                } else {
                    holder.rootView.setBackgroundColor(ResUtil.getColor(R.color.color_33A0A8FF));
                }
            }
        }

        //礼物个数Item的ViewHolder
        class GiftNumViewHolder extends RecyclerView.ViewHolder {
            TextView numText, descText;
            View rootView;

            public GiftNumViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                numText = itemView.findViewById(R.id.giftnum_num);
                descText = itemView.findViewById(R.id.giftnum_desc);
            }
        }
    }

}
