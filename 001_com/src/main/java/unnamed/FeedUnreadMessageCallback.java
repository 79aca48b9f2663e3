package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.FeedUnreadMessageEntity;
import com.evmebex.android.events.moments.EventFeedUnreadMessage;
import com.evmebex.android.utils.FeedDataUtils;

import de.greenrobot.event.EventBus;

/**
 * The answer of the unread feed messages request (new likes and comments on the user's moments):
 * an entry with a user is cached and announced; an answer without one clears the cached entry and
 * announces none. A failed request changes nothing.
 */
public final class FeedUnreadMessageCallback implements IVolleyRequestResult {

    @Override
    public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage error) {
        AppUtils.feedUnreadMessageService = null;
        if (!isSuccess) {
            return;
        }
        if (result instanceof FeedUnreadMessageEntity && ((FeedUnreadMessageEntity) result).getUserinfo() != null) {
            FeedUnreadMessageEntity entity = (FeedUnreadMessageEntity) result;
            FeedDataUtils.addFeedUnreadMessageInCache(entity);
            EventBus.getDefault().post(new EventFeedUnreadMessage(entity));
        } else {
            FeedDataUtils.deleteFeedUnreadMessageFromCache();
            EventBus.getDefault().post(new EventFeedUnreadMessage(null));
        }
    }
}
