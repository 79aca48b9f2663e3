package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.login.activity.LoginGameSelectActivity;
import com.evmebex.android.login.entity.GameItem;

/**
 * Messages to the login game choice screen: 2, a game was selected in the cover flow (its name
 * shows, and the bind button takes it when it can be bound; otherwise the hint shows).
 */
public final class GameSelectHandlerCallback implements Handler.Callback {

  private final LoginGameSelectActivity activity;

  public GameSelectHandlerCallback(LoginGameSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    if (msg.what != 2 || activity.isFinishing()) {
      return false;
    }
    GameItem game = LoginGameSelectActivity.getSelectedGame(activity);
    if (game == null) {
      return true;
    }
    LoginGameSelectActivity.getGameNameView(activity).setText(game.getGame_name());
    LoginGameSelectActivity.getBindButton(activity).setEnabled(game.isIs_available());
    LoginGameSelectActivity.getHintView(activity).setVisibility(
        game.isIs_available() ? View.INVISIBLE : View.VISIBLE);
    return true;
  }
}
