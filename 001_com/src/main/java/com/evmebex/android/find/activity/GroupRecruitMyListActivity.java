/*
 * Shows the current user's own group-recruit entries as a swipeable ViewPager of cards loaded from
 * GroupRecruitMyListService. From it the user can open the group chat of the shown card, open the
 * publish screen, or finish or reopen an entry. The request callbacks never touch views directly:
 * they post message ids to mHandler, whose callback refreshes the pager, shows the empty or
 * failure overlay (mRel_layout), or shows a toast. mList is shared state: the list request fills
 * it, the adapter renders it, and the finish and wakeup callbacks change one entry's activity
 * status in place before asking for a redraw.
 */
package com.evmebex.android.find.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.GroupRecruitFinishService;
import com.evmebex.android.core.services.GroupRecruitMyListService;
import com.evmebex.android.core.services.GroupRecruitWakeupService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.GroupRecruitInfoEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.find.activity.adapter.GroupRecruitViewPagerAdapter;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonMsgDialog;
import com.evmebex.android.widget.CommonShowDialog;
import com.evmebex.android.widget.ZoomOutPageTransformer;

import java.util.ArrayList;

/**
 * Acts as the adapter's OnAddClickListener, so card buttons and avatar or name taps on each page
 * come back to onButClick and onPhotoorNameClick with the entity they belong to.
 */
public class GroupRecruitMyListActivity extends BaseActivity implements GroupRecruitViewPagerAdapter.OnAddClickListener{

    /**自定义信息*/
    private final int MSG_NOTIFY_LIST = 0x01;

    /**
     * Posted when the list request succeeds but returns no entries; the overlay then shows the
     * publish-activity image and is made non-clickable.
     */
    private final int MSG_NOTIFY_NOSIZE = 0x02;

    /**
     * Posted when there is no network or the list request fails; the overlay stays clickable, so
     * tapping it retries the load.
     */
    private final int MSG_NOTIFY_LOADING_FAIL = 0x03;

    private TextView txtTitle;
    private TextView tv_hint;

    /**
     * Holds the notice dialog opened from the right title icon, so a dialog still showing can be
     * dismissed before a new one replaces it.
     */
    private CommonShowDialog mCommonShowDialog;

    /**消息Id*/
    private final int MSG_NOTIFY_GROUP_FUIFIL = 0x05;
    private final int MSG_TOAST = 0x04;

    /**
     * Created in initHandler from the Callback below, which is the single place where list,
     * overlay and toast updates are applied after requests return.
     */
    private Handler mHandler;
    private ViewPager mViewPager;

    private GroupRecruitViewPagerAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is filled by the list request and edited in place by
     * the finish and wakeup callbacks.
     */
    private ArrayList<GroupRecruitInfoEntity> mList;

    /**
     * Each service is kept in a field so a new request of the same kind cancels the one still
     * running, and onDestroy can cancel all three.
     */
    private GroupRecruitMyListService mGroupRecruitMyListService;
    private GroupRecruitFinishService mGroupRecruitFinishService;
    private GroupRecruitWakeupService mGroupRecruitWakeupService;

    private RelativeLayout mRel_layout;
    private ImageView img_empty;
    private TextView join_btn;
    private CommonMsgDialog mMsgDialog;

    private View bottom_layout;

    /**
     * When this intent extra is non-empty, tapping the right title icon only shows it as a message
     * and never opens the publish screen.
     */
    private String groupmsg;

    private ImageView select_next;
    private ImageView select_previous;

    /**
     * Intent extra tested only by the right title icon: "0" shows a toast, any other non-empty
     * value or no value opens GroupRecruitPublishActivity.
     */
    private String mGroupStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouprecruit_mylist);

        mGroupStatus = getIntent().getStringExtra("groupStatus");

        groupmsg = getIntent().getStringExtra("groupmsg");

    }

    @Override
    protected void initData() {
        initHandler();

        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.a_0897));

        txtTitle.setOnClickListener(this);

        ImageView ivLeft = (ImageView)this.findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);

        ImageView ivRight = (ImageView)this.findViewById(R.id.iv_title_right);
        ivRight.setImageResource(R.drawable.icon_grouprecruit_public);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);

    }

    @Override
    protected void initViews() {

        mList = new ArrayList<>();
        mRel_layout = (RelativeLayout) findViewById(R.id.mRel_layout);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        bottom_layout = findViewById(R.id.bottom_operate_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_pager);
        join_btn = (TextView) findViewById(R.id.join_btn);
        join_btn.setOnClickListener(this);
        img_empty = (ImageView) findViewById(R.id.img_empty);
        select_previous = (ImageView)findViewById(R.id.select_previous);
        select_previous.setOnClickListener(this);
        select_next = (ImageView)findViewById(R.id.select_next);
        select_next.setOnClickListener(this);
        // Keeps three pages on each side of the current one alive, so nearby cards are not rebuilt
        // while the user steps through them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mAdapter = new GroupRecruitViewPagerAdapter(this, mList,true);
        mViewPager.setAdapter(mAdapter);
        mRel_layout.setOnClickListener(this);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On API levels below 19 the pager is redrawn on every scroll step, so the
                // zoom-out transform is repainted as the offset changes.
                if (mViewPager != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    mViewPager.invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first load starts as soon as the views exist; its result comes back later through
        // mHandler.
        getGroupRecruitMyList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The overlay is clickable only after a load failure, so this branch is a retry: it
            // requests the list again and hides the overlay.
            case R.id.mRel_layout:
                getGroupRecruitMyList();
                mRel_layout.setVisibility(View.GONE);
                break;
            case R.id.join_btn:
                // Opens the group chat of the card on screen; it returns early when the entry or
                // its group info is missing or the group id is empty or null.
                int current = mViewPager.getCurrentItem();
                if(mAdapter == null || mList.get(current) == null || mList.get(current).getGroupinfo() == null || StringUtils.isEmptyOrNull(mList.get(current).getGroupinfo().getGroup_id())){
                    return;
                }
                GroupChatActivity.startChat(this, mList.get(current).getGroupinfo().getGroup_id(), ChatConsts.ChatType.Group);
                break;
            case R.id.select_previous:
                int curr = mViewPager.getCurrentItem();
                // Steps back one card and does nothing on the first card (index 0).
                if(curr!=0){
                    mViewPager.setCurrentItem(curr-1);
                }
                break;
            case R.id.select_next:
                int currItem = mViewPager.getCurrentItem();
                // Stops at the last card. For example, with 5 cards and the current index at 4, 4
                // == 5 - 1, so it returns; at index 3 it moves to 4.
                if(mAdapter != null && currItem == mAdapter.getCount()-1){
                    return;
                }
                mViewPager.setCurrentItem(currItem+1);
                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                // A non-empty groupmsg takes priority. Without it, a status of "0" only gets a
                // toast through MSG_NOTIFY_GROUP_FUIFIL, and every other case opens the publish
                // screen.
                if(TextUtils.isEmpty(groupmsg)){
                    if(!TextUtils.isEmpty(mGroupStatus)) {
                        if ("0".equals(mGroupStatus)) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_NOTIFY_GROUP_FUIFIL);
                            }
                        } else {
                            Intent mintent = new Intent(this, GroupRecruitPublishActivity.class);
                            startActivity(mintent);
                        }
                    }else{
                        Intent mintent = new Intent(this, GroupRecruitPublishActivity.class);
                        startActivity(mintent);
                    }
                }else{
                    //提示
                if(mCommonShowDialog != null && mCommonShowDialog.isShowing()){
                    mCommonShowDialog.dismiss();
                    mCommonShowDialog = null;
                }
                // Builds a one-button dialog showing groupmsg. Its button only dismisses the
                // dialog and keeps the reference, which the next tap checks with isShowing.
                mCommonShowDialog = new CommonShowDialog.Builder(this)
                        .setContent(groupmsg)
                        .setRightButtonInterface(getResources().getString(R.string.a_1183), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(mCommonShowDialog != null){
                                    mCommonShowDialog.dismiss();
                                }
                            }
                        }).show();
                }
                break;
        }
    }


    /**
     * Requests the user's entries with the stored user id and token, then reports the outcome to
     * mHandler as MSG_NOTIFY_LIST, MSG_NOTIFY_NOSIZE or MSG_NOTIFY_LOADING_FAIL.
     */
    private void getGroupRecruitMyList() {
        // Cancels any list request still in flight, so only the newest request's callback can add
        // entries to mList.
        if (mGroupRecruitMyListService != null) {
            mGroupRecruitMyListService.cancel();
            mGroupRecruitMyListService = null;
        }
        // Without a network connection it shows the failure overlay and a toast, and sends no
        // request.
        if(!SysUtils.isNetWorkConnected(this)){
            if(mHandler != null){
                mHandler.sendEmptyMessage(MSG_NOTIFY_LOADING_FAIL);
            }
            ToastUtil.show(this,getResources().getString(R.string.a_0210));
            return;
        }
        // Message 6 goes to baseHandler from BaseActivity before each request, and message 7 as
        // each callback starts, whatever the outcome.
        if(baseHandler != null){
            baseHandler.sendEmptyMessage(6);
        }
        mGroupRecruitMyListService = new GroupRecruitMyListService(this);
        mGroupRecruitMyListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        mGroupRecruitMyListService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                if(baseHandler != null){
                    baseHandler.sendEmptyMessage(7);
                }
                // content is cast to a list of GroupRecruitInfoEntity. A success with null or
                // empty content is treated the same as no entries.
                if(isSucc){
                    ArrayList<GroupRecruitInfoEntity> mLists = null;
                    if(content != null){
                        mLists = (ArrayList<GroupRecruitInfoEntity>) content;
                    }
                    if((mLists!=null && mLists.size() > 0)){
                        if(mList != null){
                            // New entries are added to the list the adapter already holds;
                            // MSG_NOTIFY_LIST then rebinds the pager to show them.
                            mList.addAll(mLists);
                        }
                        if(mHandler != null){
                            mHandler.sendEmptyMessage(MSG_NOTIFY_LIST);
                        }
                    }else{
                        if (mHandler != null){
                            mHandler.sendEmptyMessage(MSG_NOTIFY_NOSIZE);
                        }
                    }
                }else{
                    if (mHandler != null){
                        mHandler.sendEmptyMessage(MSG_NOTIFY_LOADING_FAIL);
                    }
                }
            }
        });
        ServiceManager.getInstance().addRequest(mGroupRecruitMyListService);
    }

    /**
     * Asks the server to finish the entry's activity, using the activity id from its group info.
     * position is the card index captured when the dialog was opened, and the callback uses it to
     * update mList.
     */
    private void getGroupRecruitFinish(GroupRecruitInfoEntity mGroupRecruitInfoEntity,final int position) {
        if (mGroupRecruitFinishService != null) {
            mGroupRecruitFinishService.cancel();
            mGroupRecruitFinishService = null;
        }
        if(baseHandler != null){
            baseHandler.sendEmptyMessage(6);
        }
        mGroupRecruitFinishService = new GroupRecruitFinishService(this);
        mGroupRecruitFinishService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mGroupRecruitInfoEntity.getGroupinfo().getActivity_id());
        mGroupRecruitFinishService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                if(baseHandler != null){
                    baseHandler.sendEmptyMessage(7);
                }
                if(isSucc){
                    mList.get(position).getActivityinfo().getStatus();
                    // On success, the entry's status becomes "1" locally without reloading the
                    // list. Since onButClick branches on status, that card's button now offers the
                    // wakeup dialog.
                    mList.get(position).getActivityinfo().setStatus("1");
                    if (mHandler != null){
                        mHandler.sendEmptyMessage(MSG_NOTIFY_LIST);
                        mHandler.obtainMessage(MSG_TOAST,getResources().getString(R.string.a_0900)).sendToTarget();
                    }
                }else{
                    if (mHandler != null){
                        mHandler.obtainMessage(MSG_TOAST,getResources().getString(R.string.a_0901)).sendToTarget();
                    }
                }
            }
        });
        ServiceManager.getInstance().addRequest(mGroupRecruitFinishService);
    }

    /**
     * The reverse of getGroupRecruitFinish: it reopens the entry's activity on the server and on
     * success sets the local status back to "0".
     */
    private void getGroupRecruitWakeup(GroupRecruitInfoEntity mGroupRecruitInfoEntity,final int position) {
        if (mGroupRecruitWakeupService != null) {
            mGroupRecruitWakeupService.cancel();
            mGroupRecruitWakeupService = null;
        }
        if(baseHandler != null){
            baseHandler.sendEmptyMessage(6);
        }
        mGroupRecruitWakeupService = new GroupRecruitWakeupService(this);
        mGroupRecruitWakeupService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mGroupRecruitInfoEntity.getGroupinfo().getActivity_id());
        mGroupRecruitWakeupService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                if(baseHandler != null){
                    baseHandler.sendEmptyMessage(7);
                }
                if (isSucc) {
                    mList.get(position).getActivityinfo().setStatus("0");

                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_NOTIFY_LIST);
                        mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0898)).sendToTarget();
                    }
                } else {
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0899)).sendToTarget();
                    }
                }
            }
        });
        ServiceManager.getInstance().addRequest(mGroupRecruitWakeupService);
    }

    /**
     * Cancels all three requests and clears mHandler's queue before the activity goes away, so no
     * late callback or queued message updates views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if(mGroupRecruitWakeupService != null){
            mGroupRecruitWakeupService.cancel();
            mGroupRecruitWakeupService = null;
        }
        if(mGroupRecruitFinishService != null){
            mGroupRecruitFinishService.cancel();
            mGroupRecruitFinishService = null;
        }
        if(mGroupRecruitMyListService != null){
            mGroupRecruitMyListService.cancel();
            mGroupRecruitMyListService = null;
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mGroupRecruitMyListService = null;
            mHandler = null;
        }
        // The list is cleared and dropped last; the callbacks that would index into it have
        // already been cancelled above.
        if(mList != null){
            mList.clear();
            mList = null;
        }
        super.onDestroy();
    }

    private void initHandler() {
        // The Callback returns false, so after these cases run the message is still passed on to
        // the Handler's own handleMessage.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg != null){
                    switch (msg.what) {
                        case MSG_NOTIFY_LIST:
                            // The bottom buttons (previous, join, next) are shown only once there
                            // is data to page through.
                            bottom_layout.setVisibility(View.VISIBLE) ;
                            if(mAdapter != null){
                                // The current index is saved first because setting the adapter
                                // again makes ViewPager rebuild its pages. The saved index is then
                                // restored, so after finish or wakeup the user stays on the same
                                // card.
                                int curr = mViewPager.getCurrentItem();

                                mViewPager.setAdapter(mAdapter);
                                mViewPager.setCurrentItem(curr);

                                // The adapter gets the updated list and this activity as its click
                                // listener after each refresh.
                                mAdapter.setNotifyDataChange(mList);
                                mAdapter.setOnAddClick(GroupRecruitMyListActivity.this);
                            }
                            break;
                        case MSG_NOTIFY_NOSIZE:
                            mRel_layout.setVisibility(View.VISIBLE);
                            // For the empty case the overlay is made non-clickable, so tapping it
                            // does not retry the load as it does after a failure.
                            mRel_layout.setClickable(false);
                            img_empty.setImageResource(R.drawable.icon_grouprecruit_sendactivity);
                            tv_hint.setText(getResources().getString(R.string.a_0902));
                            break;
                        case MSG_TOAST:
                            if (msg.obj != null) {
                                ToastUtil.show(GroupRecruitMyListActivity.this, msg.obj.toString());
                            }
                            break;
                        case MSG_NOTIFY_GROUP_FUIFIL:
                            ToastUtil.show(GroupRecruitMyListActivity.this, getResources().getString(R.string.a_0890));
                            break;
                        case MSG_NOTIFY_LOADING_FAIL:
                            // The failure overlay keeps its clickable state, which the mRel_layout
                            // branch of onClick uses to retry.
                            mRel_layout.setVisibility(View.VISIBLE);
                            img_empty.setImageResource(R.drawable.img_empty);
                            tv_hint.setText(getResources().getString(R.string.a_0244));
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onButClick(GroupRecruitInfoEntity mGroupRecruitInfoEntity,int position) {
        // Status "0" opens the confirm dialog for finishing, whose confirm runs
        // getGroupRecruitFinish. Any other status, including "1" set after a finish, opens the
        // wakeup dialog.
        if ("0".equals(mGroupRecruitInfoEntity.getActivityinfo().getStatus())) {
            showMsgDialog(R.string.a_0909,true,mGroupRecruitInfoEntity,position);
        } else {
            showMsgDialog(R.string.a_0908,false,mGroupRecruitInfoEntity,position);
        }
    }

    @Override
    public void onItemClick(GroupRecruitInfoEntity mGroupRecruitInfoEntity) {

    }

    /**
     * Opens the poster's profile, passing the user id, name and avatar from the entity's user
     * info, with need_finish set to false.
     */
    @Override
    public void onPhotoorNameClick(GroupRecruitInfoEntity mGroupRecruitInfoEntity) {
        Intent mIntent = new Intent(this, UserInfoActivity.class);
        mIntent.putExtra("user_id", mGroupRecruitInfoEntity.getUserinfo().getUser_id());
        mIntent.putExtra("name", mGroupRecruitInfoEntity.getUserinfo().getUsername());
        mIntent.putExtra("avatar", mGroupRecruitInfoEntity.getUserinfo().getAvatar());
        mIntent.putExtra("need_finish", false);
        startActivity(mIntent);
    }


    /**
     * Shows a two-button confirm dialog with the given text, after dismissing one still on screen.
     * isFalg picks the request the confirm button runs: true means finish and false means wakeup,
     * and the same entity and position are passed through.
     */
    private void showMsgDialog(int mStr,final boolean isFalg,final GroupRecruitInfoEntity mGroupRecruitInfoEntity,final int position) {
        if(mMsgDialog != null && mMsgDialog.isShowing()){
            mMsgDialog.dismiss();
            mMsgDialog = null;
        }
        mMsgDialog = new CommonMsgDialog.Builder(this)
                .setContent(getString(mStr))
                .setRightButtonInterface(getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mMsgDialog != null){
                            mMsgDialog.dismiss();
                        }
                        // The dialog is dismissed before the request starts. The request's result
                        // is shown later as a toast through MSG_TOAST.
                        if(isFalg){
                            getGroupRecruitFinish(mGroupRecruitInfoEntity, position);
                        }else{
                            getGroupRecruitWakeup(mGroupRecruitInfoEntity, position);
                        }
                    }
                })
                .setLeftButtonInterface(getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mMsgDialog != null){
                            mMsgDialog.dismiss();
                        }
                    }
                }).show();
    }
}
