package com.evmebex.android.chat.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evmebex.android.chat.utils.SmileUtils;

/**
 * Message input. Pasted text is inserted as plain text with its emoji codes shown as pictures.
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                Editable editable = getEditableText();
                int start = Math.max(0, getSelectionStart());
                int end = Math.max(start, getSelectionEnd());
                editable.replace(start, end, SmileUtils.getSmiledText(getContext(), text.toString()));
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
