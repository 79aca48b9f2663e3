package unnamed;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagMatchJoin;
import com.evmebex.android.utils.ComboRequestUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;

/**
 * Keeps the user's tag list in step with the server: joins a tag match, adds a matched tag to the
 * local list and reloads the whole list. One match request is pending at a time.
 */
public final class TagSyncHelper {

    private static TagMatchJoin matchJoin;

    /**
     * Joins the match of a tag topic; the callback receives the tag (with its chat group) or the
     * error.
     */
    public static synchronized void requestMatch(Context context, String tagId, String type, IVolleyRequestResult callback) {
        clear();
        matchJoin = new TagMatchJoin(context);
        matchJoin.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), tagId, type);
        matchJoin.setCallback(callback);
        ServiceManager.getInstance(context).addRequest(matchJoin);
    }

    /**
     * Puts a tag the user has just joined at the top of the local tag list.
     */
    public static void syncTag(V2TagWithState tag) {
        TagUtils.addTag(tag);
    }

    /**
     * Reloads the tag list from the server; EventSyncTagList is posted when it is stored.
     */
    public static void syncTags(Context context, boolean refresh) {
        ComboRequestUtils.getPullRefreshRequest();
    }

    /**
     * Cancels a pending match request.
     */
    public static synchronized void clear() {
        if (matchJoin != null) {
            matchJoin.cancel();
            matchJoin = null;
        }
    }
}
