/*
 * Shows an MVP badge with a light image sweeping across it. startAnim chooses the badge drawable
 * and starts a looping set that moves and squeezes the light. The running set is kept in
 * mAnimatorSet: a later startAnim cancels it, detaching from the window cancels it, and
 * reattaching restarts it.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;

/**
 * mvp 光效动画
 */
public class WzryMvpView extends FrameLayout {

    private ImageView mImgLight, mImgMvp;
    private AnimatorSet mAnimatorSet;


    public WzryMvpView(@NonNull Context context) {
        super(context);
        init();
    }

    public WzryMvpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.wzry_mvp, this, true);
        mImgLight = (ImageView) view.findViewById(R.id.light);
        mImgMvp = (ImageView) view.findViewById(R.id.mvp_img);
    }

    public void startAnim(boolean isLose) {
        if (isLose) {
            mImgMvp.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_wzry_lose_mvp));
            
        } else {
            mImgMvp.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_mvp_bg));
        }

        // The 100dp travel distance is converted to pixels, so at density 3 the light moves 300px
        // per cycle.
        int x = dip2px(getContext(), 100);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mImgLight, "translationX", 0, x);
        translationX.setInterpolator(new LinearInterpolator());
        translationX.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaleY;
        //修改Y轴的缩放率  中间帧数比较大  两帧运动的比较快  平滑
        scaleY = ObjectAnimator.ofFloat(mImgLight, "scaleY", 1f, 1f, .8f, .8f, .8f);

        scaleY.setInterpolator(new LinearInterpolator());
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        // Cancels the previous set so that two sets never drive the same light image at once.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationX).with(scaleY);
        // The duration applies to both animators; with infinite repeats the set never ends by
        // itself.
        animatorSet.setDuration(1500);
        animatorSet.start();
        mAnimatorSet = animatorSet;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted is false after a cancel, so a set cancelled on detach starts again when the
        // view is reattached.
        if (mAnimatorSet != null && !mAnimatorSet.isStarted()) {
            mAnimatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    public static int dip2px(Context context, float dpValue) {
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, so 100dp at density 2.625
        // gives 262.5 + 0.5 = 263.
        return (int) (dpValue * scale + 0.5f);
    }

}
