/*
 * Builds a FrameLayout that shows a background, five fixed pulsing icons, a stack of expanding
 * ring views, and repeating batches of circular photos placed at random spots around the view's
 * centre. The rings are one AnimatorSet of scale and alpha animators, started by
 * startRippleAnimation and ended by stopRippleAnimation. Photo URLs come in through setUserPhoto,
 * which appends them to a shared list. A Handler then loops ListShowTask: it takes the next slice
 * from getCurShowList, replaces the previous batch in addViewPhoto, posts one PhotoShowTask per
 * photo and schedules itself again. The placement geometry is only known after a pre-draw pass,
 * and onHiddenChanged and destroy halt the loop by clearing the Handler queue.
 */
package com.evmebex.android.replay.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RippleView extends FrameLayout {
    private final static String TAG = RippleView.class.getSimpleName();
    /**
     * Largest number of photos in one batch; getCurShowList pages through the URL list in slices
     * of this size.
     */
    private final static int showNum = 5;
    private Context mContext;

    //Ripple
    private int rippleColor = ResUtil.getColor(R.color.white);
    /**
     * Used in two places: it is subtracted from each ring's drawn radius, and three times it is
     * added to rippleRadius when sizing the ring views.
     */
    private float rippleStrokeWidth = 5;
    /**
     * Field initializers run after the FrameLayout constructor returns, so getResources() already
     * works here.
     */
    private float rippleRadius = getResources().getDimension(R.dimen.lyg_padding_26);
    private Paint paint;
    private boolean animationRunning = false;
    private AnimatorSet animatorSet;
    /**
     * Ring views in creation order; the start and stop methods switch their visibility together.
     */
    private ArrayList<RipplView> rippleViewList = new ArrayList<>();
    /**
     * Computed in init as rippleDurationTime / rippleAmount = 4000 / 4 = 1000 ms, the start offset
     * between successive rings.
     */
    private int rippleDelay;
    private int rippleDurationTime = 4000;
    private int rippleAmount = 4;

    //Photo
    private ObjectAnimator[] animator;
    private LayoutInflater mInflater;
    /**
     * Static, so all RippleView instances share this value; showNextUserList assigns it before
     * every post.
     */
    private static long delayMillis = 4000;
    /**
     * pointCX and pointCY are the view's half width and half height. They are set by the pre-draw
     * listeners together with radiusP, radiusC and radiusB, and they stay 0 until the first
     * pre-draw.
     */
    private int pointCX;
    private int pointCY;
    /**
     * radiusC is the half-size of the central keep-out square in addViewPhoto. radiusB, the bound
     * for isCricle, is w/2 - radiusP - padding; for example, w = 1000, radiusP = 40 and padding 50
     * give 500 - 40 - 50 = 410.
     */
    private int radiusC;
    private int radiusB;
    private int radiusP;
    private Animation[] animPoints;
    private Animation[] animPhotos;
    private CircleImageView[] imageViews;
    /**
     * Icon drawables; each index matches a margin branch in init's icon loop.
     */
    private int[] mList = new int[]{R.drawable.icon_secect_1, R.drawable.icon_secect_2,
            R.drawable.icon_secect_3, R.drawable.icon_secect_4, R.drawable.icon_secect_5};
    private int page = 0;//分页
    private int lastNum = 0;//上页剩余多少有效的个数
    /**
     * True while the photo loop is running. It stops setUserPhoto from resetting paging and from
     * starting a second loop.
     */
    private boolean isAddShowing = false;
    private ListShowTask userRunnable;
    /**
     * URLs appended by setUserPhoto, with duplicates kept; only destroy clears it.
     */
    private List<String> mGodHeadPhoto = new ArrayList<>();
    /**
     * Created with no Looper argument, so it posts to the constructing thread's looper. It carries
     * both ListShowTask and PhotoShowTask, and removeCallbacksAndMessages(null) drops both.
     */
    private Handler mHandler = new Handler();

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructor body runs after the field initializers, so init() can read every field
     * declared above, including isHidden.
     */
    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        isHidden = false;
        init();
    }

    /**
     * Child order sets the drawing order: icons are added first, then the ring views on top of
     * them, and photos are added later on top of both.
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        setBackground(ResUtil.getDrawable(R.drawable.bg_timely_manner));
        //Ripple Create
        rippleDelay = rippleDurationTime / rippleAmount;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ResUtil.getDimens(mContext, R.dimen.lyg_padding_1));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(rippleColor);
        // setColor also replaces the paint's alpha with the colour's alpha, so setAlpha has to
        // come after it to take effect.
        paint.setAlpha(100);
        animatorSet = new AnimatorSet();
        // AnimatorSet.setDuration applies to every child animator, so each ring animation lasts
        // rippleDurationTime per cycle.
        animatorSet.setDuration(rippleDurationTime);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());


        //Point Create
        int length = mList.length;
        LayoutParams lp = null;
        animPoints = new Animation[length];
        // Icons 0, 1 and 4 are anchored to the right edge with rightMargin. Icons 2 and 3 keep the
        // default top-left placement and use leftMargin.
        for (int i = 0; i < length; i++) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                lp.rightMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_140);
                lp.gravity = Gravity.RIGHT;
                lp.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_380);
            } else if (i == 1) {
                lp.rightMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_75);
                lp.gravity = Gravity.RIGHT;
                lp.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_89);
            } else if (i == 2) {
                lp.leftMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_17);
                lp.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_150);
            } else if (i == 3) {
                lp.leftMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_39);
                lp.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_240);
            } else if (i == 4) {
                lp.rightMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_112);
                lp.gravity = Gravity.RIGHT;
                lp.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_224);
            }
            ImageView iconPoint = new ImageView(getContext());
            iconPoint.setImageResource(mList[i]);
            addView(iconPoint, lp);
            // Each icon loads its own Animation instance, so cancel or reset on one index affects
            // only that icon.
            animPoints[i] = AnimationUtils.loadAnimation(getContext(), R.anim.anim_the_heartbeat);
            iconPoint.startAnimation(animPoints[i]);
            final int index = i;
            animPoints[i].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (mAnimationProgressListener != null) {
                        mAnimationProgressListener.onProgressStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mAnimationProgressListener != null) {
                        mAnimationProgressListener.onProgressEnd();
                    }
                    // The null checks are needed because stopRippleAnimation and destroy set
                    // animPoints to null while an icon animation may still be running.
                    if (animPoints != null && animPoints[index] != null) {
                        animPoints[index].cancel();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // The stroke allowance leaves room around the ring; with rippleRadius r and a stroke width
        // of 5, the square side is 2 * (r + 15).
        int vDiameter = (int) (2 * (rippleRadius + rippleStrokeWidth * 3));
        LayoutParams layoutParams = new LayoutParams(vDiameter, vDiameter);
        // Centred views scale about their own centre, so every ring grows outward from the middle
        // of this layout.
        layoutParams.gravity = Gravity.CENTER;

        List<Animator> animatorList = new ArrayList<>();
        // For each ring, X scale, Y scale and alpha all start at i * rippleDelay, which is 0,
        // 1000, 2000 and 3000 ms for four rings. Each ring grows from 1x to 6x while fading from
        // opaque to clear, and restarts forever.
        for (int i = 0; i < rippleAmount; i++) {
            RipplView rippleView = new RipplView(getContext());
            this.addView(rippleView, layoutParams);
            this.rippleViewList.add(rippleView);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX",
                    1.0f, 6.0f);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * rippleDelay);
            animatorList.add(scaleXAnimator);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY",
                    1.0f, 6.0f);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * rippleDelay);
            animatorList.add(scaleYAnimator);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f,
                    0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * rippleDelay);
            animatorList.add(alphaAnimator);
        }
        animatorSet.playTogether(animatorList);
        // The children repeat forever, so onAnimationEnd is reached only when the set is ended or
        // cancelled.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (mAnimationProgressListener != null) {
                    mAnimationProgressListener.onProgressStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mAnimationProgressListener != null) {
                    mAnimationProgressListener.onProgressEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        //Get WIH
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                int w = getWidth();
                int h = getHeight();
                radiusP = ResUtil.getDimens(mContext, R.dimen.lyg_padding_16);
                radiusC = ResUtil.getDimens(mContext, R.dimen.lyg_padding_36);
                int circlePading = ResUtil.getDimens(mContext, R.dimen.lyg_padding_20);
                radiusB = w / 2 - radiusP - circlePading;
                pointCX = w / 2;
                pointCY = h / 2;
                return true;
            }
        });
    }

    /**
     * 设置头像数据
     *
     * @param mList
     */
    public void setUserPhoto(List<String> mList) {
        // Null or empty input is ignored. Otherwise the URLs are appended, not replaced. Only a
        // call made while the loop is idle resets paging and starts it; later calls just extend
        // the list the running loop reads from.
        LogUtils.e(TAG, "setUserPhoto==11==" + (mList == null ? 0 : mList.size()));
        if (mList == null || mList.isEmpty()) {
            return;
        }
        mGodHeadPhoto.addAll(mList);
        LogUtils.e(TAG, "setUserPhoto==22==" + mGodHeadPhoto.size() + "==isAddShowing==" + isAddShowing);
        if (!isAddShowing) {
            page = 0;
            lastNum = 0;
            isAddShowing = true;

            // If the geometry is still 0, the view has not been through a pre-draw yet. A one-shot
            // listener then computes the geometry and starts the loop when the first frame is
            // ready.
            if (radiusP > 0 && radiusC > 0 && radiusB > 0 && pointCX > 0 && pointCY > 0) {
                startShowUserList(true);
            } else {
                //Get WIH
                getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        int w = getWidth();
                        int h = getHeight();
                        radiusP = ResUtil.getDimens(mContext, R.dimen.lyg_padding_16);
                        radiusC = ResUtil.getDimens(mContext, R.dimen.lyg_padding_36);
                        int circlePading = ResUtil.getDimens(mContext, R.dimen.lyg_padding_20);
                        radiusB = w / 2 - radiusP - circlePading;
                        pointCX = w / 2;
                        pointCY = h / 2;
                        startShowUserList(true);
                        return true;
                    }
                });
            }
        }
    }

    private void startShowUserList(boolean isNew) {
        // While hidden, the loop is marked idle, so the next unhide can start it again.
        if (isHidden) {
            isAddShowing = false;
            return;
        }
        // Passing isNew as true forces a start. onHiddenChanged passes false, which resumes only
        // if nothing is running; stopShowUserList has already cleared isAddShowing at that point.
        if (isNew || !isAddShowing) {
            isAddShowing = true;
            showNextUserList();
        }
    }

    /**
     * Returns the next batch and advances page and lastNum, wrapping around the list. With 12
     * URLs, successive calls give [0,5) with page 1, then [5,10) with page 2. Next, toIndex 15
     * exceeds 12, so the batch is [10,12) plus [0,3), with lastNum 3 and page 0. After that the
     * batch is [3,8).
     */
    private List<String> getCurShowList() {
        List<String> tempList = null;
        if (mGodHeadPhoto == null || mGodHeadPhoto.isEmpty()) {
            return tempList;
        }
        int totalSize = mGodHeadPhoto.size();//总个数
        // With 5 or fewer URLs, every batch is the whole list. Setting lastNum to the list size
        // means a later, longer list is read from where this one ended.
        if (showNum >= totalSize) {
            page = 0;//要从第一页开始
            lastNum = totalSize;
            tempList = mGodHeadPhoto;
        } else {
            int fromIndex = lastNum + page * showNum;//开始索引
            // A null result makes addViewPhoto treat the batch as empty and end the loop.
            if (fromIndex >= totalSize) {
                return tempList;
            }
            int toIndex = lastNum + (page + 1) * showNum;//结束索引
            if (toIndex >= totalSize) {
                page = 0;
                if (toIndex == totalSize) {
                    lastNum = 0;
                    tempList = mGodHeadPhoto.subList(fromIndex, totalSize);
                } else {
                    lastNum = toIndex - totalSize;
                    tempList = new ArrayList<>();
                    List<String> tempList2 = mGodHeadPhoto.subList(fromIndex, totalSize);
                    List<String> tempList3 = mGodHeadPhoto.subList(0, lastNum);
                    tempList.addAll(tempList2);
                    tempList.addAll(tempList3);
                }
            } else {
                page++;
                tempList = mGodHeadPhoto.subList(fromIndex, toIndex);
            }

        }
        return tempList;

    }

    /**
     * Clears the previous batch and cancels the pending ListShowTask. Then it picks a spot for
     * each photo and posts a PhotoShowTask for it, and finally schedules the next batch. An empty
     * or null batch ends the loop instead, leaving isAddShowing false.
     */
    private void addViewPhoto(int radiusP, int radiusC, int radiusB, int pointCX,
                              int pointCY, List<String> mList) {
        LogUtils.e(TAG, "addViewPhoto==" + (mList == null ? 0 : mList.size()) + "==lastNum==" + lastNum + "==page==" + page +
                "==mGodHeadPhoto.size==" + mGodHeadPhoto.size());
        if (imageViews != null) {
            for (int i = 0; i < imageViews.length; i++) {
                if (imageViews[i] != null) {
                    this.removeView(imageViews[i]);
                }
            }
        }
        if (userRunnable != null) {
            mHandler.removeCallbacks(userRunnable);
        }
        int num = 0;
        if (mList != null) {
            num = mList.size();
        }
        if (num == 0) {
            isAddShowing = false;
            animPhotos = null;
            imageViews = null;
            return;
        }
        animPhotos = new Animation[num];
        imageViews = new CircleImageView[num];
        animator = new ObjectAnimator[num];
        for (int i = 0; i < num; i++) {
            int vRadius1;//最小纵坐标
            int vWidth;//最大横坐标
            int vRadius2;//最大纵坐标
            int vRadius3;//最小横坐标
            // Index 0 draws x from [pointCX - radiusB, pointCX - radiusP) and y from [pointCY -
            // radiusB, pointCY - radiusC - radiusP), the top-left region. Indices 1 to 3 mirror
            // this into the other corners. Any later index goes to the left or right middle band,
            // chosen by a random parity.
            if (i == 0) {
                vRadius1 = pointCY - radiusB;
                vWidth = pointCX - radiusP;
                vRadius2 = pointCY - radiusC - radiusP;
                vRadius3 = pointCX - radiusB;
            } else if (i == 1) {
                //右上
                vRadius1 = pointCY - radiusB;
                vWidth = pointCX + radiusB;
                vRadius2 = pointCY - radiusC;
                vRadius3 = pointCX + radiusP;
            } else if (i == 2) {
                //左下
                vRadius1 = pointCY + radiusC + radiusP;
                vWidth = pointCX - radiusP;
                vRadius2 = pointCY + radiusB;
                vRadius3 = pointCX - radiusB;
            } else if (i == 3) {
                //右下
                vRadius1 = pointCY + radiusC + radiusP;
                vWidth = pointCX + radiusB;
                vRadius2 = pointCY + radiusB;
                vRadius3 = pointCX + radiusP;
            } else {
                if (getRandomInt(Integer.MAX_VALUE) % 2 == 0) {
                    //左中
                    vRadius1 = pointCY - radiusC + radiusP;
                    vWidth = pointCX - radiusC - radiusP;
                    vRadius2 = pointCY + radiusC - radiusP;
                    vRadius3 = pointCX - radiusB;
                } else {
                    //右中
                    vRadius1 = pointCY - radiusC + radiusP;
                    vWidth = pointCX + radiusB;
                    vRadius2 = pointCY + radiusC - radiusP;
                    vRadius3 = pointCX + radiusC + radiusP;
                }
            }
            int pointX = 0;//需要显示的横坐标
            int pointY = 0;//需要显示的纵坐标
            boolean isLoop = true;
            // The values from nextInt are non-negative, so the remainder plus the minimum lands in
            // [min, max). Points are redrawn until isCricle accepts one inside radiusB.
            while (isLoop) {
                pointX = getRandomInt(Integer.MAX_VALUE) % (vWidth - vRadius3) + vRadius3;
                pointY = getRandomInt(Integer.MAX_VALUE) % (vRadius2 - vRadius1) + vRadius1;
                if (isCricle(pointX, pointY)) {
                    isLoop = false;
                }
            }
            String tempUrl = mList.get(i);
            PhotoShowTask mPhotoShowTask = new PhotoShowTask(tempUrl, i, pointX, pointY);
            // Photos appear one after another, 0, 180, 360, 540 and 720 ms after the batch starts.
            mHandler.postDelayed(mPhotoShowTask, i * 180);
        }
        // The next batch is queued here, so the loop keeps running until an empty batch or a
        // Handler clear stops it.
        showNextUserList();
    }

    /**
     * Uses the geometry fields, not addViewPhoto's parameters. A point exactly on radiusB is
     * rejected.
     */
    public boolean isCricle(int x, int y) {
        double distance = Math.hypot(x - pointCX, y - pointCY);
        if (distance < radiusB) {
            return true;
        }
        return false;
    }


    /**
     * Reads the geometry fields when it runs, so each batch uses the values from the latest
     * pre-draw pass.
     */
    class ListShowTask implements Runnable {
        @Override
        public void run() {
            addViewPhoto(
                    radiusP,
                    radiusC,
                    radiusB,
                    pointCX,
                    pointCY,
                    getCurShowList()
            );
        }
    }

    public class PhotoShowTask implements Runnable {
        private String photoUrl;
        private int index;
        private int centerX;
        private int centerY;

        public PhotoShowTask(String photoUrl, int index, int centerX, int centerY) {
            this.photoUrl = photoUrl;
            this.index = index;
            this.centerX = centerX;
            this.centerY = centerY;
        }

        @Override
        public void run() {
            // A square 2 * radiusP on a side, shifted up and left by radiusP, so (centerX,
            // centerY) becomes the photo's centre.
            LayoutParams lp = new LayoutParams(2 * radiusP, 2 * radiusP);
            lp.leftMargin = centerX - radiusP;
            lp.topMargin = centerY - radiusP;
            // Writes into the arrays of the batch that is current when the task runs. That is why
            // stopShowUserList and destroy clear the Handler before setting those arrays to null.
            imageViews[index] = (CircleImageView) mInflater.inflate(R.layout.view_comment_circleimageview, null);
            RippleView.this.addView(imageViews[index], lp);
            int width = ImageLoader.getInstance().getImageSize("" + this.centerX);
            ImageLoader.getInstance().displayImage(photoUrl, imageViews[index], width, width);

            animPhotos[index] = AnimationUtils.loadAnimation(getContext(), R.anim.player_double_click_animation);
            imageViews[index].startAnimation(animPhotos[index]);
            animPhotos[index].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (mAnimationProgressListener != null) {
                        mAnimationProgressListener.onProgressStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mAnimationProgressListener != null) {
                        mAnimationProgressListener.onProgressEnd();
                    }
                    // After the entry animation ends, a 150 ms fade takes the photo to alpha 0 and
                    // then sets it GONE. The view stays attached until the next addViewPhoto or
                    // stopShowUserList removes it.
                    if (imageViews != null && imageViews[PhotoShowTask.this.index] != null) {
                        animator[PhotoShowTask.this.index] = ObjectAnimator.ofFloat(imageViews[PhotoShowTask.this.index], "alpha", 1.0f, 0.0f).setDuration(150);
                        animator[PhotoShowTask.this.index].start();
                        animator[PhotoShowTask.this.index].addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (imageViews != null && imageViews[PhotoShowTask.this.index] != null) {
                                    imageViews[PhotoShowTask.this.index].setVisibility(View.GONE);
                                }
                                if (RippleView.this.animator != null && RippleView.this.animator[PhotoShowTask.this.index] != null) {
                                    RippleView.this.animator[PhotoShowTask.this.index].cancel();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }
                    if (animPhotos != null && animPhotos[PhotoShowTask.this.index] != null) {
                        animPhotos[PhotoShowTask.this.index].cancel();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }
    }


    /**
     * Creates a new Random on every call and returns a value in [0, num).
     */
    private int getRandomInt(int num) {
        Random f = new Random();
        return f.nextInt(num);
    }



    /**
     * Only the first showNextUserList call on an instance sees true, so the first batch waits 1000
     * ms and every later one 3800 ms.
     */
    boolean flag = true;

    /**
     * A single ListShowTask instance is reused, which lets addViewPhoto cancel it with
     * removeCallbacks.
     */
    private void showNextUserList() {
        if (userRunnable == null) {
            userRunnable = new ListShowTask();
        }
        if (flag) {
            delayMillis = 1000;
            flag = false;
        } else {
            delayMillis = 3800;
        }
        mHandler.postDelayed(userRunnable, delayMillis);
    }

    private void stopShowUserList() {
        isAddShowing = false;
        // Clearing the queue first drops any pending ListShowTask and PhotoShowTask before the
        // arrays they write to are set to null.
        mHandler.removeCallbacksAndMessages(null);
        if (imageViews != null) {
            for (int i = 0; i < imageViews.length; i++) {
                if (imageViews[i] != null) {
                    this.removeView(imageViews[i]);
                }
            }
            imageViews = null;
        }
        if (animator != null) {
            for (int i = 0; i < animator.length; i++) {
                if (animator[i] != null) {
                    animator[i].cancel();
                }
            }
            animator = null;
        }
        if (animPhotos != null) {
            for (int i = 0; i < animPhotos.length; i++) {
                if (animPhotos[i] != null) {
                    animPhotos[i].reset();
                }
            }
            animPhotos = null;
        }
    }


    /**
     * Ring views start INVISIBLE, so they have to be shown before the set starts. The isRunning
     * check avoids restarting a set that is already running, and the null check covers calls made
     * after destroy.
     */
    public void startRippleAnimation() {
        for (RipplView rippleView : rippleViewList) {
            rippleView.setVisibility(VISIBLE);
        }
        animationRunning = true;
        if (animatorSet != null && !animatorSet.isRunning()) {
            animatorSet.start();
        }
    }

    public void stopRippleAnimation() {
        for (RipplView rippleView : rippleViewList) {
            rippleView.setVisibility(View.INVISIBLE);
        }
        animationRunning = false;
        if (animatorSet != null) {
            // end() moves the ring animators to their end values. The icon animations are then
            // reset and their array is dropped.
            animatorSet.end();
        }
        if (animPoints != null) {
            for (int i = 0; i < animPoints.length; i++) {
                if (animPoints[i] != null) {
                    animPoints[i].reset();
                }
            }
            animPoints = null;
        }
    }

    /**
     * Read by startShowUserList to refuse starting while hidden.
     */
    private boolean isHidden = false;

    /**
     * Meant to be driven by the host: hiding stops the rings and the photo loop, and showing
     * restarts the rings and resumes the loop if it is idle.
     */
    public void onHiddenChanged(boolean hidden) {
        isHidden = hidden;
        if (isHidden) {
            Log.e("CustomerWaitFragment","CustomerWaitFragment  onHiddenChanged  stop" + hidden);
            stopRippleAnimation();
            stopShowUserList();
        } else {
            Log.e("CustomerWaitFragment","CustomerWaitFragment  onHiddenChanged  start" + hidden);
            startRippleAnimation();
            startShowUserList(false);
        }
    }

    /**
     * Stops everything and sets isHidden to true, so later calls to startShowUserList return at
     * once. With animatorSet null, the start and stop methods skip the ring animation. Child views
     * are left attached.
     */
    public void destroy() {
        page = 0;
        lastNum = 0;
        isAddShowing = false;
        mHandler.removeCallbacksAndMessages(null);
        userRunnable = null;
        isHidden = true;
        if (mGodHeadPhoto != null) {
            mGodHeadPhoto.clear();
        }
        imageViews=null;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet=null;
        animPoints=null;
        animPhotos=null;
        animator = null;
    }

    /**
     * Stays INVISIBLE until startRippleAnimation. It draws one stroked circle with the outer
     * paint, so paint changes apply to every ring.
     */
    private class RipplView extends View {

        RipplView(Context context) {
            super(context);
            setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The circle is centred in the view and inset by rippleStrokeWidth; an 82-wide view
            // gives radius 41 and a drawn circle of 41 - 5 = 36.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(radius, radius, radius - rippleStrokeWidth, paint);
        }
    }

    /**
     * A single listener receives start and end events from the icons, the ring set and every
     * photo, so its calls can overlap and interleave.
     */
    private AnimationProgressListener mAnimationProgressListener;

    public void setAnimationProgressListener(AnimationProgressListener mAnimationProgressListener) {
        this.mAnimationProgressListener = mAnimationProgressListener;
    }

    public interface AnimationProgressListener {
        void onProgressStart();

        void onProgressEnd();
    }
}
