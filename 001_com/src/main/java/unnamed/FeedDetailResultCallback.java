/*
 * Receives a feed detail request result; on success with a FeedDetailEntity it builds a fresh
 * MomentItem from the entity's user and feed info and passes it to the adapter's replaceItem.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.services.entitys.FeedDetailEntity;

final class FeedDetailResultCallback implements IVolleyRequestResult {
	
	private MomentFeedAdapter adapter;
	
	FeedDetailResultCallback(MomentFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onRequestSuccess(boolean success, Object data, ErrorMessage errMessage) {
		// A failure, null data or any other data type is dropped without touching the adapter.
		if (success == true && data != null && data instanceof FeedDetailEntity) {
			FeedDetailEntity entity = (FeedDetailEntity) data;
			MomentItem item = new MomentItem();
			item.setUserinfo(entity.getUserinfo());
			item.setFeedinfo(entity.getFeedinfo());
			adapter.replaceItem(item);
		}
	}
}
