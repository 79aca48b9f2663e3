/*
 * Shows a large entry banner for a user joining a chat room: name, optional VIP icon, avatar,
 * optional avatar frame and an animated effect. Every constructor runs init, which inflates the
 * banner layout into this view, looks up its children and hides the view. vipEnterJCDH fills those
 * children from a ChatRoomIntoOutBean and passes them to EnterEffectHelper to play. destory
 * releases the helper and clears every reference, so vipEnterJCDH must not be called afterwards,
 * because it dereferences those fields.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.anim.EnterEffectHelper;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.NewCircleImageView;

public class JCDHView extends RelativeLayout {
    protected View layoutTitleOfLayoutUserEnterStyleBig;
    protected TextView tvNameOfLayoutUserEnterStyleBig;
    protected ImageView ivVipOfLayoutUserEnterStyleBig;
    protected SimpleDraweeView ivAnimOfLayoutUserEnterStyleBig;
    protected View layoutUserEnterStyleBig;
    protected NewCircleImageView civAvatarOfLayoutUserEnterStyleBig;
    protected ImageView ivVipCircleOfLayoutUserEnterStyleBig;

    public void destory() {
        EnterEffectHelper.release();
        layoutUserEnterStyleBig = null;
        layoutTitleOfLayoutUserEnterStyleBig = null;
        tvNameOfLayoutUserEnterStyleBig = null;
        ivVipOfLayoutUserEnterStyleBig = null;
        ivAnimOfLayoutUserEnterStyleBig = null;
        civAvatarOfLayoutUserEnterStyleBig = null;
        ivVipCircleOfLayoutUserEnterStyleBig = null;

    }

    public void vipEnterJCDH(ChatRoomIntoOutBean content) {
        attach();
        // attach runs first, so the bottom margin is set before the banner is filled.
        tvNameOfLayoutUserEnterStyleBig.setText(content.getUsername());
        // The VIP icon and the frame are each shown only when the bean's string is neither empty
        // nor null. Otherwise the view is set GONE and takes no space.
        if (StringUtils.isEmptyOrNullStr(content.getVipIcon())) {
            ivVipOfLayoutUserEnterStyleBig.setVisibility(View.GONE);
        } else {
            ivVipOfLayoutUserEnterStyleBig.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(content.getVipIcon(), ivVipOfLayoutUserEnterStyleBig, R.drawable.ic_vip_default);
        }
        // The avatar is loaded by user id, with the current server time as a string for the third
        // argument.
        ImageLoader.getInstance().loadUserAvatar(civAvatarOfLayoutUserEnterStyleBig, content.getUserId(), ValueOf.toString(TimeManager.getInstance().getServiceTime()));

        if (StringUtils.isEmptyOrNullStr(content.getVipFrame())) {
            ivVipCircleOfLayoutUserEnterStyleBig.setVisibility(GONE);
        } else {
            ivVipCircleOfLayoutUserEnterStyleBig.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadFrame(content.getVipFrame(), ivVipCircleOfLayoutUserEnterStyleBig);
        }

        // Hands the bean's effect value, the root and title views, and the animation view to
        // EnterEffectHelper, with 700 as the last argument.
        EnterEffectHelper.playEnterEffect(content.getJinChangTeXiao(), layoutUserEnterStyleBig, layoutTitleOfLayoutUserEnterStyleBig, ivAnimOfLayoutUserEnterStyleBig, 700);
    }

    private void attach() {
        // Sets the margin only while it is still 0, to one fifth of the screen height; for
        // example, a 1920 px screen gives 384. The cast requires the parent to supply
        // RelativeLayout.LayoutParams, otherwise it throws ClassCastException.
        if (null != getLayoutParams() && ((LayoutParams) getLayoutParams()).bottomMargin == 0) {
            ((LayoutParams) getLayoutParams()).bottomMargin = DeviceUtils.getScreenHeight(getContext()) / 5;
        }
    }

    protected void inflateLayout() {
        // With attachToRoot set to true, inflate returns this JCDHView, so the field refers to the
        // whole view rather than the inflated child.
        layoutUserEnterStyleBig = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_viewstub_user_enter_style2, this, true);
    }

    protected void init(AttributeSet attrs, int defStyle) {
        // The lookups below depend on inflateLayout having added children with these ids. A
        // subclass that overrides inflateLayout has to provide the same ids.
        inflateLayout();
        layoutTitleOfLayoutUserEnterStyleBig = findViewById(R.id.layoutTitleOfLayoutUserEnterStyleBig);
        tvNameOfLayoutUserEnterStyleBig = (TextView) findViewById(R.id.tvNameOfLayoutUserEnterStyleBig);
        ivVipOfLayoutUserEnterStyleBig = (ImageView) findViewById(R.id.ivVipOfLayoutUserEnterStyleBig);
        ivAnimOfLayoutUserEnterStyleBig = (SimpleDraweeView) findViewById(R.id.ivAnimOfLayoutUserEnterStyleBig);
        civAvatarOfLayoutUserEnterStyleBig = (NewCircleImageView) findViewById(R.id.civAvatarOfLayoutUserEnterStyleBig);
        ivVipCircleOfLayoutUserEnterStyleBig = (ImageView) findViewById(R.id.ivVipCircleOfLayoutUserEnterStyleBig);
        // Because the field holds this view, the entire component starts out GONE.
        layoutUserEnterStyleBig.setVisibility(View.GONE);
    }

    public JCDHView(Context context) {
        super(context);
        init(null, 0);
    }

    public JCDHView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public JCDHView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, 0);
    }

    /**
     * RelativeLayout has this four-argument constructor only from API 21 (Lollipop) onward.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JCDHView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, 0);
    }
}
