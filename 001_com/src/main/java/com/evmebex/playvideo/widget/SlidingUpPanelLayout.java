package com.evmebex.playvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A panel (the last child) that slides up over the rest: expanded it is fully shown; dragged
 * down by more than a third of its height it collapses (hides) and the listeners hear of it,
 * otherwise it goes back up.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    /** Hears the panel move and change state. */
    public interface PanelSlideListener {

        /** slideOffset: 1 fully shown, 0 fully down. */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /** A listener with empty methods. */
    public static class SimplePanelSlideListener implements PanelSlideListener {

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
        }
    }

    private final List<PanelSlideListener> listeners = new CopyOnWriteArrayList<>();
    private PanelState state = PanelState.COLLAPSED;
    private float downY;
    private boolean dragging;
    private int touchSlop;

    public SlidingUpPanelLayout(Context context) {
        super(context);
        init(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        listeners.remove(listener);
    }

    public PanelState getPanelState() {
        return state;
    }

    /** The sliding panel: the last child, or null. */
    public View getPanel() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Shows (EXPANDED, ANCHORED) or hides (COLLAPSED, HIDDEN) the panel. */
    public void setPanelState(PanelState newState) {
        if (newState == null || newState == PanelState.DRAGGING || newState == state) {
            return;
        }
        View panel = getPanel();
        boolean shown = newState == PanelState.EXPANDED || newState == PanelState.ANCHORED;
        if (panel != null) {
            panel.setTranslationY(shown ? 0 : panel.getHeight());
            if (newState == PanelState.HIDDEN) {
                panel.setVisibility(INVISIBLE);
            } else {
                panel.setVisibility(VISIBLE);
            }
        }
        setState(newState);
        notifySlide(shown ? 1f : 0f);
    }

    private void setState(PanelState newState) {
        PanelState previous = state;
        state = newState;
        for (PanelSlideListener listener : listeners) {
            listener.onPanelStateChanged(getPanel(), previous, newState);
        }
    }

    private void notifySlide(float offset) {
        for (PanelSlideListener listener : listeners) {
            listener.onPanelSlide(getPanel(), offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || state != PanelState.EXPANDED) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !panel.canScrollVertically(-1)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || !dragging) {
            return super.onTouchEvent(ev);
        }
        float dy = Math.max(0, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                panel.setTranslationY(dy);
                if (state != PanelState.DRAGGING) {
                    setState(PanelState.DRAGGING);
                }
                notifySlide(panel.getHeight() == 0 ? 1f : 1f - dy / panel.getHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                state = PanelState.DRAGGING;
                if (dy > panel.getHeight() / 3f) {
                    setPanelState(PanelState.COLLAPSED);
                } else {
                    setPanelState(PanelState.EXPANDED);
                }
                return true;
            default:
                return true;
        }
    }
}
