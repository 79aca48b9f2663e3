/*
 * Binds recharge option rows, each showing an amount and a cash value, and highlights the selected
 * one. The selected position is read from preferences on each bind. If no index is stored, the
 * first row is highlighted by default. Every branch sets the background, check icon and both text
 * colours, so recycled rows don't keep an old style.
 */
package com.evmebex.android.pay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.project.prefs.PreferenceUtil;

public class RcListAdapter extends BaseQuickAdapter<RcListBean, BaseViewHolder> {

    public RcListAdapter() {
        super(R.layout.item_rclist_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RcListBean item) {
        TextView title = helper.getView(R.id.mTv_title);
        TextView money = helper.getView(R.id.mTv_money);

        title.setText(item.getGou_liang());
        money.setText(item.getCash());

        RelativeLayout mLin_all = helper.getView(R.id.mLin_all);
        ImageView mImg_select = helper.getView(R.id.mImg_select);
        // The key "select_wallter_gl" is read with a default of -1, which means nothing has been
        // stored yet.
        int mIndex = PreferenceUtil.getInt(mLin_all.getContext(), "select_wallter_gl", -1);

        if (mIndex != -1) {
            // For example, with a stored value of 2, only row 2 gets the selected background and
            // icon, and all other rows are reset.
            if (helper.getAdapterPosition() == mIndex) {
                mLin_all.setBackgroundResource(R.drawable.item_gl_bg_select);
                mImg_select.setVisibility(View.VISIBLE);
                title.setTextColor(ResUtil.getColor(R.color.lyg_bg_color_2));
                money.setTextColor(ResUtil.getColor(R.color.lyg_bg_color_2));
            } else {
                mLin_all.setBackgroundResource(R.drawable.item_gl_bg_pressed);
                mImg_select.setVisibility(View.GONE);
                title.setTextColor(ResUtil.getColor(R.color.lyg_font_color_38));
                money.setTextColor(ResUtil.getColor(R.color.color_FF999999));
            }
        } else {
            // With no stored value, position 0 is shown as selected.
            if (mIndex == -1 && helper.getAdapterPosition() == 0) {
                //默认选中
                mLin_all.setBackgroundResource(R.drawable.item_gl_bg_select);
                mImg_select.setVisibility(View.VISIBLE);
                title.setTextColor(ResUtil.getColor(R.color.lyg_bg_color_2));
                money.setTextColor(ResUtil.getColor(R.color.lyg_bg_color_2));

            } else {
                mLin_all.setBackgroundResource(R.drawable.item_gl_bg_pressed);
                mImg_select.setVisibility(View.GONE);
                title.setTextColor(ResUtil.getColor(R.color.lyg_font_color_38));
                money.setTextColor(ResUtil.getColor(R.color.color_FF999999));
            }
        }
    }


}
