/*
 * Handles the share choice in the feed menu for the current feed. It closes the menu dialog and
 * requires a non-empty share url that the url parser classifies as a share action. It parses that
 * url into a share entity and fills the entity's click type and ext according to the feed's item
 * type. The entity is then passed on to be shared with the application context.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class ShareFeedClickListener implements View.OnClickListener {
	private FeedDetailActivity activity;

	public ShareFeedClickListener(FeedDetailActivity feedDetailActivity) {
		this.activity = feedDetailActivity;
	}

	@Override
	public final void onClick(View view) {
		if (FeedDetailActivity.getMenuDialog(this.activity) != null
				&& FeedDetailActivity.getMenuDialog(this.activity).isShowing()) {
			FeedDetailActivity.getMenuDialog(this.activity).dismiss();
			FeedDetailActivity.setMenuDialog(this.activity, null);
		}
		// The click ends right after the menu is closed in any of these cases: a missing item,
		// missing feed info, an empty share url, or a url not classified as SHARE.
		if (!(FeedDetailActivity.getMomentItem(this.activity) == null
				|| FeedDetailActivity.getMomentItem(this.activity).getFeedinfo() == null
				|| StringUtils.isEmptyOrNull(FeedDetailActivity.getMomentItem(this.activity).getFeedinfo().getShareurl())
				|| R.parseWebviewAction(FeedDetailActivity.getMomentItem(this.activity).getFeedinfo()
						.getShareurl()) != AppConstants.WEBVIEW_ACTION.SHARE)) {
			ShareEntity parseShareLink = R
					.parseShareLink(FeedDetailActivity.getMomentItem(this.activity).getFeedinfo().getShareurl());
			// Item type 4 takes its click type and ext from the moment's share info, and needs
			// both the share info and a parsed entity. Any other item type needs only the parsed
			// entity.
			if (FeedDetailActivity.getMomentItem(this.activity).getFeedinfo().getItem_type() == 4) {
				if (FeedDetailActivity.getMomentItem(this.activity).getShareinfo() != null && parseShareLink != null) {
					// The click type is copied first, and the branches below choose where ext
					// comes from. A click type other than 1, 2 or 3 keeps the parsed ext and is
					// still shared.
					parseShareLink.setClick_type(
							FeedDetailActivity.getMomentItem(this.activity).getShareinfo().getClick_type());
					// Types 1 and 2 both take ext from the share info. Setting the click type
					// again only repeats the value just copied.
					if (parseShareLink.getClick_type() == 1) {
						parseShareLink.setExt(FeedDetailActivity.getMomentItem(this.activity).getShareinfo().getExt());
						parseShareLink.setClick_type(1);
					} else if (parseShareLink.getClick_type() == 2) {
						parseShareLink.setClick_type(2);
						parseShareLink.setExt(FeedDetailActivity.getMomentItem(this.activity).getShareinfo().getExt());
					} else if (parseShareLink.getClick_type() == 3) {
						// Type 3 discards the entity parsed from the url and builds a new one from
						// the feed's type_content JSON. If that parse yields null, the click ends
						// without sharing.
						parseShareLink = JSON.parseObject(
								FeedDetailActivity.getMomentItem(this.activity).getFeedinfo().getType_content(),
								ShareEntity.class);
						if (parseShareLink == null) {
							return;
						}
						parseShareLink.setClick_type(3);
						// Ext is set to the entity's own JSON after the click type is set, so the
						// serialized form carries click type 3.
						parseShareLink.setExt(JSON.toJSONString(parseShareLink));
					}
					R.shareEntity(MyApplication.getInstance().getApplicationContext(), parseShareLink, null);
				}
			} else if (parseShareLink != null) {
				// For item types other than 4, the click type is set to 1 and ext carries the feed
				// id.
				parseShareLink.setClick_type(1);
				parseShareLink.setExt(FeedDetailActivity.getMomentItem(this.activity).getFeedinfo().getId());
				R.shareEntity(MyApplication.getInstance().getApplicationContext(), parseShareLink, null);
			}
		}
	}
}
