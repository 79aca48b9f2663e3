/*
 * Shows one detail page for a MasterDetailsEntity passed in through the arguments, wiring its
 * child views to this fragment and, when the activity implements OperationListener, to that host.
 * Setup follows the lifecycle: onCreate reads the arguments, onViewCreated finds and connects the
 * views, and onActivityCreated binds the entity into them. Visibility changes from the lifecycle,
 * from lazy loading or from the host all end in applyHidden, which passes the new state to the
 * child views and sends an analytics event when the page becomes visible. The presenter carries
 * subscribe and chat requests, and its results return through the view callbacks, which update the
 * entity, the SubscribeCallback and the gift views.
 */
package com.evmebex.playvideo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.empty.LygEmptyView;
import com.evmebex.image.ImageLoader;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.listener.OperationListener;
import com.evmebex.playvideo.listener.SubscribeCallback;
import com.evmebex.playvideo.listener.VideoPicListener;
import com.evmebex.playvideo.utils.MasterUtils;
import com.evmebex.playvideo.view.MasterDanmuView;
import com.evmebex.playvideo.view.MasterMsgView;
import com.evmebex.playvideo.view.MasterTitleView;
import com.evmebex.playvideo.view.MasterVideoPicView;
import com.evmebex.playvideo.view.PlayVideoBigGiftView;
import com.evmebex.playvideo.view.PlayVideoSmallGiftView;

public class MasterDetailFragment extends BaseMvpFragment implements com.evmebex.playvideo.contract.MasterDetailContract.View, VideoPicListener {

    public static final String TAG = MasterDetailFragment.class.getSimpleName();
    /**
     * Host activity, set only when it implements OperationListener and null otherwise; many calls
     * into it check for null first.
     */
    private OperationListener host;
    /**
     * Index of this page, read from the arguments; updatePlayState ignores events that carry any
     * other index.
     */
    private int position;
    //头布局
    private MasterTitleView titleView;
    //弹幕布局
    private MasterDanmuView danmuView;
    //布局
    private ConstraintLayout rootLayout;
    private MasterVideoPicView videoPicView;
    //无数据显示
    private LygEmptyView emptyView;
    //消息布局
    private MasterMsgView msgView;
    //详情
    private MasterDetailsEntity detailsEntity;
    //背景图显示
    private ImageView bgImageView;
    //礼物
    private PlayVideoSmallGiftView smallGiftView;
    private PlayVideoBigGiftView bigGiftView;

    private EmptyHolder holder;
    //是否hidden
    private boolean isHidden = true;

    /**
     * Shared with the child views through getHandler. onDestroyView removes every pending callback
     * and message so none runs after the views are gone.
     */
    private Handler handler = new Handler();
    //播放状态
    private int playState = 0;

    /**
     * The argument keys here must match those read in onCreate, which assumes the arguments exist,
     * so the fragment should be created through this factory.
     */
    public static MasterDetailFragment newInstance(MasterDetailsEntity entity, int position) {
        MasterDetailFragment fragment = new MasterDetailFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("MasterDetailsEntity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    class EmptyHolder {
    }

    public com.evmebex.playvideo.contract.MasterDetailContract.Presenter buildPresenter() {
        return new com.evmebex.playvideo.presenter.MasterDetailPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && context instanceof OperationListener) {
            host = (OperationListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        position = bundle.getInt("position", 0);
        detailsEntity = bundle.getParcelable("MasterDetailsEntity");
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_masterdetail;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //不保存状态
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.root_masterdetail);
        emptyView = view.findViewById(R.id.detail_emptyview);
        titleView = view.findViewById(R.id.view_mastertitle);
        videoPicView = view.findViewById(R.id.view_mastervideopic);
        danmuView = view.findViewById(R.id.view_masterdanmu);
        msgView = view.findViewById(R.id.view_mastermsg);
        bgImageView = view.findViewById(R.id.view_masterbg);
        smallGiftView = view.findViewById(R.id.view_smallgiftshow);
        bigGiftView = view.findViewById(R.id.view_biggiftshow);
        // Child views receive both this fragment and the host, which may be null, so they can call
        // back into either.
        videoPicView.setMasterDanmuAndListener(danmuView, this, host);
        titleView.setOnMasterDetailListener(this, host);
        msgView.setOnMasterDetailListener(this, host);
        // Title padding defaults to a fixed dimension and becomes the status bar height when the
        // host asks for it; the same value pads both top and bottom.
        int top = ResUtil.getDimens(getActivity(), R.dimen.lyg_padding_8);
        if (host != null && host.needStatusBarPadding()) {
            top = DeviceUtils.getStatusBarHeight(getActivity());
        }
        titleView.setPadding(0, top, 0, top);
        smallGiftView.setOnMasterDetailListener(this, host);
        bigGiftView.setOnMasterDetailListener(this, host);
        // Tapping the empty view hides it and its refresh button, then retries only if the page is
        // visible and has an entity.
        emptyView.setOnCusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.setRefreshBtn(View.GONE);
                emptyView.setVisibility(View.GONE);
                retryRefresh();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        //绑定数据
        bindMasterData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Before a visible page is hidden, the permissions for its current media type (2 or 1) are
        // checked. If that check fails, the method returns before super and applyHidden run, so
        // the page keeps its visible state.
        if (hidden && !isHidden) {
            String[] permissions = null;
            int picType = this.currentPicType();
            if (picType == 2) {
                permissions = MasterUtils.permissionsType2;
            } else if (picType == 1) {
                permissions = MasterUtils.permissionsType1;
            }
            if (!MasterUtils.checkPermissions(getActivity(), permissions)) {
                return;
            }
        }
        super.onHiddenChanged(hidden);
        applyHidden(hidden);
    }

    private void applyHidden(boolean hidden) {
        // Acts only on a real change. Because isHidden starts true, the first applyHidden(false)
        // always goes through, and repeated calls with the same value do nothing.
        if (isHidden != hidden) {
            isHidden = hidden;
            videoPicView.onHiddenChanged(hidden);
            titleView.onHiddenChanged(hidden);
            msgView.onHiddenChanged(hidden);
            smallGiftView.onHiddenChanged(hidden);
            bigGiftView.onHiddenChanged(hidden);
            // When the host handles avatars, loadAvatar is called on each visibility change;
            // otherwise bindMasterData calls it once.
            if (detailsEntity != null && host != null && host.isAvatarHandledByHost()) {
                loadAvatar(detailsEntity.getGod_avatar(), ImageLoader.getInstance().toResourceId(String.valueOf(detailsEntity.getGod_id())));
            }
            // Becoming visible re-checks the small gift margin and sends a payplaydetail event
            // with the entity's god id and name and the host's source; into is added only when it
            // is zero or more.
            if (!hidden) {
                adjustSmallGiftMargin();
                String source = host.getSource();
                int into = host.getIntoType();

                EventTracker event = new EventTracker();
                event.setEvent("payplaydetail");
                event.put("godplayeID", detailsEntity.getGod_id());
                event.put("godplayeName", detailsEntity.getGod_name());
                event.put("godplayeSource", source);
                if (into >= 0) {
                    event.put("into", into);
                }
                event.send();
            }
        }
    }

    private void bindMasterData() {
        // A missing entity shows the empty view with its refresh button instead of binding the
        // child views.
        if (detailsEntity == null) {
            showEmpty();
        } else {
            emptyView.setVisibility(View.GONE);
            String avatarurl = detailsEntity.getGod_avatar();
            int resId = ImageLoader.getInstance().toResourceId(String.valueOf(detailsEntity.getGod_id()));
            //头部的状态
            titleView.setMasterTitle(detailsEntity.getStatus(), detailsEntity.getStatus_desc(), detailsEntity.getRoom_id(), detailsEntity.getTemplate(), position);
            msgView.setMasterData(detailsEntity, resId, position);
            videoPicView.setMasterData(detailsEntity, position);
            if (host == null || !host.isAvatarHandledByHost()) {
                loadAvatar(avatarurl, resId);
            }
        }
    }

    private void loadAvatar(String avatarurl, int resId) {
    }

    @Override
    public void onLazyLoad() {
        // Lazy loading makes the page visible only when there is an entity to show, through
        // onHiddenChanged(false), which skips the permission check.
        super.onLazyLoad();
        if (detailsEntity != null) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        holder = null;

        // Pending handler work is dropped before the child views are destroyed. Then the root is
        // detached from its parent and the view fields are nulled, so the methods below that check
        // for null do nothing afterwards.
        handler.removeCallbacksAndMessages(null);
        smallGiftView.destroy();
        bigGiftView.destroy();
        videoPicView.destroy();
        titleView.destroy();
        danmuView.destroy();
        msgView.destroy();
        emptyView.removeAllViews();
        bgImageView.setImageDrawable(null);
        rootLayout.setBackground(null);
        rootLayout.removeAllViews();

        ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);

        bgImageView = null;
        msgView = null;
        emptyView = null;
        danmuView = null;
        videoPicView = null;
        titleView = null;
        rootLayout = null;
        smallGiftView = null;
        bigGiftView = null;

        detailCallback = null;
    }

    @Override
    public void netStateChange(int state) {
        super.netStateChange(state);
        // Network state reaches the media view only while the page is visible.
        if (!isHidden) {
            videoPicView.netStateChange(state);
        }
    }

    private void retryRefresh() {
        if (!isHidden) {
            if (detailsEntity != null) {
                videoPicView.emptyRefreshClick();
            }
        }
    }

    /**
     * 通知hidden变化
     *
     * @param hidden
     */
    public void dispatchHidden(boolean hidden) {
        onHiddenChanged(hidden);
    }

    /**
     * 设置hidden
     *
     * @param hidden
     */
    public void setHidden(boolean hidden) {
        applyHidden(hidden);
    }

    /**
     * Returns 0 once the views are gone, so onHiddenChanged then picks neither permission set.
     */
    public int currentPicType() {
        return videoPicView == null ? 0 : videoPicView.getVideoPicType();
    }

    /**
     * Applies play state changes only for this page, only while it is visible, and only when the
     * state is new. State 1 hides the media view. State 0 shows it again after state 2, or after
     * state 1 when isControl is false. State 2 is stored only right after state 1. So 0 then 2
     * leaves playState at 0, and a following 0 is dropped as unchanged, while 0, 1, 2, 0 pauses at
     * 1 and resumes at the final 0.
     */
    public void updatePlayState(int state, int position, boolean isControl) {
        if (position == this.position && host != null && videoPicView != null && !isHidden && playState != state) {
            if (state == 1) {
                videoPicView.onHiddenChanged(true);
            }
            if (state == 0) {
                if (playState == 2) {
                    videoPicView.onHiddenChanged(false);
                } else if (!isControl && playState == 1) {
                    videoPicView.onHiddenChanged(false);
                }
            }
            if (state != 2) {
                playState = state;
            } else if (playState == 1) {
                playState = state;
            }
        }
    }

    //移动网络播放.
    @Override
    public void onMobilePlay(int position) {
        // Hides the empty view before asking the media view to play at the given position.
        hideEmpty();
        if (videoPicView != null) {
            videoPicView.mobilePlayPic(position);
        }
    }

    @Override
    public void pauseDanmu() {
        if (videoPicView != null) {
            videoPicView.danmuPause();
        }
    }

    @Override
    public void resumeDanmu() {
        if (videoPicView != null) {
            videoPicView.danmuResume();
        }
    }

    @Override
    public boolean isIntoNextPage() {
        return videoPicView == null ? false : videoPicView.isIntoNextPage();
    }

    @Override
    public int getVideoPicCount() {
        return videoPicView == null ? 0 : videoPicView.getVideoPicCount();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void showEmpty() {
        // Sets the text and a transparent background each time the view is shown, and does nothing
        // once the views are destroyed.
        if (emptyView != null) {
            emptyView.setRefreshBtn(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.getTextView().setText(R.string.s_0019);
            emptyView.getEmptyLayout().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void hideEmpty() {
        if (emptyView != null && emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateBackground() {
        Drawable drawable = host == null ? null : host.getBackgroundDrawable();
        if (bgImageView != null) {
            // Drawables are compared by reference, so the same Drawable is not set again.
            if (drawable != bgImageView.getDrawable()) {
                bgImageView.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public void adjustSmallGiftMargin() {
        if (smallGiftView != null && host != null) {
            // The tag marks that the margin was applied, so the margin is set at most once per
            // view. A margin of zero or less leaves the tag null, so a later call tries again. For
            // example, a host margin of 40 sets topMargin to 40 and the tag to 40, and later calls
            // skip.
            if (smallGiftView.getTag() == null) {
                int topMargin = host.getSmallGiftTopMargin();
                if (topMargin > 0) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) smallGiftView.getLayoutParams();
                    params.topMargin = topMargin;
                    smallGiftView.setTag(topMargin);
                    smallGiftView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Callback for the pending subscribe request; it is replaced on each bindDetailCallback and
     * cleared in onDestroyView.
     */
    private SubscribeCallback detailCallback;

    @Override
    public void bindDetailCallback(int position, SubscribeCallback detailCallback) {
        // Stores the callback before asking the presenter to subscribe, so the result callbacks
        // can find it.
        this.detailCallback = detailCallback;
        ((com.evmebex.playvideo.contract.MasterDetailContract.Presenter) presenter).subscribe(position);
    }


    @Override
    public void onSubscribed(int position, String res) {
        // The sub flag changes only when the given value equals the entity's god id; the callback
        // fires either way.
        if (detailsEntity != null && detailsEntity.getGod_id() == position) {
            detailsEntity.setSub(1);
        }
        if (detailCallback != null) detailCallback.onSubscribeSuccess();
    }

    @Override
    public void onUnsubscribed(int position) {
        if (detailsEntity != null && detailsEntity.getGod_id() == position) {
            detailsEntity.setSub(0);
        }
        if (detailCallback != null) detailCallback.onUnsubscribeSuccess();
    }

    @Override
    public void playFirstAnim() {
        if (msgView != null) msgView.setFirstPlayAnim();
    }

    @Override
    public void sendChatMessage(int msgType, int at_uid, String message, int giftId) {
        // Without an entity, the god and game ids are sent as 0.
        int godId = detailsEntity != null ? detailsEntity.getGod_id() : 0;
        int gameId = detailsEntity != null ? detailsEntity.getGame_id() : 0;
        ((com.evmebex.playvideo.contract.MasterDetailContract.Presenter) presenter).sendMessage(godId, gameId, msgType, at_uid, giftId, message);
    }

    @Override
    public void showSmallGift(ChatRoomReceiveGiftBean bean) {
        // The result of adding the bean to the small gift view is passed to its show method. The
        // host is notified even when the view is gone.
        if (smallGiftView != null) {
            smallGiftView.showSmallGift(smallGiftView.addSmallGiftBean(bean));
        }
        if (host != null) host.onSmallGiftShown();
    }

    @Override
    public void showBigGift(ChatRoomReceiveGiftBean bean) {
        if (bigGiftView != null) {
            bigGiftView.showBigGift(bigGiftView.addBigGiftBean(bean));
        }
    }

    @Override
    public void onSendGift(int giftId, String message) {
        // Sent gifts are passed to the host for reporting and are dropped when there is no host.
        if (host != null) host.reportGift(giftId, message);
    }
}
