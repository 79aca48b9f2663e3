/*
 * Shares the current moment's feed from the detail screen. It first closes and clears the action
 * menu. The share goes ahead only when the feed has a non-empty share URL that AppUtils parses as
 * a SHARE webview action; otherwise the click does nothing. For item_type 4, the click type and
 * ext come from the moment's share info, and click type 3 replaces the entity with one parsed from
 * the feed's type_content JSON. Every other item type is sent with click type 1 and the feed id as
 * ext.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.AppUtils;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class FeedDetailShareListener implements View.OnClickListener {
	private FeedDetailActivity activity;
	
	public FeedDetailShareListener(FeedDetailActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		if (FeedDetailActivity.getActionMenu(activity) != null) {
			if (FeedDetailActivity.getActionMenu(activity).isShowing()) {
				FeedDetailActivity.getActionMenu(activity).dismiss();
				// The reference is cleared only when the menu was showing; a hidden menu keeps its
				// reference.
				FeedDetailActivity.clearActionMenu(activity, (ActionSheetDialog)null);
			}
		}
		if (FeedDetailActivity.getMomentItem(activity) == null || 
				FeedDetailActivity.getMomentItem(activity).getFeedinfo() == null) {
			return;
		}
		
		if (StringUtils.isEmptyOrNull(FeedDetailActivity.getMomentItem(activity).getFeedinfo().getShareurl())) {
			return;
		}
		
		if (AppUtils.parseWebviewAction(FeedDetailActivity.getMomentItem(activity).getFeedinfo().getShareurl()) != 
				AppConstants.WEBVIEW_ACTION.SHARE) {
			return;
		}
		
		ShareEntity share = 
				AppUtils.parseShareLink(FeedDetailActivity.getMomentItem(activity).getFeedinfo().getShareurl());
		// Example: item_type 4 with share info click type 2 sends the link entity with click type
		// 2 and the share info's ext. A click type outside 1 to 3 is sent with the ext parsed from
		// the link.
		if (FeedDetailActivity.getMomentItem(activity).getFeedinfo().getItem_type() == 4) {					
			if (FeedDetailActivity.getMomentItem(activity).getShareinfo() == null) {
				return;
			}
			if (share == null) {
				return;
			}
			
			share.setClick_type(FeedDetailActivity.getMomentItem(activity).getShareinfo().getClick_type());
			
			if (share.getClick_type() == 1) {
				share.setExt(FeedDetailActivity.getMomentItem(activity).getShareinfo().getExt());
				share.setClick_type(1);
			} else if (share.getClick_type() == 2) {
				share.setClick_type(2);
				share.setExt(FeedDetailActivity.getMomentItem(activity).getShareinfo().getExt());
			} else if (share.getClick_type() == 3) {
				ShareEntity se = JSON.parseObject(FeedDetailActivity.getMomentItem(activity).getFeedinfo().getType_content(), ShareEntity.class);
				if (se == null) {
					return;
				}
				
				se.setClick_type(3);
				// Ext is computed after setClick_type(3), so the serialized entity already carries
				// click type 3.
				se.setExt(JSON.toJSONString(se));
				share = se;
			}
			
			AppUtils.shareEntity(MyApplication.getInstance().getApplicationContext(), share, null);
		} else {
			if (share == null) {
				return;
			}
			
			share.setClick_type(1);
			share.setExt(FeedDetailActivity.getMomentItem(activity).getFeedinfo().getId());
						
			AppUtils.shareEntity(MyApplication.getInstance().getApplicationContext(), share, null);
		}
	}
}
