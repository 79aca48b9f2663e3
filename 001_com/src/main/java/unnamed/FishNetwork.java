package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.FishCountService;
import com.evmebex.android.core.services.FishRewardsService;
import com.evmebex.android.core.services.FishTryService;
import com.evmebex.android.core.services.GameHeroService;
import com.evmebex.android.core.services.GetBindGameCharacterList;
import com.evmebex.android.core.services.GetGuildList;
import com.evmebex.android.core.services.GetLOLGameServerList;
import com.evmebex.android.core.services.GetWowGameServerList;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagGuildDetailService;
import com.evmebex.android.core.services.TagServerDetailService;
import com.evmebex.android.core.services.TagTalentDetailService;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;

import java.util.ArrayList;

/**
 * The requests of the older screens, sent for the signed-in user through the Volley services:
 * role pages, server lists, tag pages, the user's game list, the fishing game, and sharing. A
 * request of a kind that is still running is replaced by the new one; cancel and release drop
 * them.
 */
public final class FishNetwork {

  private static GetLOLGameServerList lolServers;
  private static GetWowGameServerList wowServers;
  private static GetGuildList gameList;
  private static final ArrayList<BaseService> fishRequests = new ArrayList<BaseService>();

  private FishNetwork() {
  }

  private static void send(Context context, BaseService request, IVolleyRequestResult callback) {
    request.setCallback(callback);
    ServiceManager.getInstance(context).addRequest(request);
  }

  // ---- bound roles

  /**
   * The roles bound to the user (after a bind).
   */
  public static void request(Context context, IVolleyRequestResult callback) {
    GetBindGameCharacterList request = new GetBindGameCharacterList(context);
    request.setBindListParams(UserSession.getUserId(), UserSession.getToken());
    send(context, request, callback);
  }

  /**
   * The games (bound roles, each with its hero and guild) of a user, for the side menu.
   */
  public static void requestGameList(Context context, String userId, IVolleyRequestResult callback) {
    if (gameList != null) {
      gameList.cancel();
    }
    gameList = new GetGuildList(context);
    gameList.setParams(userId, UserSession.getToken());
    send(context, gameList, callback);
  }

  /**
   * A role's data page (hero, guild) for the old role pages.
   */
  public static void loadGameInfo(Context context, String gameId, String heroId, IVolleyRequestResult callback) {
    GameHeroService request = new GameHeroService(context);
    request.setParams(UserSession.getUserId(), UserSession.getToken(), gameId, heroId);
    send(context, request, callback);
  }

  public static void getGameCharacterInfo(Context context, String gameId, String heroId, IVolleyRequestResult callback) {
    loadGameInfo(context, gameId, heroId, callback);
  }

  // ---- server lists of the old bind screens

  public static void loadLolServers(Context context, int gameType, IVolleyRequestResult callback) {
    cancelLolServers();
    lolServers = new GetLOLGameServerList(context);
    lolServers.setParams(gameType);
    send(context, lolServers, callback);
  }

  public static void cancelLolServers() {
    if (lolServers != null) {
      lolServers.cancel();
      lolServers = null;
    }
  }

  public static void loadWowServers(Context context, int gameType, IVolleyRequestResult callback) {
    cancelWowServers();
    wowServers = new GetWowGameServerList(context);
    wowServers.setParams(gameType);
    send(context, wowServers, callback);
  }

  public static void cancelWowServers() {
    if (wowServers != null) {
      wowServers.cancel();
      wowServers = null;
    }
  }

  // ---- tag pages

  public static void requestTagTalentInfo(Context context, String tagId, IVolleyRequestResult callback) {
    TagTalentDetailService request = new TagTalentDetailService(context);
    request.setParams(UserSession.getUserId(), UserSession.getToken(), tagId);
    send(context, request, callback);
  }

  public static void requestProfessionTagInfo(Context context, String tagId, IVolleyRequestResult callback) {
    requestTagTalentInfo(context, tagId, callback);
  }

  public static void requestServerTagInfo(Context context, String tagId, IVolleyRequestResult callback) {
    TagServerDetailService request = new TagServerDetailService(context);
    request.setParams(UserSession.getUserId(), UserSession.getToken(), tagId);
    send(context, request, callback);
  }

  public static void requestGuildDetail(Context context, String tagId, IVolleyRequestResult callback) {
    TagGuildDetailService request = new TagGuildDetailService(context);
    request.setParams(UserSession.getUserId(), UserSession.getToken(), tagId);
    send(context, request, callback);
  }

  // ---- the fishing game

  /**
   * Today's tries left; isRead marks the game's news as read.
   */
  public static void loadFishChances(Context context, int isRead, IVolleyRequestResult callback) {
    FishCountService request = new FishCountService(context);
    request.setParams(UserSession.getUserId(), UserSession.getToken(), isRead);
    keepFish(request);
    send(context, request, callback);
  }

  /**
   * One try of the fishing game.
   */
  public static void tryFish(Context context, IVolleyRequestResult callback) {
    FishTryService request = new FishTryService(context);
    request.setParams(UserSession.getUserId(), UserSession.getToken(), "");
    keepFish(request);
    send(context, request, callback);
  }

  /**
   * One page of the prizes caught.
   */
  public static void loadFishRewards(Context context, IVolleyRequestResult callback, int page, int pageCount) {
    FishRewardsService request = new FishRewardsService(context);
    request.setParams(UserSession.getUserId(), UserSession.getToken(), String.valueOf(page), String.valueOf(pageCount));
    keepFish(request);
    send(context, request, callback);
  }

  private static void keepFish(BaseService request) {
    synchronized (fishRequests) {
      fishRequests.add(request);
    }
  }

  /**
   * Drops the fishing game's requests.
   */
  public static void cancelFishRequests() {
    synchronized (fishRequests) {
      for (BaseService request : fishRequests) {
        request.cancel();
      }
      fishRequests.clear();
    }
  }

  // ---- the user's caches

  public static V2UserInfo getUserInfoCache(String userId) {
    return UserInfoAndGameInfoUtils.getInstance().getUserInfoInCache(userId);
  }

  /**
   * The groups the user failed to join, to try again; null for none.
   */
  @SuppressWarnings("unchecked")
  public static ArrayList<String> getFailedGroupIds(String userId) {
    CacheData cache = CacheManager.getInstance().getCache("failed_group_ids" + userId);
    return cache == null ? null : (ArrayList<String>) cache.getData();
  }

  public static void saveFailedGroupIds(String userId, ArrayList<String> groupIds) {
    if (groupIds == null || groupIds.isEmpty()) {
      CacheManager.getInstance().deleteCache("failed_group_ids" + userId);
    } else {
      CacheManager.getInstance().addCache(new CacheData<ArrayList<String>>("failed_group_ids" + userId, groupIds));
    }
  }

  /**
   * Drops the requests still running.
   */
  public static void release() {
    if (gameList != null) {
      gameList.cancel();
      gameList = null;
    }
    cancelLolServers();
    cancelWowServers();
    cancelFishRequests();
  }

  // ---- sharing

  /**
   * Shares a page: its title, text, link and image.
   */
  public static void share(Activity activity, ShareParams params, ShareCallback callback, View shareView) {
    if (activity == null || params == null) {
      return;
    }
    ShareEntity entity = new ShareEntity();
    entity.setTitle(params.title);
    entity.setShare_content(params.text);
    entity.setShare_url(params.url);
    entity.setImageurl(params.imageUrl != null ? params.imageUrl : params.thumbUrl);
    ShareHelper.share(activity, entity, callback);
  }
}
