package com.evmebex.widgets.keyboard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The function area under a chat input bar. It holds several panels (emoji, "more", ...), each
 * under an int key, and shows at most one of them. {@link #DEF_KEY} means "no panel", i.e. only
 * the soft keyboard (or nothing) is shown.
 */
public class FuncLayout extends LinearLayout {

    /** Hears the function area opening (with its height) and closing. */
    public interface OnFuncKeyBoardListener {
        void onFuncPop(int height);

        void onFuncClose();
    }

    /** Hears the shown panel changing. */
    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<>();
    private OnFuncChangeListener onFuncChangeListener;
    private int currentFuncKey = DEF_KEY;
    protected int mHeight;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeight = KeyboardUtils.dip2px(context, 220);
    }

    public void addFuncView(int key, View view) {
        if (funcViews.get(key) != null || view == null) {
            return;
        }
        funcViews.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    public View getFuncView(int key) {
        return funcViews.get(key);
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentFuncKey = DEF_KEY;
        setVisibility(false);
    }

    /**
     * Tapping the key of the panel already shown switches between the panel and the soft
     * keyboard; any other key closes the keyboard and shows that panel.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        if (currentFuncKey == key) {
            if (isSoftKeyboardPop) {
                closeKeyboard(editText);
            } else if (editText != null) {
                KeyboardUtils.openSoftKeyboard(editText);
            }
        } else {
            if (isSoftKeyboardPop) {
                closeKeyboard(editText);
            }
            showFuncView(key);
        }
    }

    private void closeKeyboard(EditText editText) {
        if (getContext() instanceof Activity) {
            KeyboardUtils.closeSoftKeyboard(getContext());
        } else if (editText != null) {
            KeyboardUtils.hideKeyboard(editText);
        }
    }

    public void showFuncView(int key) {
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(true);
        if (onFuncChangeListener != null) {
            onFuncChangeListener.onFuncChange(currentFuncKey);
        }
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public boolean isOnlyShowSoftKeyboard() {
        return currentFuncKey == DEF_KEY;
    }

    public void updateHeight(int height) {
        this.mHeight = height;
    }

    /** Shows (at the current height) or hides the whole area and tells the listeners. */
    public void setVisibility(boolean visible) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (visible) {
            setVisibility(VISIBLE);
            if (params != null && params.height >= 0 && params.height != mHeight) {
                params.height = mHeight;
                setLayoutParams(params);
            }
            int h = params != null && params.height > 0 ? params.height : mHeight;
            for (OnFuncKeyBoardListener l : new ArrayList<>(listeners)) {
                l.onFuncPop(h);
            }
        } else {
            setVisibility(GONE);
            for (OnFuncKeyBoardListener l : new ArrayList<>(listeners)) {
                l.onFuncClose();
            }
        }
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeOnKeyBoardListener(OnFuncKeyBoardListener l) {
        listeners.remove(l);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.onFuncChangeListener = listener;
    }
}
