/*
 * Adds the game info held by the given BindGameEntity to the user's cached role list once a cache
 * lookup returns, then shows a toast on the handler's activity. It uses the cached
 * V2GameInfoResult, or a new empty one when the cache returned nothing usable, and scans it for an
 * entry with the same hero id. Only when no entry matches is the new entry appended, stored back
 * through AppUtils.cacheRolesList under the current user id, and the toast shown.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.entity.BindGameEntity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;

import java.util.ArrayList;

final class BindGameResultCallback implements ICacheCallback {

    private WebViewMessageHandler messageHandler;
    private BindGameEntity entity;

    BindGameResultCallback(WebViewMessageHandler handler, BindGameEntity entity) {
        this.messageHandler = handler;
        this.entity = entity;
    }

    @Override
    public void result(Object obj, boolean refresh, IVolleyRequestResult.ErrorMessage errorMsg) {
        // Nothing happens unless the entity carries game info with a non-empty hero id, because
        // that id is the key for the duplicate check below.
        if (entity.getGameinfo() != null && !StringUtils.isEmptyOrNull(entity.getGameinfo().getHero_id())) {
            V2GameInfoResult cache;
            // A null or differently typed cache result starts an empty V2GameInfoResult, so a
            // user's first bind is still stored.
            if (obj != null && obj instanceof V2GameInfoResult) {
                cache = (V2GameInfoResult) obj;
            } else {
                cache = new V2GameInfoResult();
            }

            ArrayList<V2GameInfoEntity> list = cache.getGameInfos();
            if (list == null) {
                list = new ArrayList<>();
            }
            boolean contains = false;
            if (list != null && list.size() > 0) {
                // The loop variable shadows the field, and this.entity is the entry being bound.
                // Hero ids compare case-insensitively, so "A1" and "a1" count as the same role.
                for (V2GameInfoEntity entity : list) {
                    if (!StringUtils.isEmptyOrNull(entity.getHero_id())) {
                        if (!StringUtils.isEmptyOrNull(this.entity.getGameinfo().getHero_id())
                                && entity.getHero_id().equalsIgnoreCase(this.entity.getGameinfo().getHero_id())) {
                            contains = true;
                            break;
                        }
                    }
                }
            }

            // When a match is found, the cache is left unchanged and no toast is shown.
            if (!contains) {
                list.add(this.entity.getGameinfo());
                cache.setGameInfos(list);

                AppUtils.cacheRolesList(MyApplication.getInstance().getUserId2(), cache);

                ToastUtil.show(messageHandler.activity, "绑定成功");
            }
        }
    }
}
