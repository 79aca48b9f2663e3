/*
 * Drives a BaseGreenWebViewActivity from its WebView. Page start, finish and load errors reach the
 * activity's handler as empty messages, and every navigation is intercepted and sorted by the
 * action its URL parses to. Some actions are passed to the handler as a message whose obj is the
 * raw URL. Others parse an entity out of the URL and start the matching screen, and unmatched
 * actions load the URL into the WebView directly. Each handler call is skipped while the activity
 * has no handler.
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
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.TagInfoActivity;

public final class GreenWebViewClient extends WebViewClient {
    private BaseGreenWebViewActivity activity;

    public GreenWebViewClient(BaseGreenWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    /**
     * Sends message 2 when loading ends. onReceivedError sends the same message, so the handler
     * cannot tell a failed load from a finished one; both follow message 1 from onPageStarted.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (BaseGreenWebViewActivity.getHandler(activity) != null) {
            BaseGreenWebViewActivity.getHandler(activity).sendEmptyMessage(2);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (BaseGreenWebViewActivity.getHandler(activity) != null) {
            BaseGreenWebViewActivity.getHandler(activity).sendEmptyMessage(1);
        }
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Swaps the web view for the error view before notifying the handler. getWebView and
     * getErrorView are used without null checks, so both views must exist by the first load.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        BaseGreenWebViewActivity.getWebView(activity).setVisibility(View.GONE);
        BaseGreenWebViewActivity.getErrorView(activity).setVisibility(View.VISIBLE);
        if (BaseGreenWebViewActivity.getHandler(activity) != null) {
            BaseGreenWebViewActivity.getHandler(activity).sendEmptyMessage(2);
        }
    }

    /**
     * Always returns true, so the WebView never follows a link by itself. Every URL is handled
     * here, and only the default branch loads it, through view.loadUrl.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (R.parseWebviewAction(url)) {
            // This run of cases only posts a message whose obj is the full URL: SHARE 4, OPEN 6,
            // SHOW_SHARE 3, GO_BACK_EVENT 5, SHOW_RIGHT 7, MULTI_SHOW_RIGHT 8 and BIND_GAME 9.
            // Parsing the URL is left to the handler.
            case SHARE: {
                if (BaseGreenWebViewActivity.getHandler(activity) != null) {
                    BaseGreenWebViewActivity.getHandler(activity).obtainMessage(4, url).sendToTarget();
                }
                break;
            }
            case OPEN: {
                if (BaseGreenWebViewActivity.getHandler(activity) != null) {
                    BaseGreenWebViewActivity.getHandler(activity).obtainMessage(6, url).sendToTarget();
                }
                break;
            }
            case SHOW_SHARE: {
                if (BaseGreenWebViewActivity.getHandler(activity) != null) {
                    BaseGreenWebViewActivity.getHandler(activity).obtainMessage(3, url).sendToTarget();
                }
                break;
            }
            case GO_BACK_EVENT: {
                if (BaseGreenWebViewActivity.getHandler(activity) != null) {
                    BaseGreenWebViewActivity.getHandler(activity).obtainMessage(5, url).sendToTarget();
                }
                break;
            }
            case SHOW_RIGHT: {
                if (BaseGreenWebViewActivity.getHandler(activity) != null) {
                    BaseGreenWebViewActivity.getHandler(activity).obtainMessage(7, url).sendToTarget();
                }
                break;
            }
            case MULTI_SHOW_RIGHT: {
                if (BaseGreenWebViewActivity.getHandler(activity) != null) {
                    BaseGreenWebViewActivity.getHandler(activity).obtainMessage(8, url).sendToTarget();
                }
                break;
            }
            case BIND_GAME: {
                if (BaseGreenWebViewActivity.getHandler(activity) != null) {
                    BaseGreenWebViewActivity.getHandler(activity).obtainMessage(9, url).sendToTarget();
                }
                break;
            }
            // Opens the tag screen only if the URL yields a tag that has tag info. Otherwise the
            // link is dropped without any feedback.
            case ENTER_TAG: {
                V2TagWithState entity = R.parseTagWithState(url);
                if (entity != null && entity.getTaginfo() != null) {
                    Intent intent = new Intent(activity, TagInfoActivity.class);
                    intent.putExtra("tag_info", entity.getTaginfo());
                    activity.startActivity(intent);
                }
                break;
            }
            // item_type 2 opens the topic screen and needs a topic id. Types 1 and 4 wrap the feed
            // in a MomentItem with a null first argument and open its detail screen. Any other
            // type does nothing.
            case ENTER_FEED: {
                V2FeedInfo entity = R.parseFeedLink(url);
                if (entity != null && !StringUtils.isEmptyOrNull(entity.getId())) {
                    if (entity.getItem_type() == 2) {//如果是话题，进入话题详情
                        if (!StringUtils.isEmptyOrNull(entity.getTopic_id())) {
                            Intent intent = new Intent(activity, FeedTopicInfoActivity.class);
                            intent.putExtra("topic_id", entity.getTopic_id());
                            intent.putExtra("topic_title", entity.getTopic_title());
                            activity.startActivity(intent);
                        }
                    } else if ((entity.getItem_type() == 1 || entity.getItem_type() == 4)// 进入详情
                            && !StringUtils.isEmptyOrNull(entity.getId())) {
                        MomentItem item = new MomentItem(null, entity);

                        Intent intent = new Intent(activity, FeedDetailActivity.class);
                        intent.putExtra("moment_item_key", item);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            // Only positive ids are acted on, and the id is passed as a string extra, so id 42 is
            // sent as "42".
            case PARTICIPATE_TOPIC: {
                int topic_id = R.parseTopicId(url);
                if (topic_id > 0) {
                    Intent intent = new Intent(activity, FeedCreateActivity.class);
                    intent.putExtra("topic_id", "" + topic_id);
                    activity.startActivity(intent);
                }
                break;
            }
            // Needs a non-empty group id. When the parsed group has finish equal to 1, this
            // activity closes right after the group screen starts, so Back does not return to it.
            case ENTER_GROUP: {
                V2CreateGroupInfo entity = R.parseGroupInfo(url);
                if (entity != null && !StringUtils.isEmptyOrNull(entity.getGroup_id())) {
                    Intent intent = new Intent(activity, PersonalGroupInfoActivity.class);
                    intent.putExtra("group_id", entity.getGroup_id());
                    intent.putExtra("group_title", entity.getTitle());
                    intent.putExtra("group_avatar", entity.getAvatar());
                    activity.startActivity(intent);

                    if (entity.getFinish() == 1) {
                        activity.finish();
                    }
                }
                break;
            }
            // Follows the same pattern as ENTER_GROUP. It needs a non-empty user id, and finish
            // equal to 1 also closes this activity.
            case ENTER_USER: {
                V2UserInfo entity = R.parseUserInfo(url);
                if (entity != null && !StringUtils.isEmptyOrNull(entity.getUser_id())) {
                    Intent intent = new Intent(activity, UserInfoActivity.class);
                    intent.putExtra("user_id", entity.getUser_id());
                    intent.putExtra("name", entity.getUsername());
                    intent.putExtra("avatar", entity.getAvatars());
                    activity.startActivity(intent);

                    if (entity.getFinish() == 1) {
                        activity.finish();
                    }
                }
                break;
            }
            // Goes ahead when either the page name or the URL is non-empty. The launcher gets both
            // through init before start is called.
            case H5_LOADED: {
                H5LoadedEntity entity = R.parseH5LoadedEntity(url);
                String pageName = entity != null ? entity.getPage_name() : null;
                String pageUrl = entity != null ? entity.getUrl() : null;
                if (entity != null && (!StringUtils.isEmptyOrNull(pageName) || !StringUtils.isEmptyOrNull(pageUrl))) {
                    H5PageLauncher launcher = new H5PageLauncher(activity);
                    launcher.init(pageName, pageUrl);
                    launcher.start();
                }
                break;
            }
            // This action is consumed without loading anything, unlike the default branch.
            case LYG_DEFAULT: {
                break;
            }
            // DEFAULT and any action without its own case load the URL in this WebView. Because
            // the method returns true, this explicit load is the only way such a link opens.
            default: {
                view.loadUrl(url);
                break;
            }
        }

        return true;
    }
}
