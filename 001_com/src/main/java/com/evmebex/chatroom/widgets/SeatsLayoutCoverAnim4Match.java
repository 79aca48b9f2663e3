/*
 * Extends the seat cover with a ninth host view, seatCompere, and plays a heart that travels from
 * one seat to another. Position indexes shift by one: entry 0 is the host and entries 1–8 are
 * seat0–seat7, both in attach() and in findView(). flyHeart() attaches, stops whatever heart run
 * is in progress, places both views, then chains three stages on the source view: a one-shot
 * heart-in WebP, a 1000 ms linear move, and a one-shot heart-out WebP after which the view is
 * hidden. The drawables and AnimatorSet of the current run are kept in fields so the next call can
 * stop them.
 */
package com.evmebex.chatroom.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.zeus.SeatContainer;
import com.evmebex.fresco.FrescoAnimationListener;
import com.evmebex.fresco.FrescoInitializer;
import com.evmebex.refresh.lib.api.DensityUtils;

public class SeatsLayoutCoverAnim4Match extends SeatsLayoutCoverAnim {
    /**
     * Host seat view, placed from position entry 0.
     */
    protected ImageView seatCompere;
    /**
     * Pieces of the current run, captured as each stage starts, so that a new flyHeart() can stop
     * the old run at whatever stage it has reached.
     */
    AnimatedDrawable2 flyHeartIn;
    AnimatedDrawable2 flyHeartOut;
    AnimatorSet flyHeartSet;

    public SeatsLayoutCoverAnim4Match(Context context) {
        super(context);
    }

    public SeatsLayoutCoverAnim4Match(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayoutCoverAnim4Match(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SeatsLayoutCoverAnim4Match(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Clears the eight seats through the parent first, then the host view.
     */
    public synchronized void destory() {
        super.destory();
        if (seatCompere != null) {
            seatCompere.clearAnimation();
            seatCompere = null;
        }
    }

    /**
     * index1 and index2 use findView() numbering (0 host, 1–8 seats) and also pick the matching
     * entries in positions, so attach() must have filled all nine. Example: flyHeart(c, 0, 3)
     * flies from the host at positions[0] to seat2 at positions[3].
     */
    public void flyHeart(SeatContainer container, int index1, int index2) {
        LogUtils.d("========== from:"+index1+" to:"+index2);
        attach(container);
        // Stops the previous run at every stage. Cancelling the set fires its cancel listener,
        // which hides the view it was moving and keeps heart-out from starting.
        if(flyHeartIn!=null) flyHeartIn.stop();
        if(flyHeartSet!=null) flyHeartSet.cancel();
        if(flyHeartOut!=null) flyHeartOut.stop();
        SimpleDraweeView fromView = (SimpleDraweeView) findView(index1);
        SimpleDraweeView toView = (SimpleDraweeView) findView(index2);
        fromView.setX(positions.get(index1)[0]);
        fromView.setY(positions.get(index1)[1] - offset);
        fromView.invalidate();
        toView.setX(positions.get(index2)[0]);
        toView.setY(positions.get(index2)[1] - offset);
        toView.invalidate();
        // Blanks the source view before the heart-in asset loads into it.
        fromView.setBackgroundResource(R.drawable.trans_1px);
        fromView.setImageResource(R.drawable.trans_1px);
        //开始动画
        flyHeartIn(fromView, toView, index1, index2);
    }

    private void flyHeartIn(final SimpleDraweeView seatView, final SimpleDraweeView targetView, final int index1, final int index2) {
        if (seatView != null && targetView != null) {
            // Plays the heart-in asset once on the source view. The move stage is built and
            // started only from its stop callback, so the move follows heart-in and never overlaps
            // it.
            final String assetName = SourceWapper.assets("anim_chatroom_jy_xdxz_heart_in.webp");
            try {
                if (seatView.getVisibility() != View.VISIBLE) {
                    seatView.setVisibility(View.VISIBLE);
                }
                FrescoInitializer
                        .load(assetName)
                        .setLoopCount(1)
                        .into(seatView, new FrescoAnimationListener() {
                            @Override
                            public void onAnimationStart(AnimatedDrawable2 animDrawable) {
                                super.onAnimationStart(animDrawable);
                                if (seatView.getVisibility() != View.VISIBLE) {
                                    seatView.setVisibility(View.VISIBLE);
                                }
                                // Kept so a later flyHeart() can stop this drawable while it is
                                // still playing.
                                flyHeartIn = animDrawable;
                            }

                            @Override
                            public void onAnimationStop(AnimatedDrawable2 drawable) {
                                super.onAnimationStop(drawable);
                                // The 1000 ms move is created here, after heart-in, so it reads
                                // positions and offset as they are at that moment.
                                flyHeartSet = flyHeartSet(seatView, targetView, index1, index2, 1000);
                                flyHeartSet.start();
                            }

                            @Override
                            public void onFailure(String s) {
                                super.onFailure(s);
                                // On a failed load the asset name is passed to
                                // FrescoInitializer.evict; no move is started from this callback.
                                FrescoInitializer.evict(assetName);
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    private AnimatorSet flyHeartSet(final SimpleDraweeView fromView, final SimpleDraweeView toView, int index1, int index2, int duration) {
        // Swaps the source view to the static heart image for the move stage.
        fromView.setImageResource(R.drawable.chatroom_icon_jy_xdxz_heart_fly);
        fromView.setBackgroundResource(R.drawable.trans_1px);
        if (fromView != null && toView != null) {
            // Both views are put back at their seats before the move, undoing wherever an earlier
            // run left them.
            fromView.setX(positions.get(index1)[0]);
            fromView.setY(positions.get(index1)[1] - offset);

            toView.setX(positions.get(index2)[0]);
            toView.setY(positions.get(index2)[1] - offset);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(fromView, "alpha", 0f, 1f);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.setDuration(100);

            LogUtils.d("========== moveX:"+(positions.get(index2)[0]-positions.get(index1)[0])
                    +" moveY:"+(positions.get(index2)[1]-positions.get(index1)[1])
            );
            // translationX runs from the source seat's x to the target seat's x, and translationY
            // likewise with offset applied, both linear over duration ms. Example: source (100,
            // 500), target (300, 700) and offset 200 give translationX 100→300 and translationY
            // 300→500.
            ObjectAnimator moveXAnimator = ObjectAnimator.ofFloat(fromView, "translationX",
                    positions.get(index1)[0],
                    positions.get(index2)[0]
            );
            moveXAnimator.setInterpolator(new LinearInterpolator());
            moveXAnimator.setDuration(duration);

            ObjectAnimator moveYAnimator = ObjectAnimator.ofFloat(fromView, "translationY",
                    positions.get(index1)[1] - offset,
                    positions.get(index2)[1] - offset
            );
            moveYAnimator.setInterpolator(new LinearInterpolator());
            moveYAnimator.setDuration(duration);

            // Stored in the field as well as returned, so flyHeart() can cancel it.
            flyHeartSet = new AnimatorSet();
            flyHeartSet.playTogether(moveXAnimator, moveYAnimator);
            flyHeartSet.addListener(new AnimatorListenerAdapter() {
                // Per-run flag. Android calls onAnimationEnd after onAnimationCancel too, so
                // without it a cancelled move would still go on to heart-out.
                private boolean canceled;

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    fromView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A completed move continues into heart-out on the same view.
                    if (!canceled) flyHeartOut(fromView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    canceled = true;

                    // A cancelled move leaves the source view hidden.
                    if (fromView.getVisibility() != View.INVISIBLE) {
                        fromView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        return flyHeartSet;
    }

    /**
     * Plays the heart-out asset once on the view that has just moved and hides it when that
     * animation stops, which ends the run.
     */
    private void flyHeartOut(final SimpleDraweeView view) {
        if (view != null) {
            final String assetName = SourceWapper.assets("anim_chatroom_jy_xdxz_heart_out.webp");
            try {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                FrescoInitializer
                        .load(assetName)
                        .setLoopCount(1)
                        .into(view, new FrescoAnimationListener() {
                            @Override
                            public void onAnimationStart(AnimatedDrawable2 animDrawable) {
                                super.onAnimationStart(animDrawable);
                                if (view.getVisibility() != View.VISIBLE) {
                                    view.setVisibility(View.VISIBLE);
                                }
                                // Kept so the next flyHeart() can stop heart-out before it
                                // finishes.
                                flyHeartOut = animDrawable;
                            }

                            @Override
                            public void onAnimationStop(AnimatedDrawable2 drawable) {
                                super.onAnimationStop(drawable);
                                if (view.getVisibility() != View.INVISIBLE) {
                                    view.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(String s) {
                                super.onFailure(s);
                                FrescoInitializer.evict(assetName);
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View findView(int index) {
        // Index 0 is seatCompere and 1–8 are seat0–seat7. Any other index returns null. seatCompere
        // is held as an ImageView, but its layout makes it a SimpleDraweeView like the seats, as
        // flyHeart() needs for the host seat.
        ImageView view = null;
        switch (index) {
            case 0:
                view = seatCompere;
                break;
            case 1:
                view = seat0;
                break;
            case 2:
                view = seat1;
                break;
            case 3:
                view = seat2;
                break;
            case 4:
                view = seat3;
                break;
            case 5:
                view = seat4;
                break;
            case 6:
                view = seat5;
                break;
            case 7:
                view = seat6;
                break;
            case 8:
                view = seat7;
                break;
        }
        return view;
    }

    @Override
    protected boolean isAttached() {
        // Needs exactly nine entries on top of the parent's check; with only eight, attach() keeps
        // fetching positions again.
        return super.isAttached()
                && positions.size() == 9;
    }

    @Override
    public void attach(SeatContainer container) {
        // super.attach() calls the overridden isAttached() again, fetches positions and places
        // seat0–seat7 from entries 0–7. The lines below then move each seat one entry later and
        // place the host at entry 0, so the shifted mapping is the one that holds.
        if (container != null && !isAttached()) {
            super.attach(container);

            if (positions != null && !positions.isEmpty()) {
                seatCompere.setX(positions.get(0)[0]);
                seatCompere.setY(positions.get(0)[1] - offset);

                seat0.setX(positions.get(1)[0]);
                seat0.setY(positions.get(1)[1] - offset);

                seat1.setX(positions.get(2)[0]);
                seat1.setY(positions.get(2)[1] - offset);

                seat2.setX(positions.get(3)[0]);
                seat2.setY(positions.get(3)[1] - offset);

                seat3.setX(positions.get(4)[0]);
                seat3.setY(positions.get(4)[1] - offset);

                seat4.setX(positions.get(5)[0]);
                seat4.setY(positions.get(5)[1] - offset);

                seat5.setX(positions.get(6)[0]);
                seat5.setY(positions.get(6)[1] - offset);

                seat6.setX(positions.get(7)[0]);
                seat6.setY(positions.get(7)[1] - offset);

                seat7.setX(positions.get(8)[0]);
                seat7.setY(positions.get(8)[1] - offset);
            }
        }
    }

    /**
     * Runs from the base constructors in place of the parent's init(), so only this layout is
     * inflated. The offset here uses 55dp rather than the parent's 118dp, with the status bar
     * height still added.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_cover_anim_4_match, this, true);
        offset = DensityUtils.dp2px(55.0f) + DeviceUtils.getStatusBarHeight(getContext());
        seatCompere = (ImageView) findViewById(R.id.seatCompere);
        seat0 = (SimpleDraweeView) findViewById(R.id.seat0);
        seat1 = (SimpleDraweeView) findViewById(R.id.seat1);
        seat2 = (SimpleDraweeView) findViewById(R.id.seat2);
        seat3 = (SimpleDraweeView) findViewById(R.id.seat3);
        seat4 = (SimpleDraweeView) findViewById(R.id.seat4);
        seat5 = (SimpleDraweeView) findViewById(R.id.seat5);
        seat6 = (SimpleDraweeView) findViewById(R.id.seat6);
        seat7 = (SimpleDraweeView) findViewById(R.id.seat7);
    }
}
