package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.main.fragment.MainChatFragment;

import java.util.HashMap;

public final class ChatTagItemClickListener implements AdapterView.OnItemClickListener {
	
	private MainChatFragment fragment;

	public ChatTagItemClickListener(MainChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> view, View clickedView, int position, long index) {
		// Positions 0 and 1 come before the tags, so list position p maps to visible tag p - 2.
		// Example: position 5 opens tag 3.
		if (position - 2 >= 0) {
			MainChatFragment.getLogUtils(fragment).i("position:" + position + ",index:" + index);
			V2TagWithState tag = (V2TagWithState) MainChatFragment.getVisibleTags(fragment).get(position - 2);
			if (tag != null && tag.getGroupinfo() != null && tag.getGroupinfo().getGroup_id() != null) {
				ChatModel model = (ChatModel) ChatModel.getInstance();
				String groupId = tag.getGroupinfo().getGroup_id();
				// A group with a non-empty id has its unread count set to 0 when it is opened.
				if (!StringUtils.isEmptyOrNull(groupId)) {
					if (model.unreadCounts == null) {
						model.unreadCounts = new HashMap();
					} else {
						model.unreadCounts.put(groupId, Integer.valueOf(0));
					}
				}
			}
			// Friend, stranger and own-group tags post their group id, each under its own message
			// code. Any other type posts the whole tag, and only when it has tag info.
			if (tag.getTagType() == V2TagWithState.TAGTYPE.FRIENDS) {
				if (fragment.getMainHandler() != null) {
					fragment.getMainHandler().obtainMessage(23, tag.getGroupinfo().getGroup_id()).sendToTarget();
				}
			} else if (tag.getTagType() == V2TagWithState.TAGTYPE.STRANGER) {
				if (fragment.getMainHandler() != null) {
					fragment.getMainHandler().obtainMessage(24, tag.getGroupinfo().getGroup_id()).sendToTarget();
				}
			} else if (tag.getTagType() == V2TagWithState.TAGTYPE.SELF_GROUP) {
				if (fragment.getMainHandler() != null) {
					fragment.getMainHandler().obtainMessage(27, tag.getGroupinfo().getGroup_id()).sendToTarget();
				}
			} else {
				if (tag.getTaginfo() != null && fragment.getMainHandler() != null) {
					fragment.getMainHandler().obtainMessage(26, tag).sendToTarget();
				}
			}
		}
	}
}
