/*
 * Shows a chat room member's profile in a dialog and decides which action buttons appear, based on
 * who the member is, the viewer's admin flag and the role value reported by ChatRoomManager. A
 * Builder fills a Params object, binds it to the dialog's ViewHolder and shows the dialog. Showing
 * runs onCreate, which looks up every view into the holder and then calls bindEntity to fill in
 * the profile and pick the visible layouts. Taps become numeric action codes sent to the Params
 * listener, and results come back through the dialog's callback methods, which restyle the
 * subscribe, follow, voice, ban and blacklist controls. Params is shared by reference, so
 * setEntity, setMute and setBlack change the data that later binds read.
 */
package com.evmebex.chatroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.GameInfoEntity;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.services.AppServices;
import com.evmebex.services.ChatRoomCallback;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.helper.ChatRoomDialogHelper;
import com.evmebex.util.ViewBindingUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/***************************************
 * 聊天室用户资料显示框
 ***************************************
 */
public class ChatRoomUserDialog extends Dialog implements SubscribedItemOnClick, UserActionCallback {
    /**
     * Context from the constructor, used for toasts and drawable lookups in the callback methods.
     */
    private Context context;
    /**
     * Created in the constructor so Builder.build can attach Params before show; its view
     * references stay null until onCreate assigns them.
     */
    private ViewHolder holder;
    /**
     * Set only through setEntity; while it is null, bindEntity and the name/avatar click fall back
     * to the entity held in Params.
     */
    private ChatRoomUserEntity entity;

    /**
     * Reports the result of a subscribe toggle after a toast: true gives the text and background
     * that updateSubscribeButton uses for getSubcribed() == 2, false those for value 1. It writes
     * to holder views, so onCreate must already have run.
     */
    @Override
    public void subscribedOnClick(boolean subscribe) {

        if (subscribe) {
            ToastUtil.showToast(context, ResUtil.getString(R.string.a_1000109));
            holder.subscribedText.setText(ResUtil.getString(R.string.a_1000049));
            holder.subscribedText.setBackgroundResource(R.drawable.bg_chatroom_unhavesubscribed);
            holder.subscribedText.setTextColor(ResUtil.getColor(R.color.color_FFB8BDC6));
        } else {
            ToastUtil.showToast(context, ResUtil.getString(R.string.a_1000110));
            holder.subscribedText.setText(ResUtil.getString(R.string.a_1000048));
            holder.subscribedText.setBackgroundResource(R.drawable.bg_chatroom_havesubscribed);
            holder.subscribedText.setTextColor(ResUtil.getColor(R.color.color_7579F8));
        }
    }

    /**
     * Restyles the follow control after a toggle: true shows the a_1403 text that
     * updateFollowButton uses for getFollow() == 1, false shows a_1402.
     */
    @Override
    public void focusonOnClick(boolean focuson) {
        if (focuson) {
            holder.focusText.setText(ResUtil.getString(R.string.a_1403));
            holder.focusText.setTextColor(ResUtil.getColor(R.color.color_FFB8BDC6));

        } else {
            holder.focusText.setText(ResUtil.getString(R.string.a_1402));
            holder.focusText.setTextColor(ResUtil.getColor(R.color.color_7579F8));

        }
    }

    /**
     * Gives the ban control its banned look; applyMuteBlackState calls it for getMute() == 1. The
     * bounds are set to the intrinsic size because setCompoundDrawables draws a drawable using the
     * bounds it already has.
     */
    @Override
    public void showBannedState() {

        Drawable oldLineDrawable = ResUtil.getDrawable(holder.params.context, R.drawable.chat_room_banned_icon);
        oldLineDrawable.setBounds(0, 0, oldLineDrawable.getIntrinsicWidth(), oldLineDrawable.getIntrinsicHeight());
        holder.bannedText.setCompoundDrawables(oldLineDrawable, null, null, null);
        holder.bannedText.setText(ResUtil.getString(R.string.a_1000201));
        holder.bannedText.setTextColor(ResUtil.getColor(R.color.color_4697fa));
    }

    /**
     * Counterpart used for getMute() == 2, with the same bounds step before the drawable is
     * attached.
     */
    @Override
    public void showUnbannedState() {

        Drawable oldLineDrawable = ResUtil.getDrawable(holder.params.context, R.drawable.chat_room_unbanned_icon);
        oldLineDrawable.setBounds(0, 0, oldLineDrawable.getIntrinsicWidth(), oldLineDrawable.getIntrinsicHeight());
        holder.bannedText.setCompoundDrawables(oldLineDrawable, null, null, null);
        holder.bannedText.setText(ResUtil.getString(R.string.a_1000200));
        holder.bannedText.setTextColor(ResUtil.getColor(R.color.color_b8bdc6));
    }

    /**
     * Gives the blacklist control its blacklisted look; applyMuteBlackState calls it for
     * getBlack() == 1.
     */
    @Override
    public void showBlackState() {

        Drawable oldLineDrawable = ResUtil.getDrawable(holder.params.context, R.drawable.chat_room_balck_icon);
        oldLineDrawable.setBounds(0, 0, oldLineDrawable.getIntrinsicWidth(), oldLineDrawable.getIntrinsicHeight());
        holder.blackText.setCompoundDrawables(oldLineDrawable, null, null, null);
        holder.blackText.setText(ResUtil.getString(R.string.a_1000203));
        holder.blackText.setTextColor(ResUtil.getColor(R.color.color_4697fa));
    }

    /**
     * Counterpart used for getBlack() == 2.
     */
    @Override
    public void showUnblackState() {

        Drawable oldLineDrawable = ResUtil.getDrawable(holder.params.context, R.drawable.chat_room_unbalck_icon);
        oldLineDrawable.setBounds(0, 0, oldLineDrawable.getIntrinsicWidth(), oldLineDrawable.getIntrinsicHeight());
        holder.blackText.setCompoundDrawables(oldLineDrawable, null, null, null);
        holder.blackText.setText(ResUtil.getString(R.string.a_1000202));
        holder.blackText.setTextColor(ResUtil.getColor(R.color.color_b8bdc6));
    }

    /**
     * Only records the value on the Params entity, so the next bindEntity passes it to
     * applyMuteBlackState; no view changes here.
     */
    @Override
    public void setMute(int mute) {

        holder.params.entity.setMute(mute);
    }

    /**
     * Like setMute, this only stores the value; the blacklist view changes on the next bind in
     * mode 4.
     */
    @Override
    public void setBlack(int black) {

        holder.params.entity.setBlack(black);
    }

    /**
     * Restyles the voice control after a toggle: true picks the _d icon and the a_1000054 text,
     * which updateVoiceButton also uses when Params.muted is set.
     */
    @Override
    public void muteOnClick(boolean mute) {
        Drawable muteOldDrawable = null;
        if (mute) {
            muteOldDrawable = ResUtil.getDrawable(context, R.drawable.icon_chatroom_bombbox_voice_d);
            holder.soundWheatText.setText(ResUtil.getString(R.string.a_1000054));
            holder.soundWheatText.setTextColor(ResUtil.getColor(R.color.color_FFB8BDC6));
        } else {
            muteOldDrawable = ResUtil.getDrawable(context, R.drawable.icon_bombbox_voice);
            holder.soundWheatText.setText(ResUtil.getString(R.string.a_1000055));
            holder.soundWheatText.setTextColor(ResUtil.getColor(R.color.color_7579F8));
        }
        muteOldDrawable.setBounds(0, 0, muteOldDrawable.getIntrinsicWidth(), muteOldDrawable.getIntrinsicHeight());
        holder.soundWheatText.setCompoundDrawables(muteOldDrawable, null, null, null);
    }

    /**
     * Settings gathered by Builder. One instance is shared by reference with the ViewHolder, and
     * its entity is updated in place by bindEntity, setMute and setBlack.
     */
    public static class Params {

        private Context context;
        String title;
        String subtitle;
        String tagLabel;
        /**
         * Decides whether the bottom bar shows in modes 2 and 3, and whether a tap on the info
         * button is reported at all.
         */
        boolean operable;
        /**
         * Selects the single-button row over the three-button row for some members, and can
         * suppress name/avatar taps.
         */
        boolean admin;
        /**
         * Read only by updateVoiceButton to pick the voice control's initial look.
         */
        boolean muted;
        ChatRoomUserEntity entity;
        /**
         * Receives the codes from ViewHolder.onClick; while it is null, every tap is ignored.
         */
        ActionListener listener;
        int mode;

        public Params(Context context) {
            this.context = context;
        }

        /**
         * Must run before the dialog's onCreate, since bindEntity and onClick read
         * viewHolder.params without a null check.
         */
        public void bindTo(ViewHolder viewHolder) {
            viewHolder.params = this;
        }
    }

    /**
     * Codes sent by ViewHolder.onClick: 18 close, 19 tag, 20 subscribe, 21 info on oneself, 22
     * follow, 23 send message, 24 info on another member or gift, 25 mic, 26 voice, 27 name or
     * avatar, 34 ban, 35 blacklist.
     */
    public interface ActionListener {
        /**
         * @param actionId 操作编号
         */
        public void onAction(int actionId);
    }

    /**
     * Each setter writes one Params field and returns the builder for chaining; nothing is checked
     * until bindEntity reads the values.
     */
    public static class Builder {
        private Params params;

        /**
         * 参数构建
         *
         * @param context 必传参数
         */
        public Builder(Context context) {
            params = new Params(context);
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        /**
         * 设置标签参数
         */
        public Builder setTagLabel(String tagLabel) {
            params.tagLabel = tagLabel;
            return this;
        }

        /**
         * 设置操作监听回调
         */
        public Builder setListener(ActionListener listener) {
            params.listener = listener;
            return this;
        }


        /**
         * 设置显示模式
         */
        public Builder setMode(int mode) {
            params.mode = mode;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            params.subtitle = subtitle;
            return this;
        }


        /**
         * 是否允许操作
         */
        public Builder setOperable(boolean operable) {
            params.operable = operable;
            return this;
        }

        /**
         * 当前登录的用户是否是管理员
         */
        public Builder setAdmin(boolean admin) {
            params.admin = admin;
            return this;
        }

        /**
         * 设置当前用户的禁麦状态
         */
        public Builder setMuted(boolean muted) {
            params.muted = muted;
            return this;
        }

        /**
         * 设置对应的用户实体
         */
        public Builder setEntity(ChatRoomUserEntity entity) {
            params.entity = entity;
            return this;
        }

        /**
         * 创建对话框，宿主 Activity 未结束时立即显示
         *
         * @return 创建完成的对话框
         */
        public ChatRoomUserDialog build() {
            // The only case that yields null instead of a dialog.
            if (params == null) {
                return null;
            }
            final ChatRoomUserDialog view = new ChatRoomUserDialog(params.context);
            // Binding has to come before show(), because show() runs onCreate, which reads the
            // holder's params.
            params.bindTo(view.holder);
            // If the context is not an Activity, or the Activity is finishing, the dialog comes
            // back unshown, and onCreate and bindEntity run only when the caller shows it.
            if (params.context != null && params.context instanceof Activity && !((Activity) params.context).isFinishing()) {
                view.show();
            }
            return view;
        }
    }

    /**
     * An inner, non-static class, so it can call the dialog's show*State methods and read the
     * dialog's entity field. It holds every view found in onCreate and is itself the click
     * listener for them.
     */
    public class ViewHolder implements View.OnClickListener {
        private Params params;

        private TextView usernameText;
        private ImageView avatarImage;
        private ImageView vipCircleImage;
        private ImageView sexImage;
        private TextView ageText;

        private ImageView vipImage;
        private TextView tagText;
        private TextView bannedText;
        private TextView blackText;
        private TextView permissionsText;

        private RelativeLayout msgLayout;
        private View moreView, coverView, backgroundView;
        private RelativeLayout sexLayout;
        private TextView subscribedText;

        private ImageView deleteImage;
        private LinearLayout containerLayout;
        private LinearLayout threeLayout;
        private LinearLayout oneLayout;
        private LinearLayout bottomLayout;
        private LinearLayout bottomLeftLayout;
        private LinearLayout bottomRightLayout;

        private TextView infoText;
        private TextView focusText;
        private TextView sendMsgText;
        private TextView giftText;
        private TextView micText;
        private TextView soundWheatText;

        /**
         * A non-null entity replaces Params.entity. A null one rebinds the entity already in
         * Params, which must then be set, since its role is read at once. The role badge and
         * profile refresh on every call, but the layout and button logic runs only once onCreate
         * has assigned oneLayout, so a call made before the dialog is created only updates Params
         * and those two parts.
         */
        public void bindEntity(Context context, ChatRoomUserEntity entity) {
            if (entity != null) {
                params.entity = entity;
            } else {
                entity = params.entity;
            }
            int role = entity.getRole();
            // Despite the variable name, this is ChatRoomManager's role value, not Params.mode;
            // every mode test below compares against it.
            int mode = ChatRoomManager.getInstance().getRole();
            updateRoleBadge(role);
            bindUserInfo(entity);

            if (null != oneLayout) {
                // Viewing oneself hides all member actions, tags and ban/blacklist controls.
                // moreView becomes INVISIBLE, so it still takes up space. The only thing that can
                // appear is the info button, when the viewer is admin or operable.
                if (ChatRoomDialogHelper.isCurrentUser(entity.getId())) {

                    bottomLayout.setVisibility(View.GONE);
                    msgLayout.setVisibility(View.GONE);
                    moreView.setVisibility(View.INVISIBLE);
                    threeLayout.setVisibility(View.GONE);
                    tagText.setVisibility(View.GONE);
                    blackText.setVisibility(View.GONE);
                    bannedText.setVisibility(View.GONE);
                    if (params.admin || params.operable) {
                        oneLayout.setVisibility(View.VISIBLE);
                        infoText.setText(ResUtil.getString(R.string.a_1000072));
                        msgLayout.setVisibility(View.GONE);
                        infoText.setTextColor(ResUtil.getColor(R.color.color_7579F8));
                    } else {
                        oneLayout.setVisibility(View.GONE);
                    }

                } else {
                    // Viewing another member: the message area and tag are shown, and later steps
                    // may hide the tag again.
                    moreView.setVisibility(View.GONE);
                    msgLayout.setVisibility(View.VISIBLE);
                    tagText.setVisibility(View.VISIBLE);

                    // An admin viewing a role-1 member while mode is 1 gets the single info button
                    // with text a_1000073. Every other combination, admin or not, gets the
                    // three-button row.
                    if (params.admin) {
                        if (role == 1) {
                            if (mode == 1) {
                                oneLayout.setVisibility(View.VISIBLE);
                                threeLayout.setVisibility(View.GONE);

                                infoText.setText(ResUtil.getString(R.string.a_1000073));
                                infoText.setTextColor(ResUtil.getColor(R.color.color_7579F8));
                            } else {
                                oneLayout.setVisibility(View.GONE);
                                threeLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            oneLayout.setVisibility(View.GONE);
                            threeLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        threeLayout.setVisibility(View.VISIBLE);
                        oneLayout.setVisibility(View.GONE);
                    }

                    // Each mode branch settles the bottom bar, and role 4 always hides the tag.
                    // Example: mode 2, operable false, role 4 gives a GONE bottom bar and a GONE
                    // tag.
                    if (mode == 2) {
                        if (params.operable) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }
                        if (role == 4) {
                            tagText.setVisibility(View.GONE);
                        }
                    } else if (mode == 3 && ChatRoomManager.getInstance().isSelfManager()) {
                        if (role == 1) {
                            if (params.operable) {
                                bottomLayout.setVisibility(View.VISIBLE);
                            } else {
                                bottomLayout.setVisibility(View.GONE);
                            }
                        } else if (role == 2 || role == 3) {
                            if (params.operable) {
                                bottomLayout.setVisibility(View.VISIBLE);
                            } else {
                                bottomLayout.setVisibility(View.GONE);
                            }
                        }
                        if (role == 4) {
                            tagText.setVisibility(View.GONE);
                        }
                    } else if (mode == 3) {

                        if (role == 1) {
                            if (params.operable) {
                                bottomLayout.setVisibility(View.GONE);
                            } else {
                                bottomLayout.setVisibility(View.GONE);
                            }
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }

                        if (role == 4) {
                            tagText.setVisibility(View.GONE);
                        }

                        if (role == 4) {
                            tagText.setVisibility(View.GONE);
                        }

                    } else if (mode == 1) {

                        bottomLayout.setVisibility(View.GONE);

                        if (role == 4) {
                            tagText.setVisibility(View.GONE);
                        }
                    } else if (mode == 4) {
                        blackText.setVisibility(View.VISIBLE);
                        bannedText.setVisibility(View.VISIBLE);
                        blackText.setOnClickListener(this);
                        bannedText.setOnClickListener(this);
                        applyMuteBlackState(entity);

                        if (role == 1) {

                            blackText.setVisibility(View.VISIBLE);
                            bannedText.setVisibility(View.VISIBLE);
                            tagText.setVisibility(View.GONE);

                        } else if (role == 2 || role == 3) {

                            blackText.setVisibility(View.GONE);
                            bannedText.setVisibility(View.VISIBLE);
                            tagText.setVisibility(View.GONE);
                        } else if (role == 4) {

                            blackText.setVisibility(View.GONE);
                            bannedText.setVisibility(View.GONE);
                            tagText.setVisibility(View.GONE);
                        } else {

                            blackText.setVisibility(View.GONE);
                            bannedText.setVisibility(View.GONE);
                            tagText.setVisibility(View.GONE);
                        }

                        bottomLayout.setVisibility(View.GONE);

                    }
                    // Order matters. updateTagButton runs after the mode block, so an empty
                    // tagLabel hides the tag in every mode, while a non-empty one keeps the
                    // visibility chosen above. updateSubscribeButton runs after bindPlayInfo and
                    // has the final say on the subscribe control.
                    updateTagButton(entity);
                    bindPlayInfo(context, containerLayout, entity);
                    updateSubscribeButton(entity, role);
                    updateFollowButton(entity);
                    updateVoiceButton();
                }
                // Reattached on every bind. The tag, ban and blacklist listeners are set
                // elsewhere, only in the cases that show them.
                setClickListeners();
            }
        }

        private void setClickListeners() {
            avatarImage.setOnClickListener(this);
            usernameText.setOnClickListener(this);
            infoText.setOnClickListener(this);
            focusText.setOnClickListener(this);
            sendMsgText.setOnClickListener(this);
            giftText.setOnClickListener(this);
            micText.setOnClickListener(this);
            soundWheatText.setOnClickListener(this);
            deleteImage.setOnClickListener(this);
            subscribedText.setOnClickListener(this);
        }

        /**
         * Only role-2 members get the subscribe control. getSubcribed() 1 shows a_1000048 on the
         * subscribed background, and 2 shows a_1000049 on the other. Any other value leaves the
         * previous text and style in place.
         */
        private void updateSubscribeButton(ChatRoomUserEntity entity, int role) {
            if (role == 2) {
                subscribedText.setVisibility(View.VISIBLE);
                if (entity.getSubcribed() == 1) {
                    subscribedText.setText(ResUtil.getString(R.string.a_1000048));
                    subscribedText.setTextColor(ResUtil.getColor(R.color.color_7579F8));
                    subscribedText.setBackgroundResource(R.drawable.bg_chatroom_havesubscribed);

                } else if (entity.getSubcribed() == 2) {
                    subscribedText.setText(ResUtil.getString(R.string.a_1000049));
                    subscribedText.setTextColor(ResUtil.getColor(R.color.color_FFB8BDC6));
                    subscribedText.setBackgroundResource(R.drawable.bg_chatroom_unhavesubscribed);
                }
            } else {
                subscribedText.setVisibility(View.GONE);
            }
        }

        /**
         * With a tag label, the icon is the report icon when
         * ChatRoomDialogHelper.hasManageRight(entity) is false, and the settings icon otherwise.
         * This method never sets VISIBLE itself.
         */
        private void updateTagButton(ChatRoomUserEntity entity) {

            if (null != tagText) {
                if (!TextUtils.isEmpty(params.tagLabel)) {
                    Drawable tagOldDrawable = null;
                    if (!ChatRoomDialogHelper.hasManageRight(entity)) {
                        tagOldDrawable = ResUtil.getDrawable(this.params.context, R.drawable.chat_room_report_icon);
                    } else {
                        tagOldDrawable = ResUtil.getDrawable(this.params.context, R.drawable.icon_chatroom_set);
                    }
                    tagOldDrawable.setBounds(0, 0, tagOldDrawable.getIntrinsicWidth(), tagOldDrawable.getIntrinsicHeight());
                    tagText.setCompoundDrawables(tagOldDrawable, null, null, null);
                    tagText.setText(params.tagLabel);
                    tagText.setOnClickListener(this);
                } else {
                    tagText.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Mute or black values other than 1 and 2 leave the matching control as it was.
         */
        private void applyMuteBlackState(ChatRoomUserEntity entity) {

            if (entity.getMute() == 1) {
                showBannedState();
            } else if (entity.getMute() == 2) {
                showUnbannedState();
            }
            if (entity.getBlack() == 1) {
                showBlackState();

            } else if (entity.getBlack() == 2) {
                showUnblackState();
            }
        }

        /**
         * Any follow value other than 1, including 0, is shown as not followed.
         */
        private void updateFollowButton(ChatRoomUserEntity entity) {

            if (entity.getFollow() == 1) {

                focusText.setTextColor(ResUtil.getColor(R.color.color_666666));
                focusText.setText(ResUtil.getString(R.string.a_1403));
            } else {
                focusText.setTextColor(ResUtil.getColor(R.color.color_7579F8));
                focusText.setText(ResUtil.getString(R.string.a_1402));
            }
        }

        /**
         * Sets the voice control's initial look from Params.muted; muteOnClick applies later
         * changes.
         */
        private void updateVoiceButton() {
            Drawable voiceOldDrawable = null;
            if (params.muted) {
                voiceOldDrawable = ResUtil.getDrawable(this.params.context, R.drawable.icon_chatroom_bombbox_voice_d);
                soundWheatText.setText(ResUtil.getString(R.string.a_1000054));
                soundWheatText.setTextColor(ResUtil.getColor(R.color.color_666666));

            } else {
                voiceOldDrawable = ResUtil.getDrawable(this.params.context, R.drawable.icon_bombbox_voice);
                soundWheatText.setText(ResUtil.getString(R.string.a_1000055));
                soundWheatText.setTextColor(ResUtil.getColor(R.color.color_7579F8));

            }
            voiceOldDrawable.setBounds(0, 0, voiceOldDrawable.getIntrinsicWidth(), voiceOldDrawable.getIntrinsicHeight());
            soundWheatText.setCompoundDrawables(voiceOldDrawable, null, null, null);
        }


        /**
         * Rebuilds one row per GameInfoEntity in plays. The container is cleared first so that
         * repeated binds don't stack rows. A null or empty list hides the container and returns
         * before the role check at the end.
         */
        private void bindPlayInfo(Context context, LinearLayout vContainer, ChatRoomUserEntity entity) {
            if (!ChatRoomDialogHelper.isCurrentUser(entity.getId())) {
                if (null != vContainer) {
                    vContainer.removeAllViews();
                }
                final ArrayList<GameInfoEntity> plays = entity.getPlays();
                if (null == plays || plays.size() == 0) {
                    vContainer.setVisibility(View.GONE);
                    return;
                }
                for (int i = 0; i < plays.size(); i++) {
                    // Set on every pass, but only the first pass changes anything.
                    vContainer.setVisibility(View.VISIBLE);

                    final GameInfoEntity game = plays.get(i);

                    View itemView = View.inflate(context, R.layout.item_play_info, null);
                    CircleImageView gameIcon = (CircleImageView) itemView.findViewById(R.id.gameIcon);
                    TextView gameNameText = (TextView) itemView.findViewById(R.id.gamename);
                    TextView numText = (TextView) itemView.findViewById(R.id.num);


                    // game_id must be a decimal integer string, or Integer.parseInt throws
                    // NumberFormatException and aborts the bind. The lookup is expected to return
                    // a two-element array; with any other length, the row is still added but keeps
                    // its layout defaults.
                    String[] games = AppServices.getInstance().getGameInfoManager().getGameNames(Integer.parseInt(game.getGame_id()));

                    // games[0] 为图标地址, games[1] 为游戏名
                    if (games.length == 2) {

                        String iconUrl = games[0];
                        String gameName = games[1];
                        ImageLoader.getInstance().loadImageWithPlaceholder(iconUrl, gameIcon, R.color.color_d7, R.color.color_d7);
                        numText.setText(ResUtil.getString(R.string.a_1000076, game.getAccept_num_desc()));
                        gameNameText.setText(gameName);
                        // Without a ChatRoomCallback, a tap does nothing. With no room info, the
                        // room id and name stay 0 and "", and the order is still sent, but the
                        // tracking event needs a nonzero id and a non-empty name. entity.getT()
                        // must also parse as an int.
                        itemView.setOnClickListener(v -> {


                            ChatRoomCallback callback = AppServices.getInstance().getChatRoomCallback();

                            if (null == callback) {

                                return;
                            }

                            long roomId = 0;
                            String room_name = "";

                            if (ChatRoomManager.getInstance().getRoomInfo() != null) {

                                final ChatRoomEntity roomEntity = ChatRoomManager.getInstance().getRoomInfo().getRoom();
                                if (null != roomEntity) {
                                    roomId = roomEntity.getId();
                                    room_name = roomEntity.getTitle();

                                }
                            }

                            callback.sendGameOrder("聊天室", (int) roomId, room_name, Integer.parseInt(game.getGame_id()), entity.getId(), entity.getNickname(), "", Integer.parseInt(entity.getT()), "");

                            if (roomId != 0 && !StringUtils.isEmptyOrNullStr(room_name) && entity != null) {
                                new EventTracker()
                                        .setEventName("roomoperation")
                                        .putParam("chatroomType", ChatRoomManager.getInstance().getRoomType())
                                        .putParam("chatroomID", roomId)
                                        .putParam("chatroomName", room_name)
                                        .putParam("roomObjectID", entity.getId())
                                        .putParam("roomObjectName", entity.getNickname())
                                        .putParam("roomoperation", "下单")
                                        .track();
                            }
                        });


                    }

                    vContainer.addView(itemView);
                }
            }
            // Only role-2 members keep the subscribe control after the game rows are built.
            if (entity.getRole() != 2) {
                subscribedText.setVisibility(View.GONE);
            }
        }

        /**
         * Each view is null-checked, so this also works when called before onCreate has assigned
         * them. Only gender "2" gets the female styling; any other value, null included, gets the
         * male styling, because equals is called on the constant.
         */
        private void bindUserInfo(ChatRoomUserEntity entity) {
            final String FEMALE = "2";// 性别值 "2" 表示女
            if (usernameText != null) {
                usernameText.setText(entity.getNickname());
                ViewBindingUtil.applyVipPlate(usernameText, entity.getVipPlate());
            }
            if (ageText != null) {
                String gender = entity.getGender();
                Drawable sexDrawable = null;
                Drawable sexLayoutDrawable = null;
                if (FEMALE.equals(gender)) {// 女
                    sexDrawable = ResUtil.getDrawable(this.params.context, R.drawable.icon_chatroom_user_female);
                    sexLayoutDrawable = ResUtil.getDrawable(this.params.context, R.drawable.chat_room_woman_bg);

                } else {// 男
                    sexDrawable = ResUtil.getDrawable(this.params.context, R.drawable.icon_chatroom_user_male);
                    sexLayoutDrawable = ResUtil.getDrawable(this.params.context, R.drawable.chat_room_male_bg);
                }

                sexImage.setImageDrawable(sexDrawable);
                sexLayout.setBackground(sexLayoutDrawable);

                // The age shows only when it is non-empty and not "0". For example, "25" is shown,
                // while "0" and "" hide it.
                String age = entity.getAge();
                if (!TextUtils.isEmpty(age)) {
                    if (!age.equals("0")) {
                        ageText.setText(entity.getAge());
                        ageText.setVisibility(View.VISIBLE);
                    } else {
                        ageText.setVisibility(View.GONE);
                    }

                } else {
                    ageText.setVisibility(View.GONE);

                }

            }
            // The VIP icon goes GONE and frees its space, while the VIP frame below goes INVISIBLE
            // so the space around the avatar is kept.
            if (vipImage != null) {
                if (!StringUtils.isEmptyOrNullStr(entity.getVipIcon())) {
                    vipImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(entity.getVipIcon(), vipImage);
                } else {
                    vipImage.setVisibility(View.GONE);
                }
            }
            if (avatarImage != null)
                ImageLoader.getInstance().loadAvatar(avatarImage, entity.getId(), entity.getT());
            if (vipCircleImage != null) {
                if (StringUtils.isEmptyOrNullStr(entity.getVipFrame())) {
                    vipCircleImage.setVisibility(View.INVISIBLE);
                } else {
                    vipCircleImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(entity.getVipFrame(), vipCircleImage);
                }
            }
            // The default is applied only when the view has no background, so a background set
            // earlier survives a rebind.
            if (backgroundView != null && backgroundView.getBackground() == null)
                ViewBindingUtil.setDefaultBackground(backgroundView);

            if (coverView != null) {

                // The cover is shown only when the entity supplies a dialog background.
                if (entity.getChatRoomDialogBackground() == null) {
                    coverView.setVisibility(View.GONE);
                } else {
                    coverView.setVisibility(View.VISIBLE);
                    ViewBindingUtil.applyBackground(coverView, entity.getChatRoomDialogBackground());
                }
            }
        }

        /**
         * Role 1 hides the badge, and roles 2 and 3 each show their own badge drawable. Any other
         * role leaves the badge as a previous bind set it.
         */
        private void updateRoleBadge(int role) {
            if (permissionsText != null) {
                switch (role) {
                    case 1:
                        permissionsText.setVisibility(View.GONE);
                        break;
                    case 2:
                        permissionsText.setVisibility(View.VISIBLE);
                        permissionsText.setBackgroundResource(R.drawable.chatroom_icon_fangzhu_small);

                        break;
                    case 3:
                        permissionsText.setVisibility(View.VISIBLE);
                        permissionsText.setBackgroundResource(R.drawable.chatroom_icon_zhuchi_small);

                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Nothing happens without a listener. The info button reports only when operable: 21 for
         * oneself and 24 for others, which is the same code the gift button sends.
         */
        @Override
        public void onClick(View v) {
            final int vid = v.getId();
            if (params.listener != null) {
                if (vid == R.id.tv_Havesubscribed) {

                    params.listener.onAction(20);
                } else if (vid == R.id.ivb_delete) {
                    params.listener.onAction(18);
                } else if (vid == R.id.tvb_tag) {

                    params.listener.onAction(19);
                } else if (vid == R.id.tvb_banned) {

                    params.listener.onAction(34);
                } else if (vid == R.id.tvb_black) {

                    params.listener.onAction(35);
                } else if (vid == R.id.tv_Info) {
                    if (params.operable) {
                        if (ChatRoomDialogHelper.isCurrentUser(params.entity.getId())) {
                            params.listener.onAction(21);
                        } else {
                            params.listener.onAction(24);
                        }
                    }
                } else if (vid == R.id.tv_Focuson) {
                    params.listener.onAction(22);
                } else if (vid == R.id.tv_SendMsg) {

                    params.listener.onAction(23);
                } else if (vid == R.id.tv_gift) {

                    params.listener.onAction(24);
                } else if (vid == R.id.tv_Holdingmic) {
                    params.listener.onAction(25);

                } else if (vid == R.id.tv_soundwheat) {
                    params.listener.onAction(26);
                } else if (vid == R.id.tv_username || vid == R.id.iv_user_avatar) {

                    // The target prefers the entity given through setEntity over the Params one.
                    // An admin tapping a role-1 member other than themselves while mode is 1 sends
                    // nothing; every other case sends 27.
                    int mode = ChatRoomManager.getInstance().getRole();
                    ChatRoomUserEntity target = ChatRoomUserDialog.this.entity != null ?
                            ChatRoomUserDialog.this.entity : params.entity;
                    int role = target.getRole();
                    if (params.admin) {
                        if (role == 1 && !ChatRoomDialogHelper.isCurrentUser(target.getId()) && mode == 1) {
                            return;
                        } else {
                            params.listener.onAction(27);
                        }
                    } else {
                        params.listener.onAction(27);
                    }

                }

            }
        }
    }

    /**
     * Returns the dialog itself as a SubscribedItemOnClick, so a caller can pass it on to code
     * that reports subscribe results.
     */
    public SubscribedItemOnClick getSubscribedListener() {
        return this;
    }

    /**
     * Returns the dialog itself as a UserActionCallback, so the outcome of user actions can be
     * reported back to it.
     */
    public UserActionCallback getUserCallback() {
        return this;
    }

    /**
     * 构造函数设置默认样式
     */
    public ChatRoomUserDialog(@NonNull Context context) {
        // Applies the Theme_dialog style. The holder is created here so that Builder.build can
        // bind Params before the dialog is shown.
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.holder = new ViewHolder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every dismiss path resets ChatRoomDialogHelper's state.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                ChatRoomDialogHelper.reset();
            }

        });

        // Views can only be found after setContentView, and bindEntity comes last because it needs
        // all of them.
        setContentView(R.layout.dialog_chatroom);

        holder.usernameText = (TextView) findViewById(R.id.tv_username);
        holder.ageText = (TextView) findViewById(R.id.tv_age);
        holder.avatarImage = (ImageView) findViewById(R.id.iv_user_avatar);
        holder.vipCircleImage = (ImageView) findViewById(R.id.ivVipCircle);
        holder.coverView = findViewById(R.id.ivCoverDialog);
        holder.backgroundView = findViewById(R.id.ivUserBackground);
        holder.sexImage = (ImageView) findViewById(R.id.img_sex);
        holder.sexLayout = (RelativeLayout) findViewById(R.id.mRel_sex);
        holder.vipImage = (ImageView) findViewById(R.id.ivVip);
        holder.tagText = (TextView) findViewById(R.id.tvb_tag);
        holder.bannedText = (TextView) findViewById(R.id.tvb_banned);
        holder.blackText = (TextView) findViewById(R.id.tvb_black);
        holder.permissionsText = (TextView) findViewById(R.id.tv_permissions);
        holder.deleteImage = (ImageView) findViewById(R.id.ivb_delete);
        holder.msgLayout = (RelativeLayout) findViewById(R.id.mRel_msg);
        holder.moreView = findViewById(R.id.mRel_view);
        holder.subscribedText = (TextView) findViewById(R.id.tv_Havesubscribed);
        holder.containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        holder.threeLayout = (LinearLayout) findViewById(R.id.ll_three);
        holder.oneLayout = (LinearLayout) findViewById(R.id.ll_one);
        holder.bottomLayout = (LinearLayout) findViewById(R.id.mLin_bottom);
        holder.bottomLeftLayout = (LinearLayout) findViewById(R.id.mLin_bottom_left);
        holder.bottomRightLayout = (LinearLayout) findViewById(R.id.mLin_bottom_right);
        holder.infoText = (TextView) findViewById(R.id.tv_Info);
        holder.focusText = (TextView) findViewById(R.id.tv_Focuson);
        holder.sendMsgText = (TextView) findViewById(R.id.tv_SendMsg);
        holder.giftText = (TextView) findViewById(R.id.tv_gift);
        holder.micText = (TextView) findViewById(R.id.tv_Holdingmic);
        holder.soundWheatText = (TextView) findViewById(R.id.tv_soundwheat);
        // The dialog's own entity is null unless setEntity was called before showing, so this
        // normally binds the Params entity.
        holder.bindEntity(context, entity);
    }

    /**
     * Rebinds right away. Before onCreate, that only updates Params, the role badge and the
     * profile views that exist, because of bindEntity's guard.
     */
    public void setEntity(ChatRoomUserEntity entity) {
        this.entity = entity;
        if (holder != null)
            holder.bindEntity(context, entity);
    }

    /**
     * Returns only the value passed to setEntity, null otherwise, so it can differ from
     * getParamsEntity.
     */
    public ChatRoomUserEntity getEntity() {
        return entity;
    }

    /**
     * The entity currently bound, including any mute or black values stored by setMute and
     * setBlack.
     */
    public ChatRoomUserEntity getParamsEntity() {
        return holder.params.entity;
    }
}
