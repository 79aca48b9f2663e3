package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;
import com.evmebex.android.core.parse.entity.base.games.V2BaseHero;
import com.evmebex.android.profile.activity.MyLOLGameInfoActivity;
import com.evmebex.image.ImageLoader;

import java.util.HashMap;

/**
 * The role's data: its name becomes the title, its avatar shows, and its data page loads in the
 * web view; a failure is told through message 3.
 */
public final class LolLoadCallback implements IVolleyRequestResult {

  private final MyLOLGameInfoActivity activity;

  public LolLoadCallback(MyLOLGameInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
    if (activity.isFinishing()) {
      return;
    }
    if (!isSuccess || !(result instanceof V2GameInfo)) {
      activity.hideLoading();
      MyLOLGameInfoActivity.getHandler(activity).obtainMessage(3,
          errorMessage != null && !errorMessage.getErrorMsg().isEmpty() ? errorMessage.getErrorMsg() : "\u7f51\u7edc\u4e0d\u7ed9\u529b").sendToTarget();
      return;
    }
    V2GameInfo gameInfo = MyLOLGameInfoActivity.setGameInfo((V2GameInfo) result);
    V2BaseHero hero = gameInfo.getHero();
    if (hero == null) {
      activity.hideLoading();
      return;
    }
    MyLOLGameInfoActivity.getTitleView(activity).setText(hero.getCharName());
    ImageLoader.getInstance().displayImage(hero.getAvatar(), MyLOLGameInfoActivity.getAvatarView(activity));
    if (hero.getGameStat() != null && !hero.getGameStat().isEmpty()) {
      MyLOLGameInfoActivity.getWebView(activity).loadUrlWithParams(new HashMap<String, String>(), hero.getGameStat());
    } else {
      activity.hideLoading();
    }
  }
}
