/*
 * Shows the message feed of one tag as a pull-to-refresh list, with a bottom bar of up to three
 * tag menu entries. The tag comes from saved state or the launching intent, and the screen closes
 * if neither has an id. Network callbacks only change fields such as newsList, page and timestamp,
 * then post codes to mHandler, which rebuilds the adapter, ends the spinner, toasts, opens pages
 * or shares. Pulling down fetches the next page from the server and adds it in front of the
 * existing rows; the first pull resets paging instead. Menu entries either act at once or open a
 * popup of sub-entries, and each action is chosen by its numeric type or by the action parsed from
 * a URL.
 */
package com.evmebex.android.tag.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.TagMenuAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.entity.RightButtonEntity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.LiveStreamListEntity;
import com.evmebex.android.core.parse.entity.PlayLiveEntity;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.VideoStreamListEntity;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.V2TagInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.NewTagJoinService;
import com.evmebex.android.core.services.NewTagNewsService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.TagMenuEntity;
import com.evmebex.android.core.services.entitys.V2TagNewsEntity;
import com.evmebex.android.core.services.entitys.V2TagNewsInformation;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.adapter.NewsAdapter;
import com.evmebex.android.utils.ShareUtil;
import com.evmebex.android.utils.TagDetailDataUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.utils.WebViewUtils;
import com.evmebex.android.video.LivePlayerActivity;
import com.evmebex.android.video.VideoPlayerActivity;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagInfoActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate; when its value is FROM_MY_TAG the screen sends a join
     * request for the tag.
     */
    public static final String FROM_KEY = "from";
    public static final int FROM_USER_INFO = 4;
    public static final int FROM_MY_TAG = 5;
    private PullableListView mListNewsView;
    private NewsAdapter newsAdapter;
    /**
     * Master copy of the rows, changed by network callbacks; the adapter only ever receives clones
     * of it.
     */
    private ArrayList<V2TagNewsInformation> newsList;
    /**
     * Set in initHandler and cleared in onDestroy, so every post first checks it for null and
     * nothing is posted after teardown.
     */
    private Handler mHandler;

    /**
     * Current tag, replaced by newer server copies from load and joinTag; its id drives every
     * request and extra.
     */
    private V2Tags v2Tags;
    private V2TagInfo tagInfo;
    private NewTagNewsService newTagNewsService;
    private NewTagJoinService joinService;
    private final int MSG_NOTIFY_LIST_RESET = 1; // 回调返回，刷新
    /**
     * Codes handled in mHandler; the two finish codes are also sent on an 8-second delay as a
     * fallback that stops the spinner.
     */
    private final int MSG_REFRESU_FINISH = 2;
    private final int MSG_LOADMORE_FINISH = 3;
    private final int MSG_NOTIFY_LIST_LOADMORE = 6;
    private final int MSG_TOAST = 7;
    private final int MSG_OPEN = 8;
    private final int MSG_SHARE = 9;

    private PullToRefreshLayout ptrl;
    /**
     * Last requested page number, raised before each request and lowered again when a pull for
     * further rows fails.
     */
    private int page = 0;
    /**
     * Number of rows added by the last pull for further rows, used as the list position to restore
     * once they are shown.
     */
    private int index = 0;
    /**
     * Server cursor from the last response summary, sent with the next page request and cleared on
     * a full reset.
     */
    private String timestamp = "";

    private LinearLayout bottomLayout;
    private View menuItem1;
    private ImageView menuImg1;
    private TextView menuTxt1;
    private View menuItem2;
    private ImageView menuImg2;
    private TextView menuTxt2;
    private View menuItem3;
    private ImageView menuImg3;
    private TextView menuTxt3;

    /**
     * Values for a menu entry's type string after Integer.parseInt in checkMenuCategory.
     */
    private final int MENU_DEFAULT = 0;
    private final int MENU_GROUP_LIST = 1;
    private final int MENU_GROUP_SELECT = 2;
    private final int MENU_H5_DEAL = 3;
    private final int MENU_OTHER_DEAL = 4;

    private LayoutInflater layoutInflater;
    private ArrayList<TagMenuEntity> tagMenuList;
    private View rootLayout;
    private PopupWindow popupWindow;

    /**
     * True only until the first onRefresh after onCreate, so that the automatic first refresh
     * resets paging and later pulls add rows.
     */
    private boolean isFirstLoadData = false;

    private void initHandler() {

        // Created without a Looper argument during onCreate, so it runs on the main thread, and
        // callbacks use it to move UI work onto that thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg != null) {
                    switch (msg.what) {
                        // Full reset: the adapter gets a shallow clone of newsList, so later
                        // changes to newsList are not seen until the next message.
                        case MSG_NOTIFY_LIST_RESET:
                            if (newsList == null) {
                                newsList = new ArrayList<V2TagNewsInformation>();
                            }
                            if (newsAdapter == null) {
                                newsAdapter = new NewsAdapter(
                                        TagInfoActivity.this, mListNewsView, v2Tags
                                        , (ArrayList<V2TagNewsInformation>) newsList.clone());
                            } else {
                                newsAdapter.setData((ArrayList<V2TagNewsInformation>) newsList.clone());
                            }
                            // The adapter is set again even when it is reused, which rebinds the
                            // list to the new data.
                            mListNewsView.setAdapter(newsAdapter);

                            if (newsList != null && !newsList.isEmpty()) {
                                // After a reset the view jumps to the last row, the end of the
                                // list.
                                mListNewsView.setSelection(newsList.size() - 1);
                            }
                            break;
                        case MSG_REFRESU_FINISH:
                            if (ptrl != null) {
                                ptrl.refreshFinishSuccess();
                            }
                            break;
                        case MSG_LOADMORE_FINISH:
                            if (ptrl != null) {
                                ptrl.loadmoreFinishSuccess();
                            }
                            break;
                        // Shows rows added in front; the adapter is created only when missing,
                        // otherwise its data is swapped.
                        case MSG_NOTIFY_LIST_LOADMORE:
                            if (newsList == null) {
                                newsList = new ArrayList<V2TagNewsInformation>();
                            }
                            if (newsAdapter == null) {
                                newsAdapter = new NewsAdapter(
                                        TagInfoActivity.this, mListNewsView,
                                        v2Tags
                                        , (ArrayList<V2TagNewsInformation>) newsList.clone());
                                mListNewsView.setAdapter(newsAdapter);
                            }
                            newsAdapter.setData((ArrayList<V2TagNewsInformation>) newsList.clone());

                            // Keeps the row that was on top in view: with 20 rows and 10 added in
                            // front, index is 10, which is where the old first row now sits. If
                            // the page was empty, index keeps its last value.
                            if (newsAdapter.getCount() > index) {
                                mListNewsView.setSelection(index);
                            }

                            break;
                        case MSG_TOAST:
                            if (msg.obj != null) {
                                ToastUtil.show(TagInfoActivity.this, msg.obj.toString());
                            }
                            break;
                        // The payload is an action URL from parseSelfDeal; WebViewUtils turns it
                        // into an entity.
                        case MSG_OPEN:
                            if (msg.obj != null) {
                                String url = msg.obj.toString();
                                OpenNewWebEntity openNewWebEntity = WebViewUtils.getOpenEntity(url);
                                if (openNewWebEntity != null) {
                                    // Type "1" hands the URL to UpdateService as a file path; any
                                    // other type opens it in the web view screen.
                                    if (!StringUtils.isEmptyOrNull(openNewWebEntity.getType()) && openNewWebEntity.getType().equalsIgnoreCase("1")) {
                                        Intent intent = new Intent(TagInfoActivity.this, UpdateService.class);
                                        intent.putExtra("filepath", openNewWebEntity.getUrl());
                                        startService(intent);
                                    } else {
                                        Intent it = new Intent(TagInfoActivity.this, BaseGreenWebViewActivity.class);
                                        HashMap<String, String> params = new HashMap<>();
                                        // The ext parameter is passed only when it is non-empty;
                                        // otherwise the web view gets an empty map.
                                        if (openNewWebEntity.getExt() != null && !openNewWebEntity.getExt().equalsIgnoreCase("")) {
                                            params.put("ext", openNewWebEntity.getExt());
                                        }
                                        it.putExtra("webview_title", openNewWebEntity.getTitle());
                                        it.putExtra("webview_url", openNewWebEntity.getUrl());
                                        it.putExtra("webview_params", params);
                                        startActivity(it);
                                    }
                                }
                            }
                            break;
                        case MSG_SHARE:
                            if (msg.obj != null) {
                                String url = msg.obj.toString();
                                ShareEntity mShareEntity = WebViewUtils.getShareEntity(url);
                                if(mShareEntity != null){
                                    // Click type 3 is set before serializing, so the JSON stored
                                    // in ext holds the entity including that value. A null entity
                                    // falls through to showShare, which then does nothing.
                                    mShareEntity.setClick_type(3);
                                    mShareEntity.setExt(JSON.toJSONString(mShareEntity));
                                }
                                showShare(mShareEntity);
                            }
                            break;
                    }

                }
                // Returning false lets the Handler's own handleMessage run too.
                return false;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored tag wins over the intent extra; it is used only if it is a V2Tags.
        if (savedInstanceState != null) {
            Serializable tags = savedInstanceState.getSerializable("tags");
            if (tags != null && tags instanceof V2Tags) {
                v2Tags = (V2Tags) tags;
            }
        }

        if (v2Tags == null || StringUtils.isEmptyOrNull(v2Tags.getId())) {
            v2Tags = (V2Tags) getIntent().getSerializableExtra("tag_info");
        }

        // Without a tag id nothing can be requested, so the screen closes before any layout is
        // set.
        if (v2Tags == null || StringUtils.isEmptyOrNull(v2Tags.getId())) {
            this.finish();
            return;
        }

        if (getIntent().getIntExtra(FROM_KEY,-1) == FROM_MY_TAG) {
            joinTag();
        }

        // Wraps the starting tag so tagInfo is never null until load or joinTag replace it.
        tagInfo = new V2TagInfo();
        tagInfo.setTaginfo(v2Tags);

        // The views used by notifyBottomMenu and by ptrl below come from this layout, so those
        // calls must come after it.
        setContentView(R.layout.activity_tag_info);
        // Built before autoRefresh so that the refresh timeouts and list updates have a target.
        initHandler();
        layoutInflater = getLayoutInflater();
        notifyBottomMenu();

        Map<String, String> pageHitParams = new HashMap<>();
        pageHitParams.put("page_name", "message_tag");
        pageHitParams.put("tag_id", v2Tags.getId());
        setPageHitParams(pageHitParams);
        getWindow().setBackgroundDrawable(null);

        // Set just before autoRefresh so that the first onRefresh it triggers does a full reset.
        isFirstLoadData = true;
        ptrl.autoRefresh();

        // Resets the unread state kept under this tag's id.
        MyApplication.getInstance().getImSdkHelper().resetUnreadMsgById(v2Tags.getId());
        load();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putSerializable("tags", v2Tags);
        super.onSaveInstanceState(outState);
    }

    private void load() {
        // Fetches fresh tag details through the cache helper; the callback is ignored unless the
        // data is marked new or valid and is a V2TagInfo.
        TagDetailDataUtils.getInstance().getTagInfo(this, v2Tags.getId(), 1, new ICacheCallback() {
            @Override
            public void result(Object data, boolean isNewdataOrValid, IVolleyRequestResult.ErrorMessage msg) {
                if (isNewdataOrValid && data != null && data instanceof V2TagInfo) {
                    tagInfo = (V2TagInfo) data;

                    // The bottom menu is rebuilt only when the returned tag has an id, so a
                    // partial response does not replace the current tag.
                    if (tagInfo != null && tagInfo.getTaginfo() != null && !StringUtils.isEmptyOrNull(tagInfo.getTaginfo().getId())) {
                        v2Tags = tagInfo.getTaginfo();
                        notifyBottomMenu();
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        // Title text comes from the tag that onCreate resolved.
        txtTitle.setText(v2Tags.getName());
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
        // The right title icon opens TagDetailActivity in onClick.
        ivRight.setImageResource(R.drawable.icon_tag_detail);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // Starts with an empty list so that handler cases and callbacks can add to it before any
        // response arrives.
        newsList = new ArrayList<V2TagNewsInformation>();
        rootLayout = findViewById(R.id.root_layout);
        ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_content));
        mListNewsView = (PullableListView) findViewById(R.id.list_news);
        // Only pulling down is enabled, which is why onLoadMore below is empty; older rows arrive
        // through onRefresh instead.
        mListNewsView.setCanPullUp(false);
        mListNewsView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                    }
                });

        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // First pull after onCreate resets paging; every later pull calls refresh(false)
                // to add the next page.
                if (isFirstLoadData) {
                    refresh(true);

                    isFirstLoadData = false;
                    return;
                }

                refresh(false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        ptrl.setPullText(getResources().getString(R.string.a_0348));
        ptrl.setReleaseText(getResources().getString(R.string.a_0349));
        ptrl.setRefreshingText(getResources().getString(R.string.a_0350));

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_menu);
        menuItem1 = findViewById(R.id.menu_item_1);
        menuItem1.setOnClickListener(this);
        menuImg1 = (ImageView) findViewById(R.id.menu_img_1);
        menuTxt1 = (TextView) findViewById(R.id.menu_name_1);
        menuItem2 = findViewById(R.id.menu_item_2);
        menuItem2.setOnClickListener(this);
        menuImg2 = (ImageView) findViewById(R.id.menu_img_2);
        menuTxt2 = (TextView) findViewById(R.id.menu_name_2);
        menuItem3 = findViewById(R.id.menu_item_3);
        menuItem3.setOnClickListener(this);
        menuImg3 = (ImageView) findViewById(R.id.menu_img_3);
        menuTxt3 = (TextView) findViewById(R.id.menu_name_3);
    }

    private void refresh(boolean needRefresh) {
        // Without a tag id no request is made and no timeout is posted.
        if (v2Tags == null || StringUtils.isEmptyOrNull(v2Tags.getId())) {
            return;
        }

        // A reset starts again at page 1 with an empty cursor, since page is raised below before
        // the request.
        if (needRefresh) {
            page = 0;
            timestamp = "";
        }

        // Reset replaces any pending timeout with a new 8-second one; a pull for further rows only
        // adds its own timeout.
        if (needRefresh) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_REFRESU_FINISH);
                mHandler.sendEmptyMessageDelayed(MSG_REFRESU_FINISH, 8000L);
            }
        } else {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(MSG_LOADMORE_FINISH, 8000L);
            }
        }

        page++;
        // The callback runs after the request completes; it edits fields here and leaves all UI
        // work to mHandler.
        getTagNewsListService(v2Tags.getId(), "" + page, "" + timestamp, new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                // Both finish codes are sent on every response, so whichever spinner is active
                // stops whatever the result.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_REFRESU_FINISH);
                    mHandler.sendEmptyMessage(MSG_LOADMORE_FINISH);
                }

                if (isSucc) {
                    if (content != null && content instanceof V2TagNewsEntity) {
                        V2TagNewsEntity entity = (V2TagNewsEntity) content;
                        if (entity.getSummary() != null) {
                            // The new cursor is stored before the rows, so the next pull continues
                            // from this response.
                            timestamp = entity.getSummary().getTimestamp();

                            // On the first page a server tip is copied into the app-wide tag list
                            // entry with the same id.
                            if (page == 1 && !StringUtils.isEmptyOrNull(entity.getSummary().getTip())) {
                                // This local index, visible only in this block, hides the field;
                                // the field is used again below.
                                int index = -1;
                                ArrayList<V2TagWithState> tagWithStates = MyApplication.getInstance().getTagList();
                                if (tagWithStates != null) {
                                    int size = tagWithStates.size();
                                    V2TagWithState tagWithState;
                                    for (int i = 0;i<size;i++) {
                                        tagWithState = tagWithStates.get(i);
                                        if (v2Tags != null && !StringUtils.isEmptyOrNull(v2Tags.getId()) &&
                                                tagWithState != null && tagWithState.getTaginfo() != null && !StringUtils.isEmptyOrNull(tagWithState.getTaginfo().getId()) &&
                                                tagWithState.getTaginfo().getId().equals(v2Tags.getId())) {

                                            index = i;
                                            break;
                                        }
                                    }

                                    if (index >= 0 && index < tagWithStates.size()) {
                                        V2TagWithState tagState = tagWithStates.get(index);
                                        tagState.getTaginfo().setTip(entity.getSummary().getTip());
                                        // The entry is removed and put back at the same position,
                                        // then the whole list is stored again in MyApplication.
                                        tagWithStates.remove(index);
                                        tagWithStates.add(index,tagState);
                                        MyApplication.getInstance().setTagList(tagWithStates);
                                    }
                                }

                            }
                        }

                        // Clearing only after a successful response means a failed reset leaves
                        // the old rows in place.
                        if (needRefresh) {
                            if (newsList != null) {
                                newsList.clear();
                            }
                        }

                        if (entity.getList() != null && entity.getList().size() > 0) {
                            if (!needRefresh) {
                                // Records how many rows go in front, for the position restore in
                                // MSG_NOTIFY_LIST_LOADMORE.
                                index = entity.getList().size();
                            }
                            // New rows are always added at position 0, so each older page ends up
                            // above the rows already shown.
                            newsList.addAll(0, entity.getList());
                        } else {
                            // An empty page on a reset stays silent; on a pull for further rows it
                            // shows the no-more toast.
                            if (!needRefresh) {
                                if (mHandler != null) {
                                    mHandler.obtainMessage(
                                            MSG_TOAST,
                                            getResources().getString(
                                                    R.string.a_0646)).sendToTarget();
                                }
                            }
                        }
                        if (needRefresh) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_NOTIFY_LIST_RESET);
                            }
                        } else {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_NOTIFY_LIST_LOADMORE);
                            }
                        }
                    } else {
                        // A success flag with unexpected content counts as a failure: the page
                        // number is rolled back for a pull for further rows.
                        if (!needRefresh) {
                            page--;
                            if (mHandler != null) {
                                mHandler.obtainMessage(
                                        MSG_TOAST,
                                        getResources().getString(R.string.a_0646))
                                        .sendToTarget();
                            }
                        }
                    }
                } else {
                    // Rolling back lets the next pull ask for the same page again; a failed reset
                    // keeps page at 1.
                    if (!needRefresh) {
                        page--;
                    }
                    if (errMsg != null && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg()) && mHandler != null) {
                        mHandler.obtainMessage(
                                MSG_TOAST,
                                errMsg.getErrorMsg()).sendToTarget();
                    }
                }
            }
        });
    }

    public void getTagNewsListService(String tag_id, String page, String timestamp, IVolleyRequestResult callback) {
        // An empty id returns without calling the callback, so only the 8-second timeout stops the
        // spinner.
        if (StringUtils.isEmptyOrNull(tag_id)) {
            return;
        }
        // Any earlier news request is cancelled and dropped before a new one is queued, so one
        // request at a time is held in newTagNewsService.
        cancelTagGroupListService();
        newTagNewsService = new NewTagNewsService(this);
        newTagNewsService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), tag_id, page, timestamp);
        newTagNewsService.setCallback(callback);
        ServiceManager.getInstance().addRequest(newTagNewsService);
    }

    public void cancelTagGroupListService() {
        if (newTagNewsService != null) {
            newTagNewsService.cancel();
            newTagNewsService = null;
        }
    }

    /**
     * Shows one to three menu slots from the tag's menu list; entries past the third are ignored.
     */
    private void notifyBottomMenu() {
        if (v2Tags != null && v2Tags.getMenu() != null && !v2Tags.getMenu().isEmpty()) {
            bottomLayout.setVisibility(View.VISIBLE);
            tagMenuList = v2Tags.getMenu();
            int size;
            if (tagMenuList.size() > 3) {
                size = 3;
            }else {
                size = tagMenuList.size();
            }
            // Slot visibility follows the capped count, e.g. 5 entries give size 3 and all three
            // slots are shown.
            if (size == 1) {
                menuItem1.setVisibility(View.VISIBLE);
                menuItem2.setVisibility(View.GONE);
                menuItem3.setVisibility(View.GONE);
            }else if (size == 2) {
                menuItem1.setVisibility(View.VISIBLE);
                menuItem2.setVisibility(View.VISIBLE);
                menuItem3.setVisibility(View.GONE);
            }else if (size == 3) {
                menuItem1.setVisibility(View.VISIBLE);
                menuItem2.setVisibility(View.VISIBLE);
                menuItem3.setVisibility(View.VISIBLE);
            }

            for (int i = 0 ;i<size;i++) {
                // A null entry leaves that visible slot with its previous text and icon.
                if (v2Tags.getMenu().get(i) != null) {
                    if (i == 0) {
                        fillMenuData(menuTxt1, menuImg1, v2Tags.getMenu().get(i));
                    }else if (i == 1) {
                        fillMenuData(menuTxt2, menuImg2, v2Tags.getMenu().get(i));
                    }else if (i == 2) {
                        fillMenuData(menuTxt3, menuImg3, v2Tags.getMenu().get(i));
                    }
                }
            }

        }else {
            // A missing or empty menu hides the whole bar; the slot fields keep their last
            // content.
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void fillMenuData(TextView textView,ImageView imageView,TagMenuEntity menuEntity){
        // The image is shown only for entries with sub-entries, which are the entries that open a
        // popup when clicked.
        if(menuEntity.getList() != null && !menuEntity.getList().isEmpty()){
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }
        textView.setText(menuEntity.getTitle());
    }

    private void isShowPopupMenu(View anchor,final TagMenuEntity entity) {
        if (entity != null) {
            // Entries without sub-entries skip the popup and act directly through their type.
            if (entity.getList() == null || entity.getList().isEmpty()) {
                checkMenuCategory(entity);
                return;
            }

            // Any open popup is closed first, so at most one menu popup exists.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }

            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Places the popup's left edge 50dp left of the anchor's centre; e.g. anchor at 300px,
            // 200px wide, density 2: 300 + 100 - 100 = 300px.
            int x = location[0] + (anchor.getMeasuredWidth() /2 - SysUtils.dip2px(TagInfoActivity.this, 50));

            int[] location2 = new int[2];
            bottomLayout.getLocationInWindow(location2);
            // Raises the popup above the bottom bar by 40dp per sub-entry plus 20dp; with 3
            // entries at density 2 that is 240 + 40 = 280px above the bar's top.
            int y = location2[1] - SysUtils.dip2px(TagInfoActivity.this, 40)*entity.getList().size() - SysUtils.dip2px(TagInfoActivity.this, 20);

            View rootView = layoutInflater.inflate(R.layout.tag_popup_menu_item, null);
            LinearLayout menuLayout = (LinearLayout)rootView.findViewById(R.id.menu_layout);

            popupWindow = new PopupWindow(rootView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int size = entity.getList().size();
            View item;
            TextView textView;
            View divider;
            for (int i = 0;i<size;i++) {
                final TagMenuEntity tagMenuEntity = entity.getList().get(i);
                // Sub-entries that are null or have no title are not added, though the full list
                // size is still used for the height above.
                if (tagMenuEntity != null && !StringUtils.isEmptyOrNull(tagMenuEntity.getTitle())) {
                    item = layoutInflater.inflate(R.layout.row_tag_popup_item, null);
                    textView = (TextView)item.findViewById(R.id.menu_title);
                    textView.setText(tagMenuEntity.getTitle());
                    divider = item.findViewById(R.id.menu_item_divider);
                    // The divider is hidden only under the entry at the last list position.
                    if (i == entity.getList().size() - 1) {
                        divider.setVisibility(View.GONE);
                    }else {
                        divider.setVisibility(View.VISIBLE);
                    }
                    item.setTag(tagMenuEntity);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is closed before the action runs, because the action may
                            // start another screen.
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            if (v.getTag() != null) {
                                checkMenuCategory((TagMenuEntity)v.getTag());
                            }
                            if (null != tagMenuEntity) {
                                TagMenuAction mTagMenuAction = new TagMenuAction(TagInfoActivity.this);
                                // Logs the click with the tag id and the sub-entry's value.
                                mTagMenuAction.setParams(v2Tags.getId(), tagMenuEntity.getValue());
                                mTagMenuAction.onRecord();
                            }
                        }
                    });
                    menuLayout.addView(item);
                }
            }

            // Focusable, outside-touchable and a background drawable together let a touch outside
            // the popup close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bqmm_transparent)));
            popupWindow.showAtLocation(rootLayout, Gravity.LEFT | Gravity.TOP, x, y);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:
                // Passes the current tag, which may be the server copy from load or joinTag, to
                // the detail screen.
                Intent intent = new Intent(TagInfoActivity.this,TagDetailActivity.class);
                intent.putExtra("tag_info", (java.io.Serializable) v2Tags);
                intent.putExtra("isTagDetail",true);
                startActivity(intent);
                break;
            case R.id.iv_title_left:
                // Both title-back and system-back flag MainActivity to switch to its chat fragment
                // and close every other screen.
                MainActivity.setsNeedSwitchToChatFragment(true);
                AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                break;
            case R.id.menu_item_1:
                // Each slot checks the list is long enough for its index, since a slot can stay
                // clickable after the menu shrinks.
                if (tagMenuList == null || tagMenuList.size() <= 0) {
                    return;
                }
                isShowPopupMenu(menuTxt1,tagMenuList.get(0));
                break;
            case R.id.menu_item_2:
                if (tagMenuList == null || tagMenuList.size() <= 1) {
                    return;
                }
                isShowPopupMenu(menuTxt2,tagMenuList.get(1));
                break;
            case R.id.menu_item_3:
                if (tagMenuList == null || tagMenuList.size() <= 2) {
                    return;
                }
                isShowPopupMenu(menuTxt3,tagMenuList.get(2));
                break;
            default:
                break;
        }
    }

    private void checkMenuCategory(TagMenuEntity entity){
        // A type string that is not a decimal integer makes parseInt throw NumberFormatException;
        // unknown numbers do nothing.
        switch (Integer.parseInt(entity.getType())) {
            case MENU_DEFAULT:
                break;
            case MENU_GROUP_LIST:
                Intent groupIntent = new Intent(TagInfoActivity.this,TagGroupListActivity.class);
                groupIntent.putExtra("tag_id",v2Tags.getId());
                groupIntent.putExtra("type_value",entity.getValue());
                startActivity(groupIntent);
                break;
            case MENU_GROUP_SELECT:
                Intent selectIntent = new Intent(TagInfoActivity.this,TagSelectGroupListActivity.class);
                selectIntent.putExtra("tag_id",v2Tags.getId());
                selectIntent.putExtra("type_value",entity.getValue());
                startActivity(selectIntent);
                break;
            case MENU_H5_DEAL:
                Intent h5Intent = new Intent(TagInfoActivity.this, BaseGreenWebViewActivity.class);
                h5Intent.putExtra("webview_title", entity.getTitle());
                h5Intent.putExtra("webview_url", entity.getValue());
                startActivity(h5Intent);
                break;
            case MENU_OTHER_DEAL:
                // Type 4 treats the value as an action URL and routes it through parseSelfDeal.
                parseSelfDeal(entity.getValue());
                break;
            default:
                break;
        }
    }

    private void parseSelfDeal(String url) {
        switch (WebViewUtils.getWebViewAction(url)) {
            // Share and open are posted to mHandler rather than run here; the other actions start
            // screens directly.
            case SHARE:
                if (mHandler != null) {
                    mHandler.obtainMessage(
                            MSG_SHARE,
                            url).sendToTarget();
                }
                break;
            case OPEN:
                if (mHandler != null) {
                    mHandler.obtainMessage(
                            MSG_OPEN,
                            url).sendToTarget();
                }
                break;
            case ENTER_TAG:
                V2TagWithState tagInfo = WebViewUtils.getOpenTagEntity(url);
                if (tagInfo != null && tagInfo.getTaginfo() != null) {
                    // Unlike the title button, this launch sends no isTagDetail extra.
                    Intent intent = new Intent(TagInfoActivity.this,TagDetailActivity.class);
                    intent.putExtra("tag_info", (java.io.Serializable) tagInfo.getTaginfo());
                    startActivity(intent);
                }
                break;
            case ENTER_FEED:
                V2FeedInfo feedInfo = WebViewUtils.getOpenFeedEntity(url);
                if (feedInfo != null) {
                    // Item type 2 opens a topic by its id; types 1 and 4 open a single feed
                    // wrapped in a MomentItem; other types do nothing.
                    if (feedInfo.getItem_type() == 2) {
                        if (!StringUtils.isEmptyOrNull(feedInfo.getTopic_id())) {
                            Intent intent = new Intent(TagInfoActivity.this, FeedTopicInfoActivity.class);
                            intent.putExtra("topic_id", feedInfo.getTopic_id());
                            intent.putExtra("topic_title",feedInfo.getTopic_title());
                            startActivity(intent);
                        }
                    } else if (feedInfo.getItem_type() == 1 || feedInfo.getItem_type() == 4) {
                        if (!StringUtils.isEmptyOrNull(feedInfo.getId())) {
                            MomentItem momentItem = new MomentItem(null, feedInfo);
                            Intent intent = new Intent(TagInfoActivity.this, FeedDetailActivity.class);
                            intent.putExtra("moment_item_key", momentItem);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case ENTER_GROUP:
                V2CreateGroupInfo groupInfo = WebViewUtils.getGroupInfo(url);
                if (groupInfo != null) {
                    if (!StringUtils.isEmptyOrNull(groupInfo.getGroup_id())) {
                        Intent intent = new Intent(TagInfoActivity.this,PersonalGroupCardActivity.class);
                        intent.putExtra("group_id",groupInfo.getGroup_id());
                        intent.putExtra("group_title",groupInfo.getTitle());
                        intent.putExtra("group_avatar",groupInfo.getAvatar());
                        startActivity(intent);

                        // A finish flag of 1 closes this screen after the group card is launched.
                        if (groupInfo.getFinish() == 1) {
                            finish();
                        }
                    }
                }
                break;
            case ENTER_USER:
                V2UserInfo userInfo = WebViewUtils.getUserInfo(url);
                if (userInfo != null) {
                    if (!StringUtils.isEmptyOrNull(userInfo.getUser_id())) {
                        Intent intent = new Intent(TagInfoActivity.this,UserInfoActivity.class);
                        intent.putExtra("user_id",userInfo.getUser_id());
                        intent.putExtra("name",userInfo.getUsername());
                        intent.putExtra("avatar",userInfo.getAvatar());
                        startActivity(intent);

                        // Same finish flag as for groups: a value of 1 closes this screen after
                        // launching the profile.
                        if (userInfo.getFinish() == 1) {
                            finish();
                        }
                    }
                }
                break;
            case PLAY_VIDEO:
                PlayVideoEntity videoEntity = WebViewUtils.getPlayVideoEntity(url);
                ArrayList<VideoStreamListEntity> videoUrls = videoEntity != null ? videoEntity.getStream_list() : null;
                // The player opens only when the entity has a stream list; the whole entity goes
                // in the bundle.
                if (videoUrls != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("video_entity", videoEntity);
                    Intent intent = new Intent(this, VideoPlayerActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case PLAY_LIVE:
                PlayLiveEntity liveEntity = WebViewUtils.getPlayLiveEntity(url);
                ArrayList<LiveStreamListEntity> liveUrls = liveEntity != null ? liveEntity.getStream_list() : null;
                if (liveUrls != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("live_entity", liveEntity);
                    Intent intent = new Intent(this, LivePlayerActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case FEED_BACK:
                RightButtonEntity rightButtonEntity = WebViewUtils.getMoreRightButtonEntity(url);
                // Feedback needs a non-empty URL, which is passed as the feed_from extra.
                if (rightButtonEntity != null && !TextUtils.isEmpty(rightButtonEntity.getUrl())) {
                    Intent feedback_intent = new Intent(this, GameFeedBackActivity.class);
                    feedback_intent.putExtra("feed_from", rightButtonEntity.getUrl());
                    startActivity(feedback_intent);
                }
                break;
            default:
                break;
        }
    }

    private void showShare(ShareEntity mShareEntity) {
        if (mShareEntity != null) {
            // Platform 0 passes no platform name to ShareUtil; 1 to 5 pick a single SDK platform;
            // any other value shares nothing.
            switch (mShareEntity.getPlatform()) {
                case 0:
                    ShareUtil.shareAll(this, mShareEntity, null
                            , null);
                    break;
                case 1:
                    ShareUtil.shareAll(this, mShareEntity, WechatMoments.NAME,
                            null);
                    break;
                case 2:
                    ShareUtil.shareAll(this, mShareEntity, Wechat.NAME, null);
                    break;
                case 3:
                    ShareUtil.shareAll(this, mShareEntity, SinaWeibo.NAME,
                            null);
                    break;
                case 4:
                    ShareUtil.shareAll(this, mShareEntity, QQ.NAME, null);
                    break;
                case 5:
                    ShareUtil.shareAll(this, mShareEntity, QZone.NAME, null);
                    break;
            }
        }
    }

    private void joinTag() {
        // A join request still pending is cancelled first, so only the newest one can call back.
        if (joinService != null) {
            joinService.cancel();
            joinService = null;
        }

        joinService = new NewTagJoinService(this);
        joinService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), v2Tags.getId());
        joinService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                // The service field is cleared on every response, success or not.
                if (joinService != null) {
                    joinService.cancel();
                    joinService = null;
                }

                if (isSucc && content != null && content instanceof V2TagInfo) {
                    tagInfo = (V2TagInfo) content;
                    if (tagInfo != null && tagInfo.getTaginfo() != null) {
                        // The joined tag replaces the current one and is added to the local tag
                        // list, and its id is removed from the app's map of removed tags.
                        v2Tags = tagInfo.getTaginfo();

                        V2TagWithState v2TagWithState = new V2TagWithState();
                        v2TagWithState.setTaginfo(v2Tags);

                        TagUtils.addTag(v2TagWithState);

                        MyApplication.getInstance().deleteRemovedTagInMap(tagInfo.getTaginfo().getId());
                    }
                }

            }
        });

        ServiceManager.getInstance().addRequest(joinService);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this screen first; the calls below then act on the remaining
        // screens.
        super.onBackPressed();
        MainActivity.setsNeedSwitchToChatFragment(true);
        AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops pending messages, including the delayed 8-second finishes, and nulls the
            // handler so later callbacks post nothing.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (joinService != null) {
            joinService.cancel();
            joinService = null;
        }
        // Cancels the detail, join and news requests started here, and closes the popup so it does
        // not outlive the window.
        TagDetailDataUtils.getInstance().cancelTagDetailService();
        cancelTagGroupListService();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        tagInfo = null;
        v2Tags = null;
        super.onDestroy();
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static V2Tags getTagInfo(TagInfoActivity activity) {
        // Returns the activity's current tag, which is null after onDestroy.
        return activity.v2Tags;
    }

    public static V2Tags setTagInfo(TagInfoActivity activity, V2Tags tags) {
        // The assignment expression returns the tag just stored.
        return activity.v2Tags = tags;
    }
}
