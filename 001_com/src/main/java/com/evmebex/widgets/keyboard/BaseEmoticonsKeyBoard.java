package com.evmebex.widgets.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Chat input bar with an emoji panel and further function panels below it (after the
 * XhsEmoticonsKeyboard design). Subclasses inflate their bar ({@link #inflateKeyboardBar()}) and
 * emoji panel ({@link #inflateFunc()}); the views are found by their id names:
 * et_chat, btn_send, btn_multimedia, btn_keyboard_left0, btn_keyboard_left, btn_keyboard_right0,
 * btn_keyboard_right1, ly_kvml (the {@link FuncLayout}) and, inside the emoji panel,
 * emoji_view_pager and emoji_points. Views missing from the layouts are created in code, so the
 * bar always has an input box, a send button and a function area.
 * <p>
 * Panel keys: -1 is the emoji panel, -2 the "more" panel added with {@link #addFuncView(int)}.
 * The soft keyboard is watched through the window's visible frame; subclasses hear it through
 * {@link #OnSoftPop(int)} and {@link #OnSoftClose()}.
 */
public class BaseEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener, FuncLayout.OnFuncChangeListener {

    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPS = -2;

    protected LayoutInflater mInflater;
    protected EditText mEtChat;
    protected View mBtnSend;
    protected View mBtnMultimedia;
    protected ImageView mBtnKeyboardLeft0;
    protected ImageView mBtnKeyboardLeft;
    protected ImageView btnKeyboardRight0;
    protected ImageView btnKeyboardRight1;
    protected FuncLayout mLyKvml;
    protected ViewPager mEmoticonsViewPage;
    protected ViewGroup mLinearPoint;
    protected View mFuncView;

    private boolean softKeyboardPop;
    private int softKeyboardHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public BaseEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public BaseEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mInflater = LayoutInflater.from(context);
        inflateKeyboardBar();
        initView();
        initFuncView();
    }

    // ------------------------------------------------------------------ layout hooks

    /** Inflates the input bar into this layout. */
    protected void inflateKeyboardBar() {
    }

    /** The emoji panel view (function key -1), or null for a panel built in code. */
    protected View inflateFunc() {
        return null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findByName(View root, String... names) {
        if (root == null) {
            return null;
        }
        for (String name : names) {
            int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
            if (id != 0) {
                View v = root.findViewById(id);
                if (v != null) {
                    return (T) v;
                }
            }
        }
        return null;
    }

    protected void initView() {
        mEtChat = findByName(this, "et_chat");
        mBtnSend = findByName(this, "btn_send");
        mBtnMultimedia = findByName(this, "btn_multimedia");
        mBtnKeyboardLeft0 = findByName(this, "btn_keyboard_left0");
        mBtnKeyboardLeft = findByName(this, "btn_keyboard_left");
        btnKeyboardRight0 = findByName(this, "btn_keyboard_right0");
        btnKeyboardRight1 = findByName(this, "btn_keyboard_right1");
        mLyKvml = findByName(this, "ly_kvml");
        if (mEtChat == null) {
            buildDefaultBar();
        }
        if (mLyKvml == null) {
            mLyKvml = new FuncLayout(getContext());
            mLyKvml.setVisibility(GONE);
            addView(mLyKvml, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        mLyKvml.setOnFuncChangeListener(this);
        if (mBtnKeyboardLeft0 != null) mBtnKeyboardLeft0.setOnClickListener(this);
        if (btnKeyboardRight0 != null) btnKeyboardRight0.setOnClickListener(this);
        if (btnKeyboardRight1 != null) btnKeyboardRight1.setOnClickListener(this);
    }

    /** Input bar made in code: [left] [input box] [emoji] [more | send]. */
    private void buildDefaultBar() {
        Context c = getContext();
        int pad = KeyboardUtils.dip2px(c, 6);
        int btn = KeyboardUtils.dip2px(c, 36);
        LinearLayout bar = new LinearLayout(c);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        if (mBtnKeyboardLeft0 == null) {
            mBtnKeyboardLeft0 = newIcon(c, "btn_keyboard_left0");
            bar.addView(mBtnKeyboardLeft0, new LayoutParams(btn, btn));
        }
        mEtChat = new EditText(c);
        mEtChat.setMaxLines(4);
        bar.addView(mEtChat, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (btnKeyboardRight0 == null) {
            btnKeyboardRight0 = newIcon(c, "btn_keyboard_right0");
            bar.addView(btnKeyboardRight0, new LayoutParams(btn, btn));
        }
        if (btnKeyboardRight1 == null) {
            btnKeyboardRight1 = newIcon(c, "btn_keyboard_right1");
            bar.addView(btnKeyboardRight1, new LayoutParams(btn, btn));
        }
        if (mBtnMultimedia == null) {
            mBtnMultimedia = btnKeyboardRight1;
        }
        if (mBtnSend == null) {
            Button send = new Button(c);
            send.setText(android.R.string.ok);
            send.setVisibility(GONE);
            mBtnSend = send;
            bar.addView(send, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(bar, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private ImageView newIcon(Context c, String idName) {
        ImageView iv = new ImageView(c);
        int id = getResources().getIdentifier(idName, "id", c.getPackageName());
        if (id != 0) {
            iv.setId(id);
        }
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return iv;
    }

    protected void initFuncView() {
        initEmoticonFuncView();
        initEditView();
    }

    protected void initEmoticonFuncView() {
        View func = inflateFunc();
        if (func == null) {
            LinearLayout panel = new LinearLayout(getContext());
            panel.setOrientation(VERTICAL);
            func = panel;
        }
        mEmoticonsViewPage = findByName(func, "emoji_view_pager", "view_epv");
        mLinearPoint = findByName(func, "emoji_points", "view_eiv", "layout_points");
        if (func instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) func;
            if (mEmoticonsViewPage == null) {
                mEmoticonsViewPage = new ViewPager(getContext());
                g.addView(mEmoticonsViewPage, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            if (mLinearPoint == null) {
                LinearLayout points = new LinearLayout(getContext());
                points.setGravity(Gravity.CENTER);
                int h = KeyboardUtils.dip2px(getContext(), 16);
                g.addView(points, Math.min(1, g.getChildCount()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
                mLinearPoint = points;
            }
        }
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, func);
    }

    /** Focus on touch, and send/more switching by whether the box holds text. */
    protected void initEditView() {
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mEtChat.isFocused()) {
                    mEtChat.setFocusable(true);
                    mEtChat.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = !TextUtils.isEmpty(s.toString().trim());
                if (mBtnSend != null) mBtnSend.setVisibility(hasText ? VISIBLE : GONE);
                if (mBtnMultimedia != null && mBtnMultimedia != mBtnSend) {
                    mBtnMultimedia.setVisibility(hasText ? GONE : VISIBLE);
                }
            }
        });
    }

    // ------------------------------------------------------------------ panels

    /** Adds the "more" panel (key -2) from a layout. */
    public void addFuncView(int layoutRes) {
        addFuncView(mInflater.inflate(layoutRes, mLyKvml, false));
    }

    public void addFuncView(View view) {
        mFuncView = view;
        mLyKvml.addFuncView(FUNC_TYPE_APPS, view);
    }

    /** The "more" panel added with {@link #addFuncView}. */
    public View getFuncView() {
        return mFuncView;
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        mLyKvml.addOnKeyBoardListener(l);
    }

    protected void toggleFuncView(int key) {
        showText();
        mLyKvml.toggleFuncView(key, isSoftKeyboardPop(), mEtChat);
    }

    protected void setFuncViewHeight(int height) {
        ViewGroup.LayoutParams params = mLyKvml.getLayoutParams();
        if (params != null) {
            params.height = height;
            mLyKvml.setLayoutParams(params);
        }
        if (height > 0) {
            mLyKvml.updateHeight(height);
        }
    }

    /** Closes the soft keyboard and every panel. */
    public void reset() {
        KeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
    }

    protected void showText() {
        mEtChat.setVisibility(VISIBLE);
    }

    @Override
    public void onFuncChange(int key) {
    }

    @Override
    public void onClick(View v) {
        if (v == btnKeyboardRight0) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (v == btnKeyboardRight1) {
            toggleFuncView(FUNC_TYPE_APPS);
        }
    }

    // ------------------------------------------------------------------ soft keyboard

    public boolean isSoftKeyboardPop() {
        return softKeyboardPop;
    }

    public int getSoftKeyboardHeight() {
        return softKeyboardHeight;
    }

    public void OnSoftPop(int height) {
        softKeyboardPop = true;
        softKeyboardHeight = height;
        // The keyboard takes the place of the panel: hide the panel but keep its key.
        if (mLyKvml.getVisibility() == VISIBLE) {
            mLyKvml.setVisibility(GONE);
        }
        onFuncChange(FuncLayout.DEF_KEY);
    }

    public void OnSoftClose() {
        softKeyboardPop = false;
        if (mLyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            mLyKvml.showFuncView(mLyKvml.getCurrentFuncKey());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View root = getRootView();
                    Rect r = new Rect();
                    root.getWindowVisibleDisplayFrame(r);
                    int screenHeight = root.getHeight();
                    int diff = screenHeight - r.bottom;
                    boolean pop = diff > screenHeight / 4;
                    if (pop && !softKeyboardPop) {
                        OnSoftPop(diff);
                    } else if (!pop && softKeyboardPop) {
                        OnSoftClose();
                    } else if (pop && diff != softKeyboardHeight) {
                        softKeyboardHeight = diff;
                    }
                }
            };
        }
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mLyKvml.getVisibility() == VISIBLE
                && !mLyKvml.isOnlyShowSoftKeyboard()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                reset();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // ------------------------------------------------------------------ getters

    public EditText getEtChat() {
        return mEtChat;
    }

    public View getBtnSend() {
        return mBtnSend;
    }

    public View getBtnMultiMedia() {
        return mBtnMultimedia;
    }

    public ViewPager getEmoticonsViewPage() {
        return mEmoticonsViewPage;
    }

    public ViewGroup getLinearPoint() {
        return mLinearPoint;
    }

    public FuncLayout getFuncLayout() {
        return mLyKvml;
    }
}
