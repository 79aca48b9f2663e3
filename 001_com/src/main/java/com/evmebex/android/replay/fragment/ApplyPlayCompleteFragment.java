/*
 * Shows a completion screen with two actions. The fragment arguments decide whether the
 * official-group button and the top divider are visible. The shadow view's text finishes the host
 * activity with RESULT_OK and posts EventPlayRefreshMasterList, while the group button asks the
 * presenter to load the official group. The presenter answers through onGroupInfoLoaded, which
 * stores the group locally if it is new, sends a join tip into it, opens the group chat and syncs
 * the stored row. ButterKnife binds the views in onCreateView, and onDestroyView releases them.
 */
package com.evmebex.android.replay.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.events.replay.EventPlayRefreshMasterList;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.MessageTextUtils;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.replay.contract.ApplyPlayCompleteContract;
import com.evmebex.android.replay.presenter.ApplyPlayCompletePresenter;
import com.evmebex.base.UserSession;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.widgets.ViewShadow;

import org.greenrobot.eventbus.EventBus;

public class ApplyPlayCompleteFragment extends BaseMvpFragment implements View.OnClickListener, ApplyPlayCompleteContract.View {
    public static final String TAG = ApplyPlayCompleteFragment.class.getSimpleName();
    /**
     * Set in onCreateView and released in onDestroyView; it stays null if the view was never
     * created.
     */
    Unbinder unbinder;

    @BindView(R.id.view_shadow)
    ViewShadow view_shadow;
    @BindView(R.id.btn_add_official_group)
    TextView btn_add_official_group;
    @BindView(R.id.top_line)
    View top_line;
    private View rootView;
    private TextView shadowTextView;

    private int gameId;

    public ApplyPlayCompleteFragment() {
    }

    /**
     * Returns the result of initAspectJPointcuts. onClick later casts the base presenter back to
     * ApplyPlayCompleteContract.Presenter, so this must keep returning that type.
     */
    @Override
    public MvpPresenter createPresenter() {
        return initAspectJPointcuts();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_okami_complete, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        // Without arguments, the button and the divider keep their layout visibility. Missing
        // boolean keys read as false, so an empty Bundle shows both views. isJoinGroup set to true
        // hides the group button, and setting_data_type set to true hides the top line.
        if (getArguments() != null) {
            gameId = getArguments().getInt("game_id");
            boolean isJoinGroup = getArguments().getBoolean("isJoinGroup");
            btn_add_official_group.setVisibility(isJoinGroup ? View.GONE : View.VISIBLE);
            boolean isFrom = getArguments().getBoolean("setting_data_type");
            top_line.setVisibility(isFrom ? View.GONE : View.VISIBLE);
        }

        // The click listener goes on the shadow view's inner TextView, not on the ViewShadow
        // itself.
        shadowTextView = view_shadow.getTextView();
        shadowTextView.setText(getString(R.string.apply_play_complete_view));
        view_shadow.setTextViewOpenShadowBackground(true);
        shadowTextView.setOnClickListener(this);
        btn_add_official_group.setOnClickListener(this);
        return rootView;

    }

    @Override
    public void showError(String m) {
        // Uses the application context, so the toast can still show after the fragment has
        // detached.
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), m);
    }

    @Override
    public void showLoading() {
        // The isAdded check covers a presenter callback that arrives after detach, when
        // getActivity would return null.
        if (isAdded()) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public ApplyPlayCompleteContract.Presenter initAspectJPointcuts() {
        return new ApplyPlayCompletePresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when onCreateView never ran, and this check avoids calling unbind in
        // that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_official_group:
                ((ApplyPlayCompleteContract.Presenter) presenter).loadOfficialGroup();
                break;
            case R.id.btn_view:
                // The result is set before finish so the caller receives RESULT_OK. finish only
                // schedules the close, so the refresh event posted afterwards still goes out.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                EventBus.getDefault().post(new EventPlayRefreshMasterList());
                break;
            default:
                break;
        }
    }

    @Override
    public void onGroupInfoLoaded(DBGroupInfoBean dbGroupInfoBean) {
        // Does nothing when the bean or its group id is empty, so an empty load leaves the screen
        // as it is.
        if (dbGroupInfoBean != null) {
            final String groupId = dbGroupInfoBean.getGroup_id();
            if (!TextUtils.isEmpty(groupId)) {
                DBGroupBean dbGroupBean = GroupDbHelper.queryGroup(groupId);
                // 本地没有该群时先入库，并发送入群提示
                if (dbGroupBean == null) {
                    // Saved first so that the second queryGroup below can return the stored row.
                    GroupDbHelper.saveGroup(GroupDbHelper.toGroupBean(dbGroupInfoBean));
                    // Success and failure both post EventExternalSendSuccess, so subscribers hear
                    // back whichever way the tip send ends; onMessageSaved does nothing.
                    MessageSender sender = new MessageSender(AppMaster.getInstance().getAppContext(), ChatConsts.ChatType.Group, groupId, new MessageSender.MessageSenderListener() {
                        @Override
                        public void onSendSuccess(ChatContentMessage chatContentMessage, boolean isExpire) {
                            EventBus.getDefault().post(new EventExternalSendSuccess());
                        }

                        @Override
                        public void onSendFailure(String msgId, boolean isExpire, int errorCode, String errorInfo) {
                            EventBus.getDefault().post(new EventExternalSendSuccess());
                        }

                        @Override
                        public void onMessageSaved(ChatContentMessage chatContentMessage, boolean isExpire) {

                        }
                    });
                    sender.setExternalSend(true);
                    // The tip text is a link for the current user, built from the user id and
                    // name, followed by the group_join_tips string.
                    String memberIds = UserSession.getUserId() + " ";
                    String memberNames = MessageTextUtils.buildUserLink(memberIds, "1", UserSession.getUserName());
                    String content = memberNames + ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.group_join_tips);
                    sender.sendAutomaticMSGText("group_tips", content, 101, null, null);
                    // Read again so the sync below works on the saved row. If saving produced no
                    // row, this stays null and the sync is skipped.
                    dbGroupBean = GroupDbHelper.queryGroup(groupId);

                }
                // The chat opens whether the group was new or already stored.
                GroupChatActivity.startChat(getContext(), groupId, ChatConsts.ChatType.Group);
                if (dbGroupBean != null) {
                    GroupSyncHelper.syncGroup(dbGroupBean, TagType.SELF_GROUP);
                }
            }
        }
    }


}
