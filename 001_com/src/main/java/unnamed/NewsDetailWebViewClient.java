/*
 * WebView client for NewsDetailWebViewActivity that drives the loading dialog through the
 * activity's handler and turns special links into app actions. Page start sends message 1, and
 * page finish or a load error sends message 2; an error also swaps the WebView for the error view.
 * Intercepted links go through shouldOverrideUrlLoading, where R.parseWebviewAction classifies the
 * URL and each case parses its own payload from the same URL before starting a screen, a service
 * or a share step.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.download.DownLoadService;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;
import com.evmebex.android.moments.activity.FeedCreateActivity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;
import com.evmebex.android.tag.activity.TagInfoActivity;

import java.util.HashMap;

public final class NewsDetailWebViewClient extends WebViewClient {
	final NewsDetailWebViewActivity activity;
	
	public NewsDetailWebViewClient(NewsDetailWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		if (NewsDetailWebViewActivity.getHandler(activity) != null) {
			NewsDetailWebViewActivity.getHandler(activity).sendEmptyMessage(2);
		}
		super.onPageFinished(view, url);
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (NewsDetailWebViewActivity.getHandler(activity) != null) {
			NewsDetailWebViewActivity.getHandler(activity).sendEmptyMessage(1);
		}
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		NewsDetailWebViewActivity.getWebView(activity).setVisibility(View.GONE);
		NewsDetailWebViewActivity.getErrorView(activity).setVisibility(View.VISIBLE);
		if (NewsDetailWebViewActivity.getHandler(activity) != null) {
			NewsDetailWebViewActivity.getHandler(activity).sendEmptyMessage(2);
		}
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Any URL whose action falls to the default case is loaded into this WebView explicitly,
		// because the method returns true for every action and so the WebView does not load the
		// URL on its own.
		AppConstants.WEBVIEW_ACTION action = R.parseWebviewAction(url);
		switch (action) {
		case SHARE: {
			// shareNews is called right after the parsed entity is stored, whereas SHOW_SHARE only
			// installs a button that calls shareNews later on click.
			NewsDetailWebViewActivity.setShareEntity(activity, R.parseShareLink(url));
			NewsDetailWebViewActivity.shareNews(activity);
			break;
		}
		case SHOW_SHARE: {
			NewsDetailWebViewActivity.setShareEntity(activity, R.parseShareLink(url));
			// The share button is set up on the UI thread only when parsing gave an entity, so a
			// link that fails to parse leaves the button as it was.
			if (NewsDetailWebViewActivity.getShareEntity(activity) != null) {
				activity.runOnUiThread(new ShareButtonInstaller(this));
			}
			break;
		}
		case H5_LOADED: {
			H5LoadedEntity h5Entity = R.parseH5LoadedEntity(url);
			String title, link;
			title = h5Entity != null ? h5Entity.getPage_name() : null;
			link = h5Entity != null ? h5Entity.getUrl() : null;
			// The launcher starts when at least one of page name and URL is non-empty; for
			// example, an empty page name with a URL still launches, while both empty does
			// nothing.
			if (h5Entity != null && (!StringUtils.isEmptyOrNull(title) || !StringUtils.isEmptyOrNull(link))) {
				H5PageLauncher launcher = new H5PageLauncher(activity);
				launcher.setPageInfo(title, link);
				launcher.start();
			}
			break;
		}
		case OPEN: {
			StringQuad open = R.parseOpenLink(url);
			if (open != null) {
				// A type of "1", in any letter case, hands the URL to DownLoadService as filepath;
				// any other or empty type opens it in BaseGreenWebViewActivity instead.
				if (!StringUtils.isEmptyOrNull(open.type) && open.type.equalsIgnoreCase("1")) {
					Intent downLoadIntent = new Intent(new Intent(activity, DownLoadService.class));
					downLoadIntent.putExtra("filepath", open.url);
					activity.startService(downLoadIntent);
				} else {
					Intent install = new Intent(activity, BaseGreenWebViewActivity.class);
					HashMap<String, String> params = new HashMap<String, String>();
					// The params map is always passed, holding "ext" only when ext is non-null and
					// non-empty, so the receiving screen otherwise gets an empty map.
					if (open.ext != null && !open.ext.equalsIgnoreCase("")) {
						params.put("ext", open.ext);
					}
					install.putExtra("webview_title", open.title);
					install.putExtra("webview_url", open.url);
					install.putExtra("webview_params", params);
					activity.startActivityForResult(install, 1);
				}
			}
			break;
		}
		case ENTER_GROUP: {
			V2CreateGroupInfo createGroup = R.parseGroupInfo(url);
			if (createGroup != null && !StringUtils.isEmptyOrNull(createGroup.getGroup_id())) {
				Intent groupIntent = new Intent(activity, PersonalGroupInfoActivity.class);
				groupIntent.putExtra("group_id", createGroup.getGroup_id());
				groupIntent.putExtra("group_title", createGroup.getTitle());
				groupIntent.putExtra("group_avatar", createGroup.getAvatar());
				activity.startActivity(groupIntent);
				// A finish flag of 1 closes this news page after the group screen has been
				// started, so going back skips it.
				if (createGroup.getFinish() == 1) {
					activity.finish();
				}
			}
			break;
		}
		case ENTER_USER: {
			V2UserInfo user = R.parseUserInfo(url);
			// Same pattern as ENTER_GROUP: a non-empty user id is required, and a finish flag of 1
			// closes this page after the profile screen opens.
			if (user != null && !StringUtils.isEmptyOrNull(user.getUser_id())) {
				Intent userInfo = new Intent(activity, UserInfoActivity.class);
				userInfo.putExtra("user_id", user.getUser_id());
				userInfo.putExtra("name", user.getUsername());
				userInfo.putExtra("avatar", user.getAvatars());
				activity.startActivity(userInfo);
				if (user.getFinish() == 1) {
					activity.finish();
				}
			}
			break;
		}
		case ENTER_TAG: {
			V2TagWithState tagInfo = R.parseTagWithState(url);
			if (tagInfo != null && tagInfo.getTaginfo() != null) {
				Intent tagIntent = new Intent(activity, TagInfoActivity.class);
				// The tag info is cast to Serializable to select the putExtra overload that stores
				// it in the intent.
				tagIntent.putExtra("tag_info", (java.io.Serializable) tagInfo.getTaginfo());
				activity.startActivity(tagIntent);
			}
			break;
		}
		case ENTER_FEED: {
			V2FeedInfo feedInfo = R.parseFeedLink(url);
			// Item type 2 opens the topic screen only with a non-empty topic id, types 1 and 4
			// open the feed detail with the feed wrapped in a MomentItem, and any other type does
			// nothing.
			if (feedInfo != null && !StringUtils.isEmptyOrNull(feedInfo.getId())) {
				if (feedInfo.getItem_type() == 2) { // 话题
					if (!StringUtils.isEmptyOrNull(feedInfo.getTopic_id())) {
						Intent topicInfo = new Intent(activity, FeedTopicInfoActivity.class);
						topicInfo.putExtra("topic_id", feedInfo.getTopic_id());
						topicInfo.putExtra("topic_title", feedInfo.getTopic_title());
						activity.startActivity(topicInfo);
					}
				} else if (feedInfo.getItem_type() == 1 || feedInfo.getItem_type() == 4) {
					if (!StringUtils.isEmptyOrNull(feedInfo.getId())) {
						MomentItem momentItem = new MomentItem(null, feedInfo);
						Intent feedDetail = new Intent(activity, FeedDetailActivity.class);
						feedDetail.putExtra("moment_item_key", momentItem);
						activity.startActivity(feedDetail);
					}
				}
			}
			break;
		}
		case PARTICIPATE_TOPIC: {
			int topicId = R.parseTopicId(url);
			// Only positive ids pass, and the id goes out as a string, so 42 becomes "42".
			if (topicId > 0) {
				Intent topicIntent = new Intent(activity, FeedCreateActivity.class);
				topicIntent.putExtra("topic_id", topicId + "");
				activity.startActivity(topicIntent);
			}
			break;
		}
		default:
			webView.loadUrl(url);
			break;
		}
		return true;
	}
}
