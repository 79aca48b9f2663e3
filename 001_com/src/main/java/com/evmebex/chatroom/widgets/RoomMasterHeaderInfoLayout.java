/*
 * Builds a header row showing an avatar, a name, a number and a subscribe button from an inflated
 * layout. init must run first, as every constructor does, so the text setters and button methods
 * have views to act on. The avatar view is exposed so callers can load an image into it.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.chatroom.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class RoomMasterHeaderInfoLayout extends RelativeLayout {

    private CircleImageView civAvatar;
    private TextView tvName;
    private TextView tvNum;

    public void num(CharSequence num) {
        tvNum.setText(num);
    }

    public void name(CharSequence name) {
        tvName.setText(name);
    }

    private Button btn;

    /**
     * The name's right padding is 40dp while the button is visible or invisible and 10dp when it
     * is gone, keeping room for the button. setPadding also sets the left, top and bottom padding
     * to 0, replacing any XML padding.
     */
    public void subscribeVisibility(int visibility) {
        btn.setVisibility(visibility);
        if (visibility == View.GONE) {
            tvName.setPadding(0, 0, DeviceUtils.dip2px(getContext(), 10), 0);
        } else {
            tvName.setPadding(0, 0, DeviceUtils.dip2px(getContext(), 40), 0);
        }
    }

    /**
     * Replaces any earlier listener, since a view holds only one click listener.
     */
    public void subscribe(OnClickListener onClickListener) {
        btn.setOnClickListener(onClickListener);
    }

    public CircleImageView getCivAvatar() {
        return civAvatar;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_room_master_header_layout, this, true);
        civAvatar = findViewById(R.id.civAvatar);
        tvName = findViewById(R.id.tvName);
        tvNum = findViewById(R.id.tvNum);
        btn = findViewById(R.id.btn);
    }

    public RoomMasterHeaderInfoLayout(Context context) {
        super(context);
        init();
    }

    public RoomMasterHeaderInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomMasterHeaderInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public RoomMasterHeaderInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
