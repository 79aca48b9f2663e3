/*
 * When playback ends, it releases the player's MediaPlayer and clears the field before calling
 * stopVoice, so stopVoice skips stop and release on the already released instance.
 */
package unnamed;

import android.media.MediaPlayer;

final class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    private VoiceMessagePlayer player;

    VoicePlaybackCompletionListener(final VoiceMessagePlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        this.player.mediaPlayer.release();
        this.player.mediaPlayer = null;
        this.player.stopVoice();
    }

}
