/*
 * Renders one chat-room seat from a bound Seat: the avatar, name, role badge, mute flag, frame
 * overlay and a speaking animation. Every constructor calls init. init inflates the layout through
 * the overridable inflateLayout, finds the child views, reads seat type, status and role from XML
 * attributes, then calls updateSeatView. bindData stores the Seat and calls updateSeatView again,
 * so the Seat's own type and user role replace the attribute values once data arrives. ripple and
 * stopRipple show or hide the speaking layer, rippleAnim loads the animation into it, and destory
 * stops and drops every running animation.
 */
package com.evmebex.chatroom.widgets;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.lib.anim.FrameAnimation;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.download.DownloadPathResolver;
import com.evmebex.chatroom.download.DownloadManager;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.chatroom.zeus.AbstractSeatView;
import com.evmebex.fresco.AnimationListener;
import com.evmebex.fresco.FrescoInitializer;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.NewCircleImageView;

public class SeatView extends AbstractSeatView {
    private static final int MAX = 5;
    protected SimpleDraweeView rippleLayout;

    protected NewCircleImageView civAvatar;
    protected TextView tvName;
    protected ImageView ivRole;
    protected ImageView ivVoiceFlag;// 禁麦icon
    /**
     * Frame animation played on the avatar for seat type 2. updateSeatView releases it before
     * building a new one, and destory releases it for good.
     */
    private FrameAnimation animBossChair;
    /**
     * Drawable handed over by Fresco in onAnimationStart; ripple checks it so a running speaking
     * animation is not restarted, and stopRipple stops it.
     */
    private AnimatedDrawable2 speakingApngAnim;
    protected ImageView ivVipCircle;


    protected Seat seat;

    /**
     * Starts from the XML attribute (default 3, which takes the default branch in updateSeatView)
     * and is overwritten from Seat.getType whenever a Seat is bound.
     */
    private int seatType;
    /**
     * 0 means no role; of the other values, only 2 changes the look in updateSeatView.
     */
    private int role;
    private String status;

    protected ImageView ivAnim;
    /**
     * Endless 12-second rotation of ivAnim for an occupied seat of type 2; it is built once on
     * demand and restarted on later updates.
     */
    ObjectAnimator shineAnim = null;

    @Override
    public ImageView getAvatar() {
        return civAvatar;
    }

    /**
     * Stops and nulls all three animations, hiding ivAnim first. A later ripple call builds the
     * speaking animation anew through rippleAnim, because speakingApngAnim is then null.
     */
    @Override
    public void destory() {
        stopRipple();
        if (animBossChair != null) {
            animBossChair.release();
        }
        animBossChair = null;
        if (shineAnim != null) {
            ivAnim.setVisibility(View.GONE);
            shineAnim.cancel();
        }
        shineAnim = null;
        if (speakingApngAnim != null && speakingApngAnim.isRunning()) {
            speakingApngAnim.stop();
        }
        speakingApngAnim = null;
    }

    /**
     * Hides the ripple layer with INVISIBLE, which keeps its layout space, and stops the speaking
     * animation if it is running. It is synchronized on this view, like ripple and rippleAnim.
     */
    @Override
    public synchronized void stopRipple() {
        if (rippleLayout != null) {
            if (rippleLayout.getVisibility() != View.INVISIBLE) {
                rippleLayout.setVisibility(View.INVISIBLE);
            }
        }
        if (speakingApngAnim != null && speakingApngAnim.isRunning()) {
            speakingApngAnim.stop();
        }
    }

    /**
     * Shows the ripple layer. It starts a new animation only when none is running and the seat has
     * a user, so repeated calls while someone keeps speaking leave the current playback alone.
     */
    @Override
    public synchronized void ripple() {
        if (rippleLayout != null) {
            if (rippleLayout.getVisibility() != View.VISIBLE) {
                rippleLayout.setVisibility(View.VISIBLE);
            }
        }

        if (speakingApngAnim == null || !speakingApngAnim.isRunning()) {
            if (seat != null && seat.getUser() != null) {
                rippleAnim();
            }
        }
    }

    @Override
    public Seat getData() {
        return seat;
    }

    /**
     * Rebinding always redraws the whole seat; position is not used here, but subclasses read it.
     */
    @Override
    public void bindData(int position, Seat seat) {
        this.seat = seat;
        updateSeatView();
    }

    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view, this, true);
    }

    /**
     * inflateLayout is called virtually here, so subclasses can inflate their own layout while
     * these same view ids are looked up.
     */
    protected void init(AttributeSet attrs, int defStyle) {
        inflateLayout();
        civAvatar = findViewById(R.id.civAvatar);
        tvName = findViewById(R.id.tvName);
        ivRole = findViewById(R.id.ivRole);
        ivVoiceFlag = findViewById(R.id.ivVoiceFlag);
        rippleLayout = findViewById(R.id.rippleLayout);
        ivVipCircle = findViewById(R.id.ivVipCircle);
        ivAnim = findViewById(R.id.ivAnim);
        // Load attributes
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(
                    attrs, R.styleable.SeatView, defStyle, 0);

            seatType = typedArray.getInteger(R.styleable.SeatView_SeatView_seat_type, 3);
            status = typedArray.getString(R.styleable.SeatView_SeatView_status);
            role = typedArray.getInteger(R.styleable.SeatView_SeatView_role, 0);


            typedArray.recycle();
        }

        // Runs while seat is still null, so the first look comes only from the seatType and role
        // read above.
        updateSeatView();
    }

    /**
     * Picks the speaking animation source. A non-empty VIP URL with no cached file starts a
     * download and returns without playing. Otherwise the cached file plays if the VIP URL is set
     * and the file exists, else the bundled default webp plays. Example: the first call for a new
     * VIP URL only downloads, and a later call, once the file exists, plays it from disk.
     */
    public synchronized void rippleAnim() {
        if (rippleLayout == null) return;
        // Stop any earlier playback before a new request replaces the drawable.
        if (speakingApngAnim != null && speakingApngAnim.isRunning()) {
            speakingApngAnim.stop();
        }
        if (seat == null || seat.getUser() == null)
            return;
        String vipSpeak = null;
        if (seat.getVipSpeakAnim() != null) {
            vipSpeak = seat.getVipSpeakAnim();
        }
        String cacheFile = null;
        if (vipSpeak != null) {
            // The path is resolved with the "speaking" argument; onFailure repeats the same call,
            // so both refer to the same file.
            cacheFile = DownloadPathResolver.resolvePath(seat.getVipSpeakAnim(), "speaking");
        }
        if (!StringUtils.isEmptyOrNullStr(vipSpeak) && !FileUtils.isFileExists(cacheFile)) {
            DownloadManager.getInstance().download(cacheFile, vipSpeak);
        } else {
            String uri = SourceWapper.assets("anim_user_speaking_default.webp");
            if (!StringUtils.isEmptyOrNullStr(vipSpeak) && FileUtils.isFileExists(cacheFile)) {
                uri = SourceWapper.file(cacheFile);
            }
            try {
                // Made visible here too because rippleAnim is public and can be called without
                // going through ripple.
                if (rippleLayout.getVisibility() != View.VISIBLE) {
                    rippleLayout.setVisibility(VISIBLE);
                }
                FrescoInitializer.request(uri)
                        .build()
                        .into(rippleLayout, new AnimationListener() {
                            @Override
                            public void onAnimationStart(AnimatedDrawable2 drawable) {
                                super.onAnimationStart(drawable);

                                // Keeping the drawable lets ripple, stopRipple and destory see and
                                // stop this playback.
                                speakingApngAnim = drawable;
                                if (rippleLayout.getVisibility() != View.VISIBLE) {
                                    rippleLayout.setVisibility(VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationStop(AnimatedDrawable2 drawable) {
                                super.onAnimationStop(drawable);
                                if (rippleLayout != null) {
                                    // When playback ends, the layer is set to the 1px transparent
                                    // drawable so the last frame does not stay on screen.
                                    rippleLayout.setImageResource(R.drawable.trans_1px);
                                    rippleLayout.setBackgroundResource(R.drawable.trans_1px);
                                }

                            }

                            @Override
                            public void onFailure(String url) {
                                super.onFailure(url);
                                if (rippleLayout != null) {
                                    rippleLayout.setImageResource(R.drawable.trans_1px);
                                    rippleLayout.setBackgroundResource(R.drawable.trans_1px);
                                }
                                // On a load failure, the file is downloaded again when a VIP URL
                                // exists, and its file URI is evicted from Fresco's cache so the
                                // next rippleAnim does not reuse that cached entry.
                                String cacheFile = DownloadPathResolver.resolvePath(seat.getVipSpeakAnim(), "speaking");
                                if (!StringUtils.isEmptyOrNullStr(seat.getVipSpeakAnim())) {
                                    DownloadManager.getInstance().download(cacheFile, seat.getVipSpeakAnim());
                                }
                                FrescoInitializer.evict(SourceWapper.file(cacheFile));
                            }

                        });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Protected so subclasses can change the empty-avatar image; every avatar reset in
     * updateSeatView goes through it.
     */
    protected void civAvaterSetDefaultImageResource() {
        if (civAvatar != null) {
            civAvatar.setImageResource(R.drawable.chatroom_icon_location_chart);
        }
    }

    /**
     * Redraws the seat in a fixed order. It takes type and role from the Seat, stops old
     * animations, and resets the avatar, visibility and ripple. It then styles by seat type and
     * overrides for role 2. Last come the avatar and name, the mute flag and the frame overlay.
     */
    private void updateSeatView() {
        if (seat != null) {
            seatType = seat.getType();
            // Role falls back to 0 for an empty seat, so a previous occupant's role is not kept.
            if (seat.getUser() != null && seat.getUser().getRole() != 0) {
                role = seat.getUser().getRole();
            } else {
                role = 0;
            }
        }

        // Stop the previous binding's boss-chair frames and rotation before the new state is
        // applied.
        if (animBossChair != null) {
            animBossChair.release();
        }
        if (shineAnim != null) {
            ivAnim.setVisibility(View.GONE);
            shineAnim.cancel();
        }

        civAvatar.setBackgroundResource(R.drawable.trans_1px);
        civAvaterSetDefaultImageResource();

        setVisibility(VISIBLE);
        // Reset the speaking layer; ripple turns it back on when the user speaks.
        stopRipple();

        // Type 1 gets the chatroom_icon_zhuchi badge. Type 2 gets the boss-chair frame animation
        // and a colored border. Type 99 is an add-seat slot, shown only when ChatRoomManager
        // reports role 2 or 3 and set GONE otherwise. Any other type gets a transparent border and
        // no badge.
        switch (seatType) {
            case 1:
                civAvatar.setBorderColor(0);
                civAvatar.setBorderWidth(DeviceUtils.dip2px(getContext(), 1));
                civAvaterSetDefaultImageResource();
                ivRole.setImageResource(R.drawable.chatroom_icon_zhuchi);
                break;
            case 2:
                civAvatar.setBorderColor(Color.parseColor("#FF9D2B"));
                civAvatar.setImageResource(R.drawable.trans_1px);
                animBossChair = new FrameAnimation(civAvatar, FrameAnimation.getResArray(R.array.chatroom_anim_boss_chair), getResources().getIntArray(R.array.chatroom_anim_boss_chair_duration), true);
                civAvatar.setBorderWidth(DeviceUtils.dip2px(getContext(), 1));

                ivRole.setImageResource(R.drawable.trans);
                break;
            case 99:
                if (ChatRoomManager.getInstance().getRole() == 2
                        || ChatRoomManager.getInstance().getRole() == 3) {
                    civAvatar.setBorderColor(Color.TRANSPARENT);
                    civAvatar.setBorderWidth(DeviceUtils.dip2px(getContext(), 1));
                    civAvatar.setImageResource(R.drawable.chatroom_icon_seat_add);
                    ivRole.setImageResource(R.drawable.trans);
                } else {
                    setVisibility(View.GONE);
                }
                break;
            default:
                civAvatar.setBorderColor(Color.TRANSPARENT);
                civAvatar.setBorderWidth(DeviceUtils.dip2px(getContext(), 1));
                civAvaterSetDefaultImageResource();
                ivRole.setImageResource(R.drawable.trans);
                break;
        }


        // Role 2 sets the chatroom_icon_fangzhu badge and a transparent border, except on seat
        // types 1 and 2, which keep their own styling.
        switch (role) {
            case 2:
                //排除主持和老板
                if (seatType != 1 && seatType != 2) {
                    civAvatar.setBorderColor(Color.parseColor("#FF6D5B"));
                    civAvatar.setBorderColor(Color.TRANSPARENT);
                    civAvaterSetDefaultImageResource();
                    ivRole.setImageResource(R.drawable.chatroom_icon_fangzhu);
                }
                break;
        }

        // An add-seat slot shows no name.
        if (seatType == 99) {
            tvName.setText("");

        } else {
            // Empty seat: type 2 shows the boss-chair background with its frame animation built
            // anew, and other types get the placeholder image. In both cases ivAnim is hidden and
            // its rotation cancelled.
            if (seat == null || seat.isNoUser()) {
                if (seatType == 2) {
                    civAvatar.setImageResource(R.drawable.trans_1px);
                    civAvatar.setBackgroundResource(R.mipmap.chatroom_boss_chair_1);
                    if (animBossChair != null) {
                        animBossChair.release();
                    }
                    animBossChair = new FrameAnimation(civAvatar, FrameAnimation.getResArray(R.array.chatroom_anim_boss_chair), getResources().getIntArray(R.array.chatroom_anim_boss_chair_duration), true);
                } else {
                    if (animBossChair != null) {
                        animBossChair.release();
                    }
                    civAvaterSetDefaultImageResource();
                }
                ivAnim.setVisibility(View.GONE);
                if (shineAnim != null) {
                    shineAnim.cancel();
                }
            } else {
                // An empty T value is filled with the current server time as a string and written
                // back onto the user. Later rebinds therefore pass displayAvatar the same value.
                if (StringUtils.isEmptyOrNullStr(seat.getUser().getT())) {
                    seat.getUser().setT(TimeManager.getInstance().getServiceTime() + "");
                }
                ImageLoader.getInstance().displayAvatar(civAvatar, seat.getUser().getId(), seat.getUser().getT());

                if (seatType == 2) {
                    ivAnim.setVisibility(View.VISIBLE);
                    if (shineAnim == null) {
                        // Turns ivAnim one full turn (0 to 360 degrees) every 12 000 ms at
                        // constant speed, repeating until cancelled.
                        shineAnim = ObjectAnimator.ofFloat(ivAnim, "rotation", 0f, 360f);
                        shineAnim.setDuration(12 * 1000);
                        shineAnim.setInterpolator(new LinearInterpolator());
                        shineAnim.setRepeatCount(ObjectAnimator.INFINITE);
                    }
                    shineAnim.start();
                } else {
                    ivAnim.setVisibility(View.GONE);
                    if (shineAnim != null) {
                        shineAnim.cancel();
                    }
                }
            }

            if (seat == null || seat.isNoUser()) {
                tvName.setText("");
            } else {
                // A user with an empty nickname shows the a_0127 string resource instead.
                if (StringUtils.isEmpty(seat.getUser().getNickname())) {
                    tvName.setText(getContext().getString(R.string.a_0127));
                } else {
                    tvName.setText(seat.getUser().getNickname());
                }
            }
        }

        // Hidden first so it shows only for a muted user, and then only when ChatRoomManager's
        // role is 3 or 2. A muted user's ripple is stopped whatever the role.
        ivVoiceFlag.setVisibility(GONE);
        if (seat != null && seat.getUser() != null) {
            if (seat.getUser().isSoundOff()) {
                if (ChatRoomManager.getInstance().getRole() == 3 ||
                        ChatRoomManager.getInstance().getRole() == 2) {
                    ivVoiceFlag.setVisibility(VISIBLE);
                }
                stopRipple();
            } else {
                ivVoiceFlag.setVisibility(View.GONE);
            }
        }

        if (seat != null) {
            // The frame overlay needs an occupied seat, a non-empty frame value and a seat type
            // other than 1.
            if (!seat.isNoUser() && !StringUtils.isEmptyOrNullStr(seat.getChatRoomSeatFrame()) && seatType != 1) {
                ivVipCircle.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayFrame(seat.getChatRoomSeatFrame(), ivVipCircle);

            } else {
                ivVipCircle.setVisibility(GONE);
            }
        } else {
            ivVipCircle.setVisibility(GONE);
        }

        invalidate();
    }

    /**
     * Each constructor ends in init, so the child views are found and the first updateSeatView has
     * run before the view is returned.
     */
    public SeatView(Context context) {
        super(context);
        init(null, 0);
    }

    public SeatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SeatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the TargetApi mark.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public SeatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

}
