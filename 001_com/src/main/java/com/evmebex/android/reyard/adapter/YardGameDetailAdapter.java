/*
 * Shows a yard's content as rows of four kinds, each with its own layout: 1 text, 2 picture, 3
 * video, 4 share. The row's view type picks which YardItemBinder method binds it. Each call gets
 * the context plus the editable flag and style set on the adapter.
 */
package com.evmebex.android.reyard.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.util.YardItemBinder;

import java.util.List;

public class YardGameDetailAdapter
        extends BaseMultiItemQuickAdapter<YardItemBean, BaseViewHolder> {

    public Context context;
    private boolean editable;
    private int style;

    /**
     * Neither setter notifies, so a new value reaches only rows bound after it is set.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public YardGameDetailAdapter(Context context, List<YardItemBean> data) {
        super(data);
        this.context = context;
        // data type
        addItemType(1, R.layout.item_yard_text);
        addItemType(2, R.layout.item_yard_pic);
        addItemType(3, R.layout.item_yard_video);
        addItemType(4, R.layout.item_yard_share);
    }

    @Override
    protected void convert(BaseViewHolder helper, YardItemBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, YardItemBean item) {
        // The view type comes from the item's type, matched to a layout registered in the
        // constructor; a type outside 1 to 4 is bound by no case here.
        final int itemType = holder.getItemViewType();
        switch (itemType) {
            case 1:
                //文本
                YardItemBinder.bindText(context, editable, holder, style, item);
                break;
            case 2:
                //图片
                YardItemBinder.bindPic(context, editable, holder, style, item);
                break;
            case 3:
                //视频
                YardItemBinder.bindVideo(context, editable, holder, style, item);
                break;
            case 4:
                //分享
                YardItemBinder.bindShare(context, editable, holder, style, item);
                break;
        }

    }
}
