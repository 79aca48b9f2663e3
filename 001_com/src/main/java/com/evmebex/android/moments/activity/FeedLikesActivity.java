/*
 * Lists the users who liked one feed, named by the like_feed_id extra, in a pull-to-refresh list
 * that loads 20 users per page. refreshLikeList handles every load: a pull, a title tap and each
 * resume ask for page 1, and a load-more asks for the next page. The isRefreshing flag drops calls
 * made while a request is in flight. The FeedLikeList callback moves to the UI thread, closes the
 * refresh indicators, merges users into userInfos and gives the adapter a copy. LikeAdapter
 * renders each user and opens their profile on tap, and the static methods at the end expose
 * fields and steps to outside code.
 */
package com.evmebex.android.moments.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseLYGAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.FeedLikeList;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.util.ArrayList;

public class FeedLikesActivity extends BaseActivity {
    /**
     * Intent extra key for the feed id; initData shows a toast and finishes when the id is missing
     * or empty.
     */
    public static final String Intent_FeedId ="like_feed_id";
    private TextView txtTitle;
    private String mFeedId="";
    private PullToRefreshLayout ptrl;
    private PullableListView listLikes;
    private FeedLikeList likeUserList;
    /**
     * Users loaded so far across pages; a page-1 result replaces it and later pages append to it.
     */
    private ArrayList<V2UserInfo> userInfos;
    private LikeAdapter adapter;
    private RelativeLayout layoutFail;
    private TextView txtFailInfo1;
    private TextView txtFailInfo2;

    /**
     * Page last requested, starting at 1. Load-more raises it before requesting, and an empty or
     * failed later page lowers it again, so the next load-more asks for the same page.
     */
    private int curPage=1;
    /**
     * Page size sent with every request.
     */
    private final int LIMIT=20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_like_list);
        isRefreshing=false;
    }

    /**
     * True while a request is in flight. It is cleared by the request callback, by the 8-second
     * timeout on page-1 loads, and in onDestroy.
     */
    private boolean isRefreshing=false;

    @Override
    protected void initData() {
        Intent exterIntent=getIntent();
        if(exterIntent==null) {
            finish();
        }else {
            mFeedId =exterIntent.getStringExtra(Intent_FeedId);
            if(StringUtils.isEmptyOrNull(mFeedId)){
                ToastUtil.show(this,getResources().getString(R.string.a_0731));
                finish();
            }else {
                txtTitle = (TextView) findViewById(R.id.txt_title);
                txtTitle.setText(getResources().getString(R.string.a_0733));
                // Tapping the title reloads page 1 through onClick.
                txtTitle.setOnClickListener(this);

                ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
                ivLeft.setVisibility(View.VISIBLE);
                ivLeft.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void initViews() {
        layoutFail=(RelativeLayout)findViewById(R.id.loading_fail_layout);
        layoutFail.setVisibility(View.GONE);
        txtFailInfo1=(TextView)findViewById(R.id.loading_fail_info1);
        txtFailInfo2=(TextView)findViewById(R.id.loading_fail_info2);
        initListView();
    }

    private void initListView(){
        ptrl=(PullToRefreshLayout) findViewById(R.id.refresh_content);
        listLikes=(PullableListView)findViewById(R.id.list_likes);
        ptrl.setPullText(getResources().getString(R.string.a_0736));
        ptrl.setReleaseText(getResources().getString(R.string.a_0737));
        ptrl.setRefreshingText(getResources().getString(R.string.a_0720));
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshLikeList(true);
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshLikeList(false);
            }
        });
        // The adapter starts with no data; refreshLikeList fills it with copies of userInfos.
        if(adapter==null) {
            adapter = new LikeAdapter(this, listLikes, null);
        }
        listLikes.setAdapter(adapter);
        ptrl.autoRefresh();
    }

    /**
     * Shown only when page 1 comes back empty; any later non-empty page hides it again.
     */
    private void showNoContents(){
        layoutFail.setVisibility(View.VISIBLE);
        txtFailInfo1.setText(getResources().getString(R.string.a_0738));
        txtFailInfo2.setText(getResources().getString(R.string.a_0739));
    }

    private void hideNoContents(){
        layoutFail.setVisibility(View.GONE);
    }

    public void onResume() {
        super.onResume();
        // Each resume, including the first after onCreate, asks the refresh layout to
        // auto-refresh.
        if(ptrl!=null)
            ptrl.autoRefresh();
    }

    public void onPause() {
        super.onPause();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_title: {
                refreshLikeList(true);
                break;
            }
            case R.id.iv_title_left:
                 back();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The back icon and the back key both finish with RESULT_OK.
     */
    private void back(){
        setResult(RESULT_OK);
        finish();
    }

    public void onDestroy() {
        // A pending request is cancelled and released, and the in-flight flag is reset before the
        // activity is torn down.
        if (likeUserList != null) {
            likeUserList.cancel();
            likeUserList = null;
        }
        isRefreshing = false;
        super.onDestroy();
    }


    private void refreshLikeList(boolean isreset){
        // Without a network the indicators are closed and nothing is sent. This check comes before
        // the isRefreshing guard and the page change, so curPage and the flag stay as they were.
        if(!SysUtils.isNetWorkConnected(FeedLikesActivity.this)) {
            ToastUtil.show(FeedLikesActivity.this, getResources().getString(R.string.a_0210));
            if(ptrl!=null) {
                ptrl.refreshFinishSuccess();
                ptrl.loadmoreFinishSuccess();
            }
            return;
        }

        // A call while a request is pending returns at once, so a second pull or load-more during
        // a load sends nothing.
        if (isRefreshing) {
            return;
        }

        isRefreshing = true;

        // A reset starts again from page 1, while load-more moves on one page before the request,
        // for example from 2 to 3.
        if(isreset){
            curPage=1;
        }else{
            curPage++;
        }

        // An earlier request object is cancelled before the new one replaces it.
        if (likeUserList != null) {
            likeUserList.cancel();
            likeUserList = null;
        }

        if(userInfos==null) {
            userInfos = new ArrayList<V2UserInfo>();
        }


        //防止服务器无响应
        final Handler timeoutHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                isRefreshing=false;
                if (ptrl != null) {
                    ptrl.refreshFinishSuccess();
                    ptrl.loadmoreFinishSuccess();
                }
                return false;
            }
        });
        // Only page-1 loads get the timeout. If no reply comes within 8000 ms, it clears
        // isRefreshing and closes both indicators. The callback removes message 1 first, so a
        // reply that arrives in time cancels the timeout.
        if(curPage==1 && listLikes!=null) {
            timeoutHandler.sendEmptyMessageDelayed(1, 8000);
        }

        likeUserList = new FeedLikeList(getApplicationContext(), new IVolleyRequestResult() {
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                // The flag is cleared on the callback's thread before the list work is posted to
                // the UI thread.
                timeoutHandler.removeMessages(1);
                isRefreshing = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ptrl != null) {
                            ptrl.refreshFinishSuccess();
                            ptrl.loadmoreFinishSuccess();

                            // On success, page 1 first clears the old users so the new page
                            // replaces them; later pages append.
                            if (isSucc) {
                                if(curPage==1) {
                                    if(userInfos!=null) {
                                        userInfos.clear();
                                    }
                                }

                                if (userInfos == null) {
                                    userInfos = new ArrayList<V2UserInfo>();
                                }

                                // content is cast to a list of V2UserInfo, and a null or empty
                                // list counts as no more users.
                                ArrayList<V2UserInfo> users=(ArrayList<V2UserInfo>)content;
                                if(users!=null && users.size()!=0){
                                    hideNoContents();
                                    userInfos.addAll(users);
                                    // The adapter gets a shallow copy from clone, so it holds its
                                    // own list object apart from userInfos. After a reset the list
                                    // scrolls back to the top.
                                    adapter.setData((ArrayList) userInfos.clone());
                                    if(isreset){
                                        listLikes.setSelection(0);
                                    }
                                }else{
                                    // An empty page 1 shows the empty view. An empty later page
                                    // shows a toast and steps curPage back: a load-more from 3
                                    // asks for 4, gets nothing, and curPage returns to 3.
                                    if(curPage==1){
                                        showNoContents();
                                    }
                                    else{
                                        ToastUtil.show(FeedLikesActivity.this, getResources().getString(R.string.a_0646));
                                    }
                                    adapter.setData((ArrayList) userInfos.clone());
                                    adapter.notifyDataSetChanged();
                                    if(curPage>1){
                                        curPage--;
                                    }
                                }
                            } else {
                                // A failed later page also steps curPage back so the next
                                // load-more asks for it again; a failed page 1 stays at 1 and
                                // leaves the list as it was.
                                if(curPage>1){
                                    curPage--;
                                }
                            }
                        }
                    }
                });
            }
        });
        // The request sends the user id, token, page, page size and feed id.
        likeUserList.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),curPage,LIMIT,mFeedId);
        ServiceManager.getInstance().addRequest(likeUserList);
    }


    /**
     * Row adapter for liked users: initViewHolder builds a row and its holder, and fillViewHolder
     * binds one V2UserInfo to it.
     */
    private class LikeAdapter extends BaseLYGAdapter {
        private Context context;
        public LikeAdapter(Context cxt,ListView listView,ArrayList<V2UserInfo> data) {
            super(cxt, listView, data);
            context=cxt;
        }

        @Override
        protected View initViewHolder(Object itemData) {
            View convertView = pInflater.inflate(R.layout.row_like_item, null);
            ViewHolder vh=new ViewHolder();
            vh.ly_content = (RelativeLayout)convertView.findViewById(R.id.ly_content);
            vh.avatar = (CircleImageView)convertView.findViewById(R.id.avatar);
            vh.user_name = (TextView)convertView.findViewById(R.id.user_name);
            vh.layout_game_icons = (LinearLayout)convertView.findViewById(R.id.layout_game_icons);
            vh.gender_icon = (ImageView)convertView.findViewById(R.id.gender_icon);
            vh.signature_textview = (TextView)convertView.findViewById(R.id.signature_textview);
            vh.user_location = (TextView)convertView.findViewById(R.id.user_location);
            // The holder is kept as the row's tag, and fillViewHolder casts the BaseViewHold it
            // gets to this ViewHolder type.
            convertView.setTag(vh);
            return convertView;
        }

        @Override
        protected void fillViewHolder(BaseViewHold viewHold, Object itemData, int position, View rootContent) {
            ViewHolder vh=(ViewHolder)viewHold;
            if(itemData!=null) {
                final V2UserInfo info=(V2UserInfo)itemData;
                ImageLoaderUtils.getInstance().load(
                        info.getAvatar(),
                        vh.avatar,
                        R.drawable.img_default_avatar,
                        R.drawable.img_default_avatar
                );

                vh.user_name.setText(info.getUsername());
                // Gender code 2 gets one name colour, and every other code, unknown ones included,
                // gets the other.
                if(info.getGender()==2) {
                    vh.user_name.setTextColor(getResources().getColor(R.color.comment_name_f_color));
                }
                else {
                    vh.user_name.setTextColor(getResources().getColor(R.color.comment_name_m_color));
                }
                // Each bind sets a new listener, so a reused row opens the profile of the user it
                // now shows.
                vh.ly_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info != null) {
                            Intent intent=new Intent(FeedLikesActivity.this, UserInfoActivity.class);
                            intent.putExtra("user_id",info.getUser_id());
                            intent.putExtra("name",info.getUsername());
                            intent.putExtra("avatar",info.getAvatar());
                            intent.putExtra("need_finish",false);
                            startActivity(intent);
                        }
                    }
                });



                // An empty signature is overwritten with a single space, so a reused row does not
                // keep the last user's text.
                if(!StringUtils.isEmptyOrNull(info.getSignature())){
                    vh.signature_textview.setText(info.getSignature());
                }
                else{
                    vh.signature_textview.setText(" ");
                }


                // The location shows only when privacy equals "0" and a position is present.
                // Otherwise it becomes INVISIBLE, which keeps its space in the row.
                if ( !StringUtils.isEmptyOrNull(info.getPrivacy())
                        && "0".equalsIgnoreCase(info.getPrivacy())
                        && !StringUtils.isEmptyOrNull(info.getPosition()))
                {
                    vh.user_location.setVisibility(View.VISIBLE);
                    vh.user_location.setText(info.getPosition());
                }
                else
                {
                    vh.user_location.setVisibility(View.INVISIBLE);
                }



               // The icon strip is rebuilt on every bind from the user's icon list.
               showGameIcons(vh.layout_game_icons,info.getGame_icons());
            }
        }

        private void showGameIcons(View convertView, ArrayList<String> game_icons){
            // The layout passed in carries this id itself, so findViewById returns that same view.
            // Old icons are removed first, then each URL adds an 11 dp square ImageView with a 5
            // dp left margin, centred vertically. A null or empty list leaves the strip empty.
            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_game_icons);
            if (null != linearLayout) {
                linearLayout.removeAllViews();
                if (null != game_icons && game_icons.size()>0) {
                    for(String game_icon : game_icons){
                        ImageView  imageView=new ImageView(FeedLikesActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = SysUtils.dip2px(FeedLikesActivity.this,11);
                        layoutParams.height = SysUtils.dip2px(FeedLikesActivity.this,11);
                        layoutParams.leftMargin = SysUtils.dip2px(FeedLikesActivity.this,5);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        imageView.setLayoutParams(layoutParams);
                        ImageLoaderUtils.getInstance().load(game_icon,
                                imageView, 0,
                                0);

                        linearLayout.addView(imageView);
                    }
                }
            }
        }


        private class ViewHolder extends BaseViewHold{
            RelativeLayout ly_content;
            ImageView avatar;
            ImageView gender_icon;
            TextView user_name;
            TextView signature_textview;
            TextView user_location;
            LinearLayout layout_game_icons;
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static PullToRefreshLayout getRefreshLayout(FeedLikesActivity activity) {
        // Returns the layout field as it is, null before initListView runs.
        return activity.ptrl;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show on the next setData.
     */
    public static ArrayList<V2UserInfo> getLikeUsers(FeedLikesActivity activity) {
        return activity.userInfos;
    }

    /**
     * Replaces the list and returns the new value.
     */
    public static ArrayList<V2UserInfo> setLikeUsers(FeedLikesActivity activity, ArrayList<V2UserInfo> users) {
        return activity.userInfos = users;
    }

    public static int getPage(FeedLikesActivity activity) {
        return activity.curPage;
    }

    /**
     * Post-decrement returns the page before lowering it; with curPage 3 it returns 3 and curPage
     * becomes 2.
     */
    public static int decrementPage(FeedLikesActivity activity) {
        return activity.curPage--;
    }

    public static BaseLYGAdapter getAdapter(FeedLikesActivity activity) {
        return activity.adapter;
    }

    public static PullableListView getListView(FeedLikesActivity activity) {
        return activity.listLikes;
    }

    /**
     * Takes the same path as a pull or load-more, including the network and in-flight checks.
     */
    public static void requestLikes(FeedLikesActivity activity, boolean isReset) {
        activity.refreshLikeList(isReset);
    }

    /**
     * Sets the in-flight flag directly and returns the value set; false lets the next
     * refreshLikeList go ahead.
     */
    public static boolean resetLoading(FeedLikesActivity activity, boolean refreshing) {
        return activity.isRefreshing = refreshing;
    }

    public static void showEmptyView(FeedLikesActivity activity) {
        activity.showNoContents();
    }

    public static void hideEmptyView(FeedLikesActivity activity) {
        activity.hideNoContents();
    }
}
