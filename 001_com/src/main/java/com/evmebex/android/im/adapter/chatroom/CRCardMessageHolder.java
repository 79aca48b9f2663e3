/*
 * Binds a card message row as a user, group or tag card, chosen by the message's card_type ext
 * value: "1" for user, "2" for group and "3" for tag. Any other value or a missing one clears the
 * card. Each branch fills the same shared child views: portrait, title, name, location, gender,
 * game icon row and star row. Each branch sets the visibility of every optional part itself, so a
 * reused row does not keep parts of the card it showed before. A click on the content area opens
 * the screen that matches the card type. A long press opens the chat menu with code 5.
 */
package com.evmebex.android.im.adapter.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.im.activity.CRIMChatActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.TagDetailActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import java.util.List;

public class CRCardMessageHolder extends CRMessageViewHolder {

    /**
     * Pixel sizes worked out once from 2 dp and 12 dp. They set the margin and the square size of
     * each star image in showGameStars.
     */
    private int size2 = 0, size12 = 0;
    public CRCardMessageHolder(Activity activity, CRIMMessageAdapter adapter) {
        super(activity, adapter);
        size2 = SysUtils.dip2px(activity, 2);
        size12 = SysUtils.dip2px(activity, 12);
    }

    @Override
    protected View createSendView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_sent_personal_card, null);
        return view;
    }

    @Override
    protected View createReceiveView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_received_personal_card, null);
        return view;
    }

    @Override
    public void display(final int position) {
        super.display(position);
        // These fields are hidden for every card type before the branch is chosen, and none of the
        // branches shows them again.
        setChildVisibility(R.id.tvItemPersonalCardGameNum, View.GONE);
        setChildVisibility(R.id.tvItemPersonalCardGouId, View.GONE);
        setChildVisibility(R.id.tvItemPersonalCardTag1, View.GONE);
        setChildVisibility(R.id.tvItemPersonalCardTag2, View.GONE);
        setChildVisibility(R.id.tvItemPersonalCardTag3, View.GONE);

        ViewGroup messageContentView = getChildView(R.id.msg_content, ViewGroup.class);

        String cardType = message.getExtValue("card_type");



        if(messageContentView != null){
            messageContentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (activity instanceof CRIMChatActivity) {
                        ((CRIMChatActivity) activity).showMenu(position, 5,
                                messageDirect== ChatContentMessage.ChatMessageDirect.Send);
                    }
                    return true;
                }
            });
        }

        // Null card_type gets its own branch because a switch on a null String throws
        // NullPointerException.
        if(cardType == null){
            clearCard(messageContentView);
        }else{
            switch (cardType){
                case "1":
                    displayUserCard(position, messageContentView);
                    break;
                case "2":
                    displayGroupCard(position, messageContentView);
                    break;
                case "3":
                    displayTagCard(position, messageContentView);
                    break;
                default:
                    clearCard(messageContentView);
                    break;
            }
        }
    }

    @Override
    protected void displaySend(int position) {
        super.displaySend(position);
        // Only sent cards show a send status.
        showStatus();
    }

    private void displayUserCard(final int position, ViewGroup messageContentView){
        if(messageContentView != null && activity != null){
            messageContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras are read when the click happens, not at bind time. An empty
                    // user_id falls back to the sender's id, so the profile opened is the
                    // sender's.
                    String userId = message.getExtValue("user_id", "");
                    String avatar = message.getExtValue("user_avatar", "");
                    String username = message.getExtValue("p_c_nick_name", "");
                    if(StringUtils.isEmptyOrNull(userId)) userId = String.valueOf(message.getSenderId());
                    Intent intent = new Intent(activity, UserInfoActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("name", username);
                    intent.putExtra("avatar", avatar);
                    activity.startActivity(intent);
                }
            });
        }

        ImageView avatarView = getChildView(R.id.ivItemPersonalCardPortrait, ImageView.class);
        ImageView genderView = getChildView(R.id.ivItemPersonalCardGender, ImageView.class);
        TextView nameView = getChildView(R.id.tvItemPersonalCardName, TextView.class);
        View gameAbilityView = getChildView(R.id.game_ability_layout, View.class);

        //地址.为空且地址隐私为公开时，地址不显示
        String locationPrivacy = message.getExtValue("p_c_location_privacy", "2");
        setChildText(R.id.tvItemPersonalCardTitle, R.string.a_0215);
        // Only privacy value "0" can show the location. The default "2" and every other value hide
        // both the icon and the text.
        if(locationPrivacy.equals("0")){
            String location = message.getExtValue("p_c_location");
            if(StringUtils.isEmptyOrNull(location)){
                setChildVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
                setChildVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
            }else{
                setChildVisibility(R.id.ivItemPersonalCardLocation, View.VISIBLE);
                setChildVisibility(R.id.tvItemPersonalCardLocation, View.VISIBLE);
                setChildText(R.id.tvItemPersonalCardLocation, location);
            }
        }else{
            setChildVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
            setChildVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
        }

        if(avatarView != null){
            String avatar = message.getExtValue("user_avatar","");
            ImageLoaderUtils.getInstance().load(avatar, avatarView, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
        }

        if(genderView != null){
            // A missing or unparsable gender stays 3, the unknown icon. Numbers other than 1 to 3
            // leave the view visible but set no new image.
            int gender = 3;
            try{
                gender = Integer.parseInt(message.getExtValue("p_c_gender","3"));
            }catch (Exception e){}
            genderView.setVisibility(View.VISIBLE);
            switch (gender){
                case 1:
                    genderView.setImageResource(R.drawable.icon_list_man);
                    break;
                case 2:
                    genderView.setImageResource(R.drawable.icon_list_lady);
                    break;
                case 3:
                    genderView.setImageResource(R.drawable.icon_list_unknow);
                    break;
            }
        }

        if(nameView != null){
            nameView.setVisibility(View.VISIBLE);
            // When the name ext is absent, the second argument supplies the a_0127 string as the
            // shown name.
            nameView.setText(message.getExtValue("p_c_nick_name", activity.getResources().getString(R.string.a_0127)));
        }

        // The icons are stored as a JSON array of URL strings, and "[]" gives an empty list when
        // the key is absent.
        String gameIconsString = message.getExtValue("p_c_game_icons", "[]");

        List<String> gameIconsList = JSON.parseArray(gameIconsString, String.class);
        showGameIcons(gameIconsList);

        if(gameAbilityView != null){
            gameAbilityView.setVisibility(View.VISIBLE);

            String gameStarStr = message.getExtValue("p_c_game_star", "0");
            // A missing, empty or unparsable star value stays 0, which showGameStars draws as five
            // images of its last kind.
            int gameStar = 0;
            if(!StringUtils.isEmptyOrNull(gameStarStr)){
                try {
                    gameStar = Integer.parseInt(gameStarStr);
                }catch (Exception e){
                }
            }
            showGameStars(gameStar);
        }
    }

    private void displayGroupCard(int position, ViewGroup messageContentView){
        if(messageContentView != null && activity != null){
            messageContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A group card keeps the group's id, avatar and title in the same user_id,
                    // user_avatar and p_c_nick_name keys as a user card, and the intent passes
                    // them on under group_ keys.
                    String groupId = message.getExtValue("user_id", "");
                    String groupAvatr = message.getExtValue("user_avatar", "");
                    String groupName = message.getExtValue("p_c_nick_name", "");
                    Intent intent = new Intent(activity, PersonalGroupCardActivity.class);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("group_title", groupName);
                    intent.putExtra("group_avatar", groupAvatr);
                    activity.startActivity(intent);
                }
            });
        }

        ImageView avatarView = getChildView(R.id.ivItemPersonalCardPortrait, ImageView.class);
        TextView nameView = getChildView(R.id.tvItemPersonalCardName, TextView.class);
        View gameAbilityView = getChildView(R.id.game_ability_layout, View.class);


        setChildText(R.id.tvItemPersonalCardTitle, R.string.a_0820);
        // Group cards never show the location icon, only the location text when there is one.
        setChildVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
        String location = message.getExtValue("p_c_location");
        if(!StringUtils.isEmptyOrNull(location)){
            setChildVisibility(R.id.tvItemPersonalCardLocation, View.VISIBLE);
            setChildText(R.id.tvItemPersonalCardLocation, location);
        }else{
            setChildVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
        }

        if(avatarView != null){
            String avatar = message.getExtValue("user_avatar", "");
            ImageLoaderUtils.getInstance().load(avatar, avatarView, R.drawable.img_qun_default, R.drawable.img_qun_default);
        }

        setChildVisibility(R.id.ivItemPersonalCardGender, View.GONE);

        if(nameView != null){
            String name = message.getExtValue("p_c_nick_name");
            if(!StringUtils.isEmptyOrNull(name)){
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(name);
            }else{
                nameView.setVisibility(View.GONE);
            }
        }

        // Group cards hide the game icon row but still show the star row.
        setChildVisibility(R.id.llItemPersonalCardGameTags, View.GONE);

        if(gameAbilityView != null){
            gameAbilityView.setVisibility(View.VISIBLE);

            String gameStarStr = message.getExtValue("p_c_game_star", "0");
            int gameStar = 0;
            if(!StringUtils.isEmptyOrNull(gameStarStr)){
                try {
                    gameStar = Integer.parseInt(gameStarStr);
                }catch (Exception e){

                }
            }
            showGameStars(gameStar);
        }
    }

    private void displayTagCard(int position,ViewGroup messageContentView){
        if(messageContentView != null && activity != null){
            messageContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    V2Tags tags = new V2Tags();
                    // The tag id is also kept in the user_id key. Without it, a toast is shown
                    // instead of opening the tag screen, and the V2Tags sent on holds only the id.
                    String tagId = message.getExtValue("user_id");
                    if(!StringUtils.isEmptyOrNull(tagId)){
                        tags.setId(tagId);
                        Intent intent = new Intent(activity, TagDetailActivity.class);
                        intent.putExtra("tag_info", (java.io.Serializable) tags);
                        activity.startActivity(intent);
                    }else {
                        ToastUtil.show(activity, activity.getResources().getString(R.string.a_1030));
                    }
                }
            });
        }

        ImageView avatarView = getChildView(R.id.ivItemPersonalCardPortrait, ImageView.class);
        TextView nameView = getChildView(R.id.tvItemPersonalCardName, TextView.class);


        setChildText(R.id.tvItemPersonalCardTitle, R.string.a_0821);
        setChildVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
        String location = message.getExtValue("p_c_location");
        if(!StringUtils.isEmptyOrNull(location)){
            setChildVisibility(R.id.tvItemPersonalCardLocation, View.VISIBLE);
            setChildText(R.id.tvItemPersonalCardLocation, location);
        }else{
            setChildVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
        }

        if(avatarView != null){
            String avatar = message.getExtValue("user_avatar", "");
            ImageLoaderUtils.getInstance().load(avatar, avatarView, R.drawable.icon_tag_default, R.drawable.icon_tag_default);
        }

        setChildVisibility(R.id.ivItemPersonalCardGender, View.GONE);
        setChildVisibility(R.id.llItemPersonalCardGameTags, View.GONE);
        // Tag cards hide gender, game icons and stars, and show only portrait, title, location
        // text and name.
        setChildVisibility(R.id.game_ability_layout, View.GONE);

        if(nameView != null){
            String name = message.getExtValue("p_c_nick_name");
            if(!StringUtils.isEmptyOrNull(name)){
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(name);
            }else{
                nameView.setVisibility(View.GONE);
            }
        }
    }

    private void clearCard(ViewGroup messageContentView){
        // The click listener is removed so that a reused row with an unknown card type does not
        // open the previous card's screen. The long press menu set in display stays attached.
        if(messageContentView != null) messageContentView.setOnClickListener(null);
        ImageView avatarView = getChildView(R.id.ivItemPersonalCardPortrait, ImageView.class);
        if(avatarView != null) avatarView.setImageDrawable(null);
        setChildText(R.id.tvItemPersonalCardTitle, "");
        setChildVisibility(R.id.tvItemPersonalCardName, View.GONE);
        setChildVisibility(R.id.ivItemPersonalCardGender, View.GONE);
        setChildVisibility(R.id.ivItemPersonalCardLocation, View.GONE);
        setChildVisibility(R.id.tvItemPersonalCardLocation, View.GONE);
        setChildVisibility(R.id.llItemPersonalCardGameTags, View.GONE);
        setChildVisibility(R.id.game_ability_layout, View.GONE);
    }

    private void showGameIcons(List<String> gameIcons){
        ViewGroup iconsView =getChildView(R.id.llItemPersonalCardGameTags, ViewGroup.class);
        if(iconsView != null){
            // Old icons are removed and the row is made visible even when the list is empty or
            // null, which leaves an empty visible row.
            iconsView.removeAllViews();
            iconsView.setVisibility(View.VISIBLE);

            if(gameIcons == null || gameIcons.isEmpty()) return;
            for(String url : gameIcons){
                // Blank URLs are skipped. Each other URL gets an 11 dp square image with a 5 dp
                // right gap, loaded with 0 for both fallback drawables.
                if(!StringUtils.isEmptyOrNull(url)){
                    ImageView imageView = new ImageView(activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = SysUtils.dip2px(activity, 11);
                    layoutParams.height = SysUtils.dip2px(activity, 11);
                    layoutParams.rightMargin = SysUtils.dip2px(activity, 5);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    imageView.setLayoutParams(layoutParams);
                    iconsView.addView(imageView);
                    ImageLoaderUtils.getInstance().load(url, imageView, 0, 0);
                }
            }
        }
    }

    private void showGameStars(int star){
        // star holds a count of half steps. star/2 full images come first, one iocn_star_half
        // image follows when star is odd, and iocn_star_hui images fill the row up to five. For 7
        // that is 3, 1 and 1.
        int yellowStar = star /2;
        int grayStar = star %2;
        int halfStar = (5-yellowStar)- grayStar;

        ViewGroup starView = getChildView(R.id.llItemPersonalCardGameStar, ViewGroup.class);

        // Values the row cannot hold return before anything is drawn. For 11, 5 + 1 leaves -1 for
        // the third count. For -1, the remainder is -1 because Java keeps the sign of the
        // dividend.
        if(starView == null || yellowStar < 0 || grayStar < 0 || halfStar < 0) return;
        starView.removeAllViews();
        starView.setVisibility(View.VISIBLE);

        ImageView imageView ;
        // One LayoutParams object is given to every star image, so all of them share the 12 dp
        // size and the 2 dp right gap.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width =size12;
        layoutParams.height =size12;
        layoutParams.rightMargin = size2;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        for(int i = 0; i < yellowStar; i++){
            imageView = new ImageView(activity);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.iocn_star);
            starView.addView(imageView);
        }
        for(int i = 0; i < grayStar; i ++){
            imageView = new ImageView(activity);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.iocn_star_half);
            starView.addView(imageView);
        }
        for(int i = 0; i < halfStar; i ++){
            imageView = new ImageView(activity);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.iocn_star_hui);
            starView.addView(imageView);
        }
    }

}
