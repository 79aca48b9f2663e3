/*
 * Turns a tapped feed message, stored as the view's tag, into a MomentItem and opens the detail
 * screen for it through the adapter's context. The user info attached to the item is built from
 * the current application user's avatar, id, name and gouhao, not from the message itself. The
 * message's needfill flag decides whether the full feed info or only its id is passed on.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.services.entitys.FeedMessageEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedMessageListActivity;

public final class FeedMessageClickListener implements View.OnClickListener {
	
	private FeedMessageListActivity.FeedMessageAdapter adapter ;
	
	public FeedMessageClickListener(FeedMessageListActivity.FeedMessageAdapter parent) {
		adapter = parent ;
	}

	@Override
	public final void onClick(View v) {

        Object tag = v.getTag();
        if(tag != null && tag instanceof FeedMessageEntity ) {
            FeedMessageEntity entity = (FeedMessageEntity) tag;
            // Messages without feed info, or whose feed id is empty, open nothing.
            if(entity  != null && entity.getFeedinfo() != null && !StringUtils.isEmptyOrNull(entity.getFeedinfo().getId())){
                MomentItem item = new MomentItem();
                V2UserInfo userInfo = new V2UserInfo();
                userInfo.setAvatar(MyApplication.getInstance().getAvatar());
                userInfo.setUser_id(MyApplication.getInstance().getUserId2());
                userInfo.setUsername(MyApplication.getInstance().getUserName());
                userInfo.setGouhao(MyApplication.getInstance().getGouhao());
                //needfill == 0 时传递完整的动态信息，否则只传递动态id
                if(entity.getNeedfill() == 0) {
                    item.setFeedinfo(entity.getFeedinfo());
                } else {
                    // For any needfill value other than 0, only the id is copied into a fresh
                    // V2FeedInfo, so every other field of the passed feed info keeps its default.
                    V2FeedInfo feedInfo = new V2FeedInfo() ;
                    feedInfo.setId(entity.getFeedinfo().getId());
                    item.setFeedinfo(feedInfo);
                }
                item.setUserinfo(userInfo);
                // The adapter's context both builds and starts the intent, so this listener holds
                // no activity reference of its own.
                Intent intent = new Intent(FeedMessageListActivity.FeedMessageAdapter.getContext(adapter), FeedDetailActivity.class);
                intent.putExtra("moment_item_key",item);
                FeedMessageListActivity.FeedMessageAdapter.getContext(adapter).startActivity(intent);
            }
        }
	}

}
