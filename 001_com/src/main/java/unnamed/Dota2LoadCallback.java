package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;
import com.evmebex.android.core.parse.entity.base.games.V2BaseHero;
import com.evmebex.android.profile.activity.MyDota2GameInfoActivity;
import com.evmebex.image.ImageLoader;

import java.util.HashMap;

/**
 * The role's data: its name becomes the title, its avatar shows, and its data page loads in the
 * web view; a failure is told through message 3.
 */
public final class Dota2LoadCallback implements IVolleyRequestResult {

  private final MyDota2GameInfoActivity activity;

  public Dota2LoadCallback(MyDota2GameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
    if (activity.isFinishing()) {
      return;
    }
    if (!isSuccess || !(result instanceof V2GameInfo)) {
      activity.hideLoading();
      MyDota2GameInfoActivity.getHandler(activity).obtainMessage(3,
          errorMessage != null && !errorMessage.getErrorMsg().isEmpty() ? errorMessage.getErrorMsg() : "\u7f51\u7edc\u4e0d\u7ed9\u529b").sendToTarget();
      return;
    }
    V2GameInfo gameInfo = MyDota2GameInfoActivity.setGameInfo((V2GameInfo) result);
    V2BaseHero hero = gameInfo.getHero();
    if (hero == null) {
      activity.hideLoading();
      return;
    }
    MyDota2GameInfoActivity.getTitleView(activity).setText(hero.getCharName());
    ImageLoader.getInstance().displayImage(hero.getAvatar(), MyDota2GameInfoActivity.getAvatarView(activity));
    if (hero.getGameStat() != null && !hero.getGameStat().isEmpty()) {
      MyDota2GameInfoActivity.getWebView(activity).loadUrlWithParams(new HashMap<String, String>(), hero.getGameStat());
    } else {
      activity.hideLoading();
    }
  }
}
