/*
 * Edits the chat input box when an entry in the expression grid is tapped. The entry name comes
 * from the adapter at the tapped position. An ordinary entry inserts its smiley text at the
 * cursor, and the delete entry erases backwards from the cursor. Taps do nothing while the voice
 * layout is visible, and any exception inside the handler is swallowed, so a name with no matching
 * field inserts nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.chat.utils.SmileUtils;

import java.lang.reflect.Field;

public final class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
	
	private ChatActivity activity ;
	private ResourceImageAdapter adapter ;
	public ExpressionItemClickListener(ChatActivity parent,
			ResourceImageAdapter imageAdapter) {
		activity = parent ;
		adapter = imageAdapter ;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String usingFilename = adapter.getItem(position) ;
		try{
			if(ChatActivity.getVoiceLayout(activity).getVisibility() == View.VISIBLE) return ;
			if(usingFilename != "delete_expression")
			{
				//通过反射读取SmileUtils中定义的key
				Field field = Class.forName("com.evmebex.android.chat.utils.SmileUtils").getField(usingFilename);
				
				int start = ChatActivity.getInputEditText(activity).getSelectionStart();
				// The public static field named after the entry holds the smiley key text, and
				// getSmiledText turns that key into a spannable that can be inserted.
				Spannable spannable = SmileUtils.getSmiledText(activity, (String) field.get(null));
				
				//可编辑的文本
				Editable msg = ChatActivity.getInputEditText(activity).getEditableText();
				if (start < 0 || start >= msg.length()) {
					//添加在后面
					ChatActivity.getInputEditText(activity).append(spannable);
				} else {
					//插入到中间位置
					msg.insert(start, spannable);
				}
			}else {
				if (!TextUtils.isEmpty(ChatActivity.getInputEditText(activity).getText())) {
					int start = ChatActivity.getInputEditText(activity).getSelectionStart();
					// With the cursor at position 0 there is nothing before it to delete, so the
					// tap is ignored.
					if (start > 0) {
						String text = ChatActivity.getInputEditText(activity).getText().toString().substring(0, start);
						int lastStartIndex = text.lastIndexOf("[");
						// Example: with text before the cursor "hi[smile]" and start 9,
						// lastStartIndex is 2 and keyText is "[smile]". If that is a known smiley
						// key, all seven characters are removed; otherwise only the closing "]" is
						// removed.
						if (lastStartIndex != -1 && text.endsWith("]")) {
							String keyText = text.substring(lastStartIndex, start).toString();
							boolean isSmiley =  SmileUtils.containsKey(keyText);
							if (isSmiley) {
								ChatActivity.getInputEditText(activity).getEditableText().delete(lastStartIndex, start);
							} else {
								ChatActivity.getInputEditText(activity).getEditableText().delete(start - 1, start);
							}
						} else {
							ChatActivity.getInputEditText(activity).getEditableText().delete(start - 1, start);
						}
					}
				}
			}
		}catch(Exception e){
		}
	}

}
