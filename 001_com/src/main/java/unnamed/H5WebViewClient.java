/*
 * Routes page events and link clicks from the activity's WebView back into the activity. Page
 * start, finish and load errors become handler messages 1 and 2, and an error also swaps the
 * WebView for the mask view. shouldOverrideUrlLoading takes the action that R.parseWebviewAction
 * returns for each url. That action may open another screen, store share data, end the activity
 * with a result, or post right-button setup to the UI thread through RightButtonShower or
 * MultiRightButtonShower. The activity field is package-visible because those runnables and their
 * click listeners reach the activity through this client.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;
import com.evmebex.android.moments.activity.FeedCreateActivity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.profile.activity.MyGameInfoActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.TagInfoActivity;

import java.util.HashMap;
import java.util.Map;

public final class H5WebViewClient extends WebViewClient {
    final MyGameInfoActivity activity;

    public H5WebViewClient(MyGameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // onPageStarted sends 1 and this method sends 2, so each page load produces that pair
        // whenever a handler exists.
        if (MyGameInfoActivity.getHandler(activity) != null) {
            MyGameInfoActivity.getHandler(activity).sendEmptyMessage(2);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (MyGameInfoActivity.getHandler(activity) != null) {
            MyGameInfoActivity.getHandler(activity).sendEmptyMessage(1);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The WebView is hidden and the mask shown instead, then message 2 follows just as it does
        // at the end of a normal load.
        MyGameInfoActivity.getWebView(activity).setVisibility(View.GONE);
        MyGameInfoActivity.getMaskView(activity).setVisibility(View.VISIBLE);
        if (MyGameInfoActivity.getHandler(activity) != null) {
            MyGameInfoActivity.getHandler(activity).sendEmptyMessage(2);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// Shared by the branches that start a new screen; each branch assigns it before use.
    	Intent localIntent;
		// The method returns true for every action, so the WebView never navigates on its own;
		// only the default branch loads the url, into this same view.
		switch (R.parseWebviewAction(url)) {
	        case OPEN:
	            // A null result opens nothing.
	            StringQuad openLink = R.parseOpenLink(url);
	            if (openLink != null) {
	                localIntent = new Intent(activity, BaseGreenWebViewActivity.class);
	                Map<String, String> params = new HashMap<String, String>();
	                // The ext entry is added only when it has text, so an empty ext leaves the
	                // params map empty instead of holding ext="".
	                if (openLink.ext != null && !openLink.ext.equalsIgnoreCase("")) {
	                	params.put("ext", openLink.ext);
	                }
	                localIntent.putExtra("webview_title", openLink.title);
	                localIntent.putExtra("webview_url", openLink.url);
	                localIntent.putExtra("webview_params", (HashMap<String, String>) params);
	                // Started for a result with request code 1, the same code the right-button
	                // listeners use.
	                activity.startActivityForResult(localIntent, 1);
	            }
	            break;
	        case H5_LOADED:
	            H5LoadedEntity h5LoadedEntity = R.parseH5LoadedEntity(url);
	            String page_name = h5LoadedEntity != null ? h5LoadedEntity.getPage_name() : null;
	            String url2 = h5LoadedEntity != null ? h5LoadedEntity.getUrl() : null;
	            if (h5LoadedEntity != null) {
	                // A launcher starts when either value has text; an empty page name with a
	                // non-empty url still launches.
	                if (!StringUtils.isEmptyOrNull(page_name) || !StringUtils.isEmptyOrNull(url2)) {
	                    H5PageLauncher h5PageLauncher = new H5PageLauncher(activity);
	                    h5PageLauncher.setPage(page_name, url2);
	                    h5PageLauncher.start();
	                }
	            }
	            break;
	        case SHARE:
	        	// SHARE stores the share data and shares at once, whereas SHOW_SHARE below only
	        	// stores it.
	        	MyGameInfoActivity.setShareEntity(activity, R.parseShareLink(url));
	        	MyGameInfoActivity.shareToPlatform(activity);
	            break;
	        case SHOW_SHARE:
	        	MyGameInfoActivity.setShareEntity(activity, R.parseShareLink(url));
	            break;
	        case GO_BACK_EVENT:
	            // For a non-null pair the activity returns RESULT_OK with first as the title and
	            // second as the url, then finishes; a null pair leaves the page as it is.
	            StringPair goBackEvent = R.parseGoBackEvent(url);
	            if (goBackEvent != null) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("webview_title", goBackEvent.first);
                    intent2.putExtra("webview_url", goBackEvent.second);
	                activity.setResult(Activity.RESULT_OK, intent2);
	                activity.finish();
	            }
	            break;
	        case SHOW_RIGHT:
	            // The button views are changed inside a runnable posted with runOnUiThread, and
	            // that runnable changes nothing when the parsed info is null.
	            activity.runOnUiThread(new RightButtonShower(this, R.parseRightButtonEvent(url)));
	            break;
	        case MULTI_SHOW_RIGHT:
	            // Works like SHOW_RIGHT but targets the tv_right and iv_right views rather than
	            // the single-button views.
	            activity.runOnUiThread(new MultiRightButtonShower(this, R.parseMultiButtonEvent(url)));
	            break;

	        case ENTER_TAG:
	            V2TagWithState localV2TagWithState = R.parseTagWithState(url);
	            V2TagWithState mTagWithState = null;
	            // The app-wide tag state for the tag's id is preferred, and the parsed state is
	            // used only when none is found; without tag info nothing opens.
	            if (localV2TagWithState != null && localV2TagWithState.getTaginfo() != null) {
	                mTagWithState = MyApplication.getInstance().getTagState(localV2TagWithState.getTaginfo().getId());
	                if (mTagWithState == null) {
	                    mTagWithState = localV2TagWithState;
	                }
	                if (mTagWithState.getTaginfo() != null) {
	                    localIntent = new Intent(activity, TagInfoActivity.class);
	                    localIntent.putExtra("tag_info", mTagWithState.getTaginfo());
	                    activity.startActivity(localIntent);
	                }
	            }
	            break;
	        case ENTER_FEED:

	            V2FeedInfo feedInfo = R.parseFeedLink(url);
	            if (feedInfo != null) {
	                // A feed without an id opens nothing, whatever its type.
	                if (!StringUtils.isEmptyOrNull(feedInfo.getId())) {
	                    // Type 2 opens the topic screen when a topic id exists, types 1 and 4 open
	                    // the detail screen with the feed wrapped in a MomentItem, and any other
	                    // type opens nothing.
	                    if (feedInfo.getItem_type() == 2) {
	                        if (!StringUtils.isEmptyOrNull(feedInfo.getTopic_id())) {
	                        	localIntent = new Intent(activity, FeedTopicInfoActivity.class);
	                        	localIntent.putExtra("topic_id", feedInfo.getTopic_id());
	                        	localIntent.putExtra("topic_title", feedInfo.getTopic_title());
	                        	activity.startActivity(localIntent);
	                        }
	                    } else if ((feedInfo.getItem_type() == 1 || feedInfo.getItem_type() == 4)
	                    		&& StringUtils.isEmptyOrNull(feedInfo.getId()) == false) {
	                    	MomentItem item = new MomentItem(null, feedInfo);
	                    	localIntent = new Intent(activity, FeedDetailActivity.class);
	                    	localIntent.putExtra("moment_item_key", item);
	                    	activity.startActivity(localIntent);
	                    }
	                }
	            }
	            break;
	        case PARTICIPATE_TOPIC:
	            int topicID = R.parseTopicId(url);
	            // Only positive ids are used, and the id goes out as a string, so 42 becomes "42".
	            if (topicID > 0) {
	                Intent intent = new Intent(activity, FeedCreateActivity.class);
	                intent.putExtra("topic_id", "" + topicID);
	                activity.startActivity(intent);
	            }
	            break;
	        case ENTER_GROUP:
	            V2CreateGroupInfo groupInfo = R.parseGroupInfo(url);
	            if (groupInfo != null) {
	                if (!StringUtils.isEmptyOrNull(groupInfo.getGroup_id())) {
	                	localIntent = new Intent(activity, PersonalGroupInfoActivity.class);
	                	localIntent.putExtra("group_id", groupInfo.getGroup_id());
	                	localIntent.putExtra("group_title", groupInfo.getTitle());
	                	localIntent.putExtra("group_avatar", groupInfo.getAvatar());
	                	activity.startActivity(localIntent);
	                    // A finish value of 1 also closes this activity once the group screen is
	                    // started; any other value keeps it open.
	                    if(groupInfo.getFinish() == 1) {
	                    	activity.finish();
	                    }
	                }
	            }
	            break;
	        case ENTER_USER:
	            V2UserInfo useInfo = R.parseUserInfo(url);
	            if (useInfo != null) {
	                if (!StringUtils.isEmptyOrNull(useInfo.getUser_id())) {
	                	localIntent = new Intent(activity, UserInfoActivity.class);
	                	localIntent.putExtra("user_id", useInfo.getUser_id());
	                	localIntent.putExtra("name", useInfo.getUsername());
	                	localIntent.putExtra("avatar", useInfo.getAvatars());
	                	activity.startActivity(localIntent);
	                    // As with groups, a finish value of 1 closes this activity once the user
	                    // screen is started.
	                    if (useInfo.getFinish() == 1) {
	                    	activity.finish();
	                    }
	                }
	            }
	            break;
	        case LYG_DEFAULT:
	            // This action neither loads the url nor opens a screen.
	            break;
	        default:
	        	// Any action not listed above loads the url into this same WebView.
	        	view.loadUrl(url);
	            break;
	   }
	   return true;
    }
}
