/*
 * Renders mixed search results in one list: each row is inflated with its optional fields hidden,
 * then bound by its item's runtime type as a user, group or tag. Highlighted fragments arrive
 * wrapped in <lyg-hl> tags, which every bind method rewrites to colored font tags and renders with
 * Html.fromHtml. User rows open a profile on click and type 1 group rows open a group card; tag
 * rows get no click handler.
 */
package com.evmebex.android.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class MoreSearchAdapter extends BaseListAdapter {

    private Context context;

    public MoreSearchAdapter(Context context, ListView lv, ArrayList<Object> lstData) {
        super(context, lv, lstData);
        this.context = context;
    }

    /**
     * The type label, number, description and game icons start hidden; each bind method then sets
     * the visibility of every one of these fields itself.
     */
    @Override
    protected View createItemView(Object item) {
        View rowView = inflater.inflate(R.layout.row_search_result_item, null);
        ViewHolder holder = new ViewHolder();
        holder.item_bg = (RelativeLayout) rowView.findViewById(R.id.item_bg);
        holder.game_icons_layout = (LinearLayout) rowView.findViewById(R.id.layout_game_icons);
        holder.game_icons_layout.setVisibility(View.GONE);
        holder.iv_result_avatar = (CircleImageView) rowView.findViewById(R.id.iv_result_avatar);
        holder.txt_result_name = (TextView) rowView.findViewById(R.id.txt_result_name);
        holder.result_type = (TextView) rowView.findViewById(R.id.result_type);
        holder.result_type.setVisibility(View.GONE);
        holder.txt_gouhao = (TextView) rowView.findViewById(R.id.txt_gouhao);
        holder.txt_gouhao.setVisibility(View.GONE);
        holder.txt_desc = (TextView) rowView.findViewById(R.id.txt_desc);
        holder.txt_desc.setVisibility(View.GONE);
        rowView.setTag(holder);
        return rowView;
    }

    @Override
    protected void bindItemView(BaseViewHold baseHolder, Object item, int position, View rowView) {
        // Null items and items of any type other than the three below are not bound, so the row
        // keeps its created or earlier state.
        if (item == null) {
            return;
        }
        if (item instanceof V2UserInfoModel) {
            bindUser(baseHolder, (V2UserInfoModel) item, position);
        } else if (item instanceof V2CreateGroupInfo) {
            bindGroup(baseHolder, (V2CreateGroupInfo) item, position);
        } else if (item instanceof V2TagWithState) {
            bindTag(baseHolder, (V2TagWithState) item, position);
        }
    }

    /**
     * 绑定用户类型
     *
     * @param baseHolder
     * @param user
     * @param position
     */
    private void bindUser(BaseViewHold baseHolder, final V2UserInfoModel user, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        // The listener reads the user captured in the final parameter, so each row opens the
        // profile of the user it was bound to.
        holder.item_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.openUserProfile(context, user.getUser_id(), false);
            }
        });
        // Passes the user id and update time, with img_default_avatar for both drawable arguments.
        ImageLoader.getInstance().displayAvatar(holder.iv_result_avatar, user.getUser_id(), user.getUpdate_time(),
                R.drawable.img_default_avatar, R.drawable.img_default_avatar);

        String name_hl = user.getName_hl();
        if (!StringUtils.isEmpty(name_hl)) {
            // For example "ab<lyg-hl>cd</lyg-hl>" becomes "ab<font color=\"#209E89\">cd</font>",
            // so Html.fromHtml shows "cd" in that green; the same rewrite is used for every
            // highlighted field below.
            name_hl = name_hl.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
            holder.txt_result_name.setText(Html.fromHtml(name_hl));
        } else {
            // Without a highlighted name the title falls back to the plain gouhao value.
            holder.txt_result_name.setText(user.getGouhao());
        }

        holder.result_type.setVisibility(View.VISIBLE);
        holder.result_type.setText(context.getResources().getString(R.string.a_0128));

        holder.txt_gouhao.setVisibility(View.VISIBLE);
        // A user row never shows a description line.
        holder.txt_desc.setVisibility(View.GONE);
        String gouhao_hl = user.getGouhao_hl();
        if (!StringUtils.isEmpty(gouhao_hl)) {
            gouhao_hl = gouhao_hl.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
            holder.txt_gouhao.setText(Html.fromHtml(gouhao_hl));
        } else {
            holder.txt_gouhao.setText(user.getGouhao());
        }

        // Unlike groups and tags, users show their game icons, filled by bindGameIcons.
        holder.game_icons_layout.setVisibility(View.VISIBLE);
        this.bindGameIcons(holder.game_icons_layout, (ArrayList<String>) user.getGame_icons());
    }

    /**
     * 绑定群组类型
     *
     * @param baseHolder
     * @param group
     * @param position
     */
    private void bindGroup(BaseViewHold baseHolder, final V2CreateGroupInfo group, int position) {

        ViewHolder holder = (ViewHolder) baseHolder;
        holder.txt_gouhao.setVisibility(View.VISIBLE);
        holder.result_type.setVisibility(View.VISIBLE);
        // Groups show the number and type label but never game icons.
        holder.game_icons_layout.setVisibility(View.GONE);
        holder.item_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only type 1 groups open PersonalGroupCardActivity, passing id, title and avatar
                // as extras; clicks on any other type do nothing.
                if (group.getType() == 1) {
                    Intent intent = new Intent(context, PersonalGroupCardActivity.class);
                    intent.putExtra("group_id", group.getGroup_id());
                    intent.putExtra("group_title", group.getTitle());
                    intent.putExtra("group_avatar", group.getAvatar());
                    context.startActivity(intent);
                }
            }
        });

        // Type 1 uses the tag placeholder and type 3 the group placeholder; for any other type the
        // avatar view is not touched.
        if (group.getType() == 1) {
            ImageLoader.getInstance().displayImage(group.getAvatar(), holder.iv_result_avatar, R.drawable.icon_tag_default, R.drawable.icon_tag_default);
        } else if (group.getType() == 3) {
            ImageLoader.getInstance().displayImage(group.getAvatar(), holder.iv_result_avatar, R.drawable.img_qun_default, R.drawable.img_qun_default);
        }

        String name_hl = group.getName_hl();
        if (!StringUtils.isEmpty(name_hl)) {
            name_hl = name_hl.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
            holder.txt_result_name.setText(Html.fromHtml(name_hl));
        } else {
            holder.txt_result_name.setText(group.getTitle());
        }

        holder.result_type.setText(context.getResources().getString(R.string.a_0633));

        String gouhao_hl = group.getGouhao_hl();
        if (!StringUtils.isEmpty(gouhao_hl)) {
            gouhao_hl = gouhao_hl.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
            holder.txt_gouhao.setText(Html.fromHtml(gouhao_hl));
        } else {
            holder.txt_gouhao.setText(group.getGouhao());
        }
        // The description prefers the highlighted text, then the plain text, and the line is
        // hidden when both are empty.
        if (!StringUtils.isEmpty(group.getDesc_hl())) {
            holder.txt_desc.setVisibility(View.VISIBLE);
            String desc_hl = group.getDesc_hl();
            desc_hl = desc_hl.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
            holder.txt_desc.setText(Html.fromHtml(desc_hl));
        } else if (!StringUtils.isEmpty(group.getDesc())) {
            holder.txt_desc.setVisibility(View.VISIBLE);
            holder.txt_desc.setText(group.getDesc());
        } else {
            holder.txt_desc.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定推荐标签
     *
     * @param baseHolder
     * @param tag
     * @param position
     */
    private void bindTag(BaseViewHold baseHolder, V2TagWithState tag, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        // Tag rows are not clickable, so any listener an earlier user or group bind set on this
        // row view is removed first.
        holder.item_bg.setOnClickListener(null);
        // With no tag info the method returns after clearing the listener, leaving every other
        // field as it was.
        if (tag == null || tag.getTaginfo() == null) {
            return;
        }
        V2Tags tags = tag.getTaginfo();
        ImageLoader.getInstance().displayImage(tags.getPic(), holder.iv_result_avatar, R.drawable.img_qun_default, R.drawable.img_qun_default);
        String name_hl = tags.getName_hl();
        if (!StringUtils.isEmpty(name_hl)) {
            name_hl = name_hl.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
            holder.txt_result_name.setText(Html.fromHtml(name_hl));
        } else {
            holder.txt_result_name.setText(tags.getName());
        }
        holder.txt_gouhao.setVisibility(View.GONE);
        holder.txt_desc.setVisibility(View.GONE);
        // For tags the type label slot shows the tag's description instead of a fixed type string,
        // and hides when there is none.
        if (!StringUtils.isEmpty(tags.getDescription())) {
            holder.result_type.setVisibility(View.VISIBLE);
            holder.result_type.setText(tags.getDescription());
        } else {
            holder.result_type.setVisibility(View.GONE);
        }
        if (holder.game_icons_layout != null && this.context != null)
            holder.game_icons_layout.setVisibility(View.GONE);
    }

    /**
     * 绑定游戏的图标
     *
     * @param view
     * @param icons
     */
    private void bindGameIcons(View view, ArrayList<String> icons) {
        // findViewById on a view matches the view itself when its own id is the one sought, so
        // passing the icons layout returns that same layout.
        LinearLayout game_icons_layout = (LinearLayout) view.findViewById(R.id.layout_game_icons);
        if (game_icons_layout == null || this.context == null)
            return;

        // Old icons are removed first so a rebound row shows only this user's icons instead of
        // adding to the earlier ones.
        game_icons_layout.removeAllViews();

        // A null or empty list hides the layout; otherwise one ImageView is added per icon string,
        // in list order.
        if (icons != null && icons.size() > 0) {
            game_icons_layout.setVisibility(View.VISIBLE);
            for (String icon : icons) {
                ImageView iconImage = new ImageView(this.context);
                LinearLayout.LayoutParams icon_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each icon is sized 11dp square with a 5dp left gap and centered vertically in
                // the row.
                icon_params.width = DensityUtils.dip2px(this.context, 11);
                icon_params.height = DensityUtils.dip2px(this.context, 11);
                icon_params.leftMargin = DensityUtils.dip2px(this.context, 5);
                icon_params.gravity = Gravity.CENTER_VERTICAL;
                iconImage.setLayoutParams(icon_params);

                ImageLoader.getInstance().displayImage(icon, iconImage, 0, 0);
                game_icons_layout.addView(iconImage);
            }
        } else {
            game_icons_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's child views; createItemView stores it as the row tag and the bind methods
     * cast the base holder back to it.
     */
    private class ViewHolder extends BaseViewHold {
        RelativeLayout item_bg;
        LinearLayout game_icons_layout;
        CircleImageView iv_result_avatar;
        TextView txt_result_name;
        TextView result_type;
        TextView txt_desc;
        TextView txt_gouhao;
    }

}
