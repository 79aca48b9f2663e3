package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.bindcharacter.activity.GameSelectActivity;
import com.evmebex.android.login.entity.GameItem;

/**
 * Messages to the game choice screen: 2, a game was selected in the cover flow (its name shows
 * and the bind button takes it when it can be bound).
 */
public final class UiHandlerCallback implements Handler.Callback {

  private final GameSelectActivity activity;

  public UiHandlerCallback(GameSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean handleMessage(Message msg) {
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
}
