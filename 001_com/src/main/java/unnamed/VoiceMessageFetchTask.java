/*
 * Runs EMChatManager.asyncFetchMessage for the player's message off the UI thread. It then redraws
 * the player's adapter on the UI thread, so the list shows the message's new state.
 */
package unnamed;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

final class VoiceMessageFetchTask extends AsyncTask {

    private VoiceMessagePlayer player;

    VoiceMessageFetchTask(final VoiceMessagePlayer player) {
        super();
        this.player = player;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        EMChatManager.getInstance().asyncFetchMessage(this.player.message);
        return null;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        super.onPostExecute((Void) result);
        this.player.adapter.notifyDataSetChanged();
    }

}
