/*
 * Intercepts every navigation in a CommonWebView and turns action links into app screens,
 * downloads or shares. shouldOverrideUrlLoading reads an AppConstants.WEBVIEW_ACTION for the URL
 * and gets the fields that action needs. It starts the matching Activity or service only when the
 * required id or field is present. URLs matching no listed action are loaded back into the same
 * WebView. A load error hides the wrapped CommonWebView, and the page lifecycle overrides add
 * nothing to the base behaviour.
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
import com.evmebex.android.tag.activity.TagInfoActivity;
import com.evmebex.android.widget.CommonWebView;

import java.util.HashMap;

public final class CommonWebViewClient extends WebViewClient {
	/**
	 * The CommonWebView this client serves: it supplies the context for every intent, and it is
	 * the view hidden on error.
	 */
	private CommonWebView webView;

	public CommonWebViewClient(CommonWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Hides the stored CommonWebView rather than the view argument, so the failed page is not
		// left on screen.
		webView.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		AppConstants.WEBVIEW_ACTION type = R.parseWebviewAction(url);

		// The method returns true after every branch, so the WebView never loads the URL on its
		// own.
		switch (type) {
			// This action is consumed with no effect.
			case LYG_DEFAULT: {
				break;
			}
			case OPEN: {
				StringQuad quad = R.parseOpenLink(url);

				if (quad != null) {
					// "1" means the target is a file to download rather than a page to open
					if (!StringUtils.isEmptyOrNull(quad.type) && quad.type.equalsIgnoreCase("1")) {
						Intent service = new Intent(new Intent(webView.getContext(), DownLoadService.class));
						service.putExtra("filepath", quad.url);
						webView.getContext().startService(service);
					} else {
						// Any other type, null or empty included, opens quad.url in
						// BaseGreenWebViewActivity with its title and a parameter map.
						Intent intent = new Intent(webView.getContext(), BaseGreenWebViewActivity.class);
						HashMap<String, String> params = new HashMap<String, String>();
						
						// ext is added only when non-empty, so the map may be sent empty but never
						// null.
						if (quad.ext != null && !quad.ext.equalsIgnoreCase("")) {
							params.put("ext", quad.ext);
						}
						
						intent.putExtra("webview_title", quad.title);
						intent.putExtra("webview_url", quad.url);
						intent.putExtra("webview_params", params);
						// NEW_TASK is required when an Activity is started from a non-Activity
						// context, such as the application context used here.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						CommonWebView.getAppContext(webView).startActivity(intent);	
					}
				}

				break;
			}
			case SHOW_SHARE: {
				// SHOW_SHARE and SHARE run the same two steps: store the share data for this URL
				// on the view, then share it.
				CommonWebView.setShareEntity(webView, R.parseShareLink(url));
				CommonWebView.share(webView);
				break;
			}
			case SHARE: {
				CommonWebView.setShareEntity(webView, R.parseShareLink(url));
				CommonWebView.share(webView);
				break;
			}
			case ENTER_USER: {
				V2UserInfo userInfo = R.parseUserInfo(url);

				// The user page opens only with a non-empty user id. Name and avatar are passed on
				// as returned.
				if (userInfo != null && !StringUtils.isEmptyOrNull(userInfo.getUser_id())) {
					Intent intent = new Intent(webView.getContext(), UserInfoActivity.class);
					intent.putExtra("user_id", userInfo.getUser_id());
					intent.putExtra("name", userInfo.getUsername());
					intent.putExtra("avatar", userInfo.getAvatars());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					webView.getContext().startActivity(intent);
				}

				break;
			}
			case ENTER_GROUP: {
				V2CreateGroupInfo groupInfo = R.parseGroupInfo(url);

				if (groupInfo != null && !StringUtils.isEmptyOrNull(groupInfo.getGroup_id())) {
					Intent intent = new Intent(webView.getContext(), PersonalGroupInfoActivity.class);
					intent.putExtra("group_id", groupInfo.getGroup_id());
					intent.putExtra("group_title", groupInfo.getTitle());
					intent.putExtra("group_avatar", groupInfo.getAvatar());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					webView.getContext().startActivity(intent);
				}

				break;
			}
			case PARTICIPATE_TOPIC: {
				int topicId = R.parseTopicId(url);

				// Only a positive topic id opens FeedCreateActivity, so zero or a negative value
				// is ignored. The id is sent as a string, for example 12 becomes "12".
				if (topicId > 0) {
					Intent intent = new Intent(webView.getContext(), FeedCreateActivity.class);
					intent.putExtra("topic_id", topicId + "");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					CommonWebView.getAppContext(webView).startActivity(intent);
				}

				break;
			}
			case ENTER_TAG: {
				V2TagWithState tagInfo = R.parseTagWithState(url);

				if (tagInfo != null && tagInfo.getTaginfo() != null) {
					Intent intent = new Intent(webView.getContext(), TagInfoActivity.class);
					intent.putExtra("tag_info", tagInfo.getTaginfo());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					webView.getContext().startActivity(intent);
				}

				break;
			}
			case ENTER_FEED: {
				V2FeedInfo feedInfo = R.parseFeedLink(url);

				if (feedInfo != null && !StringUtils.isEmptyOrNull(feedInfo.getId())) {
					// Item type 2 opens the topic page when a topic id exists. Types 1 and 4 open
					// the feed detail wrapped in a MomentItem. Any other type does nothing.
					if (feedInfo.getItem_type() == 2) {
						if (!StringUtils.isEmptyOrNull(feedInfo.getTopic_id())) {
							Intent intent = new Intent(webView.getContext(), FeedTopicInfoActivity.class);
							intent.putExtra("topic_id", feedInfo.getTopic_id());
							intent.putExtra("topic_title", feedInfo.getTopic_title());
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							webView.getContext().startActivity(intent);
						}
					} else if (feedInfo.getItem_type() == 1 || feedInfo.getItem_type() == 4) {
						if (!StringUtils.isEmptyOrNull(feedInfo.getId())) {
							MomentItem moment = new MomentItem(null, feedInfo);
							Intent intent = new Intent(webView.getContext(), FeedDetailActivity.class);
							intent.putExtra("moment_item_key", moment);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							webView.getContext().startActivity(intent);
						}
					}
				}

				break;
			}

			case H5_LOADED:
				H5LoadedEntity h5LoadedEntity = R.parseH5LoadedEntity(url);
				String pageName = h5LoadedEntity != null ? h5LoadedEntity.getPage_name() : null;
				String appPageUrl = h5LoadedEntity != null ? h5LoadedEntity.getUrl() : null;
				// The launcher runs when either the page name or the app page URL is non-empty.
				// setPageInfo receives both, and one of them may be null.
				if(h5LoadedEntity!=null && (!StringUtils.isEmptyOrNull(pageName) || !StringUtils.isEmptyOrNull(appPageUrl))){
					H5PageLauncher h5PageLauncher = new H5PageLauncher(CommonWebView.getAppContext(webView));
					h5PageLauncher.setPageInfo(pageName,appPageUrl);
					h5PageLauncher.launch();
				}
				break;

			default: {
				// Unlisted actions load the URL into the same WebView by hand, because returning
				// true stops the WebView's own load.
				view.loadUrl(url);
				break;
			}
		}

		return true;
	}
}
