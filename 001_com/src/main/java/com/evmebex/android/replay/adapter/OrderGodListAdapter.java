/*
 * Binds GodInOrder rows, each with an avatar, a name, a price line and a times counter with plus
 * and minus buttons. A tap changes the counter within 1 to 23 and writes the new count back to the
 * item. It then hands the whole data list to the OnTimesChangedListener, so the listener can
 * recompute totals from every row. When there is no network connection, a tap only shows a toast
 * and changes nothing. The price unit set through setPriceUnit is read on every bind, so setting
 * it takes effect on the next rebind.
 */
package com.evmebex.android.replay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.entity.GodInOrder;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class OrderGodListAdapter extends BaseQuickAdapter<GodInOrder, BaseViewHolder> {
    /**
     * Optional listener; when it is null, count changes still update the item and the view but
     * nobody is told.
     */
    private OnTimesChangedListener listener;
    private String priceUnit;

    public interface OnTimesChangedListener {
        void onTimesChanged(List<GodInOrder> data);
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    /**
     * The list starts as null, so rows only appear once data is supplied through the base adapter.
     */
    public OrderGodListAdapter(OnTimesChangedListener listener) {
        super(R.layout.order_directional_gods_item, null);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GodInOrder item) {
        CircleImageView headImage = helper.getView(R.id.iv_god_icon);
        TextView godName = helper.getView(R.id.tv_god_name);
        TextView godLevel = helper.getView(R.id.tv_god_desc);
        ImageView reduceImage = helper.getView(R.id.btn_reduce);
        ImageView increaseImage = helper.getView(R.id.btn_increase);
        TextView times = helper.getView(R.id.tv_times);
        times.setText(String.valueOf(item.getTimes()));
        ImageLoader.getInstance().loadAvatar(headImage, String.valueOf(item.getId()), UserSession.getAvatarHost(), String.valueOf(item.getT()));
        godName.setText(item.getNickname());
        String price = item.getUniprice();
        // With no price unit, template a_2035 is used; otherwise a_2399 is used. Both templates
        // receive the price and the unit as format arguments.
        godLevel.setText(ResUtil.getString(TextUtils.isEmpty((getPriceUnit())) ? R.string.a_2035 : R.string.a_2399, price, getPriceUnit()));
        // Listeners are attached again on every bind, so each click acts on the item currently
        // bound to this holder.
        increaseImage.setOnClickListener(v -> {
            if (!DeviceUtils.isNetWorkConnected(mContext)) {
                ToastUtil.showShort(ResUtil.getString(R.string.a_0005));
                return;
            }
            // The current count is read back from the TextView text, not from item.getTimes(), so
            // the displayed value is what gets stepped.
            String str = times.getText().toString().trim();
            int num = 1;
            if (!StringUtils.isEmptyOrNullStr(str)) {
                num = ValueOf.toInt(str);
                // Caps the count at 23: "22" becomes 23, and "23" stays 23 but is still written
                // back and reported.
                if (num < 23) {
                    ++num;
                }
                times.setText(String.valueOf(num));
            } else {
                times.setText("1");
            }
            // An empty counter falls through with num still 1, so both the view and the item end
            // at 1.
            item.setTimes(num);
            // The listener gets the full data list, not just this item, after this item's times
            // has been updated.
            if (listener != null)
                listener.onTimesChanged(getData());
        });
        reduceImage.setOnClickListener(v -> {
            if (!DeviceUtils.isNetWorkConnected(mContext)) {
                ToastUtil.showShort(ResUtil.getString(R.string.a_0005));
                return;
            }
            String str = times.getText().toString().trim();
            int num = 1;
            if (!StringUtils.isEmptyOrNullStr(str)) {
                num = ValueOf.toInt(str);
                // Floors the count at 1: "2" becomes 1, and "1" stays 1 but is still written back
                // and reported.
                if (num > 1) {
                    --num;
                }
                times.setText(String.valueOf(num));
            } else {
                times.setText("1");
            }
            item.setTimes(num);
            if (listener != null)
                listener.onTimesChanged(getData());
        });
    }
}
