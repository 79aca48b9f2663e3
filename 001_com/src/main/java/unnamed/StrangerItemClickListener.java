package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.main.activity.StrangerListActivity;

/**
 * Opens the chat with the tapped stranger (ChatActivity's stranger chat, Chat_Type 1).
 */
public final class StrangerItemClickListener implements AdapterView.OnItemClickListener {

    private final StrangerListActivity activity;

    public StrangerItemClickListener(StrangerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof V2Stranger) {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("Chat_Type", 1);
            intent.putExtra("chat_stranger", (V2Stranger) item);
            activity.startActivity(intent);
        }
    }
}
