/*
 * Shows a small guide popup just below an anchor view and closes it on the back key, on a tap, or
 * after three seconds, whichever comes first. A tap closes the popup first and then calls the
 * optional GuideClickListener. The Handler behind the three-second timer is shared between
 * showAtAnchor and the dismiss listener that showAtAnchor installs. That listener cancels any
 * pending timer and drops the handler, so the next showing creates a new one.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;

public class GameSelectGuidePopup extends PopupWindow{
    private Context context;
    private View anchorView;
    private GuideClickListener listener;
    /**
     * Holds the pending auto-dismiss timer; it is null until the first showAtAnchor and again
     * after each dismiss.
     */
    private Handler dismissHandler;
    public void setOnGuideClickListener(GuideClickListener l) {
        this.listener = l;
    }

    public GameSelectGuidePopup(Context context) {
        this(context, null);
    }

    public GameSelectGuidePopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameSelectGuidePopup(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Each shorter constructor chains here, so initView runs exactly once whichever constructor is
     * used.
     */
    public GameSelectGuidePopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
    private void initView(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.popup_gamearea_selectguide, null);
        this.setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // An empty ColorDrawable gives a transparent background; PopupWindow needs a non-null
        // background for outside touches to dismiss it on older platform versions.
        this.setBackgroundDrawable(new ColorDrawable());
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is consumed by returning true; every other key is left for normal
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    GameSelectGuidePopup.this.dismiss();
                    return true;
                }
                return false;
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismissing before the callback means the listener always sees the popup already
                // closed.
                GameSelectGuidePopup.this.dismiss();
                if (listener != null) {
                    listener.onGuideClick();
                }
            }
        });
    }

    public void showAtAnchor(View anchor) {
        this.anchorView = anchor;
        // Converts a 5 dp vertical gap to pixels using the application context, so the popup sits
        // slightly below the anchor.
        int y = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5);
        showAsDropDown(this.anchorView, 0, y);

        // Set on each show; clearing callbacks here stops a queued timer from running after a
        // manual dismiss, and nulling the field forces a new Handler next time.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissHandler != null) {
                    dismissHandler.removeCallbacksAndMessages(null);
                    dismissHandler = null;
                }
            }
        });

        if (dismissHandler == null) {
            // A no-argument Handler binds to the calling thread's Looper, so showAtAnchor has to
            // be called from a Looper thread such as the UI thread.
            dismissHandler = new Handler();
        }
        // auto-dismiss after a short delay
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 3000 ms this dismiss fires the dismiss listener above, which then releases
                // the handler.
                GameSelectGuidePopup.this.dismiss();
            }
        }, 3000);
    }

    public interface GuideClickListener {
        void onGuideClick();
    }
}
