/*
 * Shows a player's profile in a sliding-up panel. onCreate reads a MasterDetailsEntity from the
 * intent extra "master_info". requestPhonePermission then copies its fields into a header inflated
 * in initView2 and into the comment list set up in initData. The panel opens expanded, and any
 * collapse or hide, including a tap on the background, finishes the activity. Buttons open a chat,
 * an order screen or the full comment list for the player, and a voice clip plays through the
 * shared AudioPlayer, with PlayVideoHiddenEvent posts around it when a video was playing; onPause
 * stops the clip.
 */
package com.evmebex.playvideo.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.replay.entity.MasterCommentTag;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.android.replay.entity.MasterExt;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.media.AudioPlayer;
import com.evmebex.base.UserSession;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.events.PlayVideoHiddenEvent;
import com.evmebex.events.TopToastEvent;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.adapter.MasterCommentAdapter;
import com.evmebex.playvideo.adapter.MasterPowerPicAdapter;
import com.evmebex.playvideo.utils.MasterUtils;
import com.evmebex.playvideo.widget.SlidingUpPanelLayout;
import com.evmebex.services.AppServices;
import com.evmebex.services.ChatService;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.android.widget.FlowLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 大神信息
 */
public class MasterInfoActivity extends BaseMvpActivity {
    /**
     * True only when a video was playing at the moment the voice clip started; it decides whether
     * a PlayVideoHiddenEvent(false, 2) is posted once the clip stops, so an idle video gets no
     * such event.
     */
    private boolean voicePlaying;
    private SlidingUpPanelLayout slidingLayout;
    private RecyclerView commentRecycler;
    private TextView singleChatButton;
    private TextView placeButton;
    private View headerView;
    /**
     * Kept so a later call to updateCommentFooter with false can remove the footer added earlier;
     * it stays null until a footer is inflated.
     */
    private View footerView;
    private MasterCommentAdapter commentAdapter;
    private TextView recordingView;
    private ImageView voiceIcon;
    private TextView secondsText;

    private TextView heroTagLabel;
    private TextView positionTagLabel;
    private TextView highestTagLabel;
    private TextView platformTagLabel;
    private TextView heroText;
    private TextView positionText;
    private TextView highestText;
    private TextView platformText;
    private RatingBar ratingBar;
    private TextView commentNumText;
    private FlowLayout commentTagFlow;
    /**
     * Profile read from the "master_info" extra in onCreate; every view fill and every click route
     * reads from it.
     */
    private MasterDetailsEntity masterInfo;
    private View bottomLayout;
    private View lineView;
    private View powerTextView;
    private RecyclerView powerList;
    private View playTagTextView;
    private FlowLayout playTagFlow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        Intent intent = getIntent();
        if (intent != null) {
            masterInfo = intent.getParcelableExtra("master_info");
            if (masterInfo == null) {
                LogUtils.e("error master info null");
                // Without a profile there is nothing to show, so the activity closes; when the
                // intent itself is null, nothing is filled and the activity stays open with empty
                // views.
                finish();
            } else {
                // requestPhonePermission fills the views and needs commentAdapter from initData
                // and the header fields from initView2 to be set already, otherwise its first line
                // throws a NullPointerException.
                requestPhonePermission();
            }
        }

    }

    //非刘海屏时全屏显示
    private void initHandler() {
        // Only screens without a notch get FLAG_FULLSCREEN; notched screens keep their default
        // window flags.
        if (!NotchScreenUtil.hasNotchScreen(this)) {
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }

    private void requestPhonePermission() {
        // The comments go in first and the header is then added above them, so the header built in
        // initView2 scrolls as the first row of the comment list.
        commentAdapter.setNewData(masterInfo.getComments());
        commentAdapter.addHeaderView(headerView);
        //按游戏设置标签名
        String[] games = AppServices.getInstance().getPlayService().getGameTagLabels(masterInfo.getGame_id());
        // When the array is non-null it must hold at least two labels: index 0 names the
        // highest-rank row and index 1 names the platform row.
        if (games != null) {
            highestTagLabel.setText(games[0]);
            platformTagLabel.setText(games[1]);
        }

        //按性别设置下单按钮文字
        int sex = masterInfo.getSex();
        // A sex value of 1 selects a_2212 and any other value selects a_2213.
        placeButton.setText(sex == 1 ? getString(R.string.a_2212) : getString(R.string.a_2213));
        //最高段位
        String highestLevelDesc = masterInfo.getHighest_level_desc();
        // The label and the value are hidden together when the description is empty or a null
        // string, so no empty row shows.
        highestText.setVisibility(StringUtils.isEmptyOrNullStr(highestLevelDesc) ? View.GONE : View.VISIBLE);
        highestTagLabel.setVisibility(StringUtils.isEmptyOrNullStr(highestLevelDesc) ? View.GONE : View.VISIBLE);
        highestText.setText(highestLevelDesc);
        //接单平台
        String regionAcceptDesc = masterInfo.getRegion_accept_desc();
        platformText.setVisibility(StringUtils.isEmptyOrNullStr(regionAcceptDesc) ? View.GONE : View.VISIBLE);
        platformTagLabel.setVisibility(StringUtils.isEmptyOrNullStr(regionAcceptDesc) ? View.GONE : View.VISIBLE);
        // Falls back to a_2065 when the description is empty; the text is set even while the row
        // is hidden.
        platformText.setText(TextUtils.isEmpty(regionAcceptDesc) ? getString(R.string.a_2065) : regionAcceptDesc);
        //更新扩展信息
        List<MasterExt> ext = masterInfo.getExt();
        if (ext != null) {
            // Each extension entry is dispatched on its type: "array" fills the position row and
            // "text" fills the hero row. Entries with another type or an empty type are ignored,
            // and a later entry of the same type overwrites an earlier one.
            for (MasterExt e : ext) {
                String type = e.getType();
                if (!TextUtils.isEmpty(type)) {
                    if ("array".equals(type)) {
                        // The value of an "array" entry is treated as a list of strings and joined
                        // with commas.
                        List<String> value = (List<String>) e.getValue();
                        StringBuilder sb = new StringBuilder();
                        if (value != null) {
                            for (String s : value) {
                                sb.append(s).append(",");
                            }
                        }
                        String string = sb.toString();
                        // Removes the trailing comma the loop leaves, e.g. [Mid, Jungle] builds
                        // "Mid,Jungle," and becomes "Mid,Jungle"; a null or empty list leaves the
                        // string empty, so the position row is not touched.
                        if (!TextUtils.isEmpty(string) && string.endsWith(",")) {
                            string = string.substring(0, string.lastIndexOf(","));
                        }
                        if (!TextUtils.isEmpty(string)) {
                            positionTagLabel.setVisibility(View.VISIBLE);
                            positionText.setVisibility(View.VISIBLE);
                            positionText.setText(string);
                            positionTagLabel.setText(e.getName());
                        }
                    } else if ("text".equals(type)) {
                        // String.valueOf turns a null value into the text "null", so the hero row
                        // is shown even then.
                        String value = String.valueOf(e.getValue());
                        heroTagLabel.setVisibility(View.VISIBLE);
                        heroText.setVisibility(View.VISIBLE);
                        heroTagLabel.setText(e.getName());
                        heroText.setText(value);
                    }
                }
            }
        }

        commentNumText.setText(ResUtil.getString(R.string.a_2549, new Object[]{masterInfo.getComments_cnt()}));
        ratingBar.setRating(masterInfo.getScore());
        List<MasterCommentTag> mcs = masterInfo.getTags();
        // The tag flow shows only when there is at least one tag, and fillCommentTags rebuilds it
        // from scratch.
        if (mcs != null && mcs.size() > 0) {
            commentTagFlow.setVisibility(View.VISIBLE);
            fillCommentTags(mcs);
        } else {
            commentTagFlow.setVisibility(View.GONE);
        }
        //更新底部的评论更多布局
        int commentCount = masterInfo.getComments_cnt();
        // A footer linking to all comments appears only when there are more than three; e.g. a
        // count of 5 adds a footer showing 5, while 3 adds none and removes any earlier footer.
        updateCommentFooter(commentCount > 3 ? true : false, commentCount);
        //是否显示约他，单聊
        String user_id = UserSession.getUserId();
        // The chat and order buttons are hidden when the logged-in user is this player, comparing
        // the session id string with god_id turned into text; with no session id the buttons stay
        // visible.
        bottomLayout.setVisibility(!TextUtils.isEmpty(user_id) && user_id.equals(String.valueOf(masterInfo.getGod_id()))
                ? View.GONE : View.VISIBLE);
        //语音
        int voiceDuration = masterInfo.getVoice_duration();
        // Builds e.g. "15s" for 15 and passes the range 0 to 2, the length of "15", so only the
        // digits get the 1.2 size factor and the trailing s does not.
        StringUtils.fontSmall(secondsText, voiceDuration + "s", 1.2f, 0, String.valueOf(voiceDuration).length());

        final List<String> powers = masterInfo.getPowers();
        if (powers != null && !powers.isEmpty()) {
            // The power pictures get their own adapter bound to powerList; without pictures, the
            // divider, the title and the list are all hidden instead.
            MasterPowerPicAdapter powerAdapter = new MasterPowerPicAdapter(powers);

            powerAdapter.bindToRecyclerView(powerList);
            // The first item gets a left inset of lyg_padding_15, and every item gets a right
            // inset of dp_10 as the gap to the next picture.
            powerList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15);
                    }
                    outRect.right = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.dp_10);
                }
            });
            powerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on the image child open the preview, which starts at the tapped
                    // position within the full picture list.
                    if (R.id.image == view.getId()) {
                        if (powers != null) {
                            //预览大图
                            ImagePreviewBuilder.from(MasterInfoActivity.this).setImages((ArrayList<String>) powers, position).setMode(1).start();
                        }
                    }
                }
            });
        } else {
            lineView.setVisibility(View.GONE);
            powerTextView.setVisibility(View.GONE);
            powerList.setVisibility(View.GONE);
        }

        /**
         * 设置陪玩标签，最多显示3个
         */
        List<String> god_tags = masterInfo.getGod_tags();
        // Counts the player tags, treating a null list as zero so that the whole section can be
        // hidden.
        int stipSize = 0;
        if (god_tags == null) {
            stipSize = 0;
        } else {
            stipSize = god_tags.size();
        }
        if (stipSize > 0) {
            // Clears earlier tag views so that filling again does not stack duplicates.
            playTagFlow.removeAllViews();
            // Caps the row at three tags, e.g. five tags keep only the first three; empty tags
            // among those three are skipped, so fewer than three may show.
            if (stipSize > 3) {
                god_tags = god_tags.subList(0, 3);
                stipSize = 3;
            }
            for (int i = 0; i < stipSize; i++) {
                String obj = god_tags.get(i);
                if (!StringUtils.isEmpty(obj)) {
                    View view = LayoutInflater.from(this).inflate(R.layout.view_master_tag_item, playTagFlow, false);
                    ((TextView) view.findViewById(R.id.mastertag_text)).setText(obj);
                    playTagFlow.addView(view);
                }
            }
        } else {
            playTagTextView.setVisibility(View.GONE);
            playTagFlow.setVisibility(View.GONE);
        }

    }

    private void fillCommentTags(List<MasterCommentTag> infoList) {
        // Cleared first so that another call replaces the tags instead of appending; each tag
        // becomes one inflated item holding its name and its count formatted with a_2064.
        commentTagFlow.removeAllViews();
        for (MasterCommentTag tag : infoList) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_master_details_comdes, commentTagFlow, false);
            TextView describeText = view.findViewById(R.id.describe_text);
            TextView peopleNumText = view.findViewById(R.id.people_num_text);
            describeText.setText(tag.getName());
            peopleNumText.setText(getString(R.string.a_2064, tag.getNum()));
            commentTagFlow.addView(view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_master_info;

    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(),
                R.color.transparent), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    @Override
    public MvpPresenter createPresenter() {
        // No presenter is created, and this activity makes no presenter calls; its data comes only
        // from the intent.
        return null;
    }

    @Override
    public boolean isAlived() {
        // Reports the activity as alive until finish has been called.
        return !isFinishing();
    }

    @Override
    protected void initView2() {
        super.initView2();
        // The header is inflated without a parent, and its views are looked up here so
        // requestPhonePermission can fill them; it joins the list only later, through
        // addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.master_info_header, null);
        platformTagLabel = headerView.findViewById(R.id.tv_platform_tag);
        highestTagLabel = headerView.findViewById(R.id.tv_highest_tag);
        heroTagLabel = headerView.findViewById(R.id.tv_hero_tag);
        positionTagLabel = headerView.findViewById(R.id.tv_position_tag);
        heroText = headerView.findViewById(R.id.tv_hero);
        positionText = headerView.findViewById(R.id.tv_position);
        highestText = headerView.findViewById(R.id.tv_highest);
        platformText = headerView.findViewById(R.id.tv_platform);
        ratingBar = headerView.findViewById(R.id.comment_rating);
        commentNumText = headerView.findViewById(R.id.comment_num_text);
        commentTagFlow = headerView.findViewById(R.id.flow_comment);
        recordingView = headerView.findViewById(R.id.recording_view);
        secondsText = headerView.findViewById(R.id.tv_second);
        voiceIcon = headerView.findViewById(R.id.iv_voice);
        // Taps on the voice row reach onClick, which toggles playback.
        recordingView.setOnClickListener(this);
        lineView = headerView.findViewById(R.id.view_line0);
        powerTextView = headerView.findViewById(R.id.power_text);
        powerList = headerView.findViewById(R.id.power_list);
        playTagTextView = headerView.findViewById(R.id.tv_play_tag);
        playTagFlow = headerView.findViewById(R.id.play_tag_flow);
    }

    /**
     * 更新评论更多布局
     */
    private void updateCommentFooter(boolean bool, int commentCount) {
        if (bool) {
            // Inflated against the recycler's parent only for layout params, without attaching;
            // this needs commentRecycler to be set by initData first.
            footerView = LayoutInflater.from(this).inflate(R.layout.adapter_master_info_comment_footer, (ViewGroup) commentRecycler.getParent(), false);
            TextView tvb_more_comment = footerView.findViewById(R.id.tvb_more_comment);
            tvb_more_comment.setText(getString(R.string.a_2214, commentCount));
            commentAdapter.addFooterView(footerView);
            // The click is routed to onClick, which opens the full comment list.
            tvb_more_comment.setOnClickListener(this);
        } else {
            // Removes a footer left by an earlier call; on the first call footerView is null and
            // nothing happens.
            if (footerView != null) {
                commentAdapter.removeFooterView(footerView);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        slidingLayout = findViewById(R.id.sliding_layout);
        // Starts expanded; the listener below finishes the activity as soon as the panel collapses
        // or hides, so sliding it down closes the page.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                super.onPanelStateChanged(panel, previousState, newState);
                if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState || SlidingUpPanelLayout.PanelState.HIDDEN == newState) {
                    MasterInfoActivity.this.finish();
                }
            }
        });
        // A tap outside the panel hides it, which then finishes the activity through the panel
        // listener.
        findViewById(R.id.background_view).setOnClickListener(this);
        commentRecycler = findViewById(R.id.recycle);
        placeButton = findViewById(R.id.btn_place);
        singleChatButton = findViewById(R.id.btn_single_chat);
        commentRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        commentRecycler.setHasFixedSize(true);
        commentRecycler.setFocusable(false);

        commentAdapter = new MasterCommentAdapter();
        // commentAdapter must exist before requestPhonePermission adds data, the header and the
        // footer.
        commentAdapter.bindToRecyclerView(commentRecycler);

        singleChatButton = findViewById(R.id.btn_single_chat);
        singleChatButton.setOnClickListener(this);
        placeButton = findViewById(R.id.btn_place);
        placeButton.setOnClickListener(this);
        bottomLayout = findViewById(R.id.ll_bottom);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.background_view == v.getId()) {
            // Hiding the panel, instead of calling finish here, lets the panel listener close the
            // activity.
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else if (R.id.tvb_more_comment == v.getId()) {
            //更多评论
            Intent intent = new Intent();
            // Opens the comment screen by class name, passing the player id as text and the game
            // id.
            intent.setClassName(MasterInfoActivity.this, "com.evmebex.android.replay.activity.MasterCommentActivity");
            intent.putExtra("comment_god_id", String.valueOf(masterInfo.getGod_id()));
            intent.putExtra("game_id", masterInfo.getGame_id());
            startActivity(intent);
        } else if (R.id.btn_single_chat == v.getId()) {
            if (UserSession.checkLogin() && masterInfo != null) {
                // When checkChatBlocked returns true, the tap stops here; otherwise the chat
                // starts with the source "master_chat".
                if (MasterUtils.checkChatBlocked(this, masterInfo.getGod_id())) {
                    return;
                }
                AppServices.getInstance().getPlayService().startChat(this, "master_chat", String.valueOf(masterInfo.getGod_id()), masterInfo.getGod_name(), masterInfo.getGame_id());
            }
        } else if (R.id.btn_place == v.getId()) {
            if (UserSession.checkLogin() && masterInfo != null) {
                if (MasterUtils.checkOrderBlocked(this, masterInfo.getGod_id())) {
                    return;
                }
                OrderMasterInfo masterInfoEntity = new OrderMasterInfo();
                masterInfoEntity.setUser_name(masterInfo.getGod_name());
                masterInfoEntity.setUser_id(String.valueOf(masterInfo.getGod_id()));
                masterInfoEntity.setAccept_num(masterInfo.getOrder_cnt());
                masterInfoEntity.setHighest_level_desc(masterInfo.getHighest_level_desc());
                // The update time falls back to the server clock, cast to int, when ut is 0.
                masterInfoEntity.setUpdate_time(masterInfo.getUt() == 0 ? (int) TimeManager.getInstance().getServiceTime() : masterInfo.getUt());
                masterInfoEntity.setScore(String.valueOf(masterInfo.getScore()));
                if (masterInfoEntity == null) {
                    EventBus.getDefault().post(new TopToastEvent(ResUtil.getString(R.string.a_2394)));
                    return;
                }
                Intent placeIntent = new Intent();
                // The directional order screen gets order_type 1, room id 0 and an empty room
                // name, with the point label naming this page as the source.
                placeIntent.setClassName(this, "com.evmebex.android.replay.activity.OrderDirectionalActivity");
                placeIntent.putExtra("master_info", masterInfoEntity);
                placeIntent.putExtra("game_id", masterInfo.getGame_id());
                placeIntent.putExtra("order_type", 1);
                placeIntent.putExtra("point", "大神详情页");
                placeIntent.putExtra("room_id", 0);
                placeIntent.putExtra("room_name", "");
                startActivity(placeIntent);
                //下单点击埋点
                new EventTracker().event("ClickPlace").put("orderpage", "大神详情页").track();
            }
        } else if (R.id.recording_view == v.getId()) {//试听语音
            if (masterInfo == null) return;

            // Live chat audio for the current user is muted on every tap, whether the clip is
            // starting or stopping.
            ChatService chatService = AppServices.getInstance().getChatService();
            if (chatService != null && chatService.isAudioActive(UserSession.getUserId())) {
                chatService.muteAudio(true);
            }

            // Each tap toggles: a playing clip is stopped and the icon is reset, otherwise a new
            // clip starts.
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stop();
                updateVoiceState(false, R.drawable.icon_voice_big_anim, R.drawable.icon_big_voice_first_frame);
                // The event with false is posted only when the clip was started while a video was
                // playing.
                if (voicePlaying) {
                    EventBus.getDefault().post(new PlayVideoHiddenEvent(false, 2));
                }
                voicePlaying = false;
            } else {
                // Records whether a video was playing before the clip starts, and only then posts
                // PlayVideoHiddenEvent(true, 2).
                voicePlaying = GSYVideoManager.instance().isPlaying();
                if (voicePlaying) {
                    EventBus.getDefault().post(new PlayVideoHiddenEvent(true, 2));
                }
                AudioPlayer.getInstance().play(MasterInfoActivity.this, masterInfo.getAac(), masterInfo.getVoice(), String.valueOf(masterInfo.getGod_id()));
                // The callback is registered after play; it mirrors every state change in the
                // icon, and on stop it posts the event with false when the flag is set and then
                // clears the flag.
                AudioPlayer.getInstance().setCallback(new AudioPlayer.AudioPlayerCallback() {
                    @Override
                    public void onPlayStateChanged(boolean stat) {
                        updateVoiceState(stat, R.drawable.icon_voice_big_anim, R.drawable.icon_big_voice_first_frame);
                        if (!stat) {
                            if (voicePlaying) {
                                EventBus.getDefault().post(new PlayVideoHiddenEvent(false, 2));
                            }
                            voicePlaying = false;
                        }
                    }

                    @Override
                    public void onLoadingChanged(boolean status) {

                    }


                    @Override
                    public void onError(String message) {
                        // Playback errors are shown as a top toast carrying the player's message.
                        EventBus.getDefault().post(new TopToastEvent(message));
                    }
                });
                //语音播放点击埋点
                new EventTracker().event("voice")
                        .put("voiceway", "内")
                        .put("godplayeID", String.valueOf(masterInfo.getGod_id()))
                        .put("godplayeName", masterInfo.getGod_name())
                        .track();
            }
        }
    }


    private void updateVoiceState(boolean playing, @DrawableRes int resId1, @DrawableRes int resId2) {
        if (voiceIcon != null) {
            voiceIcon.setImageResource(resId1);
            // resId1 must be an animation-list drawable, since it is cast to AnimationDrawable;
            // when stopping, the animation is halted and the static frame resId2 replaces it.
            AnimationDrawable animation = (AnimationDrawable) voiceIcon.getDrawable();
            if (playing) {
                animation.start();
            } else {
                animation.stop();
                voiceIcon.setImageResource(resId2);
            }
        }
        if (recordingView != null) {
            // The text drawable on recordingView switches between the play and stop icons with the
            // state.
            DrawableHelper.setTextDrawable(getContext(), recordingView, playing ? R.drawable.icon_voice_play : R.drawable.icon_voice_stop, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止语音播放
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().setCallback(null);
        updateVoiceState(false, R.drawable.icon_voice_big_anim, R.drawable.icon_big_voice_first_frame);
    }
}
