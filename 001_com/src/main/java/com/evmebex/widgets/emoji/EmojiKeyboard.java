package com.evmebex.widgets.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evmebex.android.widget.EmojiTypeButton;

/**
 * The emoji panel of the chat room input bar; the same panel as {@link EmojiTypeHandler}, with
 * big emoji taps reported to an {@link OnEmojiClickListener}.
 */
public class EmojiKeyboard extends EmojiTypeHandler {

    /** Where the panel is shown. */
    public enum Style {
        CHAT, CHAT_ROOM
    }

    /** Hears taps on big emoji. */
    public interface OnEmojiClickListener {
        void onEmojiItemClick(AdapterView<?> parent, View view, int position, long id, String value);
    }

    private final Style style;
    private OnEmojiClickListener onEmojiClickListener;

    public EmojiKeyboard(Context context, ViewPager pager, ViewGroup pointContainer, EditText editText,
                         EmojiTypeButton chickenButton, EmojiTypeButton evmebexButton, EmojiTypeButton classicButton) {
        this(context, pager, pointContainer, editText, chickenButton, evmebexButton, classicButton, Style.CHAT);
    }

    public EmojiKeyboard(Context context, ViewPager pager, ViewGroup pointContainer, EditText editText,
                         EmojiTypeButton chickenButton, EmojiTypeButton evmebexButton, EmojiTypeButton classicButton,
                         Style style) {
        super(context, pager, pointContainer, editText, chickenButton, evmebexButton, classicButton);
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.onEmojiClickListener = listener;
    }

    @Override
    protected void onBigEmojiClicked(AdapterView<?> parent, View view, int position, long id, String name) {
        super.onBigEmojiClicked(parent, view, position, id, name);
        if (onEmojiClickListener != null) {
            onEmojiClickListener.onEmojiItemClick(parent, view, position, id, name);
        }
    }
}
