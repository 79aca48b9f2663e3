/*
 * Receives a cached game-info result and registers push tags with JPush. On success it adds a
 * gameid_ tag for each listed game to the given set. In every case it calls setTags with that set
 * and the supplied tag callback. The caller's set is changed in place, so the tags it passed in
 * are sent along with any game tags.
 */
package unnamed;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;

import java.util.ArrayList;
import java.util.Set;

public final class JPushTagsCallback implements ICacheCallback {
    private Set tags = null;
    private Context context = null;
    private TagAliasCallback callback = null;

    public JPushTagsCallback(Set tags, Context context, TagAliasCallback callback) {
        this.tags = tags;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void result(Object value, boolean isSuccess, IVolleyRequestResult.ErrorMessage errorMessage) {
        if (isSuccess) {
            if (value != null && value instanceof V2GameInfoResult) {
                ArrayList<V2GameInfoEntity> list = ((V2GameInfoResult) value).getGameInfos();
                if (list != null && list.size() > 0) {
                    for (V2GameInfoEntity entity : list) {
                        // For a game id of 7 this adds gameid_7; since tags is a Set, a repeated
                        // game id adds nothing new.
                        tags.add("gameid_" + entity.getGame_id());
                    }
                }
            }
            JPushInterface.setTags(context, tags, callback);
        } else {
            JPushInterface.setTags(context, tags, callback);
        }
    }
}
