/*
 * Renders the bottom action bar of a user profile and handles its clicks. The constructor inflates
 * the layout and binds the views; setUserInfoBottom must then store the user bean and choose
 * between the edit button (own profile) and the chat/follow/call group. Clicks lead to opening a
 * chat, starting a voice call, following or unfollowing, or opening profile editing. Follow state
 * lives in the bean's follow_type and is shown through three styling methods, which the follow and
 * unfollow request callbacks call again with the server's relation. Before a chat or call,
 * setTagTop records the user as a contact or stranger and pins them.
 */
package com.evmebex.android.me.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshRecommendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.manager.FriendFocusManager;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.StrangerEntity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.activity.ReProfileModifyActivity;
import com.evmebex.android.news.FollowRelationHelper;
import com.evmebex.android.replay.bean.GodPlayPrice;
import com.evmebex.base.UserSession;
import com.evmebex.base.api.ApiRequest;
import com.evmebex.services.AppServices;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.voice.service.VoiceCallService;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 *     用户详情的底部控件
 */
public class UserInfoBottomView extends FrameLayout {

    /**
     * Filled by ButterKnife.bind in initView, which every constructor reaches, so these are
     * non-null once construction finishes.
     */
    @BindView(R.id.mLin_chat)//聊天
    LinearLayout mMLinChat;
    @BindView(R.id.mTv_chat)
    TextView mMTvChat;
    @BindView(R.id.mLin_focuson)//关注
    LinearLayout mMLinFocuson;
    @BindView(R.id.mTv_focuson)
    TextView mMTvFocuson;
    @BindView(R.id.mTv_TheEditor)
    TextView mMTvTheEditor;
    @BindView(R.id.mAllInfo)
    FrameLayout mAllInfo;

    /**
     * Nothing in this class hides the call button; only setCallPrice changes its visibility, and
     * only to shown.
     */
    @BindView(R.id.mLin_chat_call) //call
    LinearLayout mMLinChatCall;
    @BindView(R.id.mTv_chat_call)
    TextView mMTvChatCall;
    @BindView(R.id.mTv_chat_call_price) //call 价格
    TextView mMTvChatCallPrice;
    /**
     * Shown for other users' profiles and hidden for one's own; its visibility also decides
     * whether setCallPrice does anything.
     */
    @BindView(R.id.mLin_gueststate) //嘉宾底部的 call + private letter
    LinearLayout mMLinGueststate;

    private Context mContext;
    /**
     * Null until setUserInfoBottom runs, so click paths check it before use; the follow callbacks
     * rewrite its follow_type to keep it matching the buttons.
     */
    private UserInfoBean mUserInfo;
    /**
     * Follow-state codes compared with the server's follow_type and relation strings: "1" and "4"
     * both get the not-followed style, "2" the followed style and "3" the mutual style.
     */
    public final static String KEY_TYPE1 = "1";
    public final static String KEY_TYPE2 = "2";
    public final static String KEY_TYPE3 = "3";
    public final static String KEY_TYPE4 = "4";
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it; each
     * cancelFocusonDialog call replaces it.
     */
    private CommonDialog mCancelCommonDialog;

    public UserInfoBottomView(@NonNull Context context) {
        this(context, null);
    }

    public UserInfoBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so inflation and binding happen exactly once per
     * instance whichever constructor is used.
     */
    public UserInfoBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Attaching to this FrameLayout puts the layout's children inside it; binding must come
        // after inflation so the ids resolve.
        LayoutInflater.from(context).inflate(R.layout.activity_userinfo_bottom_item, this, true);
        ButterKnife.bind(this);
    }

    /**
     * 按钮样式
     */
    public void setUserInfoBottom(UserInfoBean userInfo, boolean isSelf, String follow_type) {
        // Each styling branch handles one code; a null or unknown follow_type matches none, so the
        // buttons keep their current styling. For example, isSelf false with "4" runs
        // setDidNotConcern, the same as "1". The follow click later reads the bean's own
        // follow_type, not this argument.
        mUserInfo = userInfo;
        if(isSelf) {
            mMLinGueststate.setVisibility(GONE);
            mMTvTheEditor.setVisibility(VISIBLE);
        } else {
            mMLinGueststate.setVisibility(VISIBLE);
            mMTvTheEditor.setVisibility(GONE);
            if (KEY_TYPE1.equals(follow_type)) { //未关注状态
                setDidNotConcern();
            } else if (KEY_TYPE2.equals(follow_type)) {//已关注
                setHasbeenFocusedon();
            } else if (KEY_TYPE3.equals(follow_type)) {//互相关注
                setEachotherFocusedon();
            } else if (KEY_TYPE4.equals(follow_type)) {//未关注
                setDidNotConcern();
            }
        }
    }

    /**
     * 未关注
     */
    public void setDidNotConcern() {
        // Not followed: chat is grey and secondary, while follow is green and carries the add
        // icon.
        this.mMTvChat.setCompoundDrawables(getDrawable(R.drawable.icon_userrinfo_bottom_chat),null, null, null);
        this.mMTvChat.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.time_bg_normal));
        this.mMTvFocuson.setCompoundDrawables(getDrawable(R.drawable.icon_focuson_add),null, null, null);
        this.mMTvFocuson.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.white));
        this.mMTvFocuson.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1402));
        this.mMLinChat.setBackground(getDrawable(R.drawable.btn_gray_userinfo_selector));
        this.mMLinFocuson.setBackground(getDrawable(R.drawable.bg_common_green_btn));
    }

    /**
     * 已关注
     */
    public void setHasbeenFocusedon() {
        // Followed: the emphasis swaps, so chat turns green and follow turns grey with no icon.
        this.mMTvChat.setCompoundDrawables(getDrawable(R.drawable.icon_userinfo_chat_white),null, null, null);
        this.mMTvChat.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.white));
        this.mMTvFocuson.setCompoundDrawables(null,null, null, null);
        this.mMTvFocuson.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.dark_B8BDC6));
        this.mMTvFocuson.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1403));
        this.mMLinChat.setBackground(getDrawable(R.drawable.bg_common_green_btn));
        this.mMLinFocuson.setBackground(getDrawable(R.drawable.btn_gray_userinfo_selector));
    }

    /**
     * 互相关注
     */
    public void setEachotherFocusedon() {
        // Mutual follow uses the followed layout but shows its own icon and label on the follow
        // button.
        this.mMTvChat.setCompoundDrawables(getDrawable(R.drawable.icon_userinfo_chat_white),null, null, null);
        this.mMTvChat.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.white));
        this.mMTvFocuson.setCompoundDrawables(getDrawable(R.drawable.icon_userinfo_bottom_eachothergary),null, null, null);
        this.mMTvFocuson.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.dark_B8BDC6));
        this.mMTvFocuson.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2218));
        this.mMLinChat.setBackground(getDrawable(R.drawable.bg_common_green_btn));
        this.mMLinFocuson.setBackground(getDrawable(R.drawable.btn_gray_userinfo_selector));
    }

    public void setCallPrice (GodPlayPrice.CallBean callBean){
        // Runs only when the guest group is visible, so calling this before setUserInfoBottom, or
        // on one's own profile, does nothing. A null bean or empty price also leaves the call
        // button unchanged.
        if(mMLinGueststate.getVisibility() == View.VISIBLE && callBean != null){
            String price = callBean.getPrice();
            if(!StringUtils.isEmpty(price)){
                mMLinChatCall.setVisibility(View.VISIBLE);
                mMTvChatCallPrice.setText(price);
            }
        }
    }

    /**
     * setCompoundDrawables draws each drawable within its own bounds, so the bounds are set to the
     * intrinsic size here; otherwise the icons would have zero size.
     */
    private Drawable getDrawable(int id) {
        Drawable drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @OnClick({R.id.mLin_chat, R.id.mLin_chat_call, R.id.mLin_focuson, R.id.mTv_TheEditor})
    public void onViewClicked(View view) {
        // Each id has its own branch. Chat, follow and edit send a logged-out user to login first;
        // chat and follow then need a loaded user bean.
        switch (view.getId()) {
            case R.id.mLin_chat:
                if(!LoginHelper.isLogin()){
                    LoginHelper.goLogin(mContext);
                } else {
                    if (mUserInfo == null) {
                        ToastUtil.showToast(mContext, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0427));
                        return;
                    }
                    // true also opens the chat screen once the user is recorded and pinned.
                    setTagTop(true);
                }
                break;
            // Unlike chat and follow, this path does not check login. Once user info is set,
            // setTagTop runs whether voiceCall started a call, showed the leave-room dialog or did nothing.
            case R.id.mLin_chat_call:
                voiceCall();
                if (mUserInfo != null) {
                    setTagTop(false);
                }
                break;
            case R.id.mLin_focuson:
                if (!LoginHelper.isLogin()) {
                    LoginHelper.goLogin(mContext);
                } else {
                    if (mUserInfo == null) {
                        ToastUtil.showToast(mContext,  ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0427));
                        return;
                    }
                    // The bean's follow_type, updated by the request callbacks, decides the
                    // action. An empty value does nothing, "1" or "4" follows at once, and any
                    // other value such as "2" or "3" asks for confirmation before unfollowing.
                    String follow_type = mUserInfo.getFollow_type();
                    if (!TextUtils.isEmpty(follow_type)) {
                        if (KEY_TYPE1.equals(follow_type) || KEY_TYPE4.equals(follow_type)) {//未关注关注
                            addFocuson(mUserInfo.getUser_id());
                        } else {//关注已关注的
                            cancelFocusonDialog(mUserInfo.getUser_id());
                        }
                    }
                }
                break;
            case R.id.mTv_TheEditor:
                if(!LoginHelper.isLogin()){
                    LoginHelper.goLogin(mContext);
                } else {
                    // startActivityForResult needs an Activity, so a non-Activity context does
                    // nothing. The result with request code 1 goes to the hosting Activity, not to
                    // this view.
                    if (mContext instanceof Activity) {
                        Intent intent = new Intent(getContext(), ReProfileModifyActivity.class);
                        ((Activity)mContext).startActivityForResult(intent, 1);
                    }
                }
                break;
        }
    }

    /**
     * 从陌生人变成联系人或者陌生人 置顶
     */
    private void setTagTop(boolean isStartSingleChat) {
        // Three cases by local storage. An existing contact is pinned and chatted with as Friend.
        // An existing stranger is rebuilt from the profile, has its session deleted and is pinned.
        // An unknown user is inserted as a new stranger and pinned. Callers check mUserInfo for
        // null first.
        String userId = mUserInfo.getUser_id();
        if (DaoHelper.getContactDao().contains(userId)) {
            GroupSyncHelper.topContact(DaoHelper.getContactDao().getContact(userId));
            if(isStartSingleChat) {
                SingleChatActivity.startChat(mContext, userId, ChatConsts.ChatType.Friend);
            }
        } else if(DaoHelper.getStrangerDao().contains(userId)){
            // The stored stranger record is not read; a fresh entity built from the profile's id,
            // name and update time is what gets pinned.
            StrangerEntity se = new StrangerEntity();
            se.setUserId(mUserInfo.getUser_id());
            se.setNickName(mUserInfo.getUsername());
            se.setUpdate_time(mUserInfo.getUpdate_time());
            // Only this existing-stranger branch deletes the session; the new-stranger branch
            // below does not.
            DaoHelper.getSessionDao().delete(mUserInfo.getUser_id());
            se.setTag("");
            GroupSyncHelper.topStranger(se);
            if(isStartSingleChat) {
                SingleChatActivity.startChat(mContext, userId, ChatConsts.ChatType.Stranger);
            }
        }else {
            StrangerEntity se = new StrangerEntity();
            se.setUserId(mUserInfo.getUser_id());
            se.setNickName(mUserInfo.getUsername());
            se.setUpdate_time(mUserInfo.getUpdate_time());
            se.setTag("");
            // The new stranger is stored before pinning; pinning and the optional chat then follow
            // the same steps as the existing-stranger branch.
            DaoHelper.getStrangerDao().insert(se);
            GroupSyncHelper.topStranger(se);
            if(isStartSingleChat) {
                SingleChatActivity.startChat(mContext, userId, ChatConsts.ChatType.Stranger);
            }
        }
    }

    /**
     * Built lazily by showLeaveChatRoomDialog and cleared by onDestory.
     */
    CommonDialog confirmLeaveChatRoomDialog;

    //聊天室退出提示
    public void showLeaveChatRoomDialog() {
        // An existing dialog that is not showing is shown again; in every other case a new dialog
        // is built, shown and stored in the field.
        if (confirmLeaveChatRoomDialog != null && !confirmLeaveChatRoomDialog.isShowing()) {
            confirmLeaveChatRoomDialog.show();
        } else {
            confirmLeaveChatRoomDialog = new CommonDialog.Builder(mContext).setTitle(ResUtil.getString(R.string.a_0112)).setContent(ResUtil.getString(R.string.chat_room_tips_you_will_leave_chatroom_before_voice_call))
                    .setNegativeButton(ResUtil.getString(R.string.a_0160), v -> {
                        if (confirmLeaveChatRoomDialog != null) {
                            confirmLeaveChatRoomDialog.dismiss();
                        }
                    }).setNeutralButton(ResUtil.getString(R.string.voice_call_yes), v -> {
                        // On confirm, the dialog is dismissed, the chat room is left and the call
                        // manager released, then voiceCall runs again and repeats all its checks.
                        if (confirmLeaveChatRoomDialog != null) {
                            confirmLeaveChatRoomDialog.dismiss();
                        }
                        if (AppServices.getInstance().getChatRoomManager() != null) {
                            AppServices.getInstance().getChatRoomManager().leaveRoom();
                        }
                        if (AppServices.getInstance().getVoiceCallManager() != null) {
                            AppServices.getInstance().getVoiceCallManager().release();
                        }
                        voiceCall();
                    }).show();
        }
    }

    protected void voiceCall() {
        // The checks run in order: being in a chat room shows the leave dialog, an ongoing call
        // shows a busy toast, and only after both pass does a call start with the stored user.
        // With no user bean or no call service, nothing happens.
        if(AppServices.getInstance().getChatRoomManager() != null && AppServices.getInstance().getChatRoomManager().isInRoom(UserSession.getUserId())){ //提示是否退出聊天室
            showLeaveChatRoomDialog();
            return;
        }
        if(AppServices.getInstance().getVoiceCallManager().isCalling() ){  //提示已经被占线
            ToastUtil.showShort(R.string.voice_call_tips_in_voice_call);
            return;
        }
        if (VoiceCallService.getInstance() != null && mUserInfo != null) {
            VoiceCallService.getInstance().startNormalCall(mUserInfo, "\u4e2a\u6001");
        }
    }

    /**
     * 取消关注
     */
    private void cancelFocusonDialog(final String userId) {
        // The neutral button runs cancelFocuson and then dismisses; the negative button only
        // dismisses. The request's own callbacks update the UI later.
        mCancelCommonDialog = new CommonDialog.Builder(mContext)
                .setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0112))
                .setContent(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2245))
                .setNeutralButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelFocuson(userId);
                        if (mCancelCommonDialog != null) {
                            mCancelCommonDialog.dismiss();
                        }
                    }
                })
                .setNegativeButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0160), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCancelCommonDialog != null) {
                            mCancelCommonDialog.dismiss();
                        }
                    }
                })
                .show();
    }


    public void cancelFocuson(final String userId) {
        // On success, the bean goes back to "1", the local contact is deleted, the relation is
        // updated when data is present, the removal is synced, three refresh events are posted and
        // the buttons return to the not-followed style.
        ApiRequest request = new ApiRequest<>(null, new ApiRequest.SuccessCallback<FocusonState>() {
            @Override
            public void onSuccess(FocusonState data) {
                LoginHelper.onFocusonStateChanged(data);
                //未关注
                mUserInfo.setFollow_type("1");
                DaoHelper.getContactDao().delete(userId);
                if (data != null) {
                    FollowRelationHelper.updateRelation(userId,data.getRelation());
                }
                GroupSyncHelper.syncRemovedContact(userId);
                EventBus.getDefault().post(new EventRefreshTagList());
                EventBus.getDefault().post(new EventRefreshFriendList());
                EventBus.getDefault().post(new EventRefreshRecommendList(userId,1));
                setDidNotConcern();
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException exception) {
                // -9999 carries a relation in its data, which is turned into a FocusonState by
                // serialising it to JSON and parsing it back; that relation then picks the style
                // the same way as in addFocuson. -9998 forces the not-followed state and shows the
                // message; any other code only shows the message.
                if (exception.getErrorCode() == -9999) {
                    FocusonState focusonState = JSON.parseObject(JSON.toJSONString(exception.getData()), FocusonState.class);
                    if (focusonState != null) {
                        String relation = focusonState.getRelation();
                        if (!TextUtils.isEmpty(relation)) {
                            if (relation.equals("1") || relation.equals("4")) {//未关注关注
                                setDidNotConcern();
                            } else if (relation.equals("2")) {//关注已关注的
                                setHasbeenFocusedon();
                            } else {
                                setEachotherFocusedon();
                            }
                        }
                        // Stored even when the relation is empty, in which case no style method
                        // ran.
                        mUserInfo.setFollow_type(relation);
                    }
                } else if (exception.getErrorCode() == -9998) {
                    setDidNotConcern();
                    mUserInfo.setFollow_type("1");
                    ToastUtil.showToast(mContext, exception.getErrorMsg());
                } else {
                    ToastUtil.showToast(mContext, exception.getErrorMsg());
                }
            }
        });
        // FriendFocusManager sends the request with a fixed source string; the callbacks above run
        // when it completes.
        FriendFocusManager.getInstance().cancelFocus(userId, "ReUserInfoActivity", request);
    }


    public void addFocuson(final String userId) {
        ApiRequest request = new ApiRequest<>(null,
                new ApiRequest.SuccessCallback<FocusonState>() {
            @Override
            public void onSuccess(FocusonState data) {
                // A non-null result picks the style from its relation. For example, "2" gives the
                // followed style, while "3" or any other non-empty value gives the mutual style. A
                // null result changes nothing here.
                LoginHelper.onFocusonStateChanged(data);
                if (data != null) {
                    String relation = data.getRelation();
                    if (!TextUtils.isEmpty(relation)) {
                        if (relation.equals("1") || relation.equals("4")) {//未关注关注
                            setDidNotConcern();
                        } else if (relation.equals("2")) {//关注已关注的
                            setHasbeenFocusedon();
                        } else {
                            setEachotherFocusedon();
                        }
                    }
                    // Stored even when empty, so the next follow click with an empty follow_type
                    // does nothing.
                    mUserInfo.setFollow_type(relation);
                }
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException exception) {
                // Error handling is identical to cancelFocuson: -9999 restores the server's
                // relation, -9998 resets to not followed with a toast, and other codes only show a
                // toast.
                if (exception.getErrorCode() == -9999) {
                    FocusonState focusonState = JSON.parseObject(JSON.toJSONString(exception.getData()), FocusonState.class);
                    if (focusonState != null) {
                        String relation = focusonState.getRelation();
                        if (!TextUtils.isEmpty(relation)) {
                            if (relation.equals("1") || relation.equals("4")) {//未关注关注
                                setDidNotConcern();
                            } else if (relation.equals("2")) {//关注已关注的
                                setHasbeenFocusedon();
                            } else {
                                setEachotherFocusedon();
                            }
                        }
                        mUserInfo.setFollow_type(relation);
                    }
                } else if (exception.getErrorCode() == -9998) {
                    setDidNotConcern();
                    mUserInfo.setFollow_type("1");
                    ToastUtil.showToast(mContext, exception.getErrorMsg());
                } else {
                    ToastUtil.showToast(mContext, exception.getErrorMsg());
                }
            }
        });
        // FriendFocusManager sends the request with the same source string as cancelFocuson.
        FriendFocusManager.getInstance().addFocus(userId, "ReUserInfoActivity", request);
    }

    // Intentionally empty
    @OnClick({R.id.mLin_gueststate})
    public void onViewClicked() {
    }

    /**
     * Dismisses and clears the leave-room dialog so the next showLeaveChatRoomDialog builds a new
     * one; the unfollow dialog is not touched here.
     */
    public void onDestory() {
        if (confirmLeaveChatRoomDialog != null) {
            confirmLeaveChatRoomDialog.dismiss();
            confirmLeaveChatRoomDialog = null;
        }
    }

}
