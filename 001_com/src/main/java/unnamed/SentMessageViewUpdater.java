package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;

/**
 * Shows the outcome of sending a message in its row (on the UI thread): sent, the indicators
 * go; failed, the retry mark shows.
 */
final class SentMessageViewUpdater implements Runnable {

    private final MessageAdapter adapter;
    private final EMMessage message;
    private final MessageAdapter.ViewHolder holder;

    SentMessageViewUpdater(MessageAdapter adapter, EMMessage message, MessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder != null) {
            if (message.status == EMMessage.Status.SUCCESS) {
                hide(holder.progressBar);
                hide(holder.failIcon);
                if (message.getType() != EMMessage.Type.VOICE && message.getType() != EMMessage.Type.TXT) {
                    hide(holder.textView);
                }
            } else if (message.status == EMMessage.Status.FAIL) {
                hide(holder.progressBar);
                if (holder.failIcon != null) {
                    holder.failIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
