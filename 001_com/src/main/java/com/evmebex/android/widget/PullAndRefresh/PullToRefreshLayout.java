package com.evmebex.android.widget.PullAndRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh and pull-to-load-more around one content view (usually a {@link Pullable}
 * list). Pulling the content down at its top past the header height and letting go starts a
 * refresh, pulling it up at its end past the footer height starts loading more; the listener is
 * told, and the caller ends either with {@link #refreshFinishSuccess()} and
 * {@link #loadmoreFinishSuccess()}. Header and footer show a spinner and the pull / release /
 * refreshing texts.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /** Hears refresh (pull down) and load more (pull up). */
    public interface OnRefreshListener {
        default void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            onRefresh();
        }

        default void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            onLoadMore();
        }

        default void onRefresh() {
        }

        default void onLoadMore() {
        }
    }

    /**
     * Older listener. Implementations either use onRefresh (pull down) and onLoadMore (pull up),
     * or onPullDown (pull down) and onRefresh (pull up).
     */
    public interface PullRefreshListener {
        default void onPullDown(PullToRefreshLayout pullDownView) {
        }

        default void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        }

        default void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    }

    public static final int INIT = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int RELEASE_TO_LOAD = 3;
    public static final int LOADING = 4;
    public static final int DONE = 5;

    private static final float RADIO = 2f;

    private int state = INIT;
    private Object listener;
    private float pullDownY;
    private float pullUpY;
    private float lastY;
    private float refreshDist;
    private float loadmoreDist;
    private boolean canPull = true;
    private int events;

    private LinearLayout headerView;
    private TextView headerText;
    private LinearLayout footerView;
    private TextView footerText;
    private View pullableView;

    private String pullText = "";
    private String releaseText = "";
    private String refreshingText = "";
    private String loadingText = "";
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        refreshDist = 60 * density;
        loadmoreDist = 60 * density;
        headerView = createBar(context);
        headerText = (TextView) headerView.getChildAt(1);
        footerView = createBar(context);
        footerText = (TextView) footerView.getChildAt(1);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) refreshDist));
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) loadmoreDist));
    }

    private static LinearLayout createBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.INVISIBLE);
        bar.addView(progress);
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(0xFF999999);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, 0, 0, 0);
        bar.addView(text);
        return bar;
    }

    // ------------------------------------------------------------------ API

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullText(String text) {
        pullText = text == null ? "" : text;
        loadingText = refreshingText;
        changeState(state);
    }

    public void setReleaseText(String text) {
        releaseText = text == null ? "" : text;
        changeState(state);
    }

    public void setRefreshingText(String text) {
        refreshingText = text == null ? "" : text;
        loadingText = refreshingText;
        changeState(state);
    }

    /** Opens the header and starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING || state == LOADING) {
                    return;
                }
                changeState(REFRESHING);
                animateTo(refreshDist, true, null);
                dispatchRefresh();
            }
        });
    }

    public void refreshFinishSuccess() {
        refreshFinish();
    }

    public void refreshFinish() {
        if (state == REFRESHING || pullDownY > 0) {
            changeState(DONE);
            animateTo(0, true, new Runnable() {
                @Override
                public void run() {
                    changeState(INIT);
                }
            });
        }
    }

    public void finishRefresh() {
        refreshFinish();
    }

    public void loadmoreFinishSuccess() {
        loadMoreFinish();
    }

    public void loadMoreFinish() {
        if (state == LOADING || pullUpY < 0) {
            changeState(DONE);
            animateTo(0, false, new Runnable() {
                @Override
                public void run() {
                    changeState(INIT);
                }
            });
        }
    }

    public void finishLoadMore() {
        loadMoreFinish();
    }

    public void stopRefresh() {
        refreshFinish();
    }

    public void stopLoadMore() {
        loadMoreFinish();
    }

    public void stopRefreshing() {
        refreshFinish();
    }

    public void stopLoading() {
        loadMoreFinish();
    }

    /** Ends whatever is running: the refresh or the loading of more. */
    public void finishLoading() {
        refreshFinish();
        loadMoreFinish();
    }

    public int getState() {
        return state;
    }

    // ------------------------------------------------------------------ dispatch

    private boolean usesPullDownNaming(PullRefreshListener l) {
        try {
            return l.getClass().getMethod("onPullDown", PullToRefreshLayout.class).getDeclaringClass()
                    != PullRefreshListener.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private void dispatchRefresh() {
        if (listener instanceof OnRefreshListener) {
            ((OnRefreshListener) listener).onRefresh(this);
        } else if (listener instanceof PullRefreshListener) {
            PullRefreshListener l = (PullRefreshListener) listener;
            if (usesPullDownNaming(l)) {
                l.onPullDown(this);
            } else {
                l.onRefresh(this);
            }
        }
    }

    private void dispatchLoadMore() {
        if (listener instanceof OnRefreshListener) {
            ((OnRefreshListener) listener).onLoadMore(this);
        } else if (listener instanceof PullRefreshListener) {
            PullRefreshListener l = (PullRefreshListener) listener;
            if (usesPullDownNaming(l)) {
                l.onRefresh(this);
            } else {
                l.onLoadMore(this);
            }
        }
    }

    private void changeState(int to) {
        state = to;
        ProgressBar hp = (ProgressBar) headerView.getChildAt(0);
        ProgressBar fp = (ProgressBar) footerView.getChildAt(0);
        switch (to) {
            case RELEASE_TO_REFRESH:
                headerText.setText(releaseText);
                hp.setVisibility(View.INVISIBLE);
                break;
            case REFRESHING:
                headerText.setText(refreshingText);
                hp.setVisibility(View.VISIBLE);
                break;
            case RELEASE_TO_LOAD:
                footerText.setText(releaseText);
                fp.setVisibility(View.INVISIBLE);
                break;
            case LOADING:
                footerText.setText(loadingText);
                fp.setVisibility(View.VISIBLE);
                break;
            case DONE:
                hp.setVisibility(View.INVISIBLE);
                fp.setVisibility(View.INVISIBLE);
                break;
            case INIT:
            default:
                headerText.setText(pullText);
                footerText.setText(pullText);
                hp.setVisibility(View.INVISIBLE);
                fp.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // ------------------------------------------------------------------ touch

    private View content() {
        if (pullableView != null && pullableView.getParent() == this) {
            return pullableView;
        }
        pullableView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != headerView && c != footerView) {
                pullableView = c;
                if (c instanceof Pullable) {
                    break;
                }
            }
        }
        return pullableView;
    }

    protected boolean contentCanPullDown() {
        View c = content();
        if (c instanceof Pullable) return ((Pullable) c).canPullDown();
        return c != null && !c.canScrollVertically(-1);
    }

    protected boolean contentCanPullUp() {
        View c = content();
        if (c instanceof Pullable) return ((Pullable) c).canPullUp();
        return c != null && !c.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                if (animator != null && animator.isRunning() && state != REFRESHING && state != LOADING) {
                    animator.cancel();
                }
                events = 0;
                canPull = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                events = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (events == 0) {
                    float dy = (ev.getY() - lastY) / RADIO;
                    if (pullDownY > 0 || (dy > 0 && contentCanPullDown() && canPull && state != LOADING)) {
                        pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + dy));
                        pullUpY = 0;
                        if (state == REFRESHING) {
                            canPull = false;
                        }
                    } else if (pullUpY < 0 || (dy < 0 && contentCanPullUp() && canPull && state != REFRESHING)) {
                        pullUpY = Math.min(0, Math.max(-getMeasuredHeight(), pullUpY + dy));
                        pullDownY = 0;
                        if (state == LOADING) {
                            canPull = false;
                        }
                    }
                } else {
                    events = 0;
                }
                lastY = ev.getY();
                if (pullDownY == 0 && pullUpY == 0 && (state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD)) {
                    changeState(INIT);
                }
                if (pullDownY > 0 || pullUpY < 0) {
                    if (state == INIT || state == RELEASE_TO_REFRESH) {
                        if (pullDownY > 0) changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                    }
                    if (state == INIT || state == RELEASE_TO_LOAD) {
                        if (pullUpY < 0) changeState(-pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT);
                    }
                    requestLayout();
                    // Keep the content from scrolling while it is being pulled.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDownY > refreshDist || -pullUpY > loadmoreDist) {
                    canPull = false;
                }
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    dispatchRefresh();
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    dispatchLoadMore();
                }
                if (pullDownY > 0) {
                    animateTo(state == REFRESHING ? refreshDist : 0, true, null);
                } else if (pullUpY < 0) {
                    animateTo(state == LOADING ? -loadmoreDist : 0, false, null);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void animateTo(float target, final boolean down, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        float from = down ? pullDownY : pullUpY;
        animator = ValueAnimator.ofFloat(from, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float v = (Float) a.getAnimatedValue();
                if (down) {
                    pullDownY = v;
                } else {
                    pullUpY = v;
                }
                requestLayout();
            }
        });
        if (end != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View c = content();
        int width = getMeasuredWidth();
        int offset = (int) (pullDownY + pullUpY);
        int headerH = headerView.getMeasuredHeight();
        headerView.layout(0, offset - headerH, width, offset);
        if (c != null) {
            c.layout(0, offset, width, offset + c.getMeasuredHeight());
            int bottom = offset + c.getMeasuredHeight();
            footerView.layout(0, bottom, width, bottom + footerView.getMeasuredHeight());
        }
    }
}
