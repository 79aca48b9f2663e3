package com.evmebex.chatroom.util;

import android.content.Context;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.callback.ChatRoomCallback;
import com.evmebex.chatroom.helper.ChatRoomLeaver;
import com.evmebex.dialog.CommonDialog;

/**
 * The chat room's confirmation dialogs.
 */
public class ChatRoomDialogUtil {

    /**
     * Asks before an action, by its action code: 4 mute a user, 5 put a user out, 10 save the room
     * edits, 12 close the room, 30 save the notice, 32 make the owner the auctioneer.
     */
    public static void showConfirm(Context context, int action, ChatRoomCallback callback) {
        int content;
        switch (action) {
            case 4:
                content = R.string.chat_room_confirm_mute;
                break;
            case 5:
                content = R.string.chat_room_confirm_kick;
                break;
            case 10:
            case 30:
                content = R.string.chat_room_confirm_save;
                break;
            case 12:
                content = R.string.chat_room_confirm_close;
                break;
            case 32:
                content = R.string.chat_room_confirm_auctioneer;
                break;
            default:
                return;
        }
        show(context, content, callback);
    }

    /**
     * Asked while the room floats over other screens: leaving the room lets the user go on.
     */
    public static void showExitDialog(Context context, ChatRoomCallback callback) {
        show(context, R.string.chat_room_confirm_leave, new ChatRoomCallback() {
            @Override
            public void onConfirm() {
                ChatRoomLeaver.leaveRoom();
                callback.onConfirm();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    private static void show(Context context, int content, ChatRoomCallback callback) {
        CommonDialog[] dialog = new CommonDialog[1];
        dialog[0] = new CommonDialog.Builder(context)
                .setTitle(R.string.a_0112)
                .setContent(content)
                .setNegativeButton(R.string.a_0160, v -> {
                    dialog[0].dismiss();
                    callback.onCancel();
                })
                .setNeutralButton(R.string.a_2476, v -> {
                    dialog[0].dismiss();
                    callback.onConfirm();
                })
                .show();
    }
}
