/*
 * Handles a tap on an emoticon grid cell in the feed editor: the delete cell removes text before
 * the cursor, and any other cell inserts the emoticon it names. The cell's name comes from the
 * adapter and is resolved by reflection to a public static String field of SmileUtils, whose value
 * SmileUtils turns into a spannable. Any exception, such as a name with no matching field, is
 * caught, and the tap then has no effect.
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

public final class SmileGridItemClickListener implements AdapterView.OnItemClickListener {

	private FeedCreateActivity activity;
	private ResourceImageAdapter adapter;

	public SmileGridItemClickListener(FeedCreateActivity activity,
			ResourceImageAdapter adapter) {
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
						// If the text before the cursor ends with "]" and the slice from the last
						// "[" is a known emoji key, the whole token is removed; otherwise only one
						// character is. E.g. "ab[xx]" with the cursor at 6 becomes "ab" if "[xx]"
						// is a key, and "ab[xx" if it is not.
						int i = tempStr.lastIndexOf("[");
						if (i != -1) {
							if (tempStr.endsWith("]")) {
								String emojiStr = tempStr.substring(i,
										selectionStart).toString();
								if (SmileUtils.containsKey(emojiStr)) {
									FeedCreateActivity.getContentEdit(activity)
											.getEditableText()
											.delete(i, selectionStart);
								} else {
									FeedCreateActivity.getContentEdit(activity)
											.getEditableText()
											.delete(selectionStart - 1,
													selectionStart);
								}
							} else {
								FeedCreateActivity.getContentEdit(activity)
										.getEditableText()
										.delete(selectionStart - 1,
												selectionStart);
							}
						} else {
							FeedCreateActivity.getContentEdit(activity)
									.getEditableText()
									.delete(selectionStart - 1,
											selectionStart);
						}
					}
				}
			} else {
				Class<?> clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
				Field field = clz.getField(filename);
				int selectionStart = FeedCreateActivity.getContentEdit(activity)
						.getSelectionStart();
				Spannable spannable = SmileUtils.getSmiledText(activity,
						(String) field.get(null));
				Editable edit = FeedCreateActivity.getContentEdit(activity)
						.getEditableText();
				// The limit of 140 adds the emoticon length to the cursor position, not to the
				// text length; e.g. cursor 138 plus length 3 gives 141, so nothing is inserted. A
				// cursor at or past the end appends instead.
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
