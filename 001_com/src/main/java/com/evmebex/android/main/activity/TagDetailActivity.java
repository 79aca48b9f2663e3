/*
 * Shows the details of one tag group, named by the "tag_id" and "group_id" intent extras. It lets
 * the user join or leave the group, clear its chat, or quit it. onCreate needs both extras: it
 * shows a loading state, passes any cached default info to TagDetailCacheCallback, then always
 * sends a fresh TagDetailService request that uses the same callback. Join state lives in
 * MyApplication's group id list, and the join icon mirrors it. Helper classes fill the views and
 * start deletion through the static methods, and refreshTagDetail posts their redraw to the main
 * thread.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagDelete;
import com.evmebex.android.core.services.TagDetailService;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

import unnamed.ClearChatCancelListener;
import unnamed.ClearChatConfirmListener;
import com.evmebex.android.widget.CommonDialog;
import unnamed.QuitTagCancelListener;
import unnamed.QuitTagConfirmListener;
import unnamed.RefreshTagDetailRunnable;
import unnamed.TagDeleteCallback;
import unnamed.TagDetailCacheCallback;
import unnamed.TagDetailResultCallback;

public class TagDetailActivity extends BaseActivity {

    private TextView titleView;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView subtitleView;
    private View infoLayout;
    private TextView descriptionView;

    private View joinButton;
    private ImageView joinIcon;

    private View clearChatButton;

    private TextView quitButton;

    /**
     * Both ids come from the launch intent; tag stays null until setTag stores loaded details.
     */
    private String tagId;
    private V2Tags tag;
    private String groupId;

    /**
     * Static accessors let outside helpers read and write this activity's private views and
     * fields.
     */
    public static V2Tags setTag(TagDetailActivity activity, V2Tags tag) {
        activity.tag = tag;
        return tag;
    }

    /**
     * Posting through runOnUiThread lets helpers on any thread trigger the redraw.
     */
    public static void refreshTagDetail(TagDetailActivity activity) {
        activity.runOnUiThread(new RefreshTagDetailRunnable(activity));
    }

    public static V2Tags getTag(TagDetailActivity activity) {
        return activity.tag;
    }

    public static CircleImageView getAvatarView(TagDetailActivity activity) {
        return activity.avatarView;
    }

    public static TextView getNameView(TagDetailActivity activity) {
        return activity.nameView;
    }

    public static TextView getSubtitleView(TagDetailActivity activity) {
        return activity.subtitleView;
    }

    public static View getInfoLayout(TagDetailActivity activity) {
        return activity.infoLayout;
    }

    public static TextView getDescriptionView(TagDetailActivity activity) {
        return activity.descriptionView;
    }

    public static CommonDialog getConfirmDialog(TagDetailActivity activity) {
        return activity.confirmDialog;
    }

    public static String getGroupId(TagDetailActivity activity) {
        return activity.groupId;
    }

    public static void deleteTag(TagDetailActivity activity) {
        // Without loaded details there is no id to delete, so only a toast is shown; otherwise a
        // loading state is shown and TagDelete goes out with the user id, token and tag id, and
        // TagDeleteCallback handles the answer.
        if (activity.tag == null) {
            ToastUtil.show(activity, "圈子详情为空");
        }
        else {
            activity.showLoading(true);
            TagDelete delete = new TagDelete(activity);
            delete.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(), activity.tag.getId());
            delete.setCallback(new TagDeleteCallback(activity));
            ServiceManager.getInstance(activity).addRequest(delete);
        }
    }

    /**
     * getLogUtils, getLogger and getLog all return the same logUtils.
     */
    public static LogUtils getLogUtils(TagDetailActivity activity) {
        return activity.logUtils;
    }

    public static LogUtils getLogger(TagDetailActivity activity) {
        return activity.logUtils;
    }

    public static LogUtils getLog(TagDetailActivity activity) {
        return activity.logUtils;
    }

    @Override
    protected final void initData() {
        titleView = (TextView)findViewById(R.id.id_title_mid_textview);
        titleView.setText("圈子详情");

        ImageView backButton = (ImageView)findViewById(R.id.id_title_left_imageView);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void initViews() {
        avatarView = (CircleImageView)findViewById(R.id.tag_avatar_imageview);
        nameView = (TextView)findViewById(R.id.tag_name_textview);
        subtitleView = (TextView)findViewById(R.id.tag_subtitle_textview);

        descriptionView = (TextView)findViewById(R.id.tag_description_textview);

        infoLayout = findViewById(R.id.tag_info_layout);

        joinButton = findViewById(R.id.tag_join_layout);
        joinIcon = (ImageView)findViewById(R.id.join_en_indicator);

        joinButton.setOnClickListener(this);

        clearChatButton = findViewById(R.id.tag_clear_chat_layout);
        clearChatButton.setOnClickListener(this);

        quitButton = (TextView)findViewById(R.id.tag_quit_button);
        quitButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_detail);

        Intent intent = getIntent();
        tagId = intent.getStringExtra("tag_id");
        groupId = intent.getStringExtra("group_id");

        // Both extras must be non-null and non-empty; if either is missing, the activity finishes
        // at once.
        if (tagId != null && !tagId.equalsIgnoreCase("") && groupId != null && !groupId.equalsIgnoreCase("")) {

            showLoading(true);

            // load the tag's default info: cached data first, then a fresh request
            ICacheCallback callback = new TagDetailCacheCallback(this);
            new LogUtils(this, "TagDetailDataUtils.getTagDefaultInfo").i("syncTagList start.");
            if (callback != null) {
                // The cache key is the prefix plus the tag id; for example, tag id "42" gives
                // "tag_detail_default42".
                CacheData cache = CacheManager.getInstance().getCache("tag_detail_default" + tagId);
                if (cache != null) {
                    // Cached data is delivered whether fresh or stale, so the screen fills before
                    // the network answers; the boolean tells the callback which case applies, and
                    // an empty ErrorMessage goes with it.
                    if (cache.isValid()) {
                        callback.result(cache.getData(), true, new IVolleyRequestResult.ErrorMessage());
                    }
                    else {
                        callback.result(cache.getData(), false, new IVolleyRequestResult.ErrorMessage());
                    }
                }
                // A still-pending detail request in R.tagDetailService is cancelled first, so only
                // one is in flight.
                if (R.tagDetailService != null) {
                    R.tagDetailService.cancel();
                    R.tagDetailService = null;
                }
                // TagDetailResultCallback gets the tag id and the same cache callback that
                // received the cached data.
                R.tagDetailService = new TagDetailService(this, new TagDetailResultCallback(tagId, callback));
                R.tagDetailService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(), tagId);
                ServiceManager.getInstance(this).addRequest(R.tagDetailService);
            }

            ArrayList<String> joinIds = MyApplication.getInstance().getGroupIdList();

            // The icon is set only when the tag info has a non-empty group id; otherwise it keeps
            // the layout's image.
            V2TagWithState defaultInfo = MyApplication.getInstance().getTagWithState(tagId);
            if (defaultInfo != null && defaultInfo.getGroupinfo() != null
                    && !StringUtils.isEmptyOrNull(defaultInfo.getGroupinfo().getGroup_id()))
            {
                if (joinIds.contains(defaultInfo.getGroupinfo().getGroup_id())) {
                    joinIcon.setImageResource(R.drawable.tag_join_enabled);
                }
                else {
                    joinIcon.setImageResource(R.drawable.tag_join_disabled);
                }
            }
        }
        else {
            this.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Shared by the clear-chat and quit prompts, so only one confirm dialog is kept at a time.
     */
    private CommonDialog confirmDialog;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.id_title_left_imageView:
            finish();
            break;
        case R.id.tag_join_layout:
            //加入
            ArrayList<String> joinIds1 = MyApplication.getInstance().getGroupIdList();
            V2TagWithState defaultInfo = MyApplication.getInstance().getTagWithState(tagId);
            if (defaultInfo != null && defaultInfo.getGroupinfo() != null
                    && !StringUtils.isEmptyOrNull(defaultInfo.getGroupinfo().getGroup_id()))
            {
                // This local group id comes from the tag info, not from the group_id extra stored
                // in the field.
                String groupId = defaultInfo.getGroupinfo().getGroup_id();
                if (joinIds1.contains(groupId)) {
                    //remove
                    MyApplication.getInstance().removeGroupId(groupId);
                    ToastUtil.show(this, getString(R.string.tag_join_success_cancel));
                    joinIcon.setImageResource(R.drawable.tag_join_disabled);
                }
                else {
                    //join
                    MyApplication.getInstance().addGroupId(groupId);
                    ToastUtil.show(this, getString(R.string.tag_join_success));
                    joinIcon.setImageResource(R.drawable.tag_join_enabled);
                }
            }
            break;
        case R.id.tag_clear_chat_layout:
            //clear chat message
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }

            // The confirm and cancel listeners receive this activity so they can act on the
            // answer.
            confirmDialog = new CommonDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定清空聊天记录？")
                    .setPositiveButton("确定", new ClearChatConfirmListener(this))
                    .setNegativeButton("取消", new ClearChatCancelListener(this))
                    .show();
            break;
        case R.id.tag_quit_button:
            //quit the tag
            if (!SysUtils.isNetWorkConnected(this)) {
                ToastUtil.show(this, "网络不给力");
            }
            else {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }

                confirmDialog = new CommonDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定退出圈子？")
                        .setPositiveButton("确定", new QuitTagConfirmListener(this))
                        .setNegativeButton("取消", new QuitTagCancelListener(this))
                        .show();
            }
            break;
        default:
            break;
        }
    }

}
