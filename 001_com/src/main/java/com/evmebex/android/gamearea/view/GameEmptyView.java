/*
 * Placeholder shown in place of the game area's content when there is nothing to display. Showing
 * the view reveals its inner emptyLayout and hides the optional headView; hiding does the reverse.
 * Both the plain setVisibility override and the overload that also takes a top view work this way.
 * That overload, after the top view's next layout pass, sets emptyLayout's height to the screen
 * height minus the top view's height. The text defaults to one of two messages chosen by network
 * state, and setSucNoData replaces it and the image with the no-data pair.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;

public class GameEmptyView extends BaseGameAreaView {

    private LinearLayout emptyLayout;
    private ImageView imageView;
    private TextView textView;

    /**
     * Optional view switched opposite to emptyLayout; while it is null, only emptyLayout changes.
     */
    private View headView;

    public GameEmptyView(@NonNull Context context) {
        super(context);
    }

    public GameEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_empty_game_area;
    }

    @Override
    protected void initView(View view) {
        emptyLayout = (LinearLayout) view.findViewById(R.id.game_empty_layout);
        imageView = (ImageView) view.findViewById(R.id.game_empty_image);
        textView = (TextView) view.findViewById(R.id.game_empty_text);
        // initView leaves both the inner layout and this view gone, and centres emptyLayout in its
        // RelativeLayout parent.
        emptyLayout.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyLayout.setLayoutParams(layoutParams);
        setVisibility(View.GONE);
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    /**
     * Calls the framework setVisibility directly rather than the override, then does the show or
     * hide work itself. The height adjustment is added only when showing.
     */
    public void setVisibility(int visibility, View topView) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            setEmptyLayoutH(topView);
            setEmptyShow(false);
        } else {
            setEmptyHide();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            setEmptyShow(false);
        } else {
            setEmptyHide();
        }
    }

    private void setEmptyLayoutH(final View topView) {
        if (topView != null) {
            // The listener removes itself on its first call, so the height is computed once per
            // show. A null topView leaves the height as it was.
            topView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    topView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
                    int topH = topView.getHeight();
                    // If the top view has no laid-out height yet, its measured height is used
                    // instead. Example: a 1920 px screen and a 600 px top view give emptyLayout a
                    // height of 1320.
                    if (topH == 0) {
                        topH = topView.getMeasuredHeight();
                    }
                    layoutParams.height = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) - topH;
                    emptyLayout.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * With false, the message depends on the network: a_0245 when connected, a_2373 otherwise.
     * With true, the text is left as it is.
     */
    private void setEmptyShow(boolean isSucNoData) {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(VISIBLE);
        }
        if (headView != null) {
            headView.setVisibility(GONE);
        }
        if (!isSucNoData) {
            String txt = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext()) ?
                    ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0245) : ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2373);
            setEmptyText(txt);
        }
    }

    private void setEmptyHide() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(GONE);
        }
        if (headView != null) {
            headView.setVisibility(VISIBLE);
        }
    }

    /**
     * The view is shown first and then overwritten, so the network-based text set while showing is
     * replaced by a_0823 and the icon_data_null image.
     */
    public void setSucNoData() {
        setVisibility(View.VISIBLE);
        setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0823), ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
    }

    public void setSucNoData(View topView) {
        setVisibility(View.VISIBLE, topView);
        setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0823), ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null));
    }

    /**
     * Each setter does nothing while its view is null, that is, before initView has found it.
     */
    public void setTextAndImage(String text, Drawable drawable) {
        setEmptyImage(drawable);
        setEmptyText(text);
    }

    public void setEmptyText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setEmptyImage(Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public LinearLayout getEmptyLayout() {
        return emptyLayout;
    }
}
