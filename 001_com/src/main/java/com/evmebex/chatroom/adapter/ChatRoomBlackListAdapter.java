/*
 * Shows a list of chat room users as rows with an optional checkbox, a nickname, a date label and
 * an avatar, and tracks which rows are checked. Checked state is kept twice: in a
 * SparseBooleanArray keyed by row position and in each entity's select flag. Every checkbox change
 * is reported through the SelectionListener. Taps on the avatar or the name open that user's page.
 * The date label uses one of two string resources, chosen by listType 3 or 4; for any other
 * listType no date text is set.
 */
package com.evmebex.chatroom.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.services.AppServices;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.base.SelectionListener;
import com.evmebex.image.ImageLoader;

public class ChatRoomBlackListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ChatRoomUserEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Keys are the layout positions the rows had when they were bound, not user ids, so a key
     * stays with a position if rows are later inserted or removed.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();
    private Context context;
    private int listType;
    private boolean checkMode;
    private SelectionListener listener;

    public ChatRoomBlackListAdapter(Context context, int listType, SelectionListener listener) {
        super(R.layout.item_chat_room_black);
        this.context = context;
        this.listType = listType;
        this.listener = listener;
        setOnItemChildClickListener(this);
    }

    /**
     * Only stores the flag; rows show or hide their checkbox when they are next bound.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    /**
     * Empties the position map only; entity select flags and checkboxes already on screen keep
     * their state until they are bound again.
     */
    public void clearSelection() {
        selected.clear();
    }

    /**
     * Returns the live map, so later toggles show up in what the caller holds.
     */
    public SparseBooleanArray getSelectedItems() {
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatRoomUserEntity entity) {
       bindUserView(baseViewHolder, entity);
    }

    protected void bindUserView(BaseViewHolder holder, ChatRoomUserEntity entity) {

        CheckBox checkBox = holder.getView(R.id.checkbox);
        ImageView iv_avatar = holder.getView(R.id.iv_user_avatar);
        TextView tv_username = holder.getView(R.id.tv_username);
        TextView tv_date = holder.getView(R.id.tv_date);
        int position = holder.getLayoutPosition();

        // The shared listener reads the row position back from this tag when the box is toggled.
        checkBox.setTag(position);
        // Detaches the old listener before setChecked below, so restoring a recycled checkbox does
        // not fire the previous row's callback and change the selection.
        checkBox.setOnCheckedChangeListener(null);
        holder.addOnClickListener(R.id.iv_user_avatar);
        holder.addOnClickListener(R.id.tv_username);

        if (entity != null) {
            if (checkMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(selected.get(position, false));
            } else {
                checkBox.setVisibility(View.GONE);
            }
            tv_username.setText(entity.getNickname());
            // Values of 10 or more characters are cut to their first 10, so a 19-character value
            // shows characters 0 to 9; shorter values are shown whole.
            if (entity.getDate().length() > 9) {
                if (3 == listType) {
                    tv_date.setText(ResUtil.getString(R.string.a_1000198, entity.getDate().substring(0, 10)));
                } else if (4 == listType) {
                    tv_date.setText(ResUtil.getString(R.string.a_1000199, entity.getDate().substring(0, 10)));
                }
            } else {
                if (3 == listType) {
                    tv_date.setText(ResUtil.getString(R.string.a_1000198, entity.getDate()));
                } else if (4 == listType) {
                    tv_date.setText(ResUtil.getString(R.string.a_1000199, entity.getDate()));
                }
            }
            ImageLoader.getInstance().loadAvatar(iv_avatar, entity.getId(), "", entity.getT());
            // Attached only after the checked state is restored, so binding itself never triggers
            // it.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                int pos = (Integer) buttonView.getTag();
                if (isChecked) {
                    entity.setSelect(true);
                    selected.put(pos, true);
                } else {
                    entity.setSelect(false);
                    selected.delete(pos);
                }
                // Runs after every toggle, whether the box was checked or unchecked.
                listener.clearSelection();
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only these two child ids are registered in bindUserView, so other children never reach
        // this handler.
        if (view.getId() == R.id.iv_user_avatar || view.getId() == R.id.tv_username) {
            ChatRoomUserEntity entity =  getData().get(position);
            AppServices.getInstance().getUserNavigator().openUserPage(context, entity.getId());
        }
    }
}
