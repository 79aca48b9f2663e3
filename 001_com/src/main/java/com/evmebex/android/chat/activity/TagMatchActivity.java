/*
 * Screen where the user picks one of up to three topics for a tag and then asks the server to
 * match them into a group chat. onCreate reads the tag from the launching Intent, closes the
 * screen when the tag has no id, and otherwise sends a TagMatch request whose MatchCallback
 * supplies the topic data; renderTopics then draws the choices and records the selected topicType.
 * Pressing the action button sets isMatching, starts the spinner and posts a delayed message to
 * the TimeoutCallback handler; requestMatch sends the match through TagSyncHelper, and
 * onMatchResult either opens ChatActivity or restores the screen, clearing isMatching on both
 * paths. While isMatching is true, the back key, the help/close icon, topic taps and user cards do
 * nothing. The static getters and setters give the outside callbacks and runnables access to this
 * activity's private state.
 */
package com.evmebex.android.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagMatch;
import com.evmebex.android.core.services.entitys.TagMatchEntity;
import com.evmebex.android.core.services.entitys.TagMatchTopicEntity;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.core.utils.VolleyImageUtils;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

import unnamed.ActionReporter;
import unnamed.ClearMatchingRunnable;
import unnamed.EntryTracker;
import unnamed.MatchCallback;
import unnamed.MatchRequestCallback;
import unnamed.MatchTracker;
import unnamed.ResetViewRunnable;
import unnamed.ShowDefaultRunnable;
import unnamed.ShowErrorRunnable;
import unnamed.ShowMatchErrorRunnable;
import unnamed.TagSyncHelper;
import unnamed.TimeoutCallback;

public class TagMatchActivity extends BaseActivity {

    /**
     * 用户匹配请求
     */
    private TagMatch matchRequest = null;

    /**
     * Tag being matched. onCreate sets it from the "chat_tag" extra, and onMatchResult replaces it
     * with the server's result, which must also carry group info before the chat can open.
     */
    private V2TagWithState tagWithState;

    /**
     * Topic data for this tag, stored by the callbacks through setMatchEntity. renderTopics reads
     * it with no null check, so it must be set before any topic tap or renderDefaultTopics call.
     */
    private TagMatchEntity matchEntity;

    private TextView descText;
    private ImageView spinnerIcon;
    /**
     * Spinner rotation, built in initViews and started when a match begins; onDestroy cancels it
     * and sets it to null.
     */
    private RotateAnimation spinAnimation;
    private TextView subtitleText;

    private View matchingView;
    private View topicOneView;
    private ImageView topicOneIcon;
    private TextView topicOneTitle;
    private View topicTwoView;
    private ImageView topicTwoIcon;
    private TextView topicTwoTitle;
    private View topicThreeView;
    private ImageView topicThreeIcon;
    private TextView topicThreeTitle;
    private TextView actionButton;

    private View loadingView;
    private View waitView;

    private View firstUserCard;
    private CircleImageView firstUserAvatar;
    private TextView firstUserName;

    private View secondUserCard;
    private CircleImageView secondUserAvatar;
    private TextView secondUserName;

    private View thirdUserCard;
    private CircleImageView thirdUserAvatar;
    private TextView thirdUserName;

    private RelativeLayout tipLayoutTop;
    private RelativeLayout tipLayoutBottom;

    /**
     * Delivers the delayed match message to TimeoutCallback. It is created near the end of
     * onCreate, and the action button checks it for null before posting.
     */
    private Handler timeoutHandler;

    /**
     * Users shown on the three wall cards, set by the callbacks. The card click handlers read them
     * without a null check.
     */
    private User firstUser;
    private User secondUser;
    private User thirdUser;

    /**
     * Label the action button showed before it was replaced by the loading text; getButtonText
     * returns it. onDestroy sets it to null.
     */
    private String buttonText = "";
    /**
     * Type of the selected topic, copied from the item by renderTopics; 0 means none is selected,
     * and the action button then sends nothing.
     */
    private int topicType = 0;
    /**
     * True from an action-button press until onMatchResult runs. Every guarded handler in onClick
     * and onBackPressed checks it.
     */
    private boolean isMatching = false;

    /**
     * Sends the match request for the current tag and the selected topic type.
     */
    public static void requestMatch(TagMatchActivity activity) {
        // The topic type is sent as its decimal string, so type 2 goes as "2". tagWithState and
        // its tag info must be non-null here.
        TagSyncHelper.requestMatch(
            activity,
            activity.tagWithState.getTaginfo().getId(),
            ""+ activity.topicType,
            new MatchRequestCallback(activity));
    }

    /**
     * 用户匹配结果回调
     *
     * Starts the ChatActivity or updates the UI to notify of the
     * match failure.
     */
    public static void onMatchResult(TagMatchActivity activity,
        Object t, boolean isSuc, IVolleyRequestResult.ErrorMessage errorMessage) {

        // instanceof is already false for null. Any result that is not a V2TagWithState, including
        // null, takes the failure branch at the bottom.
        if (t != null && t instanceof V2TagWithState) {
            activity.tagWithState = (V2TagWithState) t;

            // A returned tag counts as a match only when both the tag id and the group id are
            // non-empty. Otherwise it is handled as an error, even though an object came back.
            if (
                activity.tagWithState != null &&
                activity.tagWithState.getTaginfo() != null &&
                !StringUtils.isEmptyOrNull(activity.tagWithState.getTaginfo().getId()) &&
                activity.tagWithState.getGroupinfo() != null &&
                !StringUtils.isEmptyOrNull(activity.tagWithState.getGroupinfo().getGroup_id())) {

                // Reports the matched tag id, group id and topic type before the chat screen
                // opens.
                MatchTracker tracker = new MatchTracker(activity);
                tracker.setMatchInfo(
                    activity.tagWithState.getTaginfo().getId(),
                    activity.tagWithState.getGroupinfo().getGroup_id(),
                    ""+ activity.topicType);
                tracker.send();

                // Passes the matched tag, now holding its group info, to TagSyncHelper before it
                // is handed to the chat screen.
                TagSyncHelper.syncTag(activity.tagWithState);

                Intent intent = new Intent(activity, ChatActivity.class);
                // The cast to Serializable throws if V2TagWithState does not implement it.
                // onCreate reads the same "chat_tag" key with getSerializableExtra.
                intent.putExtra("chat_tag", (java.io.Serializable) activity.tagWithState);
                intent.putExtra("From_Match", true);
                intent.putExtra("Chat_Type", 2);

                activity.startActivity(intent);
                // Finishing removes this screen from the back stack, so leaving the chat does not
                // return to the matching view.
                activity.finish();
            } else {
                // The result may arrive off the main thread, so UI changes go through
                // runOnUiThread. The matching state is cleared first, then the error is shown with
                // the server's message.
                activity.runOnUiThread(new ClearMatchingRunnable(
                    activity));
                activity.runOnUiThread(new ShowErrorRunnable(
                    activity, errorMessage));
            }
        } else {
            // The same two-step order is used when no tag came back: first restore the default
            // view, then show the match error.
            activity.runOnUiThread(new ShowDefaultRunnable(activity));
            activity.runOnUiThread(new ShowMatchErrorRunnable(
                activity, errorMessage));
        }

        // Runs on every path, so the guards in onClick and onBackPressed are released even after a
        // failure.
        activity.isMatching = false;
    }

    /**
     * Renders the first topic as selected; the index is ignored.
     */
    public static void renderDefaultTopics(TagMatchActivity activity, int index) {
        // The index argument is never read; topic 0 is always selected.
        activity.renderTopics(0);
    }

    /**
     * Resets the match view on the UI thread.
     */
    public static void resetMatchView(TagMatchActivity activity) {
        // Posts ResetViewRunnable so that callers on any thread can restore the match view.
        activity.runOnUiThread(new ResetViewRunnable(activity));
    }

    // Accessors used by the callbacks and runnables of this screen.

    public static TextView getActionButton(TagMatchActivity activity) {
        return activity.actionButton;
    }

    public static TagMatchEntity setMatchEntity(TagMatchActivity activity, TagMatchEntity entity) {
        activity.matchEntity = entity;
        return entity;
    }

    public static User setFirstUser(TagMatchActivity activity, User user) {
        activity.firstUser = user;
        return user;
    }

    public static User setSecondUser(TagMatchActivity activity, User user) {
        activity.secondUser = user;
        return user;
    }

    public static TagMatchEntity getMatchEntity(TagMatchActivity activity) {
        return activity.matchEntity;
    }

    public static User setThirdUser(TagMatchActivity activity, User user) {
        activity.thirdUser = user;
        return user;
    }

    public static TextView getSubtitleText(TagMatchActivity activity) {
        return activity.subtitleText;
    }

    public static View getTopicOneView(TagMatchActivity activity) {
        return activity.topicOneView;
    }

    public static View getTopicTwoView(TagMatchActivity activity) {
        return activity.topicTwoView;
    }

    public static RelativeLayout getTipLayoutTop(TagMatchActivity activity) {
        return activity.tipLayoutTop;
    }

    public static RelativeLayout getTipLayoutBottom(TagMatchActivity activity) {
        return activity.tipLayoutBottom;
    }

    public static View getTopicThreeView(TagMatchActivity activity) {
        return activity.topicThreeView;
    }

    public static View getMatchingView(TagMatchActivity activity) {
        return activity.matchingView;
    }

    public static View getLoadingView(TagMatchActivity activity) {
        return activity.loadingView;
    }

    public static View getWaitView(TagMatchActivity activity) {
        return activity.waitView;
    }

    public static User getFirstUser(TagMatchActivity activity) {
        return activity.firstUser;
    }

    public static View getFirstUserCard(TagMatchActivity activity) {
        return activity.firstUserCard;
    }

    public static CircleImageView getFirstUserAvatar(TagMatchActivity activity) {
        return activity.firstUserAvatar;
    }

    public static TextView getFirstUserName(TagMatchActivity activity) {
        return activity.firstUserName;
    }

    public static User getSecondUser(TagMatchActivity activity) {
        return activity.secondUser;
    }

    public static View getSecondUserCard(TagMatchActivity activity) {
        return activity.secondUserCard;
    }

    public static CircleImageView getSecondUserAvatar(TagMatchActivity activity) {
        return activity.secondUserAvatar;
    }

    public static TextView getSecondUserName(TagMatchActivity activity) {
        return activity.secondUserName;
    }

    public static User getThirdUser(TagMatchActivity activity) {
        return activity.thirdUser;
    }

    public static View getThirdUserCard(TagMatchActivity activity) {
        return activity.thirdUserCard;
    }

    public static CircleImageView getThirdUserAvatar(TagMatchActivity activity) {
        return activity.thirdUserAvatar;
    }

    public static TextView getThirdUserName(TagMatchActivity activity) {
        return activity.thirdUserName;
    }

    public static RotateAnimation getSpinAnimation(TagMatchActivity activity) {
        return activity.spinAnimation;
    }

    public static String getButtonText(TagMatchActivity activity) {
        return activity.buttonText;
    }

    /**
     * 渲染话题图标颜色和描述，更改被选中的话题
     * Update the currently selected topic.
     * Updates all topic icons and descriptions.
     *
     * 如果索引有效，会将topicType变量更新为被选中话题的类型
     * If the index is valid, update the topic type to the
     * type of the selected topic.
     */
    private void renderTopics(int showIndex) {
        // matchEntity must be non-null here. If the item list itself is null, it is treated as
        // empty.
        ArrayList<TagMatchTopicEntity> items = matchEntity.getItems();

        int count = (items != null ?
            items.size() :
            0);

        // All three titles are first reset to grey. The switch below then highlights only the
        // selected one, so exactly one title is coloured when the index is valid.
        topicOneTitle.setTextColor(getResources().getColor(R.color.grey_444444));
        topicTwoTitle.setTextColor(getResources().getColor(R.color.grey_444444));
        topicThreeTitle.setTextColor(getResources().getColor(R.color.grey_444444));

        // Slots are filled with default icons and titles only when there are exactly 2 or 3 items.
        // With 1 item, or more than 3, this step leaves the slots as they were, but the selection
        // below still runs.
        if (count == 2) {
            TagMatchTopicEntity item1 = items.get(0);

            if (item1 != null) {
                VolleyImageUtils.getInstance(this)
                    .loadImageToImageView(item1.getIcon_default(),
                        topicOneIcon, R.drawable.img_default_loading,
                            R.drawable.img_default_loading);

                topicOneTitle.setText(item1.getTitle());
            }

            TagMatchTopicEntity item2 = items.get(1);

            if (item2 != null) {
                VolleyImageUtils.getInstance(this)
                    .loadImageToImageView(item2.getIcon_default(),
                        topicTwoIcon, R.drawable.img_default_loading,
                            R.drawable.img_default_loading);

                topicTwoTitle.setText(item2.getTitle());
            }
        } else if (count == 3) {
            TagMatchTopicEntity item1 = items.get(0);

            if (item1 != null) {
                VolleyImageUtils.getInstance(this)
                    .loadImageToImageView(item1.getIcon_default(),
                        topicOneIcon, R.drawable.img_default_loading,
                            R.drawable.img_default_loading);

                topicOneTitle.setText(item1.getTitle());
            }

            TagMatchTopicEntity item2 = items.get(1);

            if (item2 != null) {
                VolleyImageUtils.getInstance(this)
                    .loadImageToImageView(item2.getIcon_default(),
                        topicTwoIcon, R.drawable.img_default_loading,
                            R.drawable.img_default_loading);

                topicTwoTitle.setText(item2.getTitle());
            }

            TagMatchTopicEntity item3 = items.get(2);

            if (item3 != null) {
                VolleyImageUtils.getInstance(this)
                    .loadImageToImageView(item3.getIcon_default(),
                        topicThreeIcon, R.drawable.img_default_loading,
                            R.drawable.img_default_loading);

                topicThreeTitle.setText(item3.getTitle());
            }
        }

        // Selection needs an index inside the list. For example, with 2 items, showIndex 2 fails
        // this test and topicType keeps its old value, while showIndex 1 selects the second item.
        // Indices above 2 reach the default branch and change nothing.
        if (count > 0 && count > showIndex) {
            switch(showIndex) {
                case 0: {
                    TagMatchTopicEntity item = items.get(0);

                    // The selected item's type becomes the value that the action button and
                    // requestMatch send.
                    topicType = item.getType();

                    // A selected topic uses getIcon, while unselected slots use getIcon_default.
                    // The numeric drawable id serves as both the placeholder and the error image.
                    VolleyImageUtils.getInstance(this)
                        .loadImageToImageView(item.getIcon(),
                            topicOneIcon, 2130837827,
                                2130837827);

                    topicOneTitle.setText(item.getTitle());
                    topicOneTitle.setTextColor(getResources().getColor(R.color.brand_primary_opaque1));
                    descText.setText(item.getDesc());
                    // The action button starts INVISIBLE in initViews and appears only once a
                    // topic has been selected here.
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(item.getBtn());

                    break;
                }

                case 1: {
                    TagMatchTopicEntity item = items.get(1);

                    topicType = item.getType();

                    VolleyImageUtils.getInstance(this)
                        .loadImageToImageView(item.getIcon(),
                            topicTwoIcon, 2130837827,
                                2130837827);

                    topicTwoTitle.setText(item.getTitle());
                    topicTwoTitle.setTextColor(getResources().getColor(R.color.brand_primary_opaque1));
                    descText.setText(item.getDesc());
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(item.getBtn());

                    break;
                }

                case 2: {
                    TagMatchTopicEntity item = items.get(2);

                    topicType = item.getType();

                    VolleyImageUtils.getInstance(this)
                        .loadImageToImageView(item.getIcon(),
                            topicThreeIcon, 2130837827,
                                2130837827);

                    topicThreeTitle.setText(item.getTitle());
                    topicThreeTitle.setTextColor(getResources().getColor(R.color.brand_primary_opaque1));
                    descText.setText(item.getDesc());
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(item.getBtn());

                    break;
                }

                default: {
                    break;
                }
            }
        }
    }

    @Override
    protected final void initData() {
        final TextView viewTitle =
            (TextView)findViewById(R.id.title);

        // The title is set only when the tag info is present; otherwise the layout's text stays.
        if (tagWithState != null && tagWithState.getTaginfo() != null)
            viewTitle.setText(tagWithState.getTaginfo().getName());

        final ImageView actionHelp =
            (ImageView)findViewById(R.id.message_operator);

        actionHelp.setVisibility(View.VISIBLE);
        // Taps on the help icon reach the message_operator case in onClick, which closes the
        // screen unless a match is running.
        actionHelp.setOnClickListener(this);
    }

    @Override
    protected final void initViews() {
        descText = (TextView)findViewById(R.id.match_desc_text);
        spinnerIcon = (ImageView)findViewById(R.id.match_spinner);
        // Full 0 to 360 degree turn about the view's centre. It repeats forever at a constant
        // speed, one turn per 1300 ms, until cancelled.
        spinAnimation = new RotateAnimation(
            0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(1300);
        subtitleText = (TextView)findViewById(R.id.match_subtitle_text);
        matchingView = findViewById(R.id.match_view);
        // The topic area, the three topic slots, the action button and the loading view start
        // hidden or invisible until the topic data arrives.
        matchingView.setVisibility(View.INVISIBLE); 
        topicOneView = findViewById(R.id.topic_one_view);
        topicOneView.setVisibility(View.GONE);
        topicOneView.setOnClickListener(this);
        topicOneIcon = (ImageView)findViewById(R.id.topic_one_icon);
        topicOneTitle = (TextView)findViewById(R.id.topic_one_title);
        topicTwoView = findViewById(R.id.topic_two_view);
        topicTwoView.setVisibility(View.GONE);
        topicTwoView.setOnClickListener(this);
        topicTwoIcon = (ImageView)findViewById(R.id.topic_two_icon);
        topicTwoTitle = (TextView)findViewById(R.id.topic_two_title);
        topicThreeView = findViewById(R.id.topic_three_view);
        topicThreeView.setVisibility(View.GONE);
        topicThreeView.setOnClickListener(this);
        topicThreeIcon = (ImageView)findViewById(R.id.topic_three_icon);
        topicThreeTitle = (TextView)findViewById(R.id.topic_three_title);
        actionButton = (TextView)findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.INVISIBLE);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.INVISIBLE);
        waitView = findViewById(R.id.wait_bubble_view);
        // The user cards stay GONE until a callback fills them; their clicks use firstUser,
        // secondUser and thirdUser.
        firstUserCard = findViewById(R.id.first_wall_user_card);
        firstUserCard.setVisibility(View.GONE);
        firstUserAvatar = (CircleImageView)findViewById(R.id.first_wall_avatar);
        firstUserName = (TextView)findViewById(R.id.first_wall_name);
        secondUserCard = findViewById(R.id.second_wall_user_card);
        secondUserCard.setVisibility(View.GONE);
        secondUserAvatar = (CircleImageView)findViewById(R.id.second_wall_avatar);
        secondUserName = (TextView)findViewById(R.id.second_wall_name);
        thirdUserCard = findViewById(R.id.third_wall_user_card);
        thirdUserCard.setVisibility(View.GONE);
        thirdUserAvatar = (CircleImageView)findViewById(R.id.third_wall_avatar);
        thirdUserName = (TextView)findViewById(R.id.third_wall_name);

        findViewById(2131296393);

        // Both tip layouts start GONE. Tapping either one hides both of them in onClick.
        tipLayoutTop = (RelativeLayout)findViewById(R.id.tip_layout_top);
        tipLayoutTop.setOnClickListener(this);
        tipLayoutTop.setVisibility(View.GONE);
        tipLayoutBottom = (RelativeLayout)findViewById(R.id.tip_layout_bottom);
        tipLayoutBottom.setOnClickListener(this);
        tipLayoutBottom.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a match is running, so the user cannot leave until onMatchResult
        // clears isMatching.
        if (!isMatching)
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_operator: {
                if (!isMatching) finish();

                break;
            }

            case R.id.topic_one_view: {
                if (!isMatching) renderTopics(0);

                break;
            }

            case R.id.topic_two_view: {
                if (!isMatching) renderTopics(1);

                break;
            }

            case R.id.topic_three_view: {
                if (!isMatching) renderTopics(2);

                break;
            }

            // Opens the profile of the user on this card, passing the id, name and avatar, with
            // need_finish set to false.
            case R.id.first_wall_user_card: {
                if (!isMatching) {
                    final Intent userIntent =
                        new Intent(this, UserInfoActivity.class);
                    userIntent.putExtra("user_id", firstUser.getUser_id());
                    userIntent.putExtra("name", firstUser.getUsername());
                    userIntent.putExtra("avatar", firstUser.getAvatar());
                    userIntent.putExtra("need_finish", false);

                    startActivity(userIntent);
                }

                break;
            }

            case R.id.second_wall_user_card: {
                if (!isMatching) {
                    final Intent userIntent =
                        new Intent(this, UserInfoActivity.class);
                    userIntent.putExtra("user_id", secondUser.getUser_id());
                    userIntent.putExtra("name", secondUser.getUsername());
                    userIntent.putExtra("avatar", secondUser.getAvatar());
                    userIntent.putExtra("need_finish", false);

                    startActivity(userIntent);
                }

                break;
            }

            case R.id.third_wall_user_card: {
                if (!isMatching) {
                    final Intent userIntent =
                        new Intent(this, UserInfoActivity.class);
                    userIntent.putExtra("user_id", thirdUser.getUser_id());
                    userIntent.putExtra("name", thirdUser.getUsername());
                    userIntent.putExtra("avatar", thirdUser.getAvatar());
                    userIntent.putExtra("need_finish", false);

                    startActivity(userIntent);
                }

                break;
            }

            // The top and bottom tips share one dismissal: tapping either hides whichever of the
            // two is visible.
            case R.id.tip_layout_top: {
                if (tipLayoutTop != null &&
                    tipLayoutTop.getVisibility() == View.VISIBLE) {
                    tipLayoutTop.setVisibility(View.GONE);
                }

                if (tipLayoutBottom != null &&
                    tipLayoutBottom.getVisibility() == View.VISIBLE) {
                    tipLayoutBottom.setVisibility(View.GONE);
                }

                break;
            }

            case R.id.tip_layout_bottom: {
                if (tipLayoutTop != null &&
                    tipLayoutTop.getVisibility() == View.VISIBLE) {
                    tipLayoutTop.setVisibility(View.GONE);
                }

                if (tipLayoutBottom != null &&
                    tipLayoutBottom.getVisibility() == View.VISIBLE) {
                    tipLayoutBottom.setVisibility(View.GONE);
                }

                break;
            }

            case R.id.action_button: {
                //No request without a selected topic or while a
                //request is already running.
                if (topicType == 0 || isMatching) break;

                // The press is reported only when a tag id exists. Unlike onCreate, this check
                // tests for null only, not for an empty id.
                if (
                    tagWithState != null &&
                    tagWithState.getTaginfo() != null &&
                    tagWithState.getTaginfo().getId() != null) {

                    ActionReporter reporter = new ActionReporter(this);
                    reporter.setActionInfo(tagWithState.getTaginfo().getId(), "" + topicType);
                    reporter.send();
                }

                // The flag is set before any UI change, so further presses and the other guarded
                // handlers are blocked at once.
                isMatching = true;

                if (actionButton != null) {
                    if (actionButton.getText() != null) {
                        // The current label is saved before being overwritten with the loading
                        // text, and the button is disabled so it cannot be pressed again.
                        buttonText = actionButton.getText().toString();
                    }

                    actionButton.setText(
                        R.string.txt_tag_core_loading_spinner);
                    actionButton.setEnabled(false);
                }

                spinnerIcon.startAnimation(spinAnimation);
                
                // Sends message code 1 to TimeoutCallback after 2000 ms. If timeoutHandler is
                // null, nothing is scheduled and isMatching stays true.
                if (timeoutHandler != null)
                    timeoutHandler.sendEmptyMessageDelayed(1, 2000);

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tag comes from the launching Intent under "chat_tag", the same key onMatchResult
        // uses when it opens ChatActivity.
        tagWithState = (V2TagWithState)
            getIntent().getSerializableExtra("chat_tag");

        // Without a tag id the screen closes before setContentView, so no views are bound and
        // nothing else in onCreate runs.
        if (tagWithState == null ||
            tagWithState.getTaginfo() == null ||
            StringUtils.isEmptyOrNull(tagWithState.getTaginfo().getId())) {
            this.finish();
            return;
        }

        setContentView(R.layout.activity_tag_match);

        // This always passes, because the check above has already returned for a missing tag or
        // id.
        if (
            tagWithState != null &&
            tagWithState.getTaginfo() != null &&
            !StringUtils.isEmptyOrNull(tagWithState.getTaginfo().getId())) {

            // With no network, only a toast is shown. No request is sent, so matchEntity stays
            // null and no topics appear.
            if (!SysUtils.isNetWorkConnected(
                TagMatchActivity.this)) {

                ToastUtil.show(TagMatchActivity.this, "网络不给力");
            } else {
                showLoading();
                setLoadingCancelable(true);
                // Any earlier request is cancelled before a new one is created, so only one
                // TagMatch is held at a time.
                if (matchRequest != null) {
                    matchRequest.cancel();
                    matchRequest = null;
                }
                matchRequest = new TagMatch(this);
                // The request is built from the app's user id, its token and the tag id;
                // MatchCallback receives the result.
                matchRequest.setParams(
                    MyApplication.getInstance().getUserId2(),
                    MyApplication.getInstance().getToken(),
                    tagWithState.getTaginfo().getId());
                matchRequest.setCallback(new MatchCallback(this));
                ServiceManager.getInstance(this).addRequest(
                    matchRequest);
            }
        }

        // The handler is created whether or not the request was sent, so the action button can
        // always schedule its delayed message.
        timeoutHandler = new Handler(new TimeoutCallback(this));

        if (
            tagWithState != null &&
            tagWithState.getTaginfo() != null &&
            !StringUtils.isEmptyOrNull(tagWithState.getTaginfo().getId())) {

            // From_Search defaults to 0 when the launcher did not set it, and is reported together
            // with the tag id.
            int fromSearch = getIntent().getIntExtra("From_Search", 0);
            EntryTracker tracker = new EntryTracker(this);
            tracker.setEntryInfo(tagWithState.getTaginfo().getId(), fromSearch);
            tracker.send();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears TagSyncHelper's state before the activity's own fields are torn down.
        TagSyncHelper.clear();

        if (matchRequest != null) {
            // Cancels the topic request, if one is still held, and drops the reference.
            matchRequest.cancel();
            matchRequest = null;
        }

        topicType = 0;

        if (spinnerIcon != null) spinnerIcon = null;
        if (spinAnimation != null) {
            spinAnimation.cancel();
            spinAnimation = null;
        }

        if (timeoutHandler != null) {
            // Passing null removes every pending message and callback, including a delayed match
            // message not yet delivered.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        if (firstUser != null) firstUser = null;
        if (secondUser != null) secondUser = null;
        if (thirdUser != null) thirdUser = null;

        buttonText = null;
        // The state is reset before the superclass call that completes the destroy.
        isMatching = false;

        super.onDestroy();
    }
}
