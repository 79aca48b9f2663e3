package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;
import com.evmebex.android.core.parse.entity.base.games.V2BaseHero;
import com.evmebex.android.profile.activity.MyWowGameInfoActivity;
import com.evmebex.image.ImageLoader;

import java.util.HashMap;

/**
 * The WoW role's data: its name is shown, its avatar, and its data page in the web view; a
 * failure is told through message 3.
 */
public final class LoadCallback implements IVolleyRequestResult {

  private final MyWowGameInfoActivity activity;

  public LoadCallback(MyWowGameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
    if (activity.isFinishing()) {
      return;
    }
    activity.dismissLoading();
    if (!isSuccess || !(result instanceof V2GameInfo)) {
      MyWowGameInfoActivity.getHandler(activity).obtainMessage(3,
          errorMessage != null && !errorMessage.getErrorMsg().isEmpty() ? errorMessage.getErrorMsg() : "\u7f51\u7edc\u4e0d\u7ed9\u529b").sendToTarget();
      return;
    }
    V2BaseHero hero = MyWowGameInfoActivity.setGameInfo((V2GameInfo) result).getHero();
    if (hero == null) {
      return;
    }
    MyWowGameInfoActivity.getTitleText(activity).setText(hero.getCharName());
    MyWowGameInfoActivity.getNameText(activity).setText(hero.getCharName());
    ImageLoader.getInstance().displayImage(hero.getAvatar(), MyWowGameInfoActivity.getAvatarView(activity));
    if (hero.getGameStat() != null && !hero.getGameStat().isEmpty()) {
      MyWowGameInfoActivity.getWebView(activity).loadUrlWithParams(new HashMap<String, String>(), hero.getGameStat());
    }
  }
}
