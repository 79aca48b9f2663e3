package com.evmebex.chatroom.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.OnSeatActionListener;
import com.evmebex.chatroom.entity.Seat;

import java.util.ArrayList;
import java.util.List;

/**
 * The manager's menu for a seat or a member. Each item sends its action code to the listener with
 * the seat (and, for the blacklist item, the member's "black" state).
 */
public class ChatRoomAdminDialog {

    private final List<String> labels = new ArrayList<>();
    private final List<Integer> actions = new ArrayList<>();

    /**
     * An empty seat: mode 1 the host seat, 2 the boss seat, 3 an ordinary seat.
     */
    public ChatRoomAdminDialog(Activity activity, int mode, View view, Seat seat, OnSeatActionListener listener) {
        switch (mode) {
            case 2:
                add(activity, R.string.chatroom_admin_take_boss_seat, 8);
                add(activity, R.string.chatroom_admin_close_boss_seat, 9);
                break;
            case 3:
                add(activity, R.string.chatroom_admin_take_seat, 6);
                add(activity, R.string.chatroom_admin_take_guest_seat, 29);
                break;
            default:
                add(activity, R.string.chatroom_admin_take_seat, 6);
                break;
        }
        show(activity, null, view, seat, 0, listener);
    }

    /**
     * The "+" seat while the boss seat is closed.
     */
    public ChatRoomAdminDialog(Activity activity, View view, Seat seat, OnSeatActionListener listener) {
        add(activity, R.string.chatroom_admin_open_boss_seat, 28);
        show(activity, null, view, seat, 0, listener);
    }

    /**
     * A member of the room: the owner (myRole 2) also sets managers; title shows how many there
     * are. mute and black are the member's states, 1 meaning on.
     */
    public ChatRoomAdminDialog(Activity activity, String title, int role, int mute, int black, int myRole,
                               View view, Seat seat, OnSeatActionListener listener) {
        if (myRole == 2 || myRole == 4) {
            if (role == 3) {
                add(activity, R.string.chatroom_admin_cancel_manager, 1);
            } else {
                add(activity, R.string.chatroom_admin_set_manager, 2);
            }
        }
        if (mute == 1) {
            add(activity, R.string.chatroom_admin_unmute, 3);
        } else {
            add(activity, R.string.chatroom_admin_mute, 4);
        }
        add(activity, R.string.chatroom_admin_kick, 5);
        add(activity, black == 1 ? R.string.chatroom_admin_unblack : R.string.chatroom_admin_black, 35);
        show(activity, title, view, seat, black, listener);
    }

    private void add(Activity activity, int label, int action) {
        labels.add(activity.getString(label));
        actions.add(action);
    }

    private void show(Activity activity, String title, View view, Seat seat, int black, OnSeatActionListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    if (listener != null) {
                        BundleData data = new BundleData();
                        data.put("seat", seat);
                        data.put("black", black);
                        listener.onAction(view, actions.get(which), data);
                    }
                })
                .show();
    }
}
