/*
 * Shows one person on an order, either the user who placed it or a master player, in a shared row
 * of avatar, name, level text and actions. Each setter rewrites the same cached views and replaces
 * their click listeners, so the most recent call decides what chat, comment, avatar and row clicks
 * do. The two private listener classes carry the ids needed for chat and for the master comment
 * screen. Avatar and row clicks open the user home through LoginHelper.
 */
package com.evmebex.android.replay.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.activity.MasterCommentActivity;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.replay.entity.OrderUserInfo;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

public class OrderDetailUserInfoLayout extends RelativeLayout {
    CircleImageView orderUserInfoAvatarIV;
    TextView orderUserInfoNameTV;
    TextView orderUserInfoLevelTV;
    TextView orderUserInfoAcceptNumTV;
    TextView orderUserInfoScoreTV;
    TextView orderUserInfoCommentTV;
    LinearLayout orderMasterInfoLayout;
    TextView orderChat;
    LinearLayout mUserInfo;

    public OrderDetailUserInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailUserInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view and caches the children; the setters assume these ids exist in
        // order_detail_userinfo_layout.
        LayoutInflater.from(context).inflate(R.layout.order_detail_userinfo_layout, this, true);
        orderUserInfoAvatarIV = (CircleImageView) findViewById(R.id.order_user_info_avatar_IV);
        orderChat = (TextView) findViewById(R.id.tvb_chat);
        orderUserInfoNameTV = (TextView) findViewById(R.id.order_user_info_name_TV);
        orderUserInfoLevelTV = (TextView) findViewById(R.id.order_user_info_level_TV);
        orderUserInfoAcceptNumTV = (TextView) findViewById(R.id.order_user_info_accept_num_TV);
        orderUserInfoScoreTV = (TextView) findViewById(R.id.order_user_info_score_TV);
        orderUserInfoCommentTV = (TextView) findViewById(R.id.order_user_info_comment_TV);
        orderMasterInfoLayout = (LinearLayout) findViewById(R.id.order_master_info_layout);
        mUserInfo = (LinearLayout) findViewById(R.id.ll_user_info);
    }

    /**
     * Fills the row for the ordering user with a blue name and the order count in the level line,
     * and hides the master stats block. A null userInfo changes nothing, unlike
     * setOrderMasterInfo, which hides the whole view on null.
     */
    public void setOrderUserInfo(final OrderUserInfo userInfo, final String source) {
        if (userInfo != null) {
            orderUserInfoNameTV.setText(userInfo.getUser_name());
            orderUserInfoNameTV.setTextColor(ContextCompat.getColor(getContext(), R.color.lyg_color_blue_13));
            orderChat.setOnClickListener(new ContactUserListener(userInfo.getUser_id(), userInfo.getUser_name(), source));
            orderMasterInfoLayout.setVisibility(GONE);
            orderUserInfoLevelTV.setText(getContext().getString(R.string.a_1780, userInfo.getOrders_num()));
            orderUserInfoLevelTV.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7f));
            ImageLoader.getInstance().loadAvatar(orderUserInfoAvatarIV, userInfo.getUser_id(), UserSession.getAvatarConfig(), "" + userInfo.getUpdate_time());
            // The avatar and the whole user-info row both open the same user home with the same
            // false flag.
            orderUserInfoAvatarIV.setOnClickListener(view -> {
                LoginHelper.openUserHome(getContext(), userInfo.getUser_id(), false);
            });
            mUserInfo.setOnClickListener(v -> LoginHelper.openUserHome(getContext(), userInfo.getUser_id(), false));
        }
    }

    /**
     * Fills the row for a master player and sets this view's own visibility: null hides the whole
     * layout, and a later non-null call makes it visible again. Chat, comment, avatar and row
     * clicks are all bound to the master's user id.
     */
    public void setOrderMasterInfo(final OrderMasterInfo orderMasterInfo, String source, int game_id) {
        if (orderMasterInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            orderUserInfoNameTV.setText(orderMasterInfo.getUser_name());
            orderUserInfoNameTV.setTextColor(ContextCompat.getColor(getContext(), R.color.lyg_font_color_7));
            orderChat.setOnClickListener(new ContactUserListener(orderMasterInfo.getUser_id(), orderMasterInfo.getUser_name(), source));
            orderMasterInfoLayout.setVisibility(VISIBLE);
            orderUserInfoLevelTV.setText(orderMasterInfo.getHighest_level_desc());
            orderUserInfoLevelTV.setTextColor(ContextCompat.getColor(getContext(), R.color.lyg_font_color_15));
            orderUserInfoAcceptNumTV.setText(ResUtil.getString(R.string.a_1699, orderMasterInfo.getAccept_num_desc()));
            try {
                // Any exception while converting the score with Float.valueOf or formatting it
                // with a_1771 lands in the catch below.
                orderUserInfoScoreTV.setText(ResUtil.getString(R.string.a_1771, Float.valueOf(orderMasterInfo.getScore())));
            } catch (Exception e) {
                // keep the previous score text if it cannot be shown
            }
            // Passes game_id through to MasterCommentActivity together with the master's id.
            orderUserInfoCommentTV.setOnClickListener(new MasterCommentListener(orderMasterInfo.getUser_id(), game_id));
            ImageLoader.getInstance().loadAvatar(orderUserInfoAvatarIV, orderMasterInfo.getUser_id(), UserSession.getAvatarConfig(), "" + orderMasterInfo.getUpdate_time());
            orderUserInfoAvatarIV.setOnClickListener(v -> {
                LoginHelper.openUserHome(getContext(), orderMasterInfo.getUser_id(), false);
            });
            mUserInfo.setOnClickListener(v ->
                    LoginHelper.openUserHome(getContext(), orderMasterInfo.getUser_id(), false));
        }
    }

    /**
     * 定向玩家信息
     */
    public void setDirectionalMasterInfo(final OrderMasterInfo orderMasterInfo, int game_id) {
        // Chat is hidden even when orderMasterInfo is null. Unlike setOrderMasterInfo, this
        // neither changes this view's visibility nor sets avatar or row click listeners, so
        // listeners from an earlier setter call stay attached.
        orderChat.setVisibility(GONE);
        if (orderMasterInfo != null) {
            orderUserInfoNameTV.setText(orderMasterInfo.getUser_name());
            orderUserInfoNameTV.setTextColor(ContextCompat.getColor(getContext(), R.color.lyg_font_color_7));
            orderMasterInfoLayout.setVisibility(VISIBLE);
            orderUserInfoLevelTV.setText(orderMasterInfo.getHighest_level_desc());
            orderUserInfoLevelTV.setTextColor(ContextCompat.getColor(getContext(), R.color.lyg_font_color_15));
            orderUserInfoAcceptNumTV.setText(ResUtil.getString(R.string.a_1699, orderMasterInfo.getAccept_num_desc()));
            try {
                orderUserInfoScoreTV.setText(ResUtil.getString(R.string.a_1771, Float.valueOf(orderMasterInfo.getScore())));
            } catch (Exception e) {
                // keep the previous score text if it cannot be shown
            }
            orderUserInfoCommentTV.setOnClickListener(new MasterCommentListener(orderMasterInfo.getUser_id(), game_id));
            ImageLoader.getInstance().loadAvatar(orderUserInfoAvatarIV, orderMasterInfo.getUser_id(), UserSession.getAvatarConfig(), "" + orderMasterInfo.getUpdate_time());
        }
    }

    /**
     * Opens MasterCommentActivity for one master and game, then sends a lookover event.
     */
    private class MasterCommentListener implements View.OnClickListener {
        private String userId;
        private int gameId;

        public MasterCommentListener(String userId, int gameId) {
            this.userId = userId;
            this.gameId = gameId;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getContext(), MasterCommentActivity.class);
            intent.putExtra("comment_god_id", userId);
            intent.putExtra("game_id", gameId);
            getContext().startActivity(intent);
            // The tracked name is read from the name TextView at click time rather than captured,
            // so it reports whatever name the row shows when clicked. Tracking runs after
            // startActivity.
            new EventTracker().event("lookover").put("godplayeID", userId).put("godplayeName", orderUserInfoNameTV.getText().toString()).track();

        }
    }

    /**
     * Holds the id, name and source captured when the setter ran, so a later setter replaces the
     * listener rather than changing it. A click hands these values to ChatLauncher.startChat with
     * false as the last argument.
     */
    private class ContactUserListener implements View.OnClickListener {
        private String userId;
        private String userName;
        private String source;

        public ContactUserListener(String userId, String userName, String source) {
            this.userId = userId;
            this.userName = userName;
            this.source = source;
        }

        @Override
        public void onClick(View v) {
            ChatLauncher.startChat(getContext(), userId, userName, source, false);
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null when the chain ends at a context that is neither an Activity nor a wrapper, as with the
     * application context.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
