/*
 * Combines a chat input box, a soft-keyboard-aware bar and a swappable function panel into one
 * chat room keyboard, built on BaseEmoticonsKeyBoard, which calls back into it for inflation, soft
 * keyboard pop and close, and panel changes. The panel key -1 is the emoji panel and -2 is the
 * "more" panel. Button clicks open the panel and clear isShowKeyBoard, and OnSoftClose reads that
 * flag to choose between a full reset and resizing the open panel. A registered
 * KeyboardChangeListener hears about keyboard pops, closes and emoji panel height.
 */
package com.evmebex.chatroom.widgets.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.R;
import com.evmebex.widgets.keyboard.BaseEmoticonsKeyBoard;
import com.evmebex.widgets.keyboard.KeyboardUtils;

public class ChatRoomKeyBoard extends BaseEmoticonsKeyBoard {
    /**
     * Looked up in initView and possibly null if the layout lacks the id, hence the null checks
     * wherever it is touched.
     */
    private View keyboardBar;
    private View enmotionLayout;
    /**
     * True after OnSoftPop, and cleared by OnSoftClose and by each panel button in onClick.
     */
    private boolean isShowKeyBoard;
    /**
     * Set only by onFuncChange: true for key -1, false for any other key.
     */
    private boolean isEmojiShowing;
    /**
     * Panel height in dp, converted to pixels before use; at density 2.0, 220 dp becomes 440
     * pixels.
     */
    public static final int EMOJI_LAYOUT_HEIGHT = 220;

    /**
     * 监听输入法弹出和隐藏事件和绘制area上方的功能区的高度
     */
    private KeyboardChangeListener onKeyboardChangeListener;
    public KeyboardChangeListener getOnKeyboardChangeListener() {
        return onKeyboardChangeListener;
    }

    public void setOnKeyboardChangeListener(KeyboardChangeListener onKeyboardChangeListener) {
        this.onKeyboardChangeListener = onKeyboardChangeListener;
    }

    public ChatRoomKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void inflateKeyboardBar() {
        mInflater.inflate(R.layout.chatroom_layout_keyboard_chatroom, this);
    }

    /**
     * @return 功能View
     */
    @Override
    protected View inflateFunc() {
        return mInflater.inflate(R.layout.chatroom_layout_keboard_emotion, null);
    }

    @Override
    public void reset() {
        // Closes the soft keyboard, hides every panel and puts the left button back to its "face"
        // state so the next click opens emoji.
        KeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
        mBtnKeyboardLeft0.setImageResource(R.drawable.chatbar_face);
        mBtnKeyboardLeft0.setTag("face");
        if (keyboardBar != null) {
            keyboardBar.setVisibility(GONE);
        }
        // The listener hears of the close only if the emoji panel was the last one shown;
        // isEmojiShowing itself is left as it was.
        if(onKeyboardChangeListener != null){
            if(isEmojiShowing){
                onKeyboardChangeListener.onKeyboardClosed();
            }
        }
    }

    @Override
    public void onFuncChange(int key) {
        // Only the emoji key reports a height, 180 dp in pixels; other keys just clear the flag
        // without telling the listener.
        if(key!=-1){
            isEmojiShowing = false;
        }else{
            isEmojiShowing = true;
            if(onKeyboardChangeListener != null){
                onKeyboardChangeListener.onEmojiHeightChanged(DeviceUtils.dip2px(getContext(), 180));
                LogUtils.d("onFuncChange key:"+key);
            }
        }
    }

    @Override
    public void OnSoftPop(int height) {
        LogUtils.d("OnSoftPop height:"+height);
        // The base class handles the pop first; then the listener gets the keyboard height and the
        // bar is shown and raised above its siblings.
        super.OnSoftPop(height);
        if (onKeyboardChangeListener != null) {
            onKeyboardChangeListener.onKeyboardPop(height);
        }
        isShowKeyBoard = true;
        if (keyboardBar != null) {
            keyboardBar.setVisibility(VISIBLE);
            keyboardBar.bringToFront();
        }
    }


    @Override
    public void OnSoftClose() {
        LogUtils.d("OnSoftClose");
        // The listener is told before the base class handles the close.
        if(onKeyboardChangeListener != null){
            onKeyboardChangeListener.onKeyboardClosed();
        }
        super.OnSoftClose();
        // If the soft keyboard was up and a function key is set, the close is treated as a full
        // dismissal: reset hides every panel and the method ends here.
        if (isShowKeyBoard && mLyKvml.getCurrentFuncKey() != Integer.MIN_VALUE) {
            reset();
            isShowKeyBoard = false;
            return;
        }
        // Otherwise the open panel keeps its size for its key: wrap content for "more", 220 dp for
        // emoji.
        if(mLyKvml.getCurrentFuncKey() == -2){
            setFuncViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }else         if(mLyKvml.getCurrentFuncKey() == -1){
            setFuncViewHeight(KeyboardUtils.dip2px(getContext(), EMOJI_LAYOUT_HEIGHT));
        }
        isShowKeyBoard = false;

    }

    @Override
    protected void showText() {
    }

    protected void showVoice() {
        mEtChat.setVisibility(GONE);
        btnKeyboardRight0.setVisibility(GONE);
        reset();
    }

    @Override
    protected void initEditView() {
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is made available on demand, and returning false lets the EditText still
                // handle the touch itself.
                if (!mEtChat.isFocused()) {
                    mEtChat.setFocusable(true);
                    mEtChat.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        mEtChat.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only for non-empty text; whitespace-only text counts
                // as non-empty here.
                if (!TextUtils.isEmpty(s.toString())) {
                    mBtnSend.setEnabled(true);
                    mBtnSend.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    mBtnSend.setEnabled(false);
                    mBtnSend.setBackgroundResource(R.drawable.btn_green_disabled);
                }
            }
        });
    }


    protected void checkVoice() {


    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_keyboard_left0) {
            // The tag tracks what the left button will show next: "face" opens the emoji panel and
            // switches the icon to the keyboard, while "text" reopens the soft keyboard.
            if ("face".equals((String) mBtnKeyboardLeft0.getTag())) {
                toggleFuncView(-1);
                setFuncViewHeight(KeyboardUtils.dip2px(getContext(), EMOJI_LAYOUT_HEIGHT));
                showKeyBoardAnim();
                // Clearing the flag keeps the soft keyboard's closing from taking OnSoftClose's
                // reset branch, which would hide the panel just opened.
                isShowKeyBoard = false;
                mBtnKeyboardLeft0.setImageResource(R.drawable.type_select_keyboard);
                mBtnKeyboardLeft0.setTag("text");
            } else {
                KeyboardUtils.openSoftKeyboard(mEtChat);
                mBtnKeyboardLeft0.setImageResource(R.drawable.chatbar_face);
                mBtnKeyboardLeft0.setTag("face");
            }
        } else if (vid == R.id.btn_keyboard_right0) {
            toggleFuncView(-1);
            setFuncViewHeight(KeyboardUtils.dip2px(getContext(), EMOJI_LAYOUT_HEIGHT));
            showKeyBoardAnim();
            isShowKeyBoard = false;
        } else if (vid == R.id.btn_keyboard_right1) {
            // The "more" panel sizes to its content, and the optional listener is told after the
            // panel is opened.
            toggleFuncView(-2);
            setFuncViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            showKeyBoardAnim();
            if (moreBtnClickListener != null) {
                moreBtnClickListener.onMoreClick();
            }
            isShowKeyBoard = false;
        }
    }

    private void showKeyBoardAnim() {
        // Plays the slide-in animation on the function panel container when it exists.
        if (mLyKvml != null) {
            Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.anim_keyboard_in);
            mLyKvml.setAnimation(in);
        }
    }


    /**
     * <pre>
     * desc: 输入法弹出和隐藏时，键盘上方的条条及控制事件
     * </pre>
     */
    public interface KeyboardChangeListener {
        /**
         * 输入法弹出时回调
         */
        void onKeyboardPop(int keyboardHeight);

        /**
         * 功能区高度被改变
         *
         * @param height 功能区高度
         */
        void onEmojiHeightChanged(int height);

        /**
         * 输入法关闭回调
         */
        void onKeyboardClosed();
    }

    /**
     * 键盘显示或者隐藏
     *
     * @param visibility
     */
    public void setKeyboardBarVisibility(int visibility) {
        // A visible bar is also brought to the front so that other children of this layout do not
        // cover it; other values are applied as given.
        if (keyboardBar != null) {
            if (visibility == VISIBLE) {
                keyboardBar.setVisibility(VISIBLE);
                keyboardBar.bringToFront();
            } else {
                keyboardBar.setVisibility(visibility);
            }
        }
    }

    public void setKeyboardBarBackgroundColor(int color) {
        if (keyboardBar != null) {
            keyboardBar.setBackgroundColor(color);
        }
    }

    public boolean isShowKeyBoard() {
        return isShowKeyBoard;
    }

    public boolean isEmojiShowing() {
        return isEmojiShowing;
    }

    @Override
    protected void initView() {
        super.initView();
        // Done after super.initView so the base views exist, and the left button starts in its
        // "face" state.
        keyboardBar = findViewById(R.id.keyboardBar);
        mBtnKeyboardLeft0.setTag("face");
        mBtnKeyboardLeft0.setImageResource(R.drawable.chatbar_face);
        enmotionLayout = findViewById(R.id.enmotionLayout);
    }

    public interface MoreButtonClickListener {
        void onMoreClick();
    }
    /**
     * Public and optional; checked for null before the "more" click is passed on.
     */
    public MoreButtonClickListener moreBtnClickListener;
}
