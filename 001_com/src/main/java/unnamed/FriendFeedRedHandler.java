package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.FeedRedEntity;
import com.evmebex.android.events.moments.EventFriendNewFeed;
import com.evmebex.android.utils.FeedDataUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The answer of the friends' new moments request at start-up: the red dot of each feed type is
 * kept, then the feed tabs redraw. An entry of type -1 ends the list (nothing after it, and no
 * redraw). A failed request changes nothing.
 */
public final class FriendFeedRedHandler implements IVolleyRequestResult {

    @Override
    public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage error) {
        if (!isSuccess) {
            return;
        }
        if (result instanceof ArrayList) {
            for (Object item : (ArrayList<?>) result) {
                if (!(item instanceof FeedRedEntity)) {
                    continue;
                }
                FeedRedEntity entity = (FeedRedEntity) item;
                if (entity.getType() == -1) {
                    return;
                }
                FeedDataUtils.setFriendNewFeedForTypeInCache(entity);
            }
        }
        EventBus.getDefault().post(new EventFriendNewFeed());
    }
}
