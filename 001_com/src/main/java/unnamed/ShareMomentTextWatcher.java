/*
 * Watches the share text field. beforeTextChanged records the pre-edit length through
 * setPageIndex. onTextChanged updates the "n/140" counter and compares the new length with that
 * stored value. It appends a space when an insertion exactly matches the URL pattern. It
 * re-renders smileys when at least 4 characters were added and the inserted text contains "[".
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.regex.Matcher;

import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentTextWatcher implements TextWatcher {
	private ShareMomentActivity activity;
	
	public ShareMomentTextWatcher(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void afterTextChanged(Editable s) {
    	
    }
    
    public final void beforeTextChanged(CharSequence s, int start, int before,
                                        int count) {
        if (s != null) {
        	// This stored length is what onTextChanged compares against to tell whether text was
        	// added.
        	ShareMomentActivity.setPageIndex(activity, s.length());
        } else {
        	ShareMomentActivity.setPageIndex(activity, 0);
        }
    }

    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    	String str = s.toString();
        if (!StringUtils.isEmptyOrNull(str)) {
        	// The counter only displays the length against 140; nothing here limits the input.
        	ShareMomentActivity.getWordCountText(activity).setText(str.length() + "/140");
        } else {
        	ShareMomentActivity.getWordCountText(activity).setText("0/140");

        }
        // Example: the text "ab" is stored as length 2, then a 20-character URL is pasted at start
        // 2. The substring is exactly that URL, so the field is reset to the text plus a space,
        // with the caret at the end.
        if (str.length() > ShareMomentActivity.getPageIndex(activity)) {
            String subString = str.substring(start, start + count);
            Matcher matcher = ShareMomentActivity.getUrlPattern(activity).matcher(subString);
            if (matcher.matches()) {
                String temp = str + " ";
                ShareMomentActivity.getContentEditText(activity).setText(temp);
                ShareMomentActivity.getContentEditText(activity).setSelection(temp.length());
                // Returning here skips the smiley step for this change; setText re-enters this
                // watcher with the new text.
                return;
            }
        }

        if (str.length() >= ShareMomentActivity.getPageIndex(activity)) {
            // The condition reduces to: at least 4 characters added and the insertion contains
            // "[". Example: length 10 to 15 with "[abc]" re-renders, while typing a single "["
            // does not.
            if ((str.length() - ShareMomentActivity.getPageIndex(activity)) >= 4
                    && ((str.length() - ShareMomentActivity.getPageIndex(activity)) < 4 || str
                    .substring(start, start + count).indexOf("[") != -1)) {
                // The caret is saved before setText resets it, then clamped to the new length,
                // because setSelection beyond the text length throws.
                int selection = ShareMomentActivity.getContentEditText(activity).getSelectionStart();
                Spannable smile = SmileUtils.getSmiledText(activity, s);
                ShareMomentActivity.getContentEditText(activity).setText(smile,
                        TextView.BufferType.SPANNABLE);
                if (selection >= ShareMomentActivity.getContentEditText(activity).getText().length()) {
                    selection = ShareMomentActivity.getContentEditText(activity).getText().length();
                }
                (ShareMomentActivity.getContentEditText(activity)).setSelection(selection);
            }
        }
    }
}
