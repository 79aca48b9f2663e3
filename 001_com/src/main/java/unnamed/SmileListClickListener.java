/*
 * Handles taps in the EmoticonArrayAdapter emoticon picker of the share screen's text box. A
 * normal item name is looked up as a public static String field of SmileUtils, turned into
 * emoticon text and inserted at the cursor within a 140 limit. The delete item removes the
 * emoticon code or the single character just before the cursor.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.moments.activity.ShareMomentActivity;

import java.lang.reflect.Field;

/**
 * 表情点击事件
 * 
 */
public final class SmileListClickListener implements AdapterView.OnItemClickListener {
	private ShareMomentActivity activity;
	private EmoticonArrayAdapter adapter;

	public SmileListClickListener(ShareMomentActivity activity, EmoticonArrayAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String filename = adapter.getItem(position);
		try {
			if (filename != "delete_expression") { // 不是删除键，显示表情
				// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
				Class clz = Class.forName("com.evmebex.android.chat.utils.SmileUtils");
				// The item name must equal a field name. If it does not, or anything else throws,
				// the catch below ends the tap with the text unchanged.
				Field field = clz.getField(filename);
				int cursorPos = ShareMomentActivity.getContentEditText(activity).getSelectionStart(); //获取当前游标位置
				Spannable bigEmoticons = SmileUtils.getSmiledText(activity, (String) field.get(null));
				Editable editable = ShareMomentActivity.getContentEditText(activity).getEditableText();
				// The limit counts the cursor position, not the full text length. With the cursor
				// at 135, a 6-character emoticon gives 141 and is not inserted.
				if (bigEmoticons == null || bigEmoticons.length() + cursorPos <= 140) { //算上要添加的这个表情，字数不超过140
					// A cursor of -1 (no selection) or one at the end appends the emoticon
					// instead.
					if (cursorPos >= 0 && cursorPos < editable.length()) {
						editable.insert(cursorPos, bigEmoticons);
					} else {
						ShareMomentActivity.getContentEditText(activity).append(bigEmoticons);
					}
				}
			} else { // 删除文字或者表情
				if (!TextUtils.isEmpty(ShareMomentActivity.getContentEditText(activity).getText())) {
					int selectionStart = ShareMomentActivity.getContentEditText(activity).getSelectionStart();// 获取光标的位置
					// A cursor at 0 has nothing before it, so nothing is deleted.
					if (selectionStart > 0) {
						String body = ShareMomentActivity.getContentEditText(activity).getText().toString().substring(0, selectionStart);
						int tempStart = body.lastIndexOf("[");// 获取最后一个表情的位置
						// Example: text "hi[abc]" with the cursor at 7 gives tempStart 2 and cs
						// "[abc]". If SmileUtils has that key, characters 2 to 7 are deleted,
						// leaving "hi"; otherwise only "]" goes.
						if (tempStart != -1 && body.endsWith("]")) { // 光标前有表情的字符，删除表情
							CharSequence cs = body.substring(tempStart, selectionStart);
							boolean isSmile = SmileUtils.containsKey(cs.toString());
							if (isSmile) {
								Editable editable = ShareMomentActivity.getContentEditText(activity).getEditableText();
								editable.delete(tempStart, selectionStart);
							} else {
								Editable editable = ShareMomentActivity.getContentEditText(activity).getEditableText();
								editable.delete(selectionStart - 1, selectionStart);
							}
						} else { // 无表情，删除文字
							Editable editable = ShareMomentActivity.getContentEditText(activity).getEditableText();
							editable.delete(selectionStart - 1, selectionStart);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
