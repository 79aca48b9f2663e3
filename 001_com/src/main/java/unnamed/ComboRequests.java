/*
 * Builds batches of service requests for the logged-in user and hands each batch to ServiceManager
 * as one ComboService. Each of the three methods creates sub-services, gives every one the same
 * getUserId2 and getUserKey pair, attaches a per-service callback and adds it to the ComboService.
 * It then sets the same pair on the ComboService itself and only then queues it with addRequest.
 * The ComboService callback receives the outcome of the whole batch, while each sub-service
 * callback handles its own part; the startup batch is throttled through the shared lastComboTime
 * field.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.ComboService;
import com.evmebex.android.core.services.FeedRedService;
import com.evmebex.android.core.services.GetBindGameCharacterList;
import com.evmebex.android.core.services.GroupListPersonalService;
import com.evmebex.android.core.services.ListFriends;
import com.evmebex.android.core.services.MiscCfgService;
import com.evmebex.android.core.services.PossibleRecognizeNumService;
import com.evmebex.android.core.services.ProfileDetailService;
import com.evmebex.android.core.services.ScoreTipService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SplashCfgService;
import com.evmebex.android.core.services.TagExtra;
import com.evmebex.android.core.services.TagList;
import com.evmebex.android.core.services.UpgradeSplashService;

public final class ComboRequests {
   /**
    * Time in milliseconds of the last startup batch that was let through; 0 means none has run yet
    * in this process.
    */
   private static long lastComboTime = 0L;
   
   /**
    * The batch result goes to ComboResultCallback, which sets a per-user setting and posts an
    * EventComboData.
    */
   public static void loadMainCombo() {
      // Logs the request start with the current time in milliseconds, as the other two methods do.
      MyApplication.logger.i(new StringBuilder().append("Combo接口请求开始:").append(System.currentTimeMillis()).toString());
      ComboService comboService = new ComboService(MyApplication.getInstance().getApplicationContext(), new ComboResultCallback());
      Context context = MyApplication.getInstance().getApplicationContext();
      TagList tagList = new TagList(context);
      tagList.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      tagList.setCallback(new TagListSyncCallback());
      comboService.addService(tagList);
      context = MyApplication.getInstance().getApplicationContext();
      GroupListPersonalService groupListService = new GroupListPersonalService(context);
      groupListService.buildListParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      groupListService.setCallback(new GroupCardSyncCallback());
      comboService.addService(groupListService);
      context = MyApplication.getInstance().getApplicationContext();
      ListFriends listFriends = new ListFriends(context, new FriendListCallback());
      listFriends.buildFriendsParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), null);
      comboService.addService(listFriends);
      context = MyApplication.getInstance().getApplicationContext();
      ProfileDetailService profileService = new ProfileDetailService(context);
      profileService.buildProfileParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      profileService.setCallback(new UserInfoCacheWriter());
      comboService.addService(profileService);
      context = MyApplication.getInstance().getApplicationContext();
      MiscCfgService miscCfgService = new MiscCfgService(context);
      // MiscCfgService also receives the last read action id, turned into a string by
      // concatenation with an empty string.
      miscCfgService.buildMiscCfgParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), MyApplication.getInstance().getLastReadActionId() + "");
      miscCfgService.setCallback(new RecommendTagCallback());
      comboService.addService(miscCfgService);
      // The combo itself carries the user id and key in addition to those on each sub-service.
      comboService.setComboParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(comboService);
   }
   
   /**
    * Queues a batch holding only TagExtra; the combo-level result is handed to
    * IgnoreResultCallback while TagExtraCallback deals with the tag data.
    */
   public static void loadTagExtraCombo() {
      MyApplication.logger.i(new StringBuilder().append("Combo接口请求开始:").append(System.currentTimeMillis()).toString());
      ComboService comboService = new ComboService(MyApplication.getInstance().getApplicationContext(), new IgnoreResultCallback());
      Context context = MyApplication.getInstance().getApplicationContext();
      TagExtra tagExtra = new TagExtra(context);
      tagExtra.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      tagExtra.setCallback(new TagExtraCallback());
      comboService.addService(tagExtra);
      comboService.setComboParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(comboService);
   }
   
   /**
    * Queues GetBindGameCharacterList, SplashCfgService, UpgradeSplashService, FeedRedService,
    * PossibleRecognizeNumService and ScoreTipService as one batch, unless the throttle below skips
    * it.
    */
   public static void loadStartupCombo() {
      // at most once every ten minutes
      if (0L == lastComboTime) {
         lastComboTime = System.currentTimeMillis();
      } else {
         long now = System.currentTimeMillis();
         if (now - lastComboTime < 600000) {
            return;
         }
         lastComboTime = now;
      }
      MyApplication.logger.i(new StringBuilder().append("Combo接口请求开始:").append(System.currentTimeMillis()).toString());
      ComboService comboService = new ComboService(MyApplication.getInstance().getApplicationContext(), new IgnoreResultCallbackTwo());
      Context context = MyApplication.getInstance().getApplicationContext();
      GetBindGameCharacterList characterList = new GetBindGameCharacterList(context);
      characterList.setBindListParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      characterList.setCallback(new BindRoleListResultHandler());
      comboService.addService(characterList);
      context = MyApplication.getInstance().getApplicationContext();
      SplashCfgService splashCfgService = new SplashCfgService(context);
      splashCfgService.setSplashParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      splashCfgService.setCallback(new SplashConfigCallback());
      comboService.addService(splashCfgService);
      context = MyApplication.getInstance().getApplicationContext();
      // Unlike the other services in this batch, this one takes its result handler through the
      // constructor.
      UpgradeSplashService upgradeSplashService = new UpgradeSplashService(context, new SplashConfigResultHandler(context));
      MyApplication.getInstance();
      // Screen size is passed to UpgradeSplashService; when getScreenSize returns null the width
      // and height fall back to 1080 by 1920.
      Point pt = MyApplication.getScreenSize();
      int width = 1080;
      int height = 1920;
      if (null != pt) {
         width = pt.x;
         height = pt.y;
      }
      upgradeSplashService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), width, height);
      comboService.addService(upgradeSplashService);
      context = MyApplication.getInstance().getApplicationContext();
      FeedRedService feedRedService = new FeedRedService(context);
      feedRedService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      feedRedService.setCallback(new FriendFeedRedHandler());
      comboService.addService(feedRedService);
      context = MyApplication.getInstance().getApplicationContext();
      PossibleRecognizeNumService recognizeNumService = new PossibleRecognizeNumService(context);
      recognizeNumService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      recognizeNumService.setCallback(new RecommendFriendRedNumCallback());
      comboService.addService(recognizeNumService);
      context = MyApplication.getInstance().getApplicationContext();
      ScoreTipService scoreTipService = new ScoreTipService(context);
      scoreTipService.buildScoreTipParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      scoreTipService.setCallback(new AppOpenCountCallback(context));
      comboService.addService(scoreTipService);
      comboService.setComboParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
      ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(comboService);
   }
}
