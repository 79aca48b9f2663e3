package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Follows a picture message being sent (every 500 ms): the indicators show while it is on its
 * way; once sent they go, once failed the retry mark shows, and the timer stops.
 */
final class ImageProgressTask extends TimerTask {

    private final MessageAdapter adapter;
    private final MessageAdapter.ViewHolder holder;
    private final EMMessage message;
    private final Timer timer;

    ImageProgressTask(MessageAdapter adapter, MessageAdapter.ViewHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EMMessage.Status status = message.status;
                if (status == EMMessage.Status.SUCCESS || status == EMMessage.Status.FAIL) {
                    timer.cancel();
                    setVisibility(holder.progressBar, View.GONE);
                    setVisibility(holder.textView, View.GONE);
                    setVisibility(holder.failIcon, status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    setVisibility(holder.progressBar, View.VISIBLE);
                    setVisibility(holder.failIcon, View.GONE);
                }
            }
        });
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
