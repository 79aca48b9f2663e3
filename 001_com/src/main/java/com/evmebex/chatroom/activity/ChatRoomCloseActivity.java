/*
 * Shows a summary screen for a chat room that has closed. initData reads a reminder bean from the
 * intent extras and finishes at once if it is missing. It then fills in the room icon, up to three
 * top users, the online count and the favor count, and asks the presenter for the room card info.
 * The presenter answers through showChatRoomCardInfo, showSubscribed, showUnsubscribed and
 * showError, which update the subscribe button, the divider and the loading dialog. The leave
 * button broadcasts "ACTIVITY_FINISHED", sets RESULT_OK and goes back through onBackPressed, which
 * notifies any close listener registered with AppServices.
 */
package com.evmebex.chatroom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.UserSession;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.services.AppServices;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.ChatRoomCloseContract;
import com.evmebex.chatroom.cmd.bean.ChatRoomCloseReminderBean;
import com.evmebex.chatroom.presenter.ChatRoomClosePresenter;
import com.evmebex.chatroom.widgets.ChatRoomHeadLayout;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class ChatRoomCloseActivity extends BaseMvpActivity implements ChatRoomCloseContract.View {
    private CircleImageView roomIcon;
    private TextView nickname1;
    private TextView nickname2;
    private TextView nickname3;
    private TextView optimumText;
    private TextView favorText;
    private TextView onlineText;
    private TextView subscribeButton;
    private TextView leaveButton;

    private ChatRoomHeadLayout headLayout1;
    private ChatRoomHeadLayout headLayout2;
    private ChatRoomHeadLayout headLayout3;

    private LinearLayout headContainer1;
    private LinearLayout headContainer2;
    private LinearLayout headContainer3;

    private LinearLayout top3Container;

    private View divider;

    /**
     * Read from the reminder bean. It is passed as a string to the icon loader and the card-info
     * query, and cast to int for subscribeRoom, so ids above Integer.MAX_VALUE would wrap in that
     * one call.
     */
    private long roomId;


    /**
     * These defaults stay in place only when the extras lack the "userId" or "userTime" keys,
     * because initData passes the same values as fallbacks.
     */
    private String userId = "0";
    private String userTime = "";

    //头像信息
    private ChatRoomUserEntity firstUser, secondUser, thirdUser;

    /**
     * Taken from the "chatRoomTime" extra with no fallback, so it is null when the key is absent;
     * it is only passed as the third argument of loadRoomIcon.
     */
    private String chatRoomTime;

    //房间预订状态
    private int subscribeState;

    @Override
    public MvpPresenter createPresenter() {
        // Later code casts presenter to ChatRoomCloseContract.Presenter, so initHandler must
        // return something that implements that interface.
        return initHandler();
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle and a missing "chatRoomEntity" parcelable both finish the screen
        // before any view is looked up, so the rest of initData can rely on reminderBean being
        // non-null.
        if (null == bundle) {
            finish();
            return;
        }
        ChatRoomCloseReminderBean reminderBean = bundle.getParcelable("chatRoomEntity");
        if(null == reminderBean){
            finish();
            return;
        }
        // The card-info query uses the session's user id, not the "userId" extra read below.
        String usrId = UserSession.getUserId();
         chatRoomTime = bundle.getString("chatRoomTime");
        userId = bundle.getString("userId", "0");
        userTime = bundle.getString("userTime", "");
        roomId = reminderBean.getRoomId();
        headContainer1 = (LinearLayout) findViewById(R.id.ll_chatroom_head_1);
        headContainer2 = (LinearLayout) findViewById(R.id.ll_chatroom_head_2);
        headContainer3 = (LinearLayout) findViewById(R.id.ll_chatroom_head_3);
        headLayout1 = (ChatRoomHeadLayout) findViewById(R.id.chatroom_head_1);
        headLayout2 = (ChatRoomHeadLayout) findViewById(R.id.chatroom_head_2);
        headLayout3 = (ChatRoomHeadLayout) findViewById(R.id.chatroom_head_3);
        nickname1 = (TextView) findViewById(R.id.tv_chatroom_head_1);
        nickname2 = (TextView) findViewById(R.id.tv_chatroom_head_2);
        nickname3 = (TextView) findViewById(R.id.tv_chatroom_head_3);
        roomIcon = (CircleImageView) findViewById(R.id.chat_room_icon);
        optimumText = (TextView) findViewById(R.id.tv_optimum);
        top3Container = (LinearLayout) findViewById(R.id.ll_top3);
        onlineText = (TextView) findViewById(R.id.tv_online);
        favorText = (TextView) findViewById(R.id.tv_favor);
        subscribeButton = (TextView) findViewById(R.id.tv_subscribe);
        leaveButton = (TextView) findViewById(R.id.tv_leave);
        divider = findViewById(R.id.line);
        // Both buttons are routed to onClick, which tells them apart by view id.
        setOnClickListener(subscribeButton, leaveButton);
        String id = String.valueOf(roomId);
        // The icon load and the card-info request start together; the card-info reply later
        // decides whether the subscribe button or the divider is visible.
        ImageLoader.getInstance().loadRoomIcon(roomIcon, id, chatRoomTime);
        //需要查询房间订阅状态
        ((ChatRoomCloseContract.Presenter) presenter).loadRoomCardInfo(id, usrId);

        ArrayList<ChatRoomUserEntity> userEntities = reminderBean.getShb();
        // The heading is removed with GONE, but the top-three container is only made INVISIBLE, so
        // it keeps its space in the layout when there are no users.
        if (userEntities != null && userEntities.size() > 0) {
            optimumText.setVisibility(View.VISIBLE);
            top3Container.setVisibility(View.VISIBLE);
        } else {
            optimumText.setVisibility(View.GONE);
            top3Container.setVisibility(View.INVISIBLE);
        }
        if (userEntities != null && userEntities.size() > 0) {
            // Every slot starts with id "0", an empty image and a placeholder nickname, so all
            // three head layouts and labels are always set. For example, with two users the third
            // slot gets ("0", "") and the placeholder text, and setHeadVisibility(2) hides its
            // container.
            String header1 = "0", header2 = "0", header3 = "0";
            String headImg1 = "", headImg2 = "", headImg3 = "";
            String nickname1Str = ResUtil.getString(getContext(), R.string.a_2449) , nickname2Str = ResUtil.getString(getContext(), R.string.a_2449), nickname3Str = ResUtil.getString(getContext(), R.string.a_2449);

            // The branches test the size from the largest down; users past the third are ignored,
            // and firstUser to thirdUser keep only the users actually shown.
            if (userEntities.size() >= 3) {
                setHeadVisibility(3);
                firstUser = userEntities.get(0);
                secondUser = userEntities.get(1);
                thirdUser = userEntities.get(2);
                headImg1 = firstUser.getT();
                headImg2 = secondUser.getT();
                headImg3 = thirdUser.getT();
                header1 = firstUser.getId();
                header2 = secondUser.getId();
                header3 = thirdUser.getId();

                nickname1Str = firstUser.getNickname();
                nickname2Str = secondUser.getNickname();
                nickname3Str = thirdUser.getNickname();

            } else if (userEntities.size() >= 2) {
                setHeadVisibility(2);
                firstUser = userEntities.get(0);
               secondUser = userEntities.get(1);
                header1 = firstUser.getId();
                header2 = secondUser.getId();
                headImg1 = firstUser.getT();
                headImg2 = secondUser.getT();
                nickname1Str = firstUser.getNickname();
                nickname2Str = secondUser.getNickname();

            } else if (userEntities.size() >= 1) {
                setHeadVisibility(1);

                firstUser = userEntities.get(0);

                header1 = firstUser.getId();
                headImg1 = firstUser.getT();
                nickname1Str = firstUser.getNickname();

            }

            headLayout1.setHeadImage(header1, headImg1);
            headLayout2.setHeadImage(header2, headImg2);
            headLayout3.setHeadImage(header3, headImg3);
            nickname1.setText(nickname1Str);
            nickname2.setText(nickname2Str);
            nickname3.setText(nickname3Str);
        }

        // The online number is shown exactly as the bean holds it, without the empty-value
        // fallback that the favor count gets.
        onlineText.setText(reminderBean.getOnlineNum());

        // A null or empty favor count is shown as "0".
        String favor = StringUtils.isEmptyOrNullStr(reminderBean.getCaz()) ? "0" : reminderBean.getCaz();
        favorText.setText(favor);
    }

    /**
     * INVISIBLE rather than GONE keeps the empty slots' widths, so the shown users stay in their
     * positions. Any num other than 1 or 2 shows all three containers.
     */
    private void setHeadVisibility(int num) {
        switch (num) {
            case 1:
                headContainer1.setVisibility(View.VISIBLE);
                headContainer2.setVisibility(View.INVISIBLE);
                headContainer3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                headContainer1.setVisibility(View.VISIBLE);
                headContainer2.setVisibility(View.VISIBLE);
                headContainer3.setVisibility(View.INVISIBLE);
                break;
            default:
                headContainer1.setVisibility(View.VISIBLE);
                headContainer2.setVisibility(View.VISIBLE);
                headContainer3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Loading is shown before the state check, and the subscribe request is sent only when
        // subscribeState is not 2, the value showSubscribed stores. The presenter's reply ends in
        // showSubscribed, showUnsubscribed or showError, and each of them dismisses the loading
        // dialog.
        if (id == R.id.tv_subscribe) {
            showLoading();
            if (subscribeState != 2) {
                ((ChatRoomCloseContract.Presenter) presenter).subscribeRoom((int) roomId);
            }
        } else if (id == R.id.tv_leave) {
            // The broadcast goes out and the result is set before onBackPressed finishes the
            // activity, so both happen before the close listener and the exit animation.
            ProcessBroadcastCenter.getInstance().action("ACTIVITY_FINISHED").broadcast(this);
            setResult(Activity.RESULT_OK);
            onBackPressed();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_close;
    }

    @Override
    public boolean isAlived() {
        // Once the activity is finishing, the loading helpers below stop touching the dialog.
        return !isFinishing();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
       // The status bar and navigation bar get the same color here.
       ImmersiveModeUtils.immersiveAboveAPI23(this,ContextCompat.getColor(getContext(),R.color.color_231F32),ContextCompat.getColor(getContext(),R.color.color_231F32),false);
    }

    @Override
    public void showError(String errorMsg) {
        // Base error handling runs first, then the loading dialog started by a subscribe click is
        // dismissed.
        super.showError(errorMsg);
        dismissLoading();
    }

    @Override
    public void showLoading() {
        if (isAlived())
            showCancelableLoading();
    }

    @Override
    public void dismissLoading() {
        if (isAlived())
            dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // The close listener is optional; when none is registered, only the normal back handling
        // runs.
        if (AppServices.getInstance().getCloseListener() != null) {
            AppServices.getInstance().getCloseListener().onClose();
        }
        super.onBackPressed();
        // Called after super.onBackPressed, this replaces the exit transition: no enter animation
        // and picture_up_out for the leaving screen.
        overridePendingTransition(0, R.anim.picture_up_out);
    }

    @Override
    public void showSubscribed() {
        dismissLoading();
        // State 2 marks the room as subscribed; it blocks further subscribe requests in onClick,
        // and the button is greyed out and disabled.
        subscribeState = 2;
        subscribeButton.setBackgroundResource(R.drawable.shape_not_subscribe_house);
        subscribeButton.setTextColor(ResUtil.getColor(getContext(), R.color.color_bab9be));
        subscribeButton.setText(ResUtil.getString(getContext(), R.string.a_1000077));
        subscribeButton.setEnabled(false);
    }

    @Override
    public void showUnsubscribed() {
        dismissLoading();
        // State 1 means not subscribed; the button is restored and enabled so onClick can send
        // subscribeRoom again.
        subscribeState = 1;
        subscribeButton.setBackgroundResource(R.drawable.shape_subscribe_house);
        subscribeButton.setTextColor(ResUtil.getColor(getContext(), R.color.white));
        subscribeButton.setText(ResUtil.getString(getContext(), R.string.a_1000070));
        subscribeButton.setEnabled(true);
    }

    @Override
    public void showChatRoomCardInfo(ChatRoomUserEntity chatRoomUserEntity) {
        Log.i("YY","returnChatRoomCardInfo: 接口调用成功");
        // A null entity leaves the subscribe state and both views as they were.
        if(null != chatRoomUserEntity){
            subscribeState = chatRoomUserEntity.getSubcribed();
            int role = chatRoomUserEntity.getRole();
            // The button is shown only when the user is neither subscribed (state 2) nor in role
            // 2. The divider uses the exact opposite condition, so one of the two is always
            // visible and never both.
            subscribeButton.setVisibility(subscribeState != 2 && role != 2 ? View.VISIBLE : View.GONE);
            divider.setVisibility(subscribeState == 2 || role == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each call creates a new presenter; within this class, only createPresenter calls it.
     */
    public ChatRoomClosePresenter initHandler() {
        return new ChatRoomClosePresenter();
    }
}
