/*
 * Shows a horizontal strip of media folders in a full-width popup, fed by
 * PictureFolderVideoAdapter, with the item click listener passed through to that adapter. Showing
 * computes a screen position above or below the anchor, plays a slide-in on the root layout and
 * calls onShowPop. Dismissing first plays the out animation and only closes the window when it
 * ends, calling onDismissPop last; isDismiss keeps repeated dismiss calls from restarting that
 * sequence.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.PictureFolderVideoAdapter;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.List;

/**
 * des:相册文件夹列表PopWindow
 */
public class FolderVideoPopWindow extends PopupWindow {
    private Context context;
    private View window;
    private PictureFolderVideoAdapter adapter;
    private OnVideoFolderMenu onVideoFolderMenu;
    /**
     * True from the start of the out animation until it ends, so dismiss calls in between are
     * ignored.
     */
    private boolean isDismiss = false;
    private RecyclerView recyclerView;
    private LinearLayout ll_root;
    private Animation animationIn, animationOut;

    public FolderVideoPopWindow(Context context, OnVideoFolderMenu onVideoFolderMenu) {
        super();
        this.context = context;
        this.onVideoFolderMenu = onVideoFolderMenu;
        this.window = LayoutInflater.from(context).inflate(R.layout.picture_window_video_folder, null);
        setContentView(window);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so touches outside can close the popup, which PopupWindow
        // needs on older platform versions.
        setBackgroundDrawable(new ColorDrawable());
        update();
        this.animationIn = AnimationUtils.loadAnimation(context, R.anim.picture_up_in);
        this.animationOut = AnimationUtils.loadAnimation(context, R.anim.down_out);
        initView();
    }

    public void initView() {
        this.adapter = new PictureFolderVideoAdapter();
        this.recyclerView = (RecyclerView) window.findViewById(R.id.folder_list);
        this.ll_root = (LinearLayout) window.findViewById(R.id.id_ll_root);
        //添加线性布局管理器
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        ((WrapContentLinearLayoutManager)layoutManager).setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.addItemDecoration(new TopSpacingItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.picture_padding_15)));
        recyclerView.setLayoutManager(layoutManager);
        // 去掉动画
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }

    public void bindFolder(List<LocalMediaFolder> folders) {
        this.adapter.bindFolder(folders);
    }

    @Override
    public void showAsDropDown(View anchor) {

        try {
            // The override ignores the drop-down anchoring and places the window at coordinates
            // from calculatePopWindowPos instead.
            int[] location = calculatePopWindowPos(anchor, window);
            showAtLocation(anchor, Gravity.TOP, location[0], location[1]);
            // Cleared on every show so a later dismiss is not skipped.
            isDismiss = false;
            ll_root.startAnimation(animationIn);
            if (onVideoFolderMenu != null) {
                onVideoFolderMenu.onShowPop();
            }
        } catch (Exception e) {
            // Any failure while showing is printed and swallowed, so the popup stays hidden and
            // onShowPop is not called.
            e.printStackTrace();
        }

    }

    /**
     * 计算popWindow的坐标
     * @param anchorView
     * @param windowView
     * @return
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View windowView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = DeviceUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = DeviceUtils.getScreenWidth(anchorView.getContext());
        // Measuring with unspecified specs gives the window's natural size before it is attached.
        windowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = windowView.getMeasuredHeight();
        final int windowWidth = windowView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);

        if (isNeedShowUp) {
            // In both cases the window is aligned to the right edge of the screen.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    public void setOnItemClickListener(PictureFolderVideoAdapter.OnItemClickListener onItemClickListener) {
        this.adapter.setOnItemClickListener(onItemClickListener);
    }

    public interface OnVideoFolderMenu {
        void onDismissPop();

        void onShowPop();
    }


    @Override
    public void dismiss() {
        // The listener is attached after the animation starts; ending resets isDismiss, closes the
        // real window and then calls onDismissPop.
        if (!isDismiss) {
            isDismiss = true;
            ll_root.startAnimation(animationOut);
            animationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isDismiss = false;
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                        dismiss4Pop();
                    } else {
                        FolderVideoPopWindow.super.dismiss();
                    }
                    if (onVideoFolderMenu != null) {
                        onVideoFolderMenu.onDismissPop();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    /**
     * API 16 及以下通过 Handler 延后执行 dismiss
     */
    private void dismiss4Pop() {
        // Posting to a Handler on the calling thread's looper runs the real dismiss after the
        // current animation callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FolderVideoPopWindow.super.dismiss();
            }
        });
    }
}
