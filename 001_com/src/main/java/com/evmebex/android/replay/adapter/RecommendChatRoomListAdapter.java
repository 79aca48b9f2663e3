/*
 * Lists recommended chat rooms with their icon, title and online count. Acting as its own item
 * click listener, it routes a tap into a room. A tap first requires login. It then refuses rooms
 * whose status is 1 or 3 unless the entry's role is 2. Next it compares the room with the one
 * joined in ChatRoomManager. With none joined it enters the tapped room; for the same room it
 * restores the room from minimized; for a different room it asks through a dialog before
 * switching.
 */
package com.evmebex.android.replay.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.helper.ChatRoomLeaver;
import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class RecommendChatRoomListAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the most recent join dialog so its button handlers can dismiss it; each showJoinDialog
     * call replaces it.
     */
    private CommonDialog dialog;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRoomItem(helper, (ChatRoomEntity) item);
    }

    public RecommendChatRoomListAdapter(@Nullable List data) {
        super(R.layout.recommend_chat_room_list, data);
        setOnItemClickListener(this);
    }

    protected void bindRoomItem(BaseViewHolder helper, ChatRoomEntity objs) {
        CircleImageView civ_image = (CircleImageView) helper.getView(R.ViewIds.iv_chat_room_icon);
        TextView tv_content = (TextView) helper.getView(R.ViewIds.tv_chat_room_name);
        tv_content.setText(objs.getTitle());
        helper.setText(R.ViewIds.tv_member, objs.getOnlineCount());
        // The icon is looked up by the room id as a string together with getT.
        ImageLoader.getInstance().loadChatRoomIcon(civ_image, String.valueOf(objs.getId()), objs.getT());

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List list = adapter.getData();
        if (null != list && list.size() > 0) {
            // A logged-out user is sent to login and nothing else happens for this tap.
            if (!LoginHelper.isLoggedIn()) {
                LoginHelper.goLogin(mContext);
                return;
            }
            ChatRoomEntity object = (ChatRoomEntity) list.get(position);
            int status = object.getStatus();
            boolean disable = false;
            // A room is blocked only when the role is not 2 and the status is 1 or 3. For example,
            // role 1 with status 3 shows the toast, role 2 with status 3 is let through, and role
            // 1 with status 2 is let through.
            if (object.getRole() == 2 || (status != 1 && status != 3)) {
                disable = false;
            } else {
                disable = true;
            }
            if (disable) {
                ToastUtil.showShort(mContext, ResUtil.getString(R.string.a_1000086));
            } else {
                // An id of 0 means no room is joined, so the first branch below enters directly.
                long chatRoomId = ChatRoomManager.getInstance().getCurrentRoomId();
                // 0 means no chat room is currently joined
                if (chatRoomId == 0L) {
                    // The float window is hidden before navigating, but only when the context is a
                    // BaseActivity.
                    if (mContext != null && mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).showFloatWindow(false);
                    }
                    ChatRoomNavigator.enterRoom(mContext, object, "陪玩首页");
                } else {
                    if (object.getId() == chatRoomId) {
                        // Clears the minimized state before resuming the room the user is already
                        // in.
                        ChatRoomManager.getInstance().setMinimized(false);
                        if (mContext != null && mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).showFloatWindow(false);
                        }
                        ChatRoomNavigator.resumeRoom(mContext, "陪玩首页");
                    } else if (object.getId() != chatRoomId) {
                        showJoinDialog(object);
                    }
                }
            }


        }
    }

    /**
     * The neutral button hides the float window, leaves the current room, enters chatInfo and then
     * dismisses the dialog. The negative button only dismisses it. Both buttons reach the dialog
     * through the field, which is assigned after show() returns.
     */
    private void showJoinDialog(ChatRoomEntity chatInfo) {
        dialog = new CommonDialog.Builder(mContext)
                .setTitle(ResUtil.getString(R.string.a_1000090))
                .setContent(ResUtil.getString(R.string.a_1000091))
                .setNeutralButton(ResUtil.getString(R.string.a_1352), v -> {
                    if (mContext != null && mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).showFloatWindow(false);
                    }
                    ChatRoomLeaver.leaveRoom();
                    ChatRoomNavigator.enterRoom(mContext, chatInfo, "陪玩首页");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(ResUtil.getString(R.string.a_2409), v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
