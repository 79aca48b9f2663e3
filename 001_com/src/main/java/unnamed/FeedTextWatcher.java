/*
 * Watches the feed text box to drive the send button, the character counter, a trailing space
 * after newly entered text that matches the URL pattern, and emoji rendering. beforeTextChanged
 * stores the old length in the activity's emoji tab index. onTextChanged compares the new length
 * against that index to judge how much was added. afterTextChanged enables sending only when
 * checkUnsavedContent returns true.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.moments.activity.FeedCreateActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FeedTextWatcher implements TextWatcher {

	private FeedCreateActivity activity;
	
	public FeedTextWatcher(FeedCreateActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void afterTextChanged(Editable s) {
		if (!FeedCreateActivity.checkUnsavedContent(activity)) {
			FeedCreateActivity.updateSendButtonState(activity, false);
		} else {
			FeedCreateActivity.updateSendButtonState(activity, true);
		}
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    	if (s != null) {
    		int length = s.length();
    		FeedCreateActivity.setEmojiTabIndex(activity, length);
		} else {
			FeedCreateActivity.setEmojiTabIndex(activity, 0);
		}
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    	String contentStr = s.toString();
		if (contentStr != null || contentStr.length() > 0) {
			// Shows the current length over the limit of 140, e.g. "12/140".
			FeedCreateActivity.getCountText(activity).setText(contentStr.length() + "/140");
		} else {
			FeedCreateActivity.getCountText(activity).setText("0/140");
		}
    	//新输入的内容与模式匹配时，在末尾追加一个空格
    	if (contentStr.length() > FeedCreateActivity.getEmojiTabIndex(activity)) {
    		// Only the inserted slice, from start to start+count, must match the pattern in full.
    		String currentString = contentStr.substring(start,start + count);
            Pattern p = FeedCreateActivity.getUrlPattern(activity);
            Matcher m = p.matcher(currentString);
            if (m.matches()) {
            	contentStr += " ";
            	// setText fires this watcher again on the new text; the caret then goes to the
            	// end, capped at 140, and the return skips the emoji step.
            	FeedCreateActivity.getContentEdit(activity).setText(contentStr);
            	int position = contentStr.length();
            	if (contentStr.length() > 140) {
					position = 140;
				}
            	FeedCreateActivity.getContentEdit(activity).setSelection(position);
            	return;
            }
		}
    	
    	//当输入过后的字符小于上次输入的字符的时候，说明做了删除操作，不作处理
		if (contentStr.length() >= FeedCreateActivity.getEmojiTabIndex(activity)) {
	    	// Re-renders emoji only when at least 4 characters were added and the inserted slice
	    	// contains "["; e.g. inserting "[xx]" into 5 characters gives 9, a gap of 4, so it
	    	// runs, while typing a single letter does not.
	    	if (contentStr.length() - FeedCreateActivity.getEmojiTabIndex(activity) >= 4 
	    			&& (contentStr.length() - FeedCreateActivity.getEmojiTabIndex(activity) < 4 
	    					|| contentStr.substring(start, start+count).indexOf("[") != -1)) {
	    		
				int selectionStart = FeedCreateActivity.getContentEdit(activity).getSelectionStart(); 
				Spannable span = SmileUtils.getSmiledText(activity, s);
				FeedCreateActivity.getContentEdit(activity).setText(span,TextView.BufferType.SPANNABLE);
				int position = selectionStart;
				// The caret is clamped to the rendered text's length, because the saved position
				// may lie past its end.
				if(selectionStart >= FeedCreateActivity.getContentEdit(activity).getText().length()) {
					position = FeedCreateActivity.getContentEdit(activity).getText().length();
				}
				FeedCreateActivity.getContentEdit(activity).setSelection(position);
	    	}
		}
    }

}
