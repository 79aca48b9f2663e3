/*
 * Shows the room management menu for a chat room passed in the intent, with four rows that each
 * open a separate screen: room editing, member management, the blacklist and the banned list. The
 * first two are started for a result. When either returns RESULT_OK with data, that data goes back
 * to this screen's caller tagged with key_chatroom_manager_type 1 or 2, and this screen closes.
 * The blacklist and banned rows open ChatRoomMemberManagerActivity with mamagerType 3 or 4 and
 * expect nothing back. initHandler returns null, so no presenter is supplied.
 */
package com.evmebex.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.ChatRoomManagerContract;
import com.evmebex.widgets.TitleBarWhite;

/**
 * [房间管理]
 */
public class ChatRoomManagerActivity extends BaseMvpActivity {
    @Override
    public MvpPresenter createPresenter() {
        return initHandler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_manager;
    }

    private TitleBarWhite titleBar8;
    private RelativeLayout editRoomLayout;
    private RelativeLayout memberManagerLayout;
    private RelativeLayout blacklistLayout;
    private RelativeLayout bannedLayout;
    private ChatRoomEntity chatRoom;


    @Override
    protected void initData() {
        // finish does not stop the rest of setup; the views are still built, and the activity
        // closes after initData returns.
        loadChatRoomFromIntent();
        titleBar8 = findViewById(R.id.title_container);
        titleBar8.setLeftImageVisiable(true);
        titleBar8.setTitle(ResUtil.getString(ChatRoomManagerActivity.this,R.string.a_1000191));
        titleBar8.setUpLeftImage(() -> {onBackPressed(); return false;});

        editRoomLayout = findViewById(R.id.rl_edit_chatroom);
        memberManagerLayout = findViewById(R.id.rl_member_manager);
        blacklistLayout = findViewById(R.id.rl_blacklist_mamager);
        bannedLayout = findViewById(R.id.rl_banned_mamager);
        setOnClickListener(editRoomLayout, memberManagerLayout, blacklistLayout, bannedLayout);
    }

    /**
     * Closes the screen when there are no extras or no parcelable under "chatRoom", since every
     * row needs that room.
     */
    private void loadChatRoomFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            chatRoom = bundle.getParcelable("chatRoom");
            if (chatRoom == null) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Request codes: 200 for room editing and 16 for member management; onActivityResult maps
        // them to types 1 and 2.
        if (id == R.id.rl_edit_chatroom) {
            //去编辑页面
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getContext(), ChatRoomEditHouseActivity.class);
            bundle.putParcelable("chatRoom", chatRoom);
            intent.putExtras(bundle);
            startActivityForResult(intent, 200);
        } else if (id == R.id.rl_member_manager) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getContext(), AdministrationMemberActivity.class);
            // Member management receives only the room id as a long, while the other screens
            // receive the whole parcelable room.
            bundle.putLong("chatRoomId", chatRoom.getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, 16);

        } else if (id == R.id.rl_blacklist_mamager) {
            Intent intent = new Intent(getContext(), ChatRoomMemberManagerActivity.class);
            Bundle bundle = new Bundle();
            // Type 3 opens the shared member list screen in its blacklist mode; type 4 below opens
            // its banned mode.
            bundle.putInt("mamagerType", 3);
            bundle.putParcelable("chatRoom", chatRoom);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.rl_banned_mamager) {
            Intent intent = new Intent(getContext(), ChatRoomMemberManagerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("mamagerType", 4);
            bundle.putParcelable("chatRoom", chatRoom);
            intent.putExtras(bundle);
            startActivity(intent);
        } else  {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or carry no data are ignored, and this screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    if (data != null) {
                        // The child's own result intent is forwarded, and the type tells the
                        // caller which screen produced it.
                        data.putExtra("key_chatroom_manager_type", 1);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;

                case 16:
                    if (data != null) {
                        data.putExtra("key_chatroom_manager_type", 2);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Returning null makes this screen run without a presenter.
     */
    public ChatRoomManagerContract.ManagerPresenter initHandler() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Closes without the default exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
