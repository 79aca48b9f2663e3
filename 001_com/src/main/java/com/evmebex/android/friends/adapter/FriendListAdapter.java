/*
 * Shows friends as list rows with an avatar, a name, up to three game icons, a letter header on
 * the first row of each section and a bottom divider on the last row. The users field refers to
 * the same list handed to the base adapter, and the SectionIndexer methods scan it. bindView asks
 * getSectionForPosition for a row's section and compares the row with getPositionForSection to
 * decide whether to show the header. updateData swaps both references together so these lookups
 * follow the displayed data.
 */
package com.evmebex.android.friends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.helper.GameIconHelper;
import com.evmebex.android.greendao.model.GameIconsString;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend rows with letter headers. A section is the int char code of the upper-cased first
 * character of name_cn.
 */
public class FriendListAdapter extends BaseListAdapter implements SectionIndexer {
    private Context context;
    /**
     * Kept beside the base adapter's reference so section lookups and the last-row test can index
     * the list directly.
     */
    private ArrayList<? extends User> users;

    public FriendListAdapter(Context context, ListView view, ArrayList<? extends User> list) {
        super(context, view, list);
        this.context = context;
        this.users = list;
    }

    private class ViewHolder extends BaseViewHold {

        public TextView userName;
        public TextView tvHeader;
        public TextView tvBottom;
        public TextView dividerView;
        public CircleImageView avatar;
        public LinearLayout gameIconContent;
    }

    /**
     * Only triggers a redraw of the current data; the list argument is not read, so updateData is
     * the way to show different users.
     */
    public void refreshData(ArrayList<User> list) {
        notifyDataSetChanged();
    }

    /**
     * Shows a new list: the rows, the sections and the last-row check all read it from now on.
     */
    public void updateData(ArrayList<? extends User> list) {
        // A null list becomes empty, so users.size() is never called on null afterwards.
        this.users = list == null ? new ArrayList<User>() : list;
        setData(this.users);
    }

    @Override
    protected View createView(Object entity) {
        View view = inflater.inflate(R.layout.row_friend_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.userName = (TextView) view.findViewById(R.id.user_name);
        viewHolder.tvHeader = (TextView) view.findViewById(R.id.header);
        viewHolder.tvBottom = (TextView) view.findViewById(R.id.bottom_divider);
        viewHolder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
        viewHolder.dividerView = (TextView) view.findViewById(R.id.top_divider);
        viewHolder.gameIconContent =(LinearLayout) view.findViewById(R.id.layout_game_icons);
        view.setTag(viewHolder);
        return view;
    }


    @Override
    protected void bindView(BaseViewHold holder, Object entity, final int position, View view) {
        ViewHolder vh = (ViewHolder) holder;
        if (entity == null) {
            logUtils.writeErrorFile("FriendListAdapter", "数据集里有null的值:" + position);
            return;
        }
        User user = (User) entity;
        vh.userName.setText(user.getUsername());
        bindGameIcons(vh.gameIconContent,user.getGame_ids());
        ImageLoader.getInstance().displayImage(ImageLoader.getInstance().getAvatarUrl(String.valueOf(user.getUser_id()),user.getUpdate_time()), vh.avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);

        // A row is a section start when the first row with the same section code is this row. For
        // example, names an, Bo and bei give codes 65, 66 and 66: row 1 shows header B, but for
        // row 2 getPositionForSection(66) returns 1, so row 2 shows the top divider instead.
        int section = getSectionForPosition(position);
        String n = user.getName_cn();
        if (position == getPositionForSection(section)) {
            if (StringUtils.isEmpty(n)) {
                vh.tvHeader.setVisibility(View.GONE);
            } else {
                vh.tvHeader.setVisibility(View.VISIBLE);
                // Shows the upper-cased first character of name_cn, the same character whose code
                // defined the section.
                vh.tvHeader.setText(n.substring(0, 1).toUpperCase());
            }
            vh.dividerView.setVisibility(View.GONE);
        } else {
            vh.dividerView.setVisibility(View.VISIBLE);
            vh.tvHeader.setVisibility(View.GONE);
        }

        // Uses users rather than the base adapter's count, so it relies on users matching the
        // displayed rows.
        if (position == users.size() - 1) {
            vh.tvBottom.setVisibility(View.VISIBLE);
        } else {
            vh.tvBottom.setVisibility(View.GONE);
        }
    }

    private void bindGameIcons(LinearLayout layout, List<GameIconsString> listGames) {

        if (layout != null) {
            // Cleared first because the same row view can be bound for another friend, and old
            // icons would otherwise remain.
            layout.removeAllViews();
            if (listGames != null && !listGames.isEmpty()) {
                int max = 3;
                // Caps the icons at three: five games give len 3, two games give 2.
                int len = listGames.size() > max ? max : listGames.size();
                for (int i = 0; i < len; i++) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each icon is 11dp square with a 5dp left gap, centred vertically in the
                    // strip.
                    layoutParams.width = DensityUtils.dip2px(context, 11);
                    layoutParams.height = DensityUtils.dip2px(context, 11);
                    layoutParams.leftMargin = DensityUtils.dip2px(context, 5);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    imageView.setLayoutParams(layoutParams);
                    // A value starting with http is used as the URL as it stands; any other value
                    // is looked up through GameIconHelper, and an empty lookup result yields a
                    // null URL.
                    String imageUrl = listGames.get(i).getVal().startsWith("http")?listGames.get(i).getVal():!TextUtils.isEmpty(GameIconHelper.getGameIconUrl(context,listGames.get(i).getVal()))?GameIconHelper.getGameIconUrl(context,listGames.get(i).getVal()):null;
                    ImageLoader.getInstance().displayImage(imageUrl, imageView, 0, 0);
                    layout.addView(imageView);
                }
            }
        }

    }

    @Override
    public int getPositionForSection(int section) {
        if (users.size() > 0) {
            // Linear scan for the first row whose upper-cased name starts with the char code
            // section; rows with empty names never match. No match returns -1, and an empty list
            // returns 0.
            for (int i = 0; i < this.getCount(); i++) {
                String name = users.get(i).getName_cn();
                if (!TextUtils.isEmpty(name) && name.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        if (users.size() > 0) {
            // An empty name_cn has no first character and gets section 0.
            String name = users.get(position).getName_cn();
            if (TextUtils.isEmpty(name)) {
                return 0;
            }
            // The cast gives the char code: "bei" becomes "BEI" and returns 66.
            return (int) name.toUpperCase().charAt(0);
        } else {
            return 0;
        }
    }

    @Override
    public Object[] getSections() {
        // No section label array is offered; sections exist only as the char codes used by the two
        // methods above.
        return null;
    }

}
