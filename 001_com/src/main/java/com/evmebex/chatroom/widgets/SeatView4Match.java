/*
 * Match-room seat that first renders through SeatView, then adds match details: a numbered badge
 * beside the name, a hat, a value label with its icon, and a check button. init runs the base init
 * first, which inflates this class's layout through the overridden inflateLayout, and then finds
 * the four extra views. bindData runs the base bindData before its own changes, so base styling
 * comes first and is partly overridden; for example, ivRole is always hidden. It ends by calling
 * gbxdState, which can also be called alone to refresh just the check button.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DrawableUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.android.lib.utils.DensityUtil;

/**
 * 比赛房除主持人外的其他位置
 */

public class SeatView4Match extends SeatView {
    /**
     * These fields have no initializers on purpose. init runs inside the SeatView constructor,
     * before this class's initializers would run, so an explicit "= null" here would erase the
     * views found in init.
     */
    Button btnCheck;
    ImageView ivHat;
    TextView tvCongaiValueOfSeatView;
    ImageView ivCongaiValueOfSeatView;

    /**
     * 根据座位的选择状态刷新选择按钮
     */
    public void gbxdState() {
        // Maps getCheckState onto the button. 1 and 2 show the unchecked and checked strings with
        // matching backgrounds. 3 shows the seat's own check text, or hides the button when that
        // text is empty. Any other value, and any empty seat, hides it.
        if (seat != null && btnCheck != null) {
            if (seat.isNoUser()) {
                btnCheck.setVisibility(GONE);
            } else {
                switch (seat.getCheckState()) {
                    case 1:
                        btnCheck.setText(R.string.chat_room_unchecked);
                        btnCheck.setBackgroundResource(R.drawable.chatroom_jy_unchecked);
                        btnCheck.setVisibility(VISIBLE);
                        break;
                    case 2:
                        btnCheck.setText(R.string.chat_room_checked);
                        btnCheck.setBackgroundResource(R.drawable.chatroom_jy_checked);
                        btnCheck.setVisibility(VISIBLE);
                        break;
                    case 3:
                        if (StringUtils.isEmptyOrNullStr(seat.getCheckText())) {
                            btnCheck.setVisibility(GONE);
                        } else {
                            btnCheck.setText(seat.getCheckText());
                            btnCheck.setBackgroundResource(R.drawable.chatroom_jy_checked_open);
                            btnCheck.setVisibility(VISIBLE);
                        }
                        break;
                    default:
                        btnCheck.setVisibility(GONE);
                }

            }

        } else {
            // Reached when this is called before a Seat is bound or when the layout has no
            // btnCheck; it only logs.
            LogUtils.d("Zhao", "seat:" + seat + "     btnCheck:" + btnCheck);
        }
    }

    /**
     * A null Seat gets nothing beyond the base rendering.
     */
    @Override
    public void bindData(int position, Seat seat) {
        super.bindData(position, seat);
        if (seat != null) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setCompoundDrawablePadding(DensityUtil.dp2px(4.0F));
            // Positions 0 to 7 get badges chatroom_jy_number_1 to chatroom_jy_number_8; for
            // example, position 3 shows number_4. Any other position keeps whatever drawable an
            // earlier binding set.
            switch (position) {
                case 0:
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_1, 0, 0, 0);
                    break;
                case 1:
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_2, 0, 0, 0);
                    break;
                case 2:
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_3, 0, 0, 0);
                    break;
                case 3:
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_4, 0, 0, 0);
                    break;
                case 4:
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_5, 0, 0, 0);
                    break;
                case 5:
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_6, 0, 0, 0);
                    break;
                case 6:
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_7, 0, 0, 0);
                    break;
                case 7:
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chatroom_jy_number_8, 0, 0, 0);
                    break;
            }

            // Empty seat: for types 1, 5 and 6, the name shows a label for that type instead of
            // the blank name set by the base class. Then the hat and value views are hidden.
            if (seat.isNoUser()) {
                // 去掉帽子
                switch (seat.getType()) {
                    case 1:
                        tvName.setText(ResUtil.getString(R.string.chat_room_seat_type_compere));
                        break;
                    case 5:
                        tvName.setText(ResUtil.getString(R.string.chat_room_jy_girl));
                        // Types 5 and 6 also tint the value label's background, but only when
                        // getUser returns non-null.
                        if (seat.getUser() != null) {
                            Drawable drawable = getContext().getResources().getDrawable(R.drawable.bg_round_corner_white_15px);
                            tvCongaiValueOfSeatView.setBackground(DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(0xFFFB7B7B)));
                        }
                        break;
                    case 6:
                        tvName.setText(ResUtil.getString(R.string.chat_room_jy_boy));
                        if (seat.getUser() != null) {
                            Drawable drawable = getContext().getResources().getDrawable(R.drawable.bg_round_corner_white_15px);
                            tvCongaiValueOfSeatView.setBackground(DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(0xFF3A83C4)));
                        }
                        break;
                    default:
                }
                // Each view is null-checked so this works with layouts that lack it.
                if (ivHat != null)
                    ivHat.setVisibility(View.GONE);
                if (tvCongaiValueOfSeatView != null)
                    tvCongaiValueOfSeatView.setVisibility(View.GONE);
                if (ivCongaiValueOfSeatView != null)
                    ivCongaiValueOfSeatView.setVisibility(View.GONE);
            } else {
                // 显示帽子
                if (ivHat != null) {
                    // Type 5 uses hat0 and any other type hat1; with no hat, the image is also
                    // cleared to the 1px transparent drawable.
                    if (seat.hasHat()) {
                        ivHat.setVisibility(View.VISIBLE);
                        ivHat.setImageResource(seat.getType() == 5 ? R.drawable.chatroom_jy_hat0 : R.drawable.chatroom_jy_hat1);
                    } else {
                        ivHat.setVisibility(View.GONE);
                        ivHat.setImageResource(R.drawable.trans_1px);
                    }
                }
                if (tvCongaiValueOfSeatView != null) {
                    // The value label stays hidden for an empty value or the literal "0".
                    // Otherwise it shows the value, and its current background is tinted for type
                    // 5 or 6. Type 1 hides both value views again.
                    if (StringUtils.isEmptyOrNullStr(seat.getTurnCaz()) || "0".equals(seat.getTurnCaz())) {
                        tvCongaiValueOfSeatView.setVisibility(View.GONE);
                        if (ivCongaiValueOfSeatView != null)
                            ivCongaiValueOfSeatView.setVisibility(View.GONE);
                    } else {
                        tvCongaiValueOfSeatView.setVisibility(View.VISIBLE);
                        if (ivCongaiValueOfSeatView != null)
                            ivCongaiValueOfSeatView.setVisibility(View.VISIBLE);
                        tvCongaiValueOfSeatView.setText(seat.getTurnCaz());
                        Drawable drawable = tvCongaiValueOfSeatView.getBackground();
                        switch (seat.getType()) {
                            case 5:
                                tvCongaiValueOfSeatView.setBackground(DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(0xFFFB7B7A)));
                                break;
                            case 6:
                                tvCongaiValueOfSeatView.setBackground(DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(0xFF84A0FF)));
                                break;
                            case 1:
                                if (tvCongaiValueOfSeatView != null)
                                    tvCongaiValueOfSeatView.setVisibility(View.GONE);
                                if (ivCongaiValueOfSeatView != null)
                                    ivCongaiValueOfSeatView.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Match seats never show the role badge the base class set; the compere subclass turns
            // it back on afterwards.
            if (ivRole != null) {
                if (ivRole.getVisibility() != View.GONE) {
                    ivRole.setVisibility(View.GONE);
                }
            }
            LogUtils.d("Zhao", "gbxdState    btnCheck:" + btnCheck);
            // Runs last so the button reflects the Seat just bound.
            gbxdState();
        }
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_match, this, true);
    }

    /**
     * super.init must run first because it inflates the layout these four views come from.
     */
    @Override
    protected void init(AttributeSet attrs, int defStyle) {
        super.init(attrs, defStyle);
        btnCheck = findViewById(R.id.btnCheck);
        ivHat = findViewById(R.id.ivHat);
        tvCongaiValueOfSeatView = findViewById(R.id.tvCongaiValueOfSeatView);
        ivCongaiValueOfSeatView = findViewById(R.id.ivCongaiValueOfSeatView);
        LogUtils.d("Zhao", "inflateLayout    btnCheck:" + btnCheck);

    }

    /**
     * All four constructors delegate to SeatView's, which call the overridden init.
     */
    public SeatView4Match(Context context) {
        super(context);
    }

    public SeatView4Match(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4Match(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4Match(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
