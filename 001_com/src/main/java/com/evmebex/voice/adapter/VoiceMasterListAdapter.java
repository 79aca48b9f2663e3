/*
 * Binds master entries into list rows and highlights one selected row. The selected row's color
 * comes from a rotating palette, and a separate background view is painted with a gradient of that
 * color. selectPosition moves the selection by clearing the old row and then redrawing both rows;
 * bindItem reads selectedPosition each time it binds a row. Voice previews use the shared
 * AudioPlayer: toggleVoicePlay stops the entry that is playing, starts the new one and records
 * progress in each entity's beanStatus (1 or 2 while playing, 0 when stopped), which drives the
 * row's animation icon. Calls and matching first check whether the user is in a chat room and, if
 * so, show a dialog that leaves the room before going on. releaseResources releases the player,
 * clears the voice flag, dismisses the dialog and clears the selection.
 */
package com.evmebex.voice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.audio.AudioPlayer;
import com.evmebex.base.UserSession;
import com.evmebex.services.AppServices;
import com.evmebex.services.ChatService;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.voice.R;
import com.evmebex.voice.activity.MatchingLoadingActivity;
import com.evmebex.voice.service.VoiceCallService;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

/**
 * 声聊大神列表Adapter
 */
public class VoiceMasterListAdapter extends BaseQuickAdapter<MasterDetailsEntity,BaseViewHolder> {
    /**
     * Receives the adapter position of a tapped row that is not the selected one; when it is null,
     * taps on unselected rows do nothing.
     */
    private OnMasterSelectListener listener;
    /**
     * Used to format the duration text, start activities and build the confirm dialog.
     */
    private Context context;
    /*** 默认选中的位置 */
    private int selectedPosition = -1;
    /*** 背景view */
    private final View backgroundView;
    /*** 条目高度 */
    private final int itemHeight;
    /*** 选中条目的背景色 */
    private int selectedTextColor;
    /*** 未选中条目的背景色 */
    private int itemTextColorDefault;
    /*** 状态1图标 */
    private Drawable idleStateDrawable;
    /*** 状态2图标 */
    private Drawable busyStateDrawable;
    /*** 状态3图标 */
    private Drawable playingStateDrawable;
    /*** 背景view的渐变背景 */
    private Drawable itemBackground;
    /*** 颜色列表(背景轮流切换) */
    private int[] colorPalette;
    /*** 弹框dialog */
    private CommonDialog dialog;

    /**
     * An itemHeight of zero or less keeps each row's layout height; a null backgroundView turns
     * off the gradient. Icons and colors are resolved once here and reused on every bind.
     */
    public VoiceMasterListAdapter(Context context,View backgroundView,int itemHeight) {
        super(R.layout.adapter_voicemasterlist);
        this.context = context;
        this.backgroundView = backgroundView;
        this.itemHeight = itemHeight;
        this.idleStateDrawable = ResUtil.getDrawable(R.drawable.icon_voice_master_state_1);
        this.busyStateDrawable = ResUtil.getDrawable(R.drawable.icon_voice_master_state_2);
        this.playingStateDrawable = ResUtil.getDrawable(R.drawable.icon_voice_master_state_3);
        this.itemBackground = ResUtil.getDrawable(R.drawable.bg_voicemasterlist);
        this.itemTextColorDefault = ResUtil.getColor(R.color.color_393939);
        this.selectedTextColor = ResUtil.getColor(R.color.color_FF5690);
        // Six colors; pickColor cycles through them by adapter position.
        colorPalette = new int[]{
                ResUtil.getColor(R.color.color_BE56FF),
                ResUtil.getColor(R.color.color_FF5690),
                ResUtil.getColor(R.color.color_40AFF3),
                ResUtil.getColor(R.color.color_FE57BA),
                ResUtil.getColor(R.color.color_9A71FE),
                ResUtil.getColor(R.color.color_FF5876),
        };
    }

    /**
     * 赋值监听事件
     * @param listener
     */
    public void setListener(OnMasterSelectListener listener){
        this.listener = listener;
    }

    /**
     * 切换到指定item，刷新原选中位置和目标位置
     * @see #bindItem(BaseViewHolder, MasterDetailsEntity)
     * @param dest          目标position
     * @return  true    切换成功，false    切换失败，是一个非法的pos
     */
    public boolean selectPosition(int dest) {
        // A valid dest is at or after the headers and before the footers and load-more view. For
        // example, with 1 header, 5 masters and no footer, getItemCount is 6 and valid dest is 1
        // to 5. Selecting the already selected position returns false and refreshes nothing.
        if (selectedPosition != dest && dest - getHeaderLayoutCount() >= 0 && dest < getItemCount() - getFooterLayoutCount() - getLoadMoreViewCount()) {// 保证dest始终在有效范围内
            //表示要切换到别的位置，有效
            int temp = selectedPosition;
            // The selection is cleared before the old row is refreshed so that its rebind takes
            // the unselected branch in bindItem. A temp of -1 (no previous selection) is ignored
            // by refreshItem.
            selectedPosition = -1;//设置当前位置为未选中
            refreshItem(temp);
            selectedPosition = dest;
            // The color is keyed by adapter position, headers included. For example, dest 7 with
            // six colors gives 7 % 6 = 1, the second color.
            selectedTextColor = pickColor(selectedPosition);//刷新颜色
            refreshItem(selectedPosition);
            return true;
        }
        return false;
    }

    /**
     * 根据item index 选择已定义的颜色
     * @param index
     * @return
     */
    private int pickColor(int index) {
        // A negative index or an empty palette keeps the current selectedTextColor. Otherwise
        // index 8 maps to 8 % 6 = 2, the third color.
        final int len = colorPalette.length;
        return index >= 0 && len > 0 ? colorPalette[index % len] : selectedTextColor;
    }

    /**
     * 为背景视图设置渐变背景
     * @param color 渐变基础色
     */
    private void applyBackground(int color) {
        // Works only when the background resource is a GradientDrawable. The same drawable
        // instance gets new colors on every selection and is set on the view again.
        if (backgroundView != null && this.itemBackground != null && itemBackground instanceof GradientDrawable) {
            ((GradientDrawable)itemBackground).setColors(buildGradientColors(color));
            backgroundView.setBackground(itemBackground);
        }
    }

    /**
     * 根据色值构造渐变色的集合
     * @param color
     * @return
     */
    private int[] buildGradientColors(int color) {
        // Alpha is dropped, and the gradient runs from a fully transparent to a fully opaque
        // version of the same RGB. For example, 0x80FF5690 becomes 0x00FF5690 and 0xFFFF5690.
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        return new int[] {
                Color.argb(0, r, g, b), Color.argb(255, r, g, b),
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterDetailsEntity item) {
        // All binding work is done in bindItem.
        bindItem(helper,item);
    }

    /**
     * 刷新某个位置的item
     * @param position  需要刷新的位置
     */
    private void refreshItem(int position) {
        // Uses the same range check as selectPosition, so -1 or header, footer and load-more
        // positions are ignored instead of being notified.
        if (position >= getHeaderLayoutCount() && position < getItemCount() - getLoadMoreViewCount() - getFooterLayoutCount()) {
            notifyItemChanged(position);
        }
    }

    /**
     * 通过params获取到某个position的语音动画view
     * @param position
     * @return
     */
    public ImageView getAnimView(int position) {
        // Returns null for any position outside the data rows. Otherwise it returns whatever the
        // base adapter finds for that position.
        if (position >= getHeaderLayoutCount() && position < getItemCount() - getLoadMoreViewCount() - getFooterLayoutCount()) {
            return (ImageView) getViewByPosition(position, R.id.master_voice_anim_iv);
        }
        return null;
    }

    /**
     * 获取大神数量
     * @return
     */
    public int getMasterCount() {
        final int itemCount = getItemCount();
        // For example, 1 header, 5 rows and 1 load-more view give 7 - 1 - 0 - 1 = 5 masters.
        return itemCount - getHeaderLayoutCount() - getFooterLayoutCount() - getLoadMoreViewCount();
    }

    /**
     * dataBind
     * @param holder
     * @param item
     */
    protected void bindItem(BaseViewHolder holder, MasterDetailsEntity item) {
        if(item==null||holder==null){
            return;
        }
        RelativeLayout itemView =  holder.getView(R.id.itemt_master_voice);
        // The height is applied to the row's layout params on every bind, so recycled rows keep
        // the configured height.
        if(itemHeight>0){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
            lp.height = itemHeight;
            itemView.setLayoutParams(lp);
        }
        // This is the adapter position including headers, the same coordinate that
        // selectedPosition and the palette index use.
        int pos = holder.getAdapterPosition();
        //设置选中色
        if(pos == selectedPosition){
            // A zero color (fully transparent black) is treated as unset and replaced with the
            // palette pick for this position.
            if (selectedTextColor == 0) {
                selectedTextColor = pickColor(pos);
            }
            itemView.setBackgroundColor(selectedTextColor);
            // The external background view is repainted whenever the selected row is bound, not
            // only when the selection changes.
            applyBackground(selectedTextColor);
        }else{
            itemView.setBackgroundColor(itemTextColorDefault);
        }

        //简介
        holder.setText(R.id.master_desc_text,item.getDesc());

        //时长
        holder.setText(R.id.master_voice_time_tv,context.getString(R.string.a_9002,item.getVoice_duration()));

        //价格
        TextView priceTv = holder.getView(R.id.master_price_tv);
        TextView priceDanWei = holder.getView(R.id.master_danwei_tv);
        // A price of zero or less hides both the price and its unit, although their text is still
        // set.
        int price = item.getUniprice();
        priceTv.setText(String.valueOf(price));
        priceDanWei.setText(item.getPrice_unit());
        priceTv.setVisibility(price>0?View.VISIBLE:View.GONE);
        priceDanWei.setVisibility(price>0?View.VISIBLE:View.GONE);

        //姓名
        TextView nickNameTv = holder.getView(R.id.voice_master_name);
        nickNameTv.setText(item.getGod_name());
        Drawable drawable = idleStateDrawable;
        // Status 2 and 3 pick their own icons; any other status value shows the first icon.
        if(item.getStatus() == 2){
            drawable = busyStateDrawable;
        }else if(item.getStatus() == 3){
            drawable = playingStateDrawable;
        }else{
            drawable = idleStateDrawable;
        }
        nickNameTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);

        //头像
        CircleImageView avatarIv = holder.getView(R.id.voice_master_avatar);
        // The avatar is loaded with the god id as its key.
        ImageLoader.getInstance().displayAvatar(avatarIv, item.getGod_avatar(), String.valueOf(item.getGod_id()),"");
        
		 //播放动画获取
        ImageView animIv = holder.getView(R.id.master_voice_anim_iv);
        // Sets the row's animation icon from the entity's beanStatus at bind time.
        updateVoiceAnim(animIv,item,pos);

        //播放、暂停
        holder.getView(R.id.master_voice_layout).setOnClickListener(v -> {
            // The position is read again at click time because the row may have moved since it was
            // bound. The -1 check stops a cleared selection from matching a holder that has no
            // position. A tap on the selected row toggles playback; a tap on any other row only
            // notifies the listener.
            int adapterPosition = holder.getAdapterPosition();
            if(adapterPosition == selectedPosition && selectedPosition != -1){
                toggleVoicePlay(animIv,item,adapterPosition,true);
            }else{
                if (null != listener) {
                    listener.onMasterSelected(adapterPosition);
                }
            }
        });
        //拨打电话
        holder.getView(R.id.voice_master_call_btn).setOnClickListener( v -> {
            // The position is read at click time like the play button, although callMaster does
            // not use it.
            callMaster(item,holder.getAdapterPosition());
        });
        //个人页面跳转
        avatarIv.setOnClickListener( v -> {
            // openUserInfo receives the position but does not use it.
            openUserInfo(item,holder.getAdapterPosition());
        });
    }

    /**
     * 刷新语音图标
     * @param animIv
     * @param item
     * @param adapterPosition
     * @param handleSelfState
     */
    private void refreshVoiceAnim(final ImageView animIv, final MasterDetailsEntity item, int adapterPosition, boolean handleSelfState) {
        // With true, the given ImageView is updated directly. With false, the row is rebound
        // through notifyItemChanged, which runs updateVoiceAnim again during bind and ignores
        // animIv.
        if (handleSelfState) {
            updateVoiceAnim(animIv, item, adapterPosition);
        } else {
            refreshItem(adapterPosition);
        }
    }

    /**
     * 设置语音图标
     * @param voicePlayAnimIv
     * @param item
     * @param detailIndex
     */
    private void updateVoiceAnim(ImageView voicePlayAnimIv, MasterDetailsEntity item, int detailIndex) {
        if (voicePlayAnimIv != null) {
            Object tag = voicePlayAnimIv.getTag();
            if (null == tag || !(String.valueOf(detailIndex).equals(tag))) {
                Drawable drawable = voicePlayAnimIv.getDrawable();
                AnimationDrawable animationDrawable = drawable != null && (drawable instanceof AnimationDrawable) ? (AnimationDrawable)drawable : null;
                // A null item counts as state 0, so it shows the default icon.
                final int voiceState = item == null ? 0 : item.getBeanStatus();
                // Only state 1 shows the running animation. Every other value, 2 included, stops
                // it and shows the default icon.
                if (voiceState == 1) {
                    // The animation resource is loaded only when the current drawable is not
                    // already an AnimationDrawable.
                    if (animationDrawable == null) {
                        voicePlayAnimIv.setImageResource(R.drawable.icon_voice_call_small_anim);
                        drawable = voicePlayAnimIv.getDrawable();
                        animationDrawable = (drawable != null && (drawable instanceof AnimationDrawable)) ? (AnimationDrawable)drawable : null;
                    }
                    // Skipping start while the animation runs keeps it from restarting on every
                    // rebind.
                    if (animationDrawable != null && !animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                } else {
                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    voicePlayAnimIv.setImageResource(R.drawable.icon_master_voice_default);
                }
                //保存tag
                voicePlayAnimIv.setTag(detailIndex);
            } else {
                Log.e("voice_anim", "setVoicePlayAnim==tag==" + tag  + "==position==" + detailIndex + "==voiceState==" + (item == null ? "masterBeankong" : item.getBeanStatus()));
            }
        }
    }

    /**
     * 切换播放
     * @param animIv
     * @param item
     * @param adapterPosition
     * @param fromClick
     */
    public void toggleVoicePlay(ImageView animIv ,final MasterDetailsEntity item,  final int adapterPosition,  final boolean fromClick) {
        // A null item only refreshes the icon; no audio or chat room state is touched.
        if(item == null){
            refreshVoiceAnim(animIv,item,adapterPosition,fromClick);
            return;
        }
        final ChatService chatService = AppServices.getInstance().getChatService();
        final int beanStatus = item == null ? 0 : item.getBeanStatus();
        // A tap on an entry in state 1 or 2 stops the shared player, resets the entry to 0 and
        // clears the chat room's voice-active flag.
        if (fromClick && (beanStatus == 1|| beanStatus == 2)) {
            AudioPlayer.getInstance().stop();
            item.setBeanStatus(0);
            refreshVoiceAnim(animIv, item, adapterPosition, fromClick);
            if (null != chatService && chatService.isInChatRoom(UserSession.getUserId())) {
                chatService.setVoiceActive(false);
            }
        } else {
            // Every other path sets voice active first, even when it then only refreshes the icon.
            if (null != chatService && chatService.isInChatRoom(UserSession.getUserId())) {
                chatService.setVoiceActive(true);
            }
            // A call that is not from a click on an entry already playing only redraws its icon.
            if (beanStatus == 1 || beanStatus == 2) {
                refreshVoiceAnim(animIv, item, adapterPosition, fromClick);
            } else {
                // The entry found playing is stopped and reset first. The extra isPlaying check
                // then stops any audio the entity states did not track before the new clip starts.
                stopOtherPlayback();
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stop();
                }
                // Passes both audio fields of the entity and the god id as a string.
                AudioPlayer.getInstance().play(context, item.getAac(), item.getVoice(), ValueOf.toString(item.getGod_id()));
                // The callback captures this item, view, position and click flag, so later results
                // update this entry.
                AudioPlayer.getInstance().setCallback(new AudioPlayer.AudioPlayerCallback() {

                    @Override
                    public void onPlayResult(boolean success) {
                        // Success moves the entry to 1 and failure to 0; the voice-active flag
                        // follows the same result.
                        item.setBeanStatus(success ? 1 : 0);
                        refreshVoiceAnim(animIv, item, adapterPosition, fromClick);
                        if (null != chatService && chatService.isInChatRoom(UserSession.getUserId())) {
                            chatService.setVoiceActive(success);
                        }
                    }

                    @Override
                    public void onStateChanged(boolean isPlaying) {
                        // Only the change to playing is handled and moves the entry to 2; a false
                        // value leaves the state as it is.
                        if (isPlaying) {
                            item.setBeanStatus(2);
                            refreshVoiceAnim(animIv, item, adapterPosition, fromClick);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // An empty or null message shows no toast.
                        if (!StringUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToast(context, errorMsg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 停止其他播放
     */
    public void stopOtherPlayback() {
        // The data index is turned into an adapter position by adding the header count. For
        // example, with 2 headers a playing item at index 3 is refreshed at position 5. The loop
        // stops at the first playing entry.
        List<MasterDetailsEntity> dataObjects = getData();
        int dataSize = dataObjects == null ? 0 : dataObjects.size();
        for (int position = 0; position < dataSize; position++) {
            MasterDetailsEntity item = dataObjects.get(position);
            if (stopEntityPlayback(item, position + getHeaderLayoutCount())) {
                break;
            }
        }
    }

    /**
     * 停止播放
     * @param entity
     * @param adapterPosition
     */
    private boolean stopEntityPlayback(MasterDetailsEntity entity, int adapterPosition) {
        // A null entity counts as state 0 and returns false, so setBeanStatus is reached only for
        // non-null entities.
        final int voiceState = entity == null ? 0 : entity.getBeanStatus();
        final boolean isPlaying = voiceState == 1 || voiceState == 2;
        if (isPlaying) {
            AudioPlayer.getInstance().stop();
            entity.setBeanStatus(0);
            // With false, refreshVoiceAnim rebinds the row, so the looked-up view is passed but
            // not used.
            refreshVoiceAnim(getAnimView(adapterPosition), entity, adapterPosition, false);
            return true;
        }
        return false;
    }

    /**
     * 释放相关资源
     */
    public void releaseResources() {
        // The shared player is released and the voice-active flag is cleared if the user is still
        // in a chat room.
        AudioPlayer.getInstance().release();
        ChatService chatService = AppServices.getInstance().getChatService();
        if (null != chatService && chatService.isInChatRoom(UserSession.getUserId())) {
            chatService.setVoiceActive(false);
        }
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        // The dialog and the selection are reset, but selectedTextColor keeps its last value.
        dialog = null;
        selectedPosition = -1;
    }

    /**
     * 拨打大神电话
     */
    public void callMaster(MasterDetailsEntity item,int index){
        if(item != null){
            // The user's own entry gets a toast instead of a call.
            if(!UserSession.isSelf(String.valueOf(item.getGod_id()))){
                // Holds only the id, name and avatar taken from the list entry; it is passed to
                // startNormalCall or to the confirm dialog.
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setUser_id(String.valueOf(item.getGod_id()));
                userInfoBean.setUsername(item.getGod_name());
                userInfoBean.setAvatar(item.getGod_avatar());
                //在聊天室中，先确认离开聊天室，再拨打电话
                if(AppServices.getInstance().getChatService() != null
                        && AppServices.getInstance().getChatService().isInChatRoom(UserSession.getUserId())){
                    // In a chat room, the dialog leaves the room and ends any call before it
                    // dials.
                    showCallConfirm(userInfoBean);
                    return ;
                }else if(AppServices.getInstance().getCallManager().isCalling()){
                    stopOtherPlayback();
                    ToastUtil.showShort(R.string.voice_call_tips_in_voice_call);
                    return ;
                }

                // If VoiceCallService has no instance, nothing happens and any preview keeps
                // playing.
                if(VoiceCallService.getInstance() !=  null){
                    stopOtherPlayback();
                    VoiceCallService.getInstance().startNormalCall(userInfoBean, "大神列表");
                }
            }else{
                ToastUtil.showShort(ResUtil.getString(R.string.a_9003));
            }
        }
    }

    /**
     * 开始语音匹配
     */
    public void startVoiceMatch(){
        // The same chat room check as callMaster; a null user tells the dialog to start matching
        // instead of a call.
        if(AppServices.getInstance().getChatService() != null
                && AppServices.getInstance().getChatService().isInChatRoom(UserSession.getUserId())){
            showCallConfirm(null);
            return ;
        }
        // The preview is stopped before the matching screen opens.
        stopOtherPlayback();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("source", "语聊大神列表");
        intent.putExtras(bundle);
        intent.setClass(context, MatchingLoadingActivity.class);
        context.startActivity(intent);
    }


    /**
     * 离开聊天室确认弹框
     */
    public void showCallConfirm(UserInfoBean userInfoBean){
        // The previous dialog is dismissed first so that at most one confirm dialog is held and
        // shown.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
        dialog = new CommonDialog.Builder(context)
                .setTitle(ResUtil.getString(R.string.a_0112))
                .setContent(ResUtil.getString(R.string.chat_room_tips_you_will_leave_chatroom_before_voice_call))
                .setNegativeButton(ResUtil.getString(R.string.a_0160), v -> {
                    // Cancel only closes the dialog and leaves the chat room state unchanged.
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }).setNeutralButton(ResUtil.getString(R.string.voice_call_yes), v -> {
                    // Confirm leaves the chat room and ends any call before it dials userInfoBean
                    // or, when that is null, opens matching.
                    if(AppServices.getInstance().getChatService() != null){
                        AppServices.getInstance().getChatService().leaveChatRoom();
                    }
                    if(AppServices.getInstance().getCallManager() != null){
                        AppServices.getInstance().getCallManager().endCall();
                    }
                    if(userInfoBean != null){
                        //拨打电话
                        if(VoiceCallService.getInstance() != null){
                            stopOtherPlayback();
                            VoiceCallService.getInstance().startNormalCall(userInfoBean, "大神列表");
                        }
                    }else{
                        //语音匹配
                        stopOtherPlayback();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("source", "语聊大神列表");
                        intent.putExtras(bundle);
                        intent.setClass(context, MatchingLoadingActivity.class);
                        context.startActivity(intent);
                    }
                }).show();
    }

    /**
     * 跳转个人页面
     */
    private void openUserInfo(MasterDetailsEntity item, int adapterPosition) {
        // The target activity is resolved by its class name at runtime. The user_id extra is the
        // god id as a string.
        if(item != null){
            Intent intent = new Intent();
            intent.setClassName(context, "com.evmebex.android.me.activity.ReUserInfoActivity");
            Bundle bundle = new Bundle();
            bundle.putString("user_id", String.valueOf(item.getGod_id()));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    //==================================Listener========================================

    /*** 大神选择监听 */
    public interface OnMasterSelectListener{
        /**
         * position is the adapter position, headers included, as passed from the play-layout
         * click.
         */
        void onMasterSelected(int position);
    }
}
