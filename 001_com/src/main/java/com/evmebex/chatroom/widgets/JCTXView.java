/*
 * Shows a one-shot entrance effect for a user joining a chat room. Every constructor runs init,
 * which inflates the layout through the overridable inflateLayout, looks up the child views into
 * the protected fields and hides the widget. vipEnter then sizes and fills those views according
 * to the bean's effect style and hands them to EnterEffectAnimator.play. destory releases the
 * animator and nulls the fields, so it must come after the last vipEnter call, since vipEnter
 * dereferences them without checks.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.anim.EnterEffectAnimator;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.NewCircleImageView;

public class JCTXView extends RelativeLayout {


    private static final int MAX = 5;
    /**
     * Holds the return value of inflate with attachToRoot true, which is this view itself rather
     * than the inflated child, so hiding it in init hides the whole widget.
     */
    protected View layoutUserEnterStyleSimple;
    protected View layoutUserInfoOfLayoutUserEnterStyleSimple;
    protected View avatarPlaceOfLayoutUserEnterStyleSimple;
    protected NewCircleImageView civAvatarOfLayoutUserEnterStyleSimple;
    protected ImageView ivVipCircleOfLayoutUserEnterStyleSimple;
    protected SimpleDraweeView ivAnimOfLayoutUserEnterStyleSimple;
    protected TextView tvNameOfLayoutUserEnterStyleSimple;
    protected ImageView ivVipOfLayoutUserEnterStyleSimple;
    protected View baseLineMiddleOfLayoutUserEnterStyleSimple;

    /**
     * EnterEffectAnimator.release is a static call, so it acts on the shared animator, not only on
     * this instance's views.
     */
    public void destory() {
        EnterEffectAnimator.release();
        layoutUserEnterStyleSimple = null;
        layoutUserInfoOfLayoutUserEnterStyleSimple = null;
        avatarPlaceOfLayoutUserEnterStyleSimple = null;
        civAvatarOfLayoutUserEnterStyleSimple = null;
        ivVipCircleOfLayoutUserEnterStyleSimple = null;
        ivAnimOfLayoutUserEnterStyleSimple = null;
        ivVipOfLayoutUserEnterStyleSimple = null;
        baseLineMiddleOfLayoutUserEnterStyleSimple = null;
        tvNameOfLayoutUserEnterStyleSimple = null;

    }





    /**
     * Before the style check it hides the frame, avatar slot and badge, so a style other than 1,
     * 2, 3 or 5 leaves them hidden and plays nothing.
     */
    public void vipEnter(ChatRoomIntoOutBean roomUser) {
        if (roomUser == null || roomUser.getJinChangTeXiao() == null) {
            return;
        }
        ivVipCircleOfLayoutUserEnterStyleSimple.setVisibility(GONE);
        avatarPlaceOfLayoutUserEnterStyleSimple.setVisibility(View.INVISIBLE);
        ivVipOfLayoutUserEnterStyleSimple.setVisibility(GONE);
        if (roomUser.getJinChangTeXiao().getStyle() == 1
                ||
                roomUser.getJinChangTeXiao().getStyle() == 2
                ||
                roomUser.getJinChangTeXiao().getStyle() == 3
                ||
                roomUser.getJinChangTeXiao().getStyle() == 5
        ) {
            // The same params object is reused on every call, so the negative margin set for
            // styles 2 and 3 must be cleared here; otherwise a later style 1 or 5 entry would stay
            // shifted.
            FrameLayout.LayoutParams layoutParamsAnim = (FrameLayout.LayoutParams) ivAnimOfLayoutUserEnterStyleSimple.getLayoutParams();
            layoutParamsAnim.leftMargin = 0;

            // Only styles 2 and 3 show an avatar: style 2 uses a 35dp avatar 9dp from the top
            // inside a 47x49dp frame, and style 3 uses a 44dp avatar 11dp down inside a 60x62dp
            // frame.
            if ((roomUser.getJinChangTeXiao().getStyle() == 2) || (roomUser.getJinChangTeXiao().getStyle() == 3)) {
                avatarPlaceOfLayoutUserEnterStyleSimple.setVisibility(View.VISIBLE);
                // The casts assume the animation view sits in a FrameLayout and the avatar in a
                // RelativeLayout; a different parent in the layout would throw ClassCastException.
                if (roomUser.getJinChangTeXiao().getStyle() == 2) {
                    ((FrameLayout.LayoutParams) (ivAnimOfLayoutUserEnterStyleSimple.getLayoutParams())).leftMargin = -DensityUtil.dip2px(10.0F);
                    civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams().width = DensityUtil.dp2px(35.0F);
                    civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams().height = DensityUtil.dp2px(35.0F);
                    ((RelativeLayout.LayoutParams) (civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams())).topMargin = DensityUtil.dp2px(9.0F);

                    ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().width = DensityUtil.dp2px(47.0F);
                    ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().height = DensityUtil.dp2px(49.0F);
                } else if (roomUser.getJinChangTeXiao().getStyle() == 3) {
                    ((FrameLayout.LayoutParams) (ivAnimOfLayoutUserEnterStyleSimple.getLayoutParams())).leftMargin = -DensityUtil.dip2px(10.0F);
                    civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams().width = DensityUtil.dp2px(44.0F);
                    civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams().height = DensityUtil.dp2px(44.0F);
                    ((RelativeLayout.LayoutParams) (civAvatarOfLayoutUserEnterStyleSimple.getLayoutParams())).topMargin = DensityUtil.dp2px(11.0F);

                    ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().width = DensityUtil.dp2px(60.0F);
                    ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().height = DensityUtil.dp2px(62.0F);
                }

                // The frame is shown only when the bean carries a non-empty frame URL, even though
                // its size was set above.
                if (StringUtils.isEmptyOrNullStr(roomUser.getVipFrame())) {
                    ivVipCircleOfLayoutUserEnterStyleSimple.setVisibility(View.GONE);
                } else {
                    ivVipCircleOfLayoutUserEnterStyleSimple.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(roomUser.getVipFrame(), ivVipCircleOfLayoutUserEnterStyleSimple);
                }
                ImageLoader.getInstance().loadAvatar(civAvatarOfLayoutUserEnterStyleSimple, roomUser.getUserId(), ValueOf.toString(TimeManager.getInstance().getServiceTime()));

            } else {
                // For styles 1 and 5 the frame stays GONE from the reset above; only its size goes
                // back to the 60x62dp values.
                ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().width = DensityUtil.dp2px(60.0F);
                ivVipCircleOfLayoutUserEnterStyleSimple.getLayoutParams().height = DensityUtil.dp2px(62.0F);
                avatarPlaceOfLayoutUserEnterStyleSimple.setVisibility(View.INVISIBLE);
            }

            if (StringUtils.isEmptyOrNullStr(roomUser.getVipIcon())) {
                ivVipOfLayoutUserEnterStyleSimple.setVisibility(View.GONE);
            } else {
                ivVipOfLayoutUserEnterStyleSimple.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageWithPlaceholder(roomUser.getVipIcon(), ivVipOfLayoutUserEnterStyleSimple, R.drawable.ic_vip_default);
            }

            // The colour is never reset, so an entrant with no text colour, or one that fails to
            // parse, keeps the colour of the previous entrant.
            if (!StringUtils.isEmptyOrNullStr(roomUser.getJinChangTeXiao().getTextColor())) {
                try {
                    tvNameOfLayoutUserEnterStyleSimple.setTextColor(Color.parseColor(roomUser.getJinChangTeXiao().getTextColor()));
                } catch (IllegalArgumentException e) {
                    // keep the current colour
                }
            }

            tvNameOfLayoutUserEnterStyleSimple.setText(roomUser.getUsername());


            // Style 1 shifts by -26dp and style 5 by 0; styles 2 and 3 fall to the default case
            // with no shift.
            float translation = 0;

            // horizontal offset and name width depend on the effect style
            switch (roomUser.getJinChangTeXiao().getStyle()) {
                case 1:
                    translation = -DensityUtil.dp2px(26.0F);
                    tvNameOfLayoutUserEnterStyleSimple.setMaxEms(7);
                    baseLineMiddleOfLayoutUserEnterStyleSimple.getLayoutParams().width = 0;
                    break;
                case 5:
                    translation = DensityUtil.dp2px(0.0F);
                    tvNameOfLayoutUserEnterStyleSimple.setMaxEms(5);
                    // This width bypasses dp2px, so it is 60 raw pixels, unlike the other sizes
                    // here.
                    baseLineMiddleOfLayoutUserEnterStyleSimple.getLayoutParams().width = 60;
                    break;
                default:
                    translation = 0.0F;
                    tvNameOfLayoutUserEnterStyleSimple.setMaxEms(7);
                    baseLineMiddleOfLayoutUserEnterStyleSimple.getLayoutParams().width = 0;
                    break;
            }

            // Layout changes above must be complete before this call because the animator receives
            // the configured views directly.
            EnterEffectAnimator.play(roomUser, layoutUserEnterStyleSimple, layoutUserInfoOfLayoutUserEnterStyleSimple, ivAnimOfLayoutUserEnterStyleSimple, 54.0F, translation, 400L, 2000L);
        }
    }

    /**
     * Sets the top margin only while it is still 0, so only the first effective call counts:
     * attach(120) gives a margin of 120, and a later attach(200) leaves it at 120. The parent must
     * supply RelativeLayout params.
     */
    public void attach(int height) {
        if (getLayoutParams() != null && ((LayoutParams) getLayoutParams()).topMargin == 0) {
            ((LayoutParams) getLayoutParams()).topMargin = height;
        }
    }


    /**
     * Subclasses may override this to inflate a different layout, but init looks up the same ids
     * afterwards, so any replacement must contain all of them.
     */
    protected void inflateLayout() {
        layoutUserEnterStyleSimple = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_viewstub_user_enter_style0, this, true);
    }

    /**
     * Inflation must come before the lookups because findViewById only finds children that are
     * already attached.
     */
    protected void init(AttributeSet attrs, int defStyle) {
        inflateLayout();

        layoutUserInfoOfLayoutUserEnterStyleSimple = findViewById(R.id.layoutUserInfoOfLayoutUserEnterStyleSimple);
        avatarPlaceOfLayoutUserEnterStyleSimple = findViewById(R.id.avatarPlaceOfLayoutUserEnterStyleSimple);
        civAvatarOfLayoutUserEnterStyleSimple = findViewById(R.id.civAvatarOfLayoutUserEnterStyleSimple);
        ivVipCircleOfLayoutUserEnterStyleSimple = findViewById(R.id.ivVipCircleOfLayoutUserEnterStyleSimple);
        ivAnimOfLayoutUserEnterStyleSimple = findViewById(R.id.ivAnimOfLayoutUserEnterStyleSimple);
        tvNameOfLayoutUserEnterStyleSimple = findViewById(R.id.tvNameOfLayoutUserEnterStyleSimple);
        ivVipOfLayoutUserEnterStyleSimple = findViewById(R.id.ivVipOfLayoutUserEnterStyleSimple);
        baseLineMiddleOfLayoutUserEnterStyleSimple = findViewById(R.id.baseLineMiddleOfLayoutUserEnterStyleSimple);
        layoutUserEnterStyleSimple.setVisibility(GONE);
    }


    public JCTXView(Context context) {
        super(context);
        init(null, 0);
    }

    public JCTXView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public JCTXView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, 0);
    }

    @TargetApi(21)
    public JCTXView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, 0);
    }
}
