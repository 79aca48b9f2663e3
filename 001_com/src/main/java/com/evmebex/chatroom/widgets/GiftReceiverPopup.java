package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the sender pick who receives a gift: "all seats" or one of the users on a seat. It opens
 * above its anchor with the current receiver checked.
 */
public class GiftReceiverPopup extends PopupWindow {

    public interface OnReceiverSelectListener {
        void onReceiverSelected(ChatRoomUserEntity user);
    }

    private final ListView listView;

    public GiftReceiverPopup(Context context, ChatRoomUserEntity selected, List<ChatRoomUserEntity> users,
                             OnReceiverSelectListener listener) {
        super(context);
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < users.size(); i++) {
            ChatRoomUserEntity user = users.get(i);
            names.add(user.getNickname() == null ? "" : user.getNickname());
            if (selected != null && user.getId() != null && user.getId().equals(selected.getId())) {
                checked = i;
            }
        }
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onReceiverSelected(users.get(position));
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor) {
        listView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - listView.getMeasuredHeight());
    }
}
