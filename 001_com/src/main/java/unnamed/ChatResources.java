package unnamed;

/**
 * What the old chat screen holds beyond its own life: the voice message player. It is stopped
 * when the screen closes.
 */
public final class ChatResources {

    public static void release() {
        if (VoiceMessagePlayer.currentPlayer != null) {
            if (VoiceMessagePlayer.isPlaying) {
                VoiceMessagePlayer.currentPlayer.stopVoice();
            }
            VoiceMessagePlayer.currentPlayer = null;
        }
    }
}
