/*
 * Title bar of the master detail screen, with a back button, a status label and a chat-room entry
 * button that carries a frame animation. setMasterTitle stores the room id and template that the
 * entry button later passes to ChatRoomNavigator, and uses the status code to choose whether the
 * label or the button is shown. onHiddenChanged starts the frame animation only while the
 * chat-room button is visible, and it stops and releases the animation when the bar is hidden.
 */
package com.evmebex.playvideo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.playvideo.R;

/**
 * 大神title
 */
public class MasterTitleView extends BasePlayVideoView {

    private ImageView backBtn;
    private TextView stateText;//状态
    private RelativeLayout chatRoomBtn;//进入聊天室按钮
    private TextView chatText;//聊天室文字
    private ImageView animImage;//动画效果

    /**
     * Created on the first start and set to null on stop, so every start after a stop loads the
     * animation resource again.
     */
    private AnimationDrawable animationChatRoom;//聊天室动画
    /**
     * Read by the entry button's click handler; it stays 0 until setMasterTitle is called.
     */
    private long roomId;//聊天室ID
    private int chatRoomTemplate;//聊天室样式

    public MasterTitleView(Context context) {
        super(context);
    }

    public MasterTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_master_title;
    }

    @Override
    protected void initView(View rootView) {
        backBtn = (ImageView) rootView.findViewById(R.id.title_back_btn);//返回
        stateText = (TextView) rootView.findViewById(R.id.title_right_1_btn);//状态
        chatRoomBtn = (RelativeLayout) rootView.findViewById(R.id.title_right_2_btn);//进入聊天室按钮
        chatText = (TextView) rootView.findViewById(R.id.title_right_2_text);//聊天室文字
        animImage = (ImageView) rootView.findViewById(R.id.title_right_2_anim);//动画效果

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defers to the operation listener when one is present, otherwise finishes the
                // host, which requires mContext to be an Activity.
                if (operationListener != null) {
                    operationListener.onBackClick();
                }else{
                    ((Activity)mContext).finish();
                }
            }
        });
        chatRoomBtn.setOnClickListener((View v)->{
            // Uses the room id and template from the most recent setMasterTitle call, with the
            // fixed source label for this screen.
            ChatRoomNavigator.enterRoom(mContext,roomId,chatRoomTemplate,"大神详情");
        });
    }



    /**
     * Stores the values and updates the visible state in one step; calling it again switches the
     * state.
     */
    public void setMasterTitle(int status, String plStatus, long roomId, int chatRoomTemplate, int position) {
        this.roomId = roomId;
        this.position = position;
        this.chatRoomTemplate = chatRoomTemplate;
        setState(status, plStatus);
    }

    private void setState(int status, String plStatus) {
        // Status 3 shows the chat-room button with plStatus as its text and hides the label; any
        // other status hides the button and shows plStatus on the label.
        if (status == 3) {
            //显示聊天室文字
            chatText.setText(plStatus);
            stateText.setVisibility(View.GONE);
            chatRoomBtn.setVisibility(View.VISIBLE);
        } else {
            chatRoomBtn.setVisibility(View.GONE);
            int str;
            int bg;
            // Status 2 gets the bg_master_state_m background; 1 and any other value get
            // bg_master_state_k.
            switch (status) {
                case 1:
                    str = R.string.a_8001;
                    bg = R.drawable.bg_master_state_k;
                    break;
                case 2:
                    str = R.string.a_8002;
                    bg = R.drawable.bg_master_state_m;
                    break;
                default:
                    str = R.string.a_8001;
                    bg = R.drawable.bg_master_state_k;
                    break;
            }
            stateText.setText(plStatus);
            stateText.setBackgroundResource(bg);
            stateText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stopping on hide and starting on show keeps the frame animation running only while the
        // bar is visible.
        if (hidden) {
            //停止聊天室动画
            animationChatRoomStop();
        } else {
            //开启聊天室动画
            animationChatRoomStart();
        }
    }


    /**
     * 进入聊天室动画
     */
    private void animationChatRoomStart() {
        // Does nothing unless the chat-room button is shown, which happens only after a status 3.
        if (chatRoomBtn.getVisibility() == View.VISIBLE) {
            //显示动画
            if (animationChatRoom == null) {
                //初始化
                animImage.setImageResource(R.drawable.anim_icon_master_chatroom);
                // The cast relies on the resource being an animation list, so the drawable set
                // just above is an AnimationDrawable.
                animationChatRoom = (AnimationDrawable) animImage.getDrawable();
                animationChatRoom.start();
            } else {
                // Avoids restarting an animation that is already running.
                if (animationChatRoom.isRunning() == false) {
                    animationChatRoom.start();
                }
            }
        }
    }

    /**
     * 停止进入聊天室动画
     */
    private void animationChatRoomStop() {
        if (animationChatRoom != null) {
            if (animationChatRoom.isRunning()) {
                animationChatRoom.stop();
            }
            // Puts a static frame back and drops the reference, so the next start builds a new
            // animation.
            animImage.setImageResource(R.mipmap.icon_master_chatroom_00);
            animationChatRoom = null;
        }
    }
}
