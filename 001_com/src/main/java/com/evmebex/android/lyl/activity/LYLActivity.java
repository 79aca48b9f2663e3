/*
 * Runs the fishing game screen: it fills the layout with 15 randomly swimming fish animations,
 * starts a worker thread, fetches the player's remaining chances, and lets the action button start
 * a try over the network. The public static accessors let the callback and task classes, which all
 * receive this activity, read and change its private views and state, so chances, tryResult and
 * shakeAnimation are shared with them. While shakeAnimation runs, the back key, the back icon and
 * the bag icon each ask for confirmation before leaving. onDestroy releases the handler, worker
 * thread, music player and animation and nulls each one, so static getters called afterwards
 * return null.
 */
package com.evmebex.android.lyl.activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.services.FishCountService;
import com.evmebex.android.core.services.FishTryService;
import com.evmebex.android.core.utils.ToastUtil;

import java.util.Random;

import unnamed.AnimatorSetBuilder;
import unnamed.BgmPlayer;
import unnamed.ConfirmDialog;
import unnamed.ConfirmBackListener;
import unnamed.CancelBackListener;
import unnamed.CancelExitListener;
import unnamed.CancelLeaveListener;
import unnamed.ConfirmExitListener;
import unnamed.ConfirmLeaveListener;
import unnamed.FishNetwork;
import unnamed.FishPlayCallback;
import unnamed.FishStartCallback;
import unnamed.HandleMessageCallback;
import unnamed.ImageViewEvaluator;
import unnamed.ObjectAnimatorBuilder;
import unnamed.ResetViewsTask;
import unnamed.ShakeLoopTask;
import unnamed.ShakeStartTask;
import unnamed.ShowTryResultTask;
import unnamed.StopShakingTask;
import unnamed.UpdateCountTask;

/**
 * 捞鱼乐Activity
 */
public class LYLActivity extends BaseActivity {
    private ImageView fishView;
    private ImageButton actionButton;
    private TextView priceText;
    private TextView timeText;
    private TextView resultText;
    /**
     * Display size in pixels, set in onCreate; both are kept positive because the fish paths draw
     * random numbers bounded by them.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Set to the click time when a try starts and reset to 0 in onDestroy; other classes read it
     * through getStartTime.
     */
    private long startTime;
    /**
     * Never reassigned in this class; other classes read it through getShakeDuration.
     */
    private long shakeDuration = 3000;
    private AnimationDrawable shakeAnimation;
    private BgmPlayer bgmPlayer;
    /**
     * Messages sent here go to HandleMessageCallback, which holds this activity; set to null in
     * onDestroy, after which cancelShaking does nothing.
     */
    private Handler handler = new Handler(new HandleMessageCallback(this));
    /**
     * The confirmation dialog currently open, or null; the checks before building one keep a
     * second dialog from stacking on a visible one.
     */
    private ConfirmDialog dialog = null;
    /**
     * Result of the latest try, stored through setTryResult; cleared when a new try starts, so
     * showTryResult and cancelShaking act only once a new result is stored.
     */
    private FishTryService.FishTryResult tryResult;
    /**
     * -1 means the count is not known yet: the action button ignores taps until setChances stores
     * zero or more, and at zero it only shows a toast.
     */
    private int chances = -1;
    /**
     * Worker thread running ShakeLoopTask; interrupted and dropped in onDestroy.
     */
    private Thread loader;


    /**
     * Stores a new count and returns it, letting classes outside the activity change the private
     * field; the other static setters and getters below work the same way.
     */
    public static int setChances(LYLActivity lyl, int chances) {
        lyl.chances = chances;
        return lyl.chances;
    }

    public static AnimationDrawable setShakeAnimation(LYLActivity lyl, AnimationDrawable animation) {
        lyl.shakeAnimation = animation;
        return lyl.shakeAnimation;
    }

    public static FishTryService.FishTryResult setTryResult(LYLActivity lyl, FishTryService.FishTryResult tryResult) {
        lyl.tryResult = tryResult;
        return lyl.tryResult;
    }


    /**
     * 显示捞鱼结果
     */
    public static void showTryResult(LYLActivity lyl) {
        // Views are reset even when no result is stored; the result task is posted only when
        // tryResult is set.
        lyl.resetViews();
        if (lyl.tryResult != null)
            lyl.runOnUiThread(new ShowTryResultTask(lyl));
    }

    /**
     * 更新游戏机会
     */
    public static void updateCount(LYLActivity lyl, FishCountService.Result result) {
        // Goes through runOnUiThread, so callers on any thread can use it.
        lyl.runOnUiThread(new UpdateCountTask(lyl, result));
    }

    public static int getChances(LYLActivity lyl) {
        return lyl.chances;
    }

    public static TextView getPriceText(LYLActivity lyl) {
        return lyl.priceText;
    }

    public static TextView getTimeText(LYLActivity lyl) {
        return lyl.timeText;
    }

    public static TextView getResultText(LYLActivity lyl) {
        return lyl.resultText;
    }

    public static ImageButton getActionButton(LYLActivity lyl) {
        return lyl.actionButton;
    }

    public static ImageView getFishView(LYLActivity lyl) {
        return lyl.fishView;
    }

    public static AnimationDrawable getShakeAnimation(LYLActivity lyl) {
        return lyl.shakeAnimation;
    }

    /**
     * 重置展示页面
     */
    private void resetViews() {
        // Through runOnUiThread, a call from the UI thread runs the task at once and a call from
        // another thread queues it.
        runOnUiThread(new ResetViewsTask(this));
    }

    public static ConfirmDialog getDialog(LYLActivity lyl) {
        return lyl.dialog;
    }

    /**
     * 关闭对话框
     */
    private void dismissDialog() {
        // Dismisses only a visible dialog and then clears the reference so the next leave attempt
        // builds a fresh one; a dialog that exists but is not showing keeps its reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 停止摇动并重置页面
     */
    public static void cancelShaking(LYLActivity lyl) {
        // Skipped once onDestroy has cleared the handler.
        if (lyl.handler != null) {
            // Passing null removes every pending callback and message on this handler, so no
            // delayed step queued on it runs after this.
            lyl.handler.removeCallbacksAndMessages(null);

            lyl.resetViews();
            if (lyl.tryResult != null)
                lyl.runOnUiThread(new StopShakingTask(lyl));
        }
    }

    public static long getStartTime(LYLActivity lyl) {
        return lyl.startTime;
    }

    public static long getShakeDuration(LYLActivity lyl) {
        return lyl.shakeDuration;
    }

    public static Handler getHandler(LYLActivity lyl) {
        return lyl.handler;
    }

    public static FishTryService.FishTryResult getTryResult(LYLActivity lyl) {
        return lyl.tryResult;
    }

    public static void dismissDialogFor(LYLActivity lyl) {
        lyl.dismissDialog();
    }

    public static BgmPlayer getBgmPlayer(LYLActivity lyl) {
        return lyl.bgmPlayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyl);

        // Values that are not positive fall back to 720 by 1080, which keeps
        // random.nextInt(screenWidth) below from throwing on a zero bound.
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        screenWidth = p.x;
        screenHeight = p.y;
        screenWidth = screenWidth <= 0 ? 720 : screenWidth;
        screenHeight = screenHeight <= 0 ? 1080 : screenHeight;
        // bgm
        bgmPlayer = new BgmPlayer();
        // Objectanimator预设
        ObjectAnimatorBuilder.setEvaluator(ImageView.class, new ImageViewEvaluator());
        // The worker thread starts before the fish animations are built.
        loader = new Thread(new ShakeLoopTask(this));
        loader.start();
        ObjectAnimatorBuilder.setFrameDelay(6);
        // 初始化鱼的动画
        Random random = new Random();
        for (int i = 0; i < 15; i++) {
            // fish画出
            ImageView tempView = new ImageView(this);
            // Each new fish starts at negative coordinates, outside the visible layout, until its
            // entry animation moves it.
            tempView.setX(-100);
            tempView.setY(-100);
            tempView.setImageResource(R.drawable.fish_2);
            ((RelativeLayout) findViewById(R.id.rl_lyl)).addView(tempView);
            // 初次游入屏幕的坐标点
            int dx = random.nextInt(screenWidth);
            int dy = screenHeight * 1 / 3 + random.nextInt(600);
            // fish游入屏幕的动画
            AnimatorSetBuilder moveIn = AnimatorSetBuilder.newSet().sequentially();
            ObjectAnimatorBuilder ballAnim0 = ObjectAnimatorBuilder.of(tempView, 1, 0.0f).endAt((float) dx, (float) dy);
            ObjectAnimatorBuilder ballAnim1 = ObjectAnimatorBuilder.of(tempView, 5, 0.0f).toAlpha(0.0f);
            // fish游动的主动画
            AnimatorSetBuilder moveList = AnimatorSetBuilder.newPart().together();
            AnimatorSetBuilder moveList0 = AnimatorSetBuilder.newPart().together();
            // fish游动路径的属性动画
            ObjectAnimatorBuilder ballAnim2 = ObjectAnimatorBuilder.of(tempView, 1, 45000.0f + 15000.0f * random.nextFloat());
            // Six waypoints: each step moves x toward the middle by up to 249 pixels and y toward
            // the line at three fifths of the height, then keeps y between 200 and that line.
            for (int j = 6; j > 0; j--) {
                if (dx > screenWidth / 2) {
                    dx -= random.nextInt(250);
                } else {
                    dx += random.nextInt(250);
                }
                if (dy > screenHeight * 3 / 5) {
                    dy -= random.nextInt(250);
                } else {
                    dy += random.nextInt(250);
                }
                // On a 1080 high screen the line is 648: a y of 700 is replaced by a value from
                // 399 to 648, and a y of 150 by one from 200 to 299.
                if (dy < 200)
                    dy = 200 + random.nextInt(100);
                else if (dy > screenHeight * 3 / 5)
                    dy = screenHeight * 3 / 5 - random.nextInt(250);
                ballAnim2.passThrough((float) dx, (float) dy);
                // Called on every waypoint, so only the delay drawn on the last pass stays on
                // ballAnim1; it is below 500.
                ballAnim1.setStartDelay(random.nextFloat() * 500);
                // The last waypoint also sets the end point, offset from it by up to 249 pixels on
                // each axis.
                if (j == 1)
                    ballAnim2.endAt((float) (random.nextInt(250) + dx), (float) (random.nextInt(250) + dy));
            }
            ballAnim2.repeat(10000, random.nextFloat() * 50);
            ObjectAnimatorBuilder ballAnim3 = ObjectAnimatorBuilder.of(tempView, 5, 700.0f).toAlpha(1.0f);
            ballAnim3.setStartDelay(random.nextFloat() * 50);
            ballAnim3.repeatReversing(1000000, 0.0f);
            // fish fade in
            moveList0.add(ballAnim1).add(ballAnim0).build();
            // fish游动的主动画
            moveList.add(ballAnim2).add(ballAnim3).build();
            // The outer set is sequential, so the grouped fade-and-move entry part plays before
            // the grouped swim-and-fade part.
            moveIn.add(moveList0).add(moveList);
            moveIn.playWith(bgmPlayer);
        }
        showLoading();
        // 启动游戏开始接口异步任务
        FishNetwork.loadFishChances(this, 1, new FishStartCallback(this));
    }

    @Override
    protected final void initViews() {
        fishView = (ImageView) findViewById(R.id.iv_fish);
        fishView.setImageResource(R.drawable.main_blue);
        actionButton = (ImageButton) findViewById(R.id.btn_action);
        actionButton.setBackgroundResource(R.drawable.btn_shake);
        actionButton.setOnClickListener(this);
        priceText = (TextView) findViewById(R.id.tv_price);
        // Price starts as the label plus 未知; getPriceText lets other classes replace it.
        priceText.setText(getString(R.string.lyl_price) + "未知");
        timeText = (TextView) findViewById(R.id.tv_time);
        resultText = (TextView) findViewById(R.id.tv_result);
    }

    @Override
    protected final void initData() {
        ((TextView) findViewById(R.id.label_buy_tv)).setText(getString(R.string.lyl_title));
        ImageView back = (ImageView) findViewById(R.id.btn_iv_back);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back);
        back.setOnClickListener(this);

        ImageView bag = (ImageView) findViewById(R.id.btn_iv_menu);
        bag.setVisibility(View.VISIBLE);
        bag.setOnClickListener(this);
        bag.setImageResource(R.drawable.bag);
    }

    @Override
    public void onBackPressed() {
        // A running shake animation marks a try in progress; only then does the back key ask
        // first, otherwise it leaves at once.
        if (shakeAnimation != null && shakeAnimation.isRunning()) {
            if (dialog == null || !dialog.isShowing()) {
                dialog = new ConfirmDialog.ConfirmDialogBuilder(this).setTitle("提示")
                        .setMessage("您正在捞东西，离开该页面可能消耗本次机会，是否确认？").setPositiveButton("确定", new ConfirmBackListener(this)).setNegativeButton("取消", new CancelBackListener(this)).show();
            }
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_iv_back:
                // Same guard as onBackPressed, but each exit path uses its own listener pair; the
                // return skips the finish below.
                if (shakeAnimation != null && shakeAnimation.isRunning()) {
                    if (dialog == null || !dialog.isShowing())
                        dialog = new ConfirmDialog.ConfirmDialogBuilder(this).setTitle("提示")
                                .setMessage("您正在捞东西，离开该页面可能消耗本次机会，是否确认？").setPositiveButton("确定", new ConfirmExitListener(this)).setNegativeButton("取消", new CancelExitListener(this)).show();
                    return;
                }
                // With no try running, any stale dialog is closed before the screen finishes.
                dismissDialog();
                finish();
                break;
            case R.id.btn_iv_menu:
                if (shakeAnimation != null && shakeAnimation.isRunning()) {
                    if (dialog == null || !dialog.isShowing())
                        dialog = new ConfirmDialog.ConfirmDialogBuilder(this).setTitle("提示")
                                .setMessage("您正在捞东西，离开该页面可能消耗本次机会，是否确认？").setPositiveButton("确定", new ConfirmLeaveListener(this)).setNegativeButton("取消", new CancelLeaveListener(this)).show();
                    return;
                }
                // Opens the bag list without finishing this screen.
                startActivity(new Intent(this, LYLBagListActivity.class));
                break;
            case R.id.btn_action:
                // Negative means chances are not loaded, so the tap does nothing.
                if (chances >= 0) {
                    if (chances == 0) {
                        ToastUtil.show(this, "今天捞一捞次数使用完毕，请明日再来");
                        break;
                    }
                    // A tap during a running shake is ignored.
                    if (shakeAnimation != null && shakeAnimation.isRunning())
                        break;
                    // Clearing the old result first keeps showTryResult and cancelShaking from
                    // acting on a previous try's result.
                    tryResult = null;
                    startTime = System.currentTimeMillis();
                    runOnUiThread(new ShakeStartTask(this));
                    FishNetwork.tryFish(this, new FishPlayCallback(this));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and dialogs closed before the handler, thread, music and
        // animation are released; each is nulled so later static reads find null.
        startTime = 0;
        FishNetwork.cancelFishRequests();
        dismissLoading();
        dismissDialog();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (loader != null) {
            loader.interrupt();
            loader = null;
        }
        if (bgmPlayer != null) {
            bgmPlayer.release();
            bgmPlayer = null;
        }
        if (shakeAnimation != null) {
            if (shakeAnimation.isRunning())
                shakeAnimation.stop();
            shakeAnimation = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (bgmPlayer != null)
            bgmPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (bgmPlayer != null)
            bgmPlayer.resume();
        super.onResume();
    }
}
