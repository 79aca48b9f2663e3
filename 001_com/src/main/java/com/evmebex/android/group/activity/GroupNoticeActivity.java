/*
 * Shows a group's notice and lets members whose role value is 1 or 2 open an editor for it.
 * onCreate reads the group id, an optional preloaded notice and the role from the intent extras.
 * When the needrefresh extra is false, it fetches the notice through GroupManager instead of
 * relying only on the extras. Every path ends in initHandler, which redraws the title button,
 * permission tips and notice body from the shared noticeInfo, noticeText and roleType fields, so
 * those fields must be updated before it is called.
 */
package com.evmebex.android.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.parse.entity.base.V2GroupNoticeInfo;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.widgets.imageview.CircleImageView;

public class GroupNoticeActivity extends BaseActivity {

    private RelativeLayout loadingLayout;
    private LinearLayout noticeLayout;
    private CircleImageView authorAvatar;
    private TextView authorNickname;
    private TextView createTime;
    private TextView noticeContentView;

    private TextView rightTitleView;
    private TextView permissionTips;

    private String groupId;
    private V2GroupNoticeInfo noticeInfo;
    private String noticeText;
    /**
     * Comes from the needrefresh extra. False, which is the default, triggers a fetch in onCreate;
     * true shows only what the extras supplied.
     */
    private boolean needRefresh;
    /**
     * Holds -1 when the extra is absent or after a failed fetch. Only 1 and 2 unlock editing and
     * hide the permission tips.
     */
    private int roleType;

    /**
     * Matched in onActivityResult to pick up the text returned by SetGroupNoticeActivity.
     */
    private final int editRequestCode = 1;

    /**
     * Screen height and a 220dp margin converted to pixels; initViews uses their difference as the
     * notice body's maximum height.
     */
    private int screenHeight = 0;
    private int reservedHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no group id, so the activity closes before any layout is set.
        if (bundle == null) {
            finish();
        } else {
            groupId = bundle.getString("group_id");
            needRefresh = bundle.getBoolean("needrefresh", false);
            noticeInfo = (V2GroupNoticeInfo) bundle.getSerializable("group_notice_info");
            roleType = bundle.getInt("roletype", -1);

            if (StringUtils.isEmpty(groupId)) {
                finish();
            } else {
                // A preloaded notice seeds noticeText only when its content is non-empty;
                // otherwise the loading layout stays visible until text arrives.
                if (noticeInfo != null && !StringUtils.isEmpty(noticeInfo.getContent()))
                    noticeText = noticeInfo.getContent();

                // Computed ahead of setContentView so both values are ready before the views are
                // sized.
                screenHeight = DensityUtils.getScreenHeight();
                reservedHeight = DensityUtils.dip2px(GroupNoticeActivity.this, 220);

                setContentView(R.layout.activity_group_notice);
                if (!needRefresh)
                    resetLogObserver();
            }
        }
    }

    @Override
    protected void initData() {
        TextView iv_title = (TextView) findViewById(R.id.txt_title);
        iv_title.setText(getResources().getString(R.string.a_0168));

        ImageView backView = (ImageView) findViewById(R.id.iv_title_left);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);

        rightTitleView = (TextView) findViewById(R.id.txt_title_right);
    }

    @Override
    protected void initViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
        authorAvatar = (CircleImageView) findViewById(R.id.author_avatar);
        authorNickname = (TextView) findViewById(R.id.author_nickname);
        createTime = (TextView) findViewById(R.id.create_time);
        noticeContentView = (TextView) findViewById(R.id.notice_content);
        // For example, on a 1920px screen at density 3, 220dp is 660px, which leaves a 1260px cap;
        // longer text scrolls inside the view through the movement method set next.
        noticeContentView.setMaxHeight(screenHeight - reservedHeight);//设置本页面可用的最大高度
        noticeContentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        permissionTips = (TextView) findViewById(R.id.permission_tips);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen reflects the current fields, including after
        // returning from the editor.
        initHandler();
    }

    private void initHandler() {
        if (rightTitleView != null) {
            // Roles 1 and 2 get the right title button as the way into editing; every other value,
            // including -1, hides it.
            if (roleType == 1 || roleType == 2) {
                rightTitleView.setVisibility(View.VISIBLE);
                rightTitleView.setText(getResources().getString(R.string.a_0002));
                rightTitleView.setOnClickListener(this);
            } else {
                rightTitleView.setVisibility(View.GONE);
            }
        }

        if (permissionTips != null) {
            if (roleType == 1 || roleType == 2) {
                permissionTips.setVisibility(View.GONE);
            } else {
                permissionTips.setVisibility(View.VISIBLE);
            }
        }

        // An empty noticeText keeps the loading layout visible rather than showing a blank notice.
        if (loadingLayout != null && noticeLayout != null) {
            if (StringUtils.isEmpty(noticeText)) {
                noticeLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.VISIBLE);
                noticeContentView.setText(noticeText);
                // Resets the scroll so replaced text, such as text returned from the editor,
                // starts at the top.
                noticeContentView.scrollTo(0, 0);

                // noticeInfo can be null when the text came only from the editor result; the
                // author row is then left as it was.
                if (noticeInfo != null) {
                    if (!StringUtils.isEmpty(noticeInfo.getAvatar())) {
                        ImageLoader.getInstance().displayImage(noticeInfo.getAvatar(), authorAvatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                    } else {
                        authorAvatar.setImageDrawable(getResources().getDrawable(R.drawable.img_default_avatar));
                    }
                    authorNickname.setText(noticeInfo.getGroup_card());
                    createTime.setText(noticeInfo.getCreate_time());
                }
            }
        }
    }

    private void resetLogObserver() {
        if (!StringUtils.isEmpty(groupId)) {
            if (handler != null)
                handler.sendEmptyMessage(6);
            GroupManager.getInstance().getGroupNotice(this, groupId, new RequestCallback() {
                @Override
                public void onResult(Object data, boolean isSuccess, IVolleyRequestResult.ErrorMessage errorMessage) {
                    // Pending GroupManager requests are cancelled as soon as this result arrives.
                    GroupManager.getInstance().cancelRequests();
                    if (handler != null)
                        handler.sendEmptyMessage(7);

                    if (isSuccess) {
                        // A successful response of any other type leaves the fields untouched, so
                        // the redraw uses whatever was preloaded.
                        if (data != null && data instanceof V2GroupNoticeInfo) {
                            noticeInfo = (V2GroupNoticeInfo) data;
                            roleType = noticeInfo.getRole();
                            noticeText = noticeInfo.getContent();
                        }
                    } else {
                        // On failure roleType drops to -1, which hides the edit button and shows
                        // the permission tips. The toast falls back to a generic string when no
                        // error message is given.
                        roleType = -1;
                        ToastUtils.show(GroupNoticeActivity.this, errorMessage != null ? errorMessage.getErrorMsg() : getResources().getString(R.string.a_0924));
                    }

                    // Redraws with whatever fields this callback just set.
                    initHandler();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful edit that returns data replaces noticeText; noticeInfo keeps the old
        // author, avatar and time.
        if (requestCode == editRequestCode && resultCode == RESULT_OK && data != null) {
            noticeText = data.getStringExtra("return_text");
            initHandler();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.txt_title_right:
                // Guards the click when roleType is not 1 or 2, because the listener stays
                // attached after the button is hidden.
                if (roleType == 1 || roleType == 2) {
                    Intent intent = new Intent(GroupNoticeActivity.this, SetGroupNoticeActivity.class);
                    intent.putExtra("set_title", getResources().getString(R.string.a_0177));
                    // Passes the existing text for editing; when there is none, a hint string goes
                    // in its place.
                    if (!StringUtils.isEmpty(noticeText))
                        intent.putExtra("curr_text", noticeText);
                    else {
                        intent.putExtra("curr_hint", getResources().getString(R.string.a_0178));
                    }
                    intent.putExtra("group_id", groupId);
                    // Passes 150 as the editor's max_len limit.
                    intent.putExtra("max_len", 150);
                    startActivityForResult(intent, editRequestCode);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding GroupManager requests on teardown, as the fetch callback also does
        // once it gets a result.
        GroupManager.getInstance().cancelRequests();
    }
}
