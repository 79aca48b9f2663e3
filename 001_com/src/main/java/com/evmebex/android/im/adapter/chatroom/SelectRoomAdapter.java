/*
 * Binds a list of rooms to grid cells that show each room's name and member count, and highlights
 * one room. When info is non-empty, the highlighted room is the one whose id equals info;
 * otherwise it is the one whose id equals mRoom_id. A tap on a cell stores that room's id in
 * settings under the key user id + "selectroom" + topic id, then calls OnButItemListener;
 * IMSelectRoomPopWindow later reads that key back. setData replaces all of this state at once and
 * redraws the grid.
 */
package com.evmebex.android.im.adapter.chatroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.ItemsBean;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.List;

public class SelectRoomAdapter extends BaseAdapter {

    private OnButItemListener OnButItemClickListener;
    private List<ItemsBean> itemsBeen;
    private Context mContext;
    private LayoutInflater inflater;
    private String mRoom_id;
    private String mTopic_id;
    /**
     * Null until setData is called; when non-empty it overrides mRoom_id for highlighting.
     */
    private String info;

    public void setOnButItemClickListener(OnButItemListener listener) {
        this.OnButItemClickListener = listener;
    }

    public SelectRoomAdapter(Context context, String mTopic_id, String mroomid, List<ItemsBean> itemsBeen) {
        mContext = context;
        this.itemsBeen = itemsBeen;
        this.mTopic_id = mTopic_id;
        mRoom_id = mroomid;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the grid shows nothing.
        return itemsBeen == null ? 0 : itemsBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no bounds or null check; the grid only asks for positions below getCount.
        return itemsBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectRoomViewHolder holder;
        // Inflates a cell only when no recycled one is offered; recycled cells carry their holder
        // in the tag.
        if (convertView == null) {
            holder = new SelectRoomViewHolder();
            convertView = inflater.inflate(R.layout.row_select_room_item, null);
            holder.mRel_all = (LinearLayout) convertView.findViewById(R.id.mRel_all);
            holder.roomname = (TextView) convertView.findViewById(R.id.tv_roomname);
            holder.roomnum = (TextView) convertView.findViewById(R.id.tv_roomnum);
            convertView.setTag(holder);
        } else {
            holder = (SelectRoomViewHolder) convertView.getTag();
        }
        final ItemsBean mItemsBean = (ItemsBean) getItem(position);
        if (null != mItemsBean) {
            holder.roomname.setText(mItemsBean.getName());
            // The text is the count followed by a suffix string, e.g. "15" shows as "15" plus the
            // suffix; an empty or null count shows "0" plus the suffix.
            if (!TextUtils.isEmpty(mItemsBean.getCount())) {
                holder.roomnum.setText(mItemsBean.getCount() + mContext.getString(R.string.a_1249));
            } else {
                holder.roomnum.setText("0" + mContext.getString(R.string.a_1249));
            }

            // Example: with info "B" and mRoom_id "A", row B gets the selected style; with info
            // empty, row A does. Every row sets both styles explicitly, so a recycled cell never
            // keeps an old highlight.
            if (!TextUtils.isEmpty(info)) {
                if (info.equals(mItemsBean.getId())) {
                    holder.mRel_all.setBackgroundResource(R.drawable.bg_chat_room_select);
                    holder.roomname.setTextColor(mContext.getResources().getColor(R.color.lyg_white));
                    holder.roomnum.setTextColor(mContext.getResources().getColor(R.color.lyg_white));
                } else {
                    holder.mRel_all.setBackgroundResource(R.drawable.bg_chat_room_unselect);
                    holder.roomname.setTextColor(mContext.getResources().getColor(R.color.lyg_font_color_20));
                    holder.roomnum.setTextColor(mContext.getResources().getColor(R.color.lyg_font_color_20));
                }
            } else {
                if (!TextUtils.isEmpty(mRoom_id) && mRoom_id.equals(mItemsBean.getId())) {
                    holder.mRel_all.setBackgroundResource(R.drawable.bg_chat_room_select);
                    holder.roomname.setTextColor(mContext.getResources().getColor(R.color.lyg_white));
                    holder.roomnum.setTextColor(mContext.getResources().getColor(R.color.lyg_white));
                } else {
                    holder.mRel_all.setBackgroundResource(R.drawable.bg_chat_room_unselect);
                    holder.roomname.setTextColor(mContext.getResources().getColor(R.color.lyg_font_color_20));
                    holder.roomnum.setTextColor(mContext.getResources().getColor(R.color.lyg_font_color_20));
                }
            }

        }

        // Set again on every bind because recycled cells move between positions; the listener
        // captures this position's item.
        holder.mRel_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without an id ignore taps. The id is written before the callback so the
                // popup can read the tapped room when the server response arrives.
                if (null != mItemsBean && !StringUtils.isEmptyOrNull(mItemsBean.getId())) {
                    SettingUtil.write(mContext, UserInfoUtils.getUserId() + "selectroom" + mTopic_id, mItemsBean.getId());
                    if (OnButItemClickListener != null) {
                        OnButItemClickListener.onButItemClick(mItemsBean);
                    }
                }
            }
        });
        return convertView;
    }


    public interface OnButItemListener {
        void onButItemClick(ItemsBean itemsBeen);
    }


    class SelectRoomViewHolder {
        LinearLayout mRel_all;
        TextView roomname, roomnum;
    }

    /**
     * Replaces the list, ids and info together and redraws; an empty info brings back highlighting
     * by roomid.
     */
    public void setData(String topic_id, String roomid, List<ItemsBean> itemsBeen, String info) {
        this.itemsBeen = itemsBeen;
        mTopic_id = topic_id;
        mRoom_id = roomid;
        this.info = info;
        notifyDataSetChanged();
    }
}
