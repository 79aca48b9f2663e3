/*
 * Shows a dismissible notice banner that inflates a layout holding a text view and a cancel icon,
 * fills the text from a GameConfig notice and takes focus when it becomes visible. A cancel click
 * sets a user-canceled flag that is never cleared, hides the view and tells an optional
 * CloseListener. After that, refreshView never shows the banner again and onVisibilityChanged no
 * longer requests focus.
 */
package com.evmebex.android.rebindgames.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.entity.GameConfig;

public class TipMarqueeView extends LinearLayout {
    private static final byte FLAG_LAYOUTED = 1;
    private static final byte FLAG_REFRESHED = FLAG_LAYOUTED << 1;
    private static final byte FLAG_AMAZED = FLAG_LAYOUTED << 2;
    private static byte FLAG_MASK = 0;

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.cancel)
    ImageView cancel;

    /**
     * Set only by the cancel click and never reset, so a dismissal lasts for the whole life of
     * this view instance.
     */
    private boolean isUserCanceled = false;
    /**
     * Latches to true the first time a notice is shown, so later refreshView calls that pass false
     * still update and show the text.
     */
    private boolean isMarguee = false;
    private CloseListener closeListener;

    public TipMarqueeView(Context context) {
        this(context, null);
    }

    public TipMarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bind_game_tip, this);
        // Must run after inflate, because the binding looks up the text and cancel ids among the
        // children that were just inflated.
        ButterKnife.bind(this);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUserCanceled = true;
                setVisibility(GONE);
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reacts only to changes of this view itself, not of its ancestors, and never after the
        // user has canceled.
        if (changedView == this && visibility == View.VISIBLE && !isUserCanceled) {
            this.requestFocus();
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void refreshView(GameConfig noticePopupCfg) {
        refreshView(noticePopupCfg, true);
    }

    /**
     * Shows the notice only if config is non-null, its notice is non-empty, the user has not
     * canceled, and either the argument or the latched field is true. For example,
     * refreshView(cfg, false) on a fresh view shows nothing, but after refreshView(cfg, true) a
     * later refreshView(cfg2, false) replaces the text. When the condition fails, visibility is
     * left as it was and only focus is requested.
     */
    public void refreshView(GameConfig config, boolean isMarguee) {
        if (config != null && !TextUtils.isEmpty(config.notice) && !isUserCanceled
                && (isMarguee || this.isMarguee)) {
            this.isMarguee = true;
            setVisibility(VISIBLE);
            this.requestFocus();
            text.setText(config.notice);
            return;
        } else {
            this.requestFocus();
        }
    }

    public interface CloseListener {
        void onClose();
    }

}
