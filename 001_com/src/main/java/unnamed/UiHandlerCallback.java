package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.easemob.util.VoiceRecorder;
import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.activity.GameSelectActivity;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.login.entity.GameItem;

import java.io.File;

/**
 * Messages to the game choice screen: 2, a game was selected in the cover flow (its name shows
 * and the bind button takes it when it can be bound).
 * Messages to the old chat screen: 1 hides the tag status notice, 3, 4 and 6 start the stranger,
 * friend and group check, 5 reloads the conversation after offline messages, and 7 stops the
 * voice recording and sends it.
 */
public final class UiHandlerCallback implements Handler.Callback {

  private final GameSelectActivity activity;
  private final ChatActivity chatActivity;

  public UiHandlerCallback(GameSelectActivity activity) {
    this.activity = activity;
    this.chatActivity = null;
  }

  public UiHandlerCallback(ChatActivity chatActivity) {
    this.activity = null;
    this.chatActivity = chatActivity;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    if (chatActivity != null) {
      return handleChatMessage(msg);
    }
    if (msg.what != 2 || activity.isFinishing()) {
      return false;
    }
    GameItem game = GameSelectActivity.getSelectedGame(activity);
    if (game == null) {
      return true;
    }
    GameSelectActivity.getGameNameView(activity).setText(game.getGame_name());
    GameSelectActivity.getBindButton(activity).setEnabled(game.isIs_available());
    return true;
  }

  private boolean handleChatMessage(Message msg) {
    if (chatActivity.isFinishing()) {
      return false;
    }
    switch (msg.what) {
      case 1:
        ChatActivity.hideToastLayoutOf(chatActivity);
        return true;
      case 3:
        ChatActivity.checkStrangerOf(chatActivity);
        return true;
      case 4:
        ChatActivity.checkFriendOf(chatActivity);
        return true;
      case 5:
        ChatActivity.loadConversationOf(chatActivity);
        return true;
      case 6:
        ChatActivity.checkGroupOf(chatActivity);
        return true;
      case 7:
        // 录音结束，发送语音; a recording of zero seconds is not sent.
        VoiceRecorder recorder = ChatActivity.getVoiceRecorder(chatActivity);
        try {
          int seconds = recorder.stopRecoding();
          String path = recorder.getVoiceFilePath();
          if (seconds > 0 && path != null) {
            ChatActivity.sendVoiceMessageOf(chatActivity, path, new File(path).getName(),
                Integer.toString(seconds), false);
          }
        } catch (Exception e) {
          Toast.makeText(chatActivity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
        }
        return true;
      default:
        return false;
    }
  }
}
