/*
 * Binds each answer row of a list of SelfieAnswerListEntity items. initViewHolder inflates the row
 * and keeps its child views in a ViewHolder set as the row's tag, and fillViewHolder fills those
 * views from the entry's user and reply data. Clicks on the name, avatar, send-message text or
 * icon and the attached picture go through MyClickListener, which passes them to the
 * OnAddClickListener set with setOnAddClick. The userinfo and replyinfo fields are overwritten on
 * every bind and copied into new listeners, so each row's listeners keep that row's values.
 */
package com.evmebex.android.find.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseLYGAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.ReplyInfoEntity;
import com.evmebex.android.core.services.entitys.SelfieAnswerListEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class SelfieQuestionDetailAdapter extends BaseLYGAdapter {

    /**
     * These two fields hold the user and reply of the row bound most recently; fillViewHolder
     * reassigns both each time, so only the listeners it creates carry a given row's values.
     */
    private ReplyInfoEntity replyinfo;
    /**
     * Receives the forwarded clicks; it stays null until setOnAddClick is called, and while it is
     * null MyClickListener ignores every click.
     */
    private OnAddClickListener onAddClick;
    private V2UserInfo userinfo;
    /**
     * Kept for resource lookups and for creating the game icon views in showGameIcons.
     */
    private Context context;

    public void setOnAddClick(OnAddClickListener onAddClick) {
        this.onAddClick = onAddClick;
    }

    public SelfieQuestionDetailAdapter(Context context, ListView listView, ArrayList<SelfieAnswerListEntity> data) {
        super(context, listView, data);
        this.context = context;
    }

    @Override
    protected View initViewHolder(Object itemData) {
        View convertView = pInflater.inflate(R.layout.row_selfiequestion_detail_item, null);
        ViewHolder vh = new ViewHolder();
        vh.userName = (TextView) convertView.findViewById(R.id.txt_user_name);
        vh.avatar = (CircleImageView) convertView.findViewById(R.id.iv_user_avatar);
        vh.txt_chooseinfo = (TextView) convertView.findViewById(R.id.txt_chooseinfo);
        vh.tv_sendmessage = (TextView) convertView.findViewById(R.id.tv_sendmessage);
        vh.image_sendmessage = (ImageView) convertView.findViewById(R.id.image_sendmessage);
        vh.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
        vh.image_pic = (ImageView) convertView.findViewById(R.id.image_pic);
        vh.dividerView = (ImageView) convertView.findViewById(R.id.divider_line);
        vh.tv_choosecontent = (TextView) convertView.findViewById(R.id.tv_choosecontent);
        vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        vh.gameIconContent = (LinearLayout)convertView.findViewById(R.id.layout_game_icons);
        // Attaching the holder as the row's tag keeps the looked-up child views together with the
        // row.
        convertView.setTag(vh);
        return convertView;
    }

    @Override
    protected void fillViewHolder(BaseViewHold viewHold, Object itemData, int position, View rootContent) {
        final ViewHolder vh = (ViewHolder) viewHold;
        if (itemData != null) {
            final SelfieAnswerListEntity info = (SelfieAnswerListEntity) itemData;

            userinfo = info.getUserinfo();
            replyinfo = info.getReplyinfo();

            // The divider is hidden only when the whole list has exactly one entry; with two or
            // more entries every row, the last included, shows it.
            if (getData().size() == 1) {
                vh.dividerView.setVisibility(View.GONE);
            } else {
                vh.dividerView.setVisibility(View.VISIBLE);
            }

            if (info != null && info.getUserinfo() != null) {
                ImageLoaderUtils.getInstance().load(info.getUserinfo().getAvatar(), vh.avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                vh.userName.setText(info.getUserinfo().getUsername());
                // Gender 1 gets the male corner icon and 2 the female one; any other value sets no
                // corner icon here.
                if (1 == info.getUserinfo().getGender()) {
                    vh.avatar.setCornerIcon(R.drawable.icon_list_man );
                } else if (2 == info.getUserinfo().getGender()) {
                    vh.avatar.setCornerIcon(R.drawable.icon_list_lady );
                }
                //展示玩过的游戏
                vh.gameIconContent.setVisibility(View.VISIBLE);
                // showGameIcons finds the icon container by its id inside rootContent instead of
                // using vh.gameIconContent.
                showGameIcons(rootContent,info.getUserinfo().getGame_icons());

                vh.tv_time.setText(info.getReplyinfo().getShow_time());
                vh.tv_choosecontent.setText(info.getReplyinfo().getContent());
                // A result of exactly "r" selects the success text, colour and icon; anything
                // else, null included, selects the failure set.
                if ("r".equals(info.getReplyinfo().getResult())) {
                    vh.txt_chooseinfo.setText(context.getResources().getString(R.string.a_0876));

                    vh.txt_chooseinfo.setTextColor(context.getResources().getColor(R.color.lyg_font_color_4));
                    vh.img_choose.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_selfiequestion_success));
                } else {
                    vh.txt_chooseinfo.setText(context.getResources().getString(R.string.a_0877));
                    vh.img_choose.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_selfiequsetion_failed));
                    vh.txt_chooseinfo.setTextColor(context.getResources().getColor(R.color.lyg_font_color_7));
                }

                // The picture view is shown and loaded only when the reply has a non-empty picture
                // address; otherwise it is GONE and takes no space in the row.
                if (!StringUtils.isEmptyOrNull(info.getReplyinfo().getPic())) {
                    vh.image_pic.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.getInstance().load(info.getReplyinfo().getPic(), vh.image_pic, R.drawable.img_ketai_default, R.drawable.img_ketai_default);
                } else
                    vh.image_pic.setVisibility(View.GONE);
                // Each clickable view gets its own listener holding this row's user and reply; the
                // listener picks the callback from the id of the view that was clicked.
                vh.userName.setOnClickListener(new MyClickListener(userinfo, replyinfo));
                vh.avatar.setOnClickListener(new MyClickListener(userinfo, replyinfo));
                vh.tv_sendmessage.setOnClickListener(new MyClickListener(userinfo, replyinfo));
                vh.image_sendmessage.setOnClickListener(new MyClickListener(userinfo, replyinfo));
                vh.image_pic.setOnClickListener(new MyClickListener(userinfo, replyinfo));
            }
        }
    }

    /**
     * Clears the container first so binding the same row again does not stack icons, then adds one
     * 11dp square ImageView per address, each with a 5dp left margin and centred vertically,
     * loaded with 0 for both drawable arguments. A null or empty list leaves the container empty,
     * and nothing happens if the view has no layout_game_icons child.
     */
    private void showGameIcons(View convertView,ArrayList<String> game_icons) {
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById( R.id.layout_game_icons );
        if ( linearLayout != null ) {
            linearLayout.removeAllViews();
            if ( game_icons != null && game_icons.size() > 0 ) {
                for ( String game_icon : game_icons ) {
                    ImageView imageView = new ImageView( context );
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
                    layoutParams.width = SysUtils.dip2px( context, 11 );
                    layoutParams.height = SysUtils.dip2px( context, 11 );
                    layoutParams.leftMargin = SysUtils.dip2px( context, 5 );
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    imageView.setLayoutParams( layoutParams );
                    ImageLoaderUtils.getInstance().load( game_icon, imageView, 0, 0 );
                    linearLayout.addView( imageView );
                }
            }
        }
    }


    /**
     * Row click callbacks: onPicClick for the picture, onChatClick for the send-message text or
     * icon, and onPhotoorNameClick for the name or avatar.
     */
    public interface OnAddClickListener {
        void onPicClick(ReplyInfoEntity replyinfo);

        void onChatClick(V2UserInfo userinfo, ReplyInfoEntity replyinfo);

        void onPhotoorNameClick(V2UserInfo userinfo);
    }


    private class ViewHolder extends BaseViewHold {
        public TextView userName;
        public CircleImageView avatar;
        public TextView txt_chooseinfo;
        public TextView tv_choosecontent;
        public TextView tv_sendmessage;
        public ImageView img_choose;
        public ImageView image_sendmessage;
        public TextView tv_time;
        public ImageView image_pic;
        public ImageView dividerView;
        public LinearLayout gameIconContent;
    }


    private class MyClickListener implements View.OnClickListener {
        V2UserInfo userinfo;
        ReplyInfoEntity replyinfo;

        public MyClickListener(V2UserInfo userinfo, ReplyInfoEntity replyinfo) {
            this.userinfo = userinfo;
            this.replyinfo = replyinfo;
        }

        @Override
        public void onClick(View view) {
            // Dispatch is by the clicked view's id; an id not listed here falls through with no
            // effect.
            switch (view.getId()) {
                case R.id.tv_sendmessage:
                case R.id.image_sendmessage:
                    if (onAddClick != null)
                        onAddClick.onChatClick(userinfo, replyinfo);
                    break;
                case R.id.txt_user_name:
                case R.id.iv_user_avatar:
                    if (onAddClick != null)
                        onAddClick.onPhotoorNameClick(userinfo);
                    break;
                case R.id.image_pic:
                    if (onAddClick != null)
                        onAddClick.onPicClick(replyinfo);
                    break;

            }
        }
    }

}
