/*
 * Shows the stored secretary public-account messages in a pull-to-refresh list, with a bottom menu
 * for sharing, help and feedback, and rating the app. onCreate binds views, fixes the public type,
 * opens the list at its newest page and clears the account's unread count, then posts events so
 * other listeners refresh. The presenter serves pages of 20 messages; pageIndex records the
 * earliest page loaded, so each pull-down fetches the page before it and prepends it. The share
 * item uses the cached user info when it has a share URL, and otherwise loads it through one
 * reusable ApiRequest that onDestroy cancels.
 */
package com.evmebex.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.PublicMsgEntity;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.EventRefreshUnreadCount;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.MarketScoreUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.me.data.UserInfoLoader;
import com.evmebex.android.news.mvp.contract.PublicMsgPresenter;
import com.evmebex.android.news.mvp.contract.PublicMsgView;
import com.evmebex.android.news.adapter.PublicMsgAdapter;
import com.evmebex.android.news.presenter.PublicMsgPresenterImpl;
import com.evmebex.android.news.popup.FeedbackMenu;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.base.UserSession;
import com.evmebex.im.sdk.constant.PublicType;
import com.evmebex.android.core.AppConstants;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's PublicMsgView: isAlived and getContext let it check that the screen is
 * still open and reach a Context, while the loading and error callbacks do nothing here.
 */
public class PublicActivity extends BaseMvpActivity implements PublicMsgView {

    @BindView(R.id.fragment_container_TB)
    TitleBarWhite mTitleBar;

    @BindView(R.id.list_news)
    ListView mPublicMsgList;

    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout mPtrl;

    @BindView(R.id.bottom_menu)
    LinearLayout bottom_menu;

    @BindView(R.id.menu_item_2)
    RelativeLayout menu_item_2;

    private Unbinder unbinder;
    private String publicType;
    private PublicMsgAdapter publicMsgAdapter;
    /**
     * Zero-based index of the earliest page of 20 messages now shown; it starts at the last page
     * and only goes down, one page per pull.
     */
    private int pageIndex = 0;

    /**
     * Total stored message count, read once when the list is built and not refreshed later.
     */
    private int messageCount;
    /**
     * Kept across clicks so the share lookup reuses one request and onDestroy can cancel it while
     * it is in flight.
     */
    private ApiRequest userInfoRequest;


    /**
     * Created on first use and reused, so repeated taps toggle the same popup.
     */
    private FeedbackMenu feedbackMenu;

    @Override
    public MvpPresenter createPresenter() {
        // onCreate and initMessageList cast the presenter to PublicMsgPresenter, which holds
        // because this returns a PublicMsgPresenterImpl.
        return createNewsPresenter();
    }


    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isAlived() {
        // Reports the screen as gone as soon as finish has been called, even before onDestroy
        // runs.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because the title bar and list fields are used below; the
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        publicType = String.valueOf(PublicType.Secretary.getValue());
        // The presenter needs the type before initMessageList asks it for pages.
        if (publicType.equals(String.valueOf(PublicType.Secretary.getValue()))) {
            ((PublicMsgPresenter) presenter).setPublicType(publicType);
            mTitleBar.setHeaderTitle(getString(R.string.secretary_title));

        }

        mTitleBar.setLeftImageVisiable(true);
        // The back arrow closes this screen.
        mTitleBar.setUpLeftImage(new TitleBarWhite.TitleBarLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                finish();
                return false;
            }
        });

        initMessageList();
        // If the secretary account is not yet in the local public-account store, GroupSyncHelper
        // is asked to sync the secretary tag.
        if (!DaoHelper.getPublicAccountDao().contains("lyg_xiaomishu")) {
            GroupSyncHelper.sync(TagType.SECRETARY, "", 0L, this);
        }
        // Opening the screen marks this conversation read; the three events that follow let other
        // listeners re-read messages, friends and unread counts.
        DaoHelper.getConversationDao().clearUnread("lyg_xiaomishu");
        EventBus.getDefault().post(new EventNewCmdSysMessage());
        EventBus.getDefault().post(new EventRefreshFriendList());
        EventBus.getDefault().post(new EventRefreshUnreadCount());
    }

    private void initMessageList() {
        // The store's count is narrowed to int before the paging arithmetic.
        messageCount = (int) DaoHelper.getPublicMsgDao().count();

        // Start at the last page of 20 messages
        int remainder = messageCount % 20;
        // Worked numbers: 45 messages give remainder 5 and pageIndex 2, the partly filled third
        // page; 40 messages give remainder 0 and pageIndex 1; 0 messages give pageIndex -1, which
        // the pull handler treats as having no earlier page.
        if (remainder == 0) {
            pageIndex = messageCount / 20 - 1;
        } else {
            pageIndex = (messageCount - remainder) / 20;
        }
        List<PublicMsgEntity> mposts = ((PublicMsgPresenter) presenter).getMessages(String.valueOf(publicType), pageIndex,
                20);
        // A null result becomes an empty list, so the adapter and the size used below always have
        // a list.
        if (mposts == null) {
            mposts = new ArrayList<>();
        }

        publicMsgAdapter = new PublicMsgAdapter(PublicActivity.this, mposts);
        mPublicMsgList.setAdapter(publicMsgAdapter);

        // Selecting a position at the end of the list scrolls it to the bottom, where the newest
        // messages sit.
        mPublicMsgList.setSelection(mposts.size());

        // Pulling down loads the previous page
        mPtrl.setOnRefreshListener(refreshLayout -> {
            // pageIndex 0 or below means the first page is already showing, so the spinner stops
            // and the user is told there is nothing older.
            if (pageIndex <= 0) {
                mPtrl.finishRefresh();
                ToastUtil.showToast(getContext(), getResources().getString(R.string.no_more_messages));
                return;
            }
            // The pre-decrement moves pageIndex to the page before the earliest one shown, and
            // that page is fetched.
            List<PublicMsgEntity> temp = ((PublicMsgPresenter) presenter).getMessages(String.valueOf
                    (publicType), --pageIndex, 20);
            // On an empty or null page the refresh ends without touching the list, while pageIndex
            // stays lowered.
            if (temp == null || temp.isEmpty()) {
                mPtrl.finishRefresh();
                return;
            }

            publicMsgAdapter.prependMessages(temp);
            mPtrl.finishRefresh();
            // After prepending, the row that was at the top now sits at index temp.size(), so
            // selecting it keeps the user's place instead of jumping to the new top.
            mPublicMsgList.setSelection(temp.size());

            // After 100 ms the list scrolls up 200 pixels over 100 ms, showing a little of the
            // older messages just added.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPublicMsgList.smoothScrollBy(-200, 100);
                }
            }, 100L);
        });
    }

    public PublicMsgPresenter createNewsPresenter() {
        return new PublicMsgPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_taginfo;
    }


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Tints the status and navigation bars with the app's primary and navigation colours.
        ImmersiveModeUtils.immersiveAboveAPI23(PublicActivity.this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover an onDestroy that runs before binding finished or before any share
        // request was made.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cancelling stops the user-info callbacks from acting on a destroyed activity, and
        // clearing the field drops the request.
        if (userInfoRequest != null) {
            userInfoRequest.cancel();
            userInfoRequest = null;
        }
    }


    @OnClick(value = {R.id.menu_item_1})
    void ckToFriend() {
        // Reads the cached profile of the current user; the share flow needs its share URL.
        V2UserInfoAndGameInfoListModle userInfoModel = DaoHelper.getUserInfoDao().getUserInfo(UserSession.getUserId());
        // Without a cached share URL, the profile is loaded first and the share happens in the
        // success callback.
        if (userInfoModel == null || userInfoModel.getUserinfo() == null || StringUtils.isEmpty(userInfoModel.getUserinfo()
                .getShareurl())) {
            // The request and its callbacks are built once; later taps cancel the existing request
            // and hand it to the loader again.
            if (userInfoRequest == null) {
                userInfoRequest = new ApiRequest<>(null, new ApiRequest.SuccessCallback<V2UserInfoAndGameInfoListModle>() {
                    @Override
                    public void onSuccess(V2UserInfoAndGameInfoListModle userInfoModelLoad) {
                        // A loaded profile shares only when its share URL parses as a SHARE
                        // webview action; a null result opens the share web page instead.
                        if (userInfoModelLoad != null) {
                            if (userInfoModelLoad != null && userInfoModelLoad.getUserinfo() != null && !StringUtils.isEmpty
                                    (userInfoModelLoad.getUserinfo().getShareurl()) && UrlParser.getWebViewAction
                                    (userInfoModelLoad
                                            .getUserinfo()
                                            .getShareurl()) ==
                                    AppConstants.WEBVIEW_ACTION.SHARE) {
                                ShareEntity shareEntity = ShareEntityParser.parse(userInfoModelLoad.getUserinfo()
                                        .getShareurl());
                                if (shareEntity != null) {
                                    // Ext receives the entity's JSON taken before ext itself is
                                    // set, alongside click type 3 and the fixed share-type label.
                                    shareEntity.setClick_type(3);
                                    shareEntity.setExt(JSON.toJSONString(shareEntity));
                                    shareEntity.setShareType("内容");
                                    ShareHelper.share((Context) PublicActivity.this, shareEntity, (ShareCallback) null);
                                }
                            }
                        } else {
                            Intent mIntent1 = new Intent(getContext(),
                                    com.evmebex.android.common.BaseGreenWebViewActivity.class);
                            mIntent1.putExtra("webview_title",
                                    PublicActivity.this.getString(R.string.share_title));
                            mIntent1.putExtra("webview_url", "/x/app/share.html");
                            startActivity(mIntent1);

                        }
                    }
                }, new ApiRequest.ErrorCallback() {
                    @Override
                    public void onError(ApiException aE) {
                        // Shows the server's message when an exception is given, otherwise the
                        // generic request-failed text.
                        ToastUtil.showToast(PublicActivity.this, aE != null ? aE.getErrorMsg() : getString(R.string.request_failed));
                    }
                });
            } else {
                userInfoRequest.cancel();
            }
            // The loader gets the user id twice plus the session token, and is given
            // userInfoRequest, whose callbacks handle the result.
            UserInfoLoader.getInstance().loadUserInfo(UserSession.getUserId(), UserSession.getToken(), UserSession.getUserId(), userInfoRequest);
        } else {
            // With a cached share URL, sharing starts at once, but only when that URL is a SHARE
            // webview action; other URLs do nothing.
            if (UrlParser.getWebViewAction(userInfoModel.getUserinfo().getShareurl()) == AppConstants.WEBVIEW_ACTION.SHARE) {
                ShareEntity shareEntity = ShareEntityParser.parse(userInfoModel.getUserinfo().getShareurl());
                if (shareEntity != null) {
                    shareEntity.setClick_type(3);
                    shareEntity.setExt(JSON.toJSONString(shareEntity));
                    shareEntity.setShareType("内容");
                    ShareHelper.share((Context) PublicActivity.this, shareEntity, (ShareCallback) null);
                }
            }
        }
    }

    @OnClick(R.id.menu_item_2)
    void ckFeedback() {
        toggleFeedbackMenu();
    }

    /**
     * The popup's item listener opens either the help web page or the feedback screen; tapping the
     * menu item while the popup is open closes it.
     */
    private void toggleFeedbackMenu() {
        if (feedbackMenu == null) {
            feedbackMenu = new FeedbackMenu(getContext(), itemId -> {
                switch (itemId) {
                    case R.id.tv_order:
                        Intent xIntent = new Intent(getContext(), BaseGreenWebViewActivity.class);
                        xIntent.putExtra("webview_url", "/x/event/help.html");
                        startActivity(xIntent);
                        break;
                    case R.id.tv_feed_back:
                        Intent feedBackIntent = new Intent(getContext(),
                                GameFeedBackActivity.class);
                        feedBackIntent.putExtra("feed_from", "4");
                        startActivity(feedBackIntent);
                        break;
                }
            });
        }
        if (feedbackMenu.isShowing()) {
            feedbackMenu.dismiss();
        } else {
            feedbackMenu.show(menu_item_2);
        }
    }

    @OnClick(R.id.menu_item_3)
    void ckScore() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                if (MarketScoreUtils.filterInstalledPkgs(this)) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.no_market_app));
        }
    }
}
