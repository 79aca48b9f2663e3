/*
 * Sends a big emoji when a grid item is tapped. The tapped position is mapped through the
 * SizedResourceImageAdapter to an emoji id. ChatActivity.sendBigEmojiOf then sends that id in the
 * given chat.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.chat.activity.ChatActivity;

public final class ChatItemClickListener implements AdapterView.OnItemClickListener {

  private ChatActivity chatActivity;
  private SizedResourceImageAdapter adapter;

  public ChatItemClickListener(ChatActivity activity,
      SizedResourceImageAdapter adapter) {
    this.chatActivity = activity;
    this.adapter = adapter;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // The position indexes the adapter directly, so it must lie within the adapter's item range.
    String bigEmojiId = adapter.getItem(position);
    ChatActivity.sendBigEmojiOf(this.chatActivity, bigEmojiId);
  }

}
