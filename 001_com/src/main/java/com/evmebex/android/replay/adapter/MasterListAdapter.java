/*
 * Lists AcceptGodsEntity rows through BaseQuickAdapter, showing name, sex badge, age, price, order
 * count, score, avatar and a voice-sample control, and plays the sample when its row is tapped.
 * Each entity carries a play status (0 stopped, 1 playing, 2 loading) that bindEntity turns into
 * icons. onItemChildClick changes those statuses, drives PlayStateManager and the ChatService
 * chatting flag, and then refreshes the whole list. Clicks are handled only after setData, which
 * registers the adapter as its own child-click listener and supplies the Activity used to start
 * playback.
 */
package com.evmebex.android.replay.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.replay.entity.AcceptGodsEntity;
import com.evmebex.android.replay.util.PlayStateManager;
import com.evmebex.base.UserSession;
import com.evmebex.services.AppServices;
import com.evmebex.services.ChatService;
import com.evmebex.services.VoiceProvider;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

@SuppressLint("StringFormatMatches")
public class MasterListAdapter extends BaseQuickAdapter<AcceptGodsEntity, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Replaced with adapter.getData() on each click, so it follows the list BaseQuickAdapter
     * actually shows.
     */
    private List<AcceptGodsEntity> entities;
    private Context context;
    public void setData(Activity activity, List<AcceptGodsEntity> data ){
        this.entities = data;
        this.context = activity;
        notifyDataSetChanged();
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AcceptGodsEntity entity) {
        bindEntity(baseViewHolder, entity);
    }
        /**
         * Called by BaseQuickAdapter for each row through convert; every view lookup goes through
         * the holder's view cache.
         */
        protected void bindEntity(final BaseViewHolder holder, final AcceptGodsEntity entity) {
            final CircleImageView avatarView = (CircleImageView) holder.getView(R.ViewIds.master_avatar);
            final TextView nameView = (TextView) holder.getView(R.ViewIds.mTvName);
           final RelativeLayout mRelSexView = (RelativeLayout) holder.getView(R.ViewIds.mRel_sex);
          final ImageView sexView = (ImageView) holder.getView(R.ViewIds.img_sex);
           final TextView ageView = (TextView) holder.getView(R.ViewIds.tv_age);
            final TextView priceView = (TextView) holder.getView(R.ViewIds.price);
            final TextView orderNumView = (TextView) holder.getView(R.ViewIds.orderNum);
            final TextView scoreView = (TextView) holder.getView(R.ViewIds.score);
           final ImageView playView = (ImageView) holder.getView(R.ViewIds.iv_voice);
            final ImageView iv_play = (ImageView) holder.getView(R.ViewIds.iv_play);

            nameView.setText(entity.getGod_name());

            Drawable sex_drawable = null;
            Drawable bg_drawable = null;
            // Only a sex value of 2 picks the female icon and background; any other value, 0
            // included, gets the male ones.
            if (2 != entity.getSex()) {//男性
                sex_drawable =ResUtil.getDrawable(mContext, R.drawable.icon_master_male);
                bg_drawable = ResUtil.getDrawable(mContext, R.drawable.chat_room_male_bg);
            } else {//女性
                sex_drawable = ResUtil.getDrawable(mContext, R.drawable.icon_master_female);
                bg_drawable = ResUtil.getDrawable(mContext, R.drawable.chat_room_woman_bg);
            }
            sexView.setImageDrawable(sex_drawable);
            mRelSexView.setBackground(bg_drawable);
            //年龄
            if (entity.getAge() == 0) {
                // An age of 0 is hidden rather than shown as a number.
                ageView.setVisibility(View.GONE);
            } else {
                // Visibility is restored explicitly because a recycled holder may have been hidden
                // by an earlier row with age 0.
                ageView.setVisibility(View.VISIBLE);
                ageView.setText(entity.getAge() + "");
            }
            //接单数量
            priceView.setText(entity.getUniprice_str());
          // Zero orders shows a fixed string; any other count is formatted into the a_2211
          // template, so 15 orders puts 15 into that text.
          if (entity.getOrder_cnt() == 0) {
            orderNumView.setText(mContext.getResources().getString(R.string.a_1000124));
               } else {
             orderNumView.setText(String.format(mContext.getResources().getString(R.string.a_2211), entity.getOrder_cnt()));
               }

            //接单评分
            scoreView.setText(String.format(mContext.getResources().getString(R.string.a_1000116),entity.getScore()));
             //头像
            ImageLoader.getInstance().loadImage(entity.getImage(), avatarView, com.evmebex.android.R.drawable.customer_play_loding_default, com.evmebex.android.R.drawable.customer_play_error_default);
            // Registers rl_customer_play and rl_voice as child-click targets so their taps reach
            // onItemChildClick, which acts only on rl_voice.
            holder.setText(R.ViewIds.tv_time, String.format(mContext.getResources().getString(R.string.a_2043), entity.getVoice_duration()))
                    .addOnClickListener(R.ViewIds.rl_customer_play)
                    .addOnClickListener(R.ViewIds.rl_voice);

            holder.addOnClickListener(R.ViewIds.rl_voice);

            // 0: 停止, 1: 播放中, 2: 加载中
            switch (entity.getPlayStatus()) {
                // Any status other than 0, 1 or 2 leaves both icons as the recycled holder last
                // had them.
                case 0:
                    iv_play.setImageResource(R.drawable.icon_voice_stop);
                    playView.setImageResource(R.drawable.icon_small_voice_first_frame);
                    break;
                case 1:
                    iv_play.setImageResource(R.drawable.icon_voice_play);
                    playView.setImageResource(R.drawable.icon_voice_small_anim);
                    // The drawable set on the line above is cast to AnimationDrawable and started,
                    // so the playing row animates again each time it is bound.
                    AnimationDrawable animationDrawable = (AnimationDrawable) playView.getDrawable();
                    animationDrawable.start();
                    break;
                case 2:
                    // Loading changes only the play button; the small voice icon keeps whatever it
                    // last showed.
                    iv_play.setImageResource(R.drawable.progress_daisy_ani);
                    break;

            }


        }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            entities=adapter.getData();
            // Ignores taps on a position that no longer exists, for example position 3 after the
            // list has shrunk to 3 rows.
            if(entities == null || entities.isEmpty() || entities.size()<=position ){
                return;
            }
            switch (view.getId()) {
                case R.ViewIds.rl_voice: {
                    VoiceProvider voiceProvider = AppServices.getInstance().getVoiceProvider();
                    final ChatService chatService = AppServices.getInstance().getChatService();
                    // Another voice playback through VoiceProvider takes priority: the tap only
                    // shows a toast and no row state changes.
                    if (voiceProvider != null && voiceProvider.isPlaying()) {
                        ToastUtil.showLong(com.evmebex.android.R.string.s_0030);
                        break;
                    }
                    final AcceptGodsEntity entity = entities.get(position);
                    // Tapping the row that is playing acts as stop: its status goes back to 0,
                    // playback stops, the chatting flag is cleared if set, and the list redraws.
                    if (entity.getPlayStatus() == 1) {
                        entity.setPlayStatus(0);
                        PlayStateManager.getInstance().stop();
                        if (chatService != null && chatService.isChatting(UserSession.getUserId())) {
                            chatService.setChatting(false);
                        }
                        notifyDataSetChanged();
                        break;
                    }
                    // Every other row that is playing or loading is set back to 0 before this one
                    // starts, so at most one row shows as active.
                    resetPlayingEntities();
                    if (chatService != null && chatService.isChatting(UserSession.getUserId())) {
                        chatService.setChatting(true);
                    }
                    // Uses the Activity stored by setData, and passes the aac and voice sources
                    // along with the god id as a string.
                    PlayStateManager.getInstance().play(context, entity.getAac(), entity.getVoice(), String.valueOf(entity.getGod_id()));
                    // The listener captures this row's entity, so later state changes update only
                    // that row's status before each full refresh.
                    PlayStateManager.getInstance().setOnPlayStateListener(new PlayStateManager.OnPlayStateListener() {
                        @Override
                        public void onPlayStateChanged(boolean isPlaying) {
                            entity.setPlayStatus(isPlaying ? 1 : 0);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onCompletion() {
                            // On completion only the chatting flag is cleared; the row's status is
                            // left to onPlayStateChanged.
                            if (chatService != null && chatService.isChatting(UserSession.getUserId())) {
                                chatService.setChatting(false);
                            }
                        }

                        @Override
                        public void onPlayResult(boolean isPrepared) {
                            // Only a playback that never prepared resets the status here. A
                            // finished, prepared playback is left to onPlayStateChanged.
                            if (!isPrepared) {
                                entity.setPlayStatus(0);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    // Set right after play() starts; refreshed now so the cleared rows stop
                    // animating and this row shows as playing.
                    entity.setPlayStatus(1);
                    notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }

    }

    /**
     * Sets statuses 1 and 2 back to 0 and leaves others unchanged; it does not refresh by itself,
     * and the click handler redraws once after starting the new row.
     */
    private void resetPlayingEntities() {

        for (AcceptGodsEntity xentity : entities) {
           int status = xentity.getPlayStatus();
              if (status == 1 || status == 2) {
                xentity.setPlayStatus(0);

            }
        }
    }


    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so they change whenever rows move.
        return position;
    }

    /**
     * Only clears the row statuses; it neither calls PlayStateManager nor refreshes the list.
     */
    public void stopPlayback() {
        resetPlayingEntities();
    }
     public MasterListAdapter() {
         // BaseQuickAdapter inflates this layout for every row and then calls convert.
         super(com.evmebex.android.R.layout.item_master_list_adapter);
    }
}
