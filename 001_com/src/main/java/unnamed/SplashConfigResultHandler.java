package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evmebex.android.AppUtils;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;

/**
 * The answer of the splash request (the splash pictures with their show windows): the list is
 * kept for the user (SplashConfigUtils.getSplashConfig reads it), the pictures no longer listed
 * are deleted and the listed ones downloaded. An empty answer drops the list and all pictures. A
 * failed request changes nothing.
 */
public final class SplashConfigResultHandler implements IVolleyRequestResult {

    private static final String CACHE_KEY = "splash_config";

    private final Context context;

    public SplashConfigResultHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage error) {
        if (!isSuccess) {
            return;
        }
        String key = CACHE_KEY + UserInfoUtils.getUserId();
        if (!(result instanceof ArrayList) || ((ArrayList<?>) result).isEmpty()) {
            CacheManager.getInstance().deleteCache(key);
            AppUtils.deleteUnusedSplashFiles(context, null);
            return;
        }
        ArrayList<V2SplashConfigEntity> configs = (ArrayList<V2SplashConfigEntity>) result;
        CacheManager.getInstance().addCache(new CacheData<>(key, configs, -1L));
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<V2SplashConfigEntity> withPicture = new ArrayList<>();
        for (V2SplashConfigEntity config : configs) {
            if (config != null && !TextUtils.isEmpty(config.getPic()) && !urls.contains(config.getPic())) {
                urls.add(config.getPic());
                withPicture.add(config);
            }
        }
        AppUtils.deleteUnusedSplashFiles(context, urls);
        if (!urls.isEmpty()) {
            AppUtils.downloadSplashImages(context, urls, withPicture);
        }
    }
}
