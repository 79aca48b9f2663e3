/*
 * Builds a chat input bar on the base emoticon keyboard, adding a voice button, a switch between
 * voice and text input, an emoticon panel (function key -1) and a "more" panel (key -2). Clicks on
 * the bar decide which panel is toggled and how tall the panel area is. The soft keyboard pop and
 * close callbacks share the isShowKeyBoard flag to decide whether closing the keyboard should also
 * reset the panels. The send and multimedia buttons swap depending on whether the text field holds
 * non-blank text, and an optional horizontal row of quick replies can be inserted as the first
 * child.
 */
package com.evmebex.android.widgets.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.widgets.voice.RecordingView;
import com.evmebex.widgets.keyboard.BaseEmoticonsKeyBoard;
import com.evmebex.widgets.keyboard.KeyboardUtils;

public class SimpleEmoticonsKeyBoard extends BaseEmoticonsKeyBoard {

    /**
     * Emoticon panel height in dp; dip2px converts it to pixels each time it is applied.
     */
    public static final int EMOJI_LAYOUT_HEIGHT = 220;

    public RecordingView getBtnVoice() {
        return mBtnVoice;
    }

    protected RecordingView mBtnVoice;

    @Override
    protected void initView() {
        super.initView();
        mBtnVoice = (RecordingView) findViewById(R.id.btn_voice);
        mBtnKeyboardLeft = (ImageView) findViewById(R.id.btn_keyboard_left);
    }

    public ImageView getmBtnKeyboardLeft() {
        return mBtnKeyboardLeft;
    }

    public SimpleEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateKeyboardBar() {
        // The bar layout is attached directly to this view, while inflateFunc below returns an
        // unattached view.
        mInflater.inflate(R.layout.view_keyboard_userdef, this);
    }

    @Override
    protected View inflateFunc() {
        return mInflater.inflate(R.layout.view_func_emoticon_userdef, null);
    }

    @Override
    public void reset() {
        // Closes the soft keyboard, hides every function panel and puts back the unselected face
        // icon.
        KeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
        btnKeyboardRight0.setImageResource(R.drawable.chatbar_face);
    }

    @Override
    public void onFuncChange(int key) {
        // -1: emoticon panel
        if (-1 == key) {
            // The face button shows its selected icon only while the emoticon panel is the current
            // function.
            btnKeyboardRight0.setImageResource(R.drawable.chatbar_face_selected);
        } else {
            btnKeyboardRight0.setImageResource(R.drawable.chatbar_face);
        }
    }

    /**
     * Set when the soft keyboard pops up and cleared by each panel click and each close, so
     * OnSoftClose can tell whether the keyboard was opened since the last panel click.
     */
    private boolean isShowKeyBoard;
    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        isShowKeyBoard = true;
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // Integer.MIN_VALUE: no function panel selected
        if(isShowKeyBoard && mLyKvml.getCurrentFuncKey() != Integer.MIN_VALUE){
            reset();
            isShowKeyBoard = false;
            return;
        }

        // Otherwise, the panel height is restored for the selected key: "more" (-2) wraps its
        // content, and emoticons (-1) get 220dp, for example 660 px at density 3.
        if(mLyKvml.getCurrentFuncKey() == -2){
            setFuncViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }else if(mLyKvml.getCurrentFuncKey() == -1){
            setFuncViewHeight(KeyboardUtils.dip2px(getContext(), EMOJI_LAYOUT_HEIGHT));
        }

        isShowKeyBoard = false;
    }

    @Override
    protected void showText() {
        mEtChat.setVisibility(View.VISIBLE);
        btnKeyboardRight0.setVisibility(View.VISIBLE);
        mBtnVoice.setVisibility(View.GONE);
    }

    protected void showVoice() {
        mEtChat.setVisibility(View.GONE);
        btnKeyboardRight0.setVisibility(View.GONE);
        mBtnVoice.setVisibility(View.VISIBLE);
        // Switching to voice also closes the keyboard and any open panel through reset.
        reset();
    }

    protected void checkVoice() {
        if (mBtnVoice.isShown()) {
            mBtnKeyboardLeft0.setImageResource(R.drawable.type_select_keyboard);
        } else {
            mBtnKeyboardLeft0.setImageResource(R.drawable.type_select_voice);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_keyboard_left0:
                // A visible text field means text mode, so this click switches to voice, hiding
                // send and showing multimedia.
                if (mEtChat.isShown()) {
                    mBtnKeyboardLeft0.setImageResource(R.drawable.type_select_keyboard);
                    mBtnSend.setVisibility(View.GONE);
                    mBtnMultimedia.setVisibility(View.VISIBLE);
                    showVoice();
                } else {
                    showText();
                    mBtnKeyboardLeft0.setImageResource(R.drawable.type_select_voice);
                    // Back in text mode, the same rule as checkedEditTextDrawable applies: trimmed
                    // non-empty text shows send, and anything else shows multimedia.
                    boolean hasContent = !TextUtils.isEmpty(mEtChat.getText().toString().trim());
                    mBtnSend.setVisibility(hasContent ? View.VISIBLE : View.GONE);
                    mBtnMultimedia.setVisibility(hasContent ? View.GONE : View.VISIBLE);
                    KeyboardUtils.openSoftKeyboard(mEtChat);
                }
                break;
            case R.id.btn_keyboard_right0:
                toggleFuncView(-1);
                setFuncViewHeight(KeyboardUtils.dip2px(getContext(), EMOJI_LAYOUT_HEIGHT));
                checkedEditTextDrawable();
                showKeyBoardAnim();
                // Clearing the flag here means a later keyboard close will not reset the chosen
                // panel unless the keyboard has popped up again in between.
                isShowKeyBoard = false;
                break;
            case R.id.btn_keyboard_right1:
                toggleFuncView(-2);
                setFuncViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                showKeyBoardAnim();
                if(moreBtnClickListener != null){
                    moreBtnClickListener.onMoreBtnClick();
                }
                isShowKeyBoard = false;
                break;
        }

    }

    private void showKeyBoardAnim() {
        if(mLyKvml != null){
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_keyboard_in);
            // setAnimation only attaches the animation, so it takes effect when the panel is next
            // drawn.
            mLyKvml.setAnimation(anim);
        }
    }

    public OnMoreBtnClickListener moreBtnClickListener;
    public void setMoreBtnClickListener(OnMoreBtnClickListener onMoreBtnClickListener){
        moreBtnClickListener = onMoreBtnClickListener;
    }
    public interface OnMoreBtnClickListener{
        void onMoreBtnClick();
    }

    private void checkedEditTextDrawable(){
        String text = mEtChat.getText().toString().trim();
        // Trimming first means text made only of spaces counts as empty and keeps the multimedia
        // button.
        if(!TextUtils.isEmpty(text) && text.length() > 0){
            mBtnSend.setVisibility(View.VISIBLE);
            mBtnMultimedia.setVisibility(View.GONE);
        }else{
            mBtnSend.setVisibility(View.GONE);
            mBtnMultimedia.setVisibility(View.VISIBLE);
        }
    }

    private android.support.v7.widget.RecyclerView quickChatView;

    /**
     * Shows a row of quick replies above the input bar (for masters in order chats); tapping one
     * is handled by the adapter.
     */
    public void addImQuickChatTopViewData(android.support.v7.widget.RecyclerView.Adapter adapter) {
        if (quickChatView == null) {
            // The row is created on the first call only; later calls just swap the adapter and
            // show the row again.
            quickChatView = new android.support.v7.widget.RecyclerView(getContext());
            quickChatView.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getContext(),
                    android.support.v7.widget.LinearLayoutManager.HORIZONTAL, false));
            int pad = KeyboardUtils.dip2px(getContext(), 6);
            quickChatView.setPadding(pad, pad, pad, pad);
            quickChatView.setClipToPadding(false);
            // Index 0 inserts the row as the first child of this layout, ahead of the bar's own
            // views.
            addView(quickChatView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        quickChatView.setAdapter(adapter);
        quickChatView.setVisibility(View.VISIBLE);
    }

    /** Shows or hides the quick reply row (if one was added). */
    public void setDisplayQuickChatView(boolean display) {
        // Does nothing until addImQuickChatTopViewData has created the row.
        if (quickChatView != null) {
            quickChatView.setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }
}
