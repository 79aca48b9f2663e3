/*
 * Handles a tap on an emoticon pager cell in the feed editor, using names from an
 * EmoticonArrayAdapter. The delete cell erases the emoji token or the single character before the
 * cursor. Any other name is read reflectively as a public static String field of SmileUtils,
 * rendered to a spannable and inserted at the cursor. Exceptions, such as an unknown field name,
 * are caught, so a failed tap changes nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.moments.activity.FeedCreateActivity;

import java.lang.reflect.Field;

public final class SmilePagerItemClickListener implements AdapterView.OnItemClickListener {

	private FeedCreateActivity activity;
	private EmoticonArrayAdapter adapter;

	public SmilePagerItemClickListener(FeedCreateActivity activity,
			EmoticonArrayAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String filename = adapter.getItem(position);
		try {
			if (filename == "delete_expression") {
				if (!TextUtils.isEmpty(FeedCreateActivity.getContentEdit(
						activity).getText())) {
					int selectionStart = FeedCreateActivity.getContentEdit(
							activity).getSelectionStart();
					if (selectionStart > 0) {
						String body = FeedCreateActivity.getContentEdit(
								activity).getText().toString();
						String tempStr = body.substring(0, selectionStart);
						// A "]" right before the cursor plus a matching SmileUtils key from the
						// last "[" deletes the whole token; e.g. "hi[yy]" with the cursor at 6
						// loses "[yy]" if that is a key and only "]" if it is not.
						int i = tempStr.lastIndexOf("[");
						if (i != -1) {
							if (tempStr.endsWith("]")) {
								String emojiStr = tempStr.substring(i,
										selectionStart).toString();
								if (SmileUtils.containsKey(emojiStr)) {
									FeedCreateActivity
											.getContentEdit(activity)
											.getEditableText().delete(i, selectionStart);
								} else {
									FeedCreateActivity
									.getContentEdit(activity)
									.getEditableText()
									.delete(selectionStart - 1, selectionStart);
								}
							} else {
								FeedCreateActivity
										.getContentEdit(activity)
										.getEditableText()
										.delete(selectionStart - 1, selectionStart);
							}
						} else {
							FeedCreateActivity
									.getContentEdit(activity)
									.getEditableText()
									.delete(selectionStart - 1, selectionStart);
						}
					}
				}
			} else {
				Class<?> clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
				Field field = clz.getField(filename);
				int selectionStart = FeedCreateActivity.getContentEdit(activity)
						.getSelectionStart();
				Spannable spannable = SmileUtils.getSmiledText(
						activity,
						(String) field.get(null));
				Editable edit = FeedCreateActivity.getContentEdit(activity)
						.getEditableText();
				// Insertion is allowed when cursor position plus spannable length is at most 140,
				// e.g. 137 plus 3 passes; a cursor outside the text appends at the end.
				if (spannable == null
						|| spannable.length() + selectionStart <= 140) {
					if (selectionStart >= 0 && selectionStart < edit.length()) {
						edit.insert(selectionStart, spannable);
					} else {
						FeedCreateActivity.getContentEdit(activity).append(spannable);
					}
				}
			}
		} catch (Exception e) {
		}
	}

}
