/*
 * Handles the reply to a group card (nickname) save. It cancels and clears the activity's card
 * service and posts message 7. On success it shows a toast, records cardKey to cardValue in the
 * application's nameCache, and persists that whole map under a per-user key. It then returns
 * cardValue as "return_text" and finishes. On failure it queues an error tip.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.SetPersonalGroupCardActivity;

import java.util.HashMap;

/**
 * 设置群成员名片的结果回调.
 */
public final class SetGroupCardResultCallback implements IVolleyRequestResult {
    /**
     * 持有的Activity引用
     */
    private SetPersonalGroupCardActivity activity;
    /**
     * 群成员昵称的Key
     */
    private String cardKey;
    /**
     * 群成员昵称
     */
    private String cardValue;

    public SetGroupCardResultCallback(SetPersonalGroupCardActivity activity, String cardKey, String cardValue) {
        this.activity = activity;
        this.cardKey = cardKey;
        this.cardValue = cardValue;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object data, IVolleyRequestResult.ErrorMessage message) {
        if (SetPersonalGroupCardActivity.getCardService(activity) != null) {
            // cancel is called on the held service before the reference is cleared.
            SetPersonalGroupCardActivity.getCardService(activity).cancel();
            SetPersonalGroupCardActivity.clearCardService(activity, null);
        }
        if (SetPersonalGroupCardActivity.getBaseHandler(activity) != null) {
            SetPersonalGroupCardActivity.getActivityHandler(activity).sendEmptyMessage(7);
        }
        // 如果是成功的
        if (isSuccess) {
            ToastUtil.show(activity, "修改成功");
            // 向缓存中添加群昵称的缓存
            MyApplication app = MyApplication.getInstance();
            String key = cardKey;
            String value = cardValue;
            // An empty or null key or value skips the cache update, but the result is still
            // returned and the activity still finishes.
            if (!StringUtils.isEmptyOrNull(key) && !StringUtils.isEmptyOrNull(value)) {
                // nameCache is created on first use and held by MyApplication, so later saves add
                // to the same map.
                if (app.nameCache == null) {
                    app.nameCache = new HashMap<String, String>();
                }
                app.nameCache.put(key, value);
                // The whole map is stored under "group_card_cache" plus the user id, with -1L
                // passed as the third CacheData argument.
                CacheManager.getInstance().addCache(new CacheData<Object>("group_card_cache" + app.getUserId2(), app.nameCache, -1L));
            }
            // 将结果返回调用者
            Intent intent = new Intent();
            // cardValue is returned even when it was empty and so was not cached.
            intent.putExtra("return_text", cardValue);
            activity.setResult(Activity.RESULT_OK, intent);
            // 关闭该界面
            activity.finish();
        } else {
            if (SetPersonalGroupCardActivity.getTipHandler(activity) != null) {
                SetPersonalGroupCardActivity.getTipHandler(activity).obtainMessage(1, "修改昵称失败!").sendToTarget();
            }
        }
    }
}
