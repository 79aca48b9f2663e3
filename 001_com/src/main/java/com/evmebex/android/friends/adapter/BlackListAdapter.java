/*
 * Renders blocked users as list rows, each with an avatar, a name and a strip of game icons.
 * createView inflates a row and stores its ViewHolder as the view tag. bindView receives that
 * holder with the row's entity and position, fills the text and avatar, then rebuilds the icon
 * strip.
 */
package com.evmebex.android.friends.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.val.StringBlackUserGameIcon;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends BaseListAdapter {

    private Context context;

    /**
     * The list goes to the base adapter; the context is kept here for building icon views and
     * converting dp to px.
     */
    public BlackListAdapter(Context context, ListView view, ArrayList<UserBlankModel> list) {
        super(context, view, list);
        this.context = context;
    }

    private class ViewHolder extends BaseViewHold {
        public  TextView userName;
        public  TextView dividerView;
        public  CircleImageView avatar;
        public LinearLayout gameIconContent;

    }

    @Override
    protected View createView(Object entity) {
        View view = inflater.inflate(R.layout.row_black_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.userName = (TextView) view.findViewById(R.id.user_name);
        viewHolder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
        viewHolder.dividerView = (TextView) view.findViewById(R.id.top_divider);
        viewHolder.gameIconContent =(LinearLayout) view.findViewById(R.id.layout_game_icons);
        // Stored as the tag so the views found here can be reached again from the row.
        view.setTag(viewHolder);
        return view;
    }


    @Override
    protected void bindView(BaseViewHold holder, Object entity, final int position, View view) {

        ViewHolder vh = (ViewHolder) holder;
        // On a null entity only an error line is logged, and the row keeps whatever content it
        // held before.
        if (entity == null) {
            logUtils.writeErrorFile("FriendListAdapter", "数据集里有null的值:" + position);
            return;
        }

        UserBlankModel user = (UserBlankModel) entity;
        // Only the first row hides its top divider, so dividers appear between rows but not above
        // the list.
        if (position == 0) {
            vh.dividerView.setVisibility(View.GONE);
        } else {
            vh.dividerView.setVisibility(View.VISIBLE);
        }
        // The avatar address is built from the user id and update time; img_default_avatar is
        // passed for both drawable arguments.
        ImageLoader.getInstance().displayImage(ImageLoader.getInstance().getAvatarUrl(String.valueOf(user.getUser_id()),user.getUpdate_time()), vh.avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
        vh.userName.setText(user.getUsername());

        vh.gameIconContent.setVisibility(View.VISIBLE);

        // Passes the row view, not the holder; bindGameIcons finds the icon layout again by id.
        bindGameIcons(view,user.getGame_ids());

    }

    private void bindGameIcons(View view,List<StringBlackUserGameIcon> listGames) {

        LinearLayout layout = (LinearLayout)view.findViewById(R.id.layout_game_icons);
        if (layout != null) {
            // Cleared first because a row view can be bound again for another user, and old icons
            // would otherwise pile up.
            layout.removeAllViews();
            if (listGames != null && listGames.size() > 0) {

                // Every game gets an icon, with no upper limit. Each icon is 11dp square with a
                // 5dp left gap and centred vertically; three games take 3 × (11 + 5) = 48dp.
                for (StringBlackUserGameIcon game : listGames) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = DensityUtils.dip2px(context, 11);
                    layoutParams.height = DensityUtils.dip2px(context, 11);
                    layoutParams.leftMargin = DensityUtils.dip2px(context, 5);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    imageView.setLayoutParams(layoutParams);
                    // game.getVal() is used directly as the image address, with 0 for both
                    // drawable arguments.
                    ImageLoader.getInstance().displayImage(game.getVal(), imageView, 0, 0);
                    layout.addView(imageView);
                }
            }
        }
    }
}
