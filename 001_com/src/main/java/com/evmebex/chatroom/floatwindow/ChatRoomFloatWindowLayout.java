/*
 * Floating chat-room badge that inflates a layout with an avatar, a title and a close button.
 * refreshUI reads the current room from the ChatRoomManager singleton and shows its avatar and
 * title, or a placeholder avatar when there is no room. The close button records a user-closed
 * flag in preferences, saves the window position, hides the float window registered under
 * "CHATROOM", and then leaves the room.
 */
package com.evmebex.chatroom.floatwindow;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.helper.ChatRoomLeaver;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.imageview.CircleImageView;
import com.yhao.floatwindow.FloatWindow;

public class ChatRoomFloatWindowLayout extends RelativeLayout {

    /**
     * Every constructor ends in init, so the child views are bound whichever inflation path
     * creates the view.
     */
    public ChatRoomFloatWindowLayout(Context context) {
        super(context);
        init();
    }

    public ChatRoomFloatWindowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatRoomFloatWindowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatRoomFloatWindowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private static final int MAX = 5;

    private long touchDownTime;

    private View touchPannel;
    private TextView tvName;
    private ImageButton ibClose;
    private CircleImageView civAvatar;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_floatwindow, this, true);
        this.civAvatar = (CircleImageView)findViewById(R.id.civAvatar);
        this.tvName = (TextView)findViewById(R.id.tvName);
        this.ibClose = (ImageButton)findViewById(R.id.ibClose);
        // The close flag is written before the window check, so it is recorded even when no
        // "CHATROOM" window exists. Leaving the room runs in both cases.
        this.ibClose.setOnClickListener((view)->{
    // 用户关闭标志
            PreferenceUtil.put(AppMaster.getInstance().getAppContext(), "isUserCloseChatRoom", true);
            if(FloatWindow.get("CHATROOM") != null) {
                int x = FloatWindow.get("CHATROOM").getX();
                int y = FloatWindow.get("CHATROOM").getY();
                // 保存悬浮窗位置
                PreferenceUtil.put(getContext(), "key_sp_floatwindow_position", x +"," + y);
                FloatWindow.get("CHATROOM").hide();
            }
            ChatRoomLeaver.leaveRoom();
        });
    }

    public void refreshUI() {
        ChatRoomEntity room = null;
        // room stays null unless both the room info and its room are present.
        if(ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
            room = ChatRoomManager.getInstance().getRoomInfo().getRoom();
        }

        // When there is no room, only the avatar is reset. tvName keeps whatever title it showed
        // last.
        if(civAvatar != null) {
            if(room == null) {
                civAvatar.setImageResource(R.drawable.unlogin_avatar);
            } else {
                ImageLoader.getInstance().displayRoomAvatar(civAvatar,String.valueOf(room.getId()), room.getT());
            }
            if(tvName != null && room != null) {
                tvName.setText(room.getTitle());
            }
        }
    }

    /**
     * Only calls super; it changes no behaviour.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
