/*
 * Reads the current user's cached role list and decides whether the profile screen must refresh.
 * If the cached result, or any of its game entries, carries a non-empty event not yet in
 * EventFilter, the fragment is marked as refreshing and message 6 is sent; the scan stops at the
 * first such event. Otherwise the refreshing flag is cleared and message 6 is still sent. When
 * there is no cache entry or no cached data, nothing is sent.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.main.fragment.MainProfileFragment;

import java.util.ArrayList;

/**
 * Class: MainProfileRolesLoadTask <br>
 * Description: 当前界面角色加载任务<br>
 */
public final class MainProfileRolesLoadTask implements Runnable {

    /* 所属Fragment */
    private MainProfileFragment fragment;

    /**
     * 默认构造器，注入 Fragment 实例
     *
     * @param fragment
     */
    public MainProfileRolesLoadTask(MainProfileFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // The cache key is a fixed prefix plus the user id, so each user has their own cached
        // list.
        String tempKey = "roles_list_new"
                + MyApplication.getInstance().getUserId2();
        final CacheData cacheData = CacheManager.getInstance()
                .getCache(tempKey);
        if (cacheData != null && cacheData.getData() != null) {
            final V2GameInfoResult result = (V2GameInfoResult) cacheData
                    .getData();
            if (result != null) {
                // An event counts as new only when it is non-empty and EventFilter does not
                // already contain it.
                if (!StringUtils.isEmptyOrNull(result.getEvent())
                        && !EventFilter.getInstance()
                        .contains(result.getEvent())) {
                    MainProfileFragment.setRefreshing(fragment, true);
                    /* 这里需要处理刷新 */
                    if (MainProfileFragment.getHandler(fragment) != null) {
                        MainProfileFragment.getHandler(fragment).sendEmptyMessage(6);
                    }
                    // Returning here skips the per-game scan and the final message, so message 6
                    // is sent once.
                    return;
                } else {
                    MainProfileFragment.setRefreshing(fragment, false);
                }
            }

            /* 角色列表 */
            if (result != null && result.getGameInfos() != null && result.getGameInfos().size() > 0) {
                final ArrayList<V2GameInfoEntity> entities = result
                        .getGameInfos();
                final int size = entities.size();
                // Entries are scanned in order. Each entry without a new event clears the
                // refreshing flag, and the first entry with one sets it and returns. For example,
                // events old, new, new stop at the second entry with refreshing true.
                for (int index = 0; index < size; index++) {
                    /* 提交刷新命令，重新加载 */
                    if (entities.get(index) != null
                            && !StringUtils
                            .isEmptyOrNull(entities.get(index)
                                    .getEvent())
                            && !EventFilter.getInstance().contains(
                            entities.get(index).getEvent())) {
                        MainProfileFragment.setRefreshing(fragment, true);
                        if (MainProfileFragment.getHandler(fragment) != null) {
                            MainProfileFragment.getHandler(fragment).sendEmptyMessage(6);
                        }
                        return;
                    } else {
                        MainProfileFragment.setRefreshing(fragment, false);
                    }
                }

            }

            /* 通知刷新 */
            if (MainProfileFragment.getHandler(fragment) != null) {
                // This is reached when no new event was found, including when the game list is
                // empty.
                MainProfileFragment.getHandler(fragment).sendEmptyMessage(6);
            }
        }
    }
}
