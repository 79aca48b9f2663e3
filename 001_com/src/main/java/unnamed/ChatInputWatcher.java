/*
 * Watches the chat input box to swap between the voice and send buttons, to hand off image-forward
 * text, and to turn freshly inserted emoji codes into images. beforeTextChanged records the length
 * before each edit, and onTextChanged compares it with the new length. A flag on the activity lets
 * the watcher skip one change event after it rewrites the text itself.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.chat.widget.AlertDialogCustom;

public final class ChatInputWatcher
        implements TextWatcher {
    private ChatActivity activity;

    public ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
        // Stores the pre-edit length in the activity, for example 10 before pasting a 7-character
        // code.
        ChatActivity.setSelectedEmojiIndex(activity, s.length());
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
        // Empty or whitespace-only text shows the voice button and hides send.
        if (s.toString().trim().length() == 0) {
            ChatActivity.getVoiceSwitchButton(activity).setVisibility(View.VISIBLE);
            ChatActivity.getBtnSend(activity).setVisibility(View.GONE);

            ChatActivity.setAutoSendEnabled(activity, true);
        } else {
            // A cleared flag means this event is skipped once and the flag is set again.
            if (ChatActivity.isAutoSendEnabled(activity) == false) {
                ChatActivity.setAutoSendEnabled(activity, true);
            } else {
                String str2 = s.toString();

                // text with this prefix carries the path of an image to forward
                if (str2.startsWith("LAOYUEGOUIMG")) {
                    ChatActivity.getVoiceSwitchButton(activity).setVisibility(View.VISIBLE);
                    ChatActivity.getBtnSend(activity).setVisibility(View.GONE);

                    if (str2.startsWith("LAOYUEGOUIMG")) {
                        // The prefix is stripped so that only the image path goes into the
                        // forwardImage extra; the dialog result comes back under request code 11.
                        str2 = str2.replace("LAOYUEGOUIMG", "");

                        Intent intent = new Intent(activity, AlertDialogCustom.class);
                        intent.putExtra("title", "发送以下图片？");
                        intent.putExtra("forwardImage", str2);
                        intent.putExtra("cancel", true);

                        activity.startActivityForResult(intent, 11);
                    }

                    // Clearing the box hides the forwarding text and returns the buttons to the
                    // empty state.
                    ChatActivity.getInputEditText(activity).setText("");
                    return;
                }

                ChatActivity.getVoiceSwitchButton(activity).setVisibility(View.GONE);
                ChatActivity.getBtnSend(activity).setVisibility(View.VISIBLE);

                // Passes when the text grew by at least 4 characters and the newly inserted slice
                // contains "["; for example, length 10 growing to 17 with "[smile]" qualifies,
                // while typing one letter does not.
                if ((s.length() >= ChatActivity.getSelectedEmojiIndex(activity)) &&
                        (s.length() - ChatActivity.getSelectedEmojiIndex(activity) >= 4) &&
                        (s.length() - ChatActivity.getSelectedEmojiIndex(activity) < 4 ||
                                str2.substring(start, start + count).indexOf("[") != -1)) {
                    ChatActivity.getLogger(activity).i("new insert data:" + str2.substring(start, start + count));

                    int selectionEnd = ChatActivity.getInputEditText(activity).getSelectionStart();
                    Spannable span = SmileUtils.getSmiledText(activity, s);
                    // The flag is cleared before setText, so a change event raised by that setText
                    // hits the skip branch above.
                    ChatActivity.setAutoSendEnabled(activity, false);

                    ChatActivity.getInputEditText(activity).setText(span, TextView.BufferType.SPANNABLE);

                    // The new spanned text can be shorter, so the old cursor is clamped to its
                    // length; a cursor at 17 against a new length of 1 becomes 1.
                    selectionEnd = selectionEnd >= ChatActivity.getInputEditText(activity).getText().length() ? ChatActivity.getInputEditText(activity).getText().length() : selectionEnd;

                    ChatActivity.getInputEditText(activity).setSelection(selectionEnd);
                }
            }
        }
    }
}
