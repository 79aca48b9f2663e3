/*
 * Shows a chat room's notice in a centred dialog with no title bar and a transparent background,
 * backed by a presenter. The arguments carry the room id and an optional starting notice, which
 * initWidgets reads. onViewCreated then asks the presenter to load the notice for that id, and the
 * presenter answers through showNotice, onNoticeFailed or showError. A successful load is copied
 * into the room held by ChatRoomManager. onResume reads it back from there, so a notice edited on
 * another screen appears when the dialog comes back to the front. When there is nothing to show,
 * an empty-state label says why and retries the load when tapped.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.fragment.BaseMvpDialogFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.ChatRoomNoticeShowContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.entity.Notice;
import com.evmebex.chatroom.presenter.ChatRoomNoticePresenter;
import com.evmebex.widgets.DrawableHelper;

public class DialogNotice extends BaseMvpDialogFragment<ChatRoomNoticeShowContract.GenderSelectView, ChatRoomNoticeShowContract.GenderSelectPresenter> implements ChatRoomNoticeShowContract.GenderSelectView {


    private TextView titleView;
    private TextView contentView;
    private TextView emptyTextView;
    private TextView editButton;
    private ImageButton closeButton;
    private ScrollView scrollContainer;

    /**
     * Notice from the arguments; only the failure paths show it, as a fallback when loading fails
     * or errors.
     */
    private Notice notice;
    /**
     * Room id kept as a string and converted with ValueOf.toLong each time a load is requested.
     */
    private String chatRoomId;

    @Override
    public void showNotice(Notice notice) {
        // A notice missing either its title or its content counts as empty, so the empty state is
        // shown and the text views keep whatever they held before.
        if (notice == null || StringUtils.isEmptyOrNullStr(notice.getNoticeTitle()) || StringUtils.isEmptyOrNullStr(notice.getNoticeContent())) {
            showEmptyState(true);
        } else {
            titleView.setText(notice.getNoticeTitle());
            contentView.setText(notice.getNoticeContent());
            // Copy the loaded notice into the shared room so onResume, which reads only from
            // ChatRoomManager, shows the same text; skipped while no room info is loaded.
            if(ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null){
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setNoticeTitle(notice.getNoticeTitle());
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setNoticeContent(notice.getNoticeContent());
            }
            showEmptyState(false);
        }
    }

    /**
     * Stores both values under the keys initWidgets reads back. The notice may be null, in which
     * case onNoticeFailed and showError fall through to the empty state.
     */
    public static DialogNotice newInstance(String chatRoomId, Notice notice) {
        DialogNotice dialogFragment = new DialogNotice();
        Bundle bundle = new Bundle();
        bundle.putString("chatRoomId", chatRoomId);
        bundle.putParcelable("notice", notice);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public boolean isAlived() {
        // Reports the view as alive only while the fragment is added to its activity.
        return this.isAdded();
    }

    /**
     * Builds a new presenter on every call; createPresenter delegates here.
     */
    public ChatRoomNoticeShowContract.GenderSelectPresenter triggerLazyLoad() {
        return new ChatRoomNoticePresenter();
    }

    @Override
    public ChatRoomNoticeShowContract.GenderSelectPresenter createPresenter() {
        return triggerLazyLoad();
    }

    @Override
    public void showLoading() {
        //Do nothing
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        emptyTextView = (TextView) findViewById(R.id.tv_empty_text);
        scrollContainer = (ScrollView) findViewById(R.id.scrollView);
        contentView = (TextView) findViewById(R.id.tvContent);
        titleView = (TextView) findViewById(R.id.tvTitle);
        closeButton = (ImageButton) findViewById(R.id.ibClose);
        closeButton.setOnClickListener(v -> this.dismiss());
        editButton = (TextView) findViewById(R.id.tvEdit);
        // Opens the notice editor, and does nothing if the fragment has no activity at that
        // moment.
        editButton.setOnClickListener(v -> {
            if (getActivity() != null) {
                IntentManager
                        .get()
                        .setClass(getActivity(), ChatRoomEditNoticeActivity.class)
                        .startActivity(getActivity());
            }
        });
        // With no arguments bundle, both notice and chatRoomId stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            notice = bundle.getParcelable("notice");
            chatRoomId = bundle.getString("chatRoomId");
        }
        // This is the only place that changes the edit button's visibility, and it only raises it
        // to VISIBLE, so the hidden starting state comes from the layout.
        if (ChatRoomManager.getInstance().canEditNotice()) {
            this.editButton.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getResourceId() {
        return R.layout.dialog_fragment_notice;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //根据chatRoomId获取对应房间的公告
        presenter.loadNotice(ValueOf.toLong(chatRoomId));
    }

    @Override
    public String getFragmentTag() {
        return "DialogNotice";
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Returns early until initWidgets has bound the label. When showing, an online device gets the
     * no-data text and icon and an offline one gets the network-error pair, drawn 40dp square.
     */
    private void showEmptyState(boolean isShow) {
        if (emptyTextView == null) {
            return;
        }
        boolean isNetWorkConnected = DeviceUtils.isNetWorkConnected(getContext());
        emptyTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            emptyTextView.setText(isNetWorkConnected ? ResUtil.getString(getContext(), R.string.chatroom_no_data) : ResUtil.getString(getContext(), R.string.chatroom_network_error));
            DrawableHelper.setCompoundDrawable(getContext(), emptyTextView,
                    isNetWorkConnected ? R.drawable.icon_data_null : R.drawable.icon_network_fail, 1,
                    DensityUtil.dp2px(40), DensityUtil.dp2px(40));
            // The retry listener is set on every show and never removed; the label going GONE is
            // what stops further taps.
            emptyTextView.setOnClickListener(v -> {
                presenter.loadNotice(ValueOf.toLong(chatRoomId));
            });
        }
    }

    @Override
    public void onNoticeFailed() {
        // A failed load keeps the argument notice on screen if there is one, and shows the empty
        // state only when there is none.
        if (this.notice != null) {
            titleView.setText(this.notice.getNoticeTitle());
            contentView.setText(this.notice.getNoticeContent());
        }
        showEmptyState(this.notice == null);
    }

    @Override
    public void showError(String error) {
        // Toasts the message, then falls back exactly as onNoticeFailed does.
        ToastUtil.showShort(getContext(), error);
        if (this.notice != null) {
            titleView.setText(this.notice.getNoticeTitle());
            contentView.setText(this.notice.getNoticeContent());
        }
        showEmptyState(this.notice == null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去掉dialog的标题，需要在setContentView()之前
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置透明背景
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placement is applied in onStart, when the dialog and its window already exist.
        adjustWindowLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        //从当前房间信息重新刷新公告内容
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null){
            // Both title and content must be non-empty here; otherwise the text and the empty
            // state are left as they were.
            if (!StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getNoticeTitle()) && !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getNoticeContent())) {
                titleView.setText(ChatRoomManager.getInstance().getRoomInfo().getRoom().getNoticeTitle());
                contentView.setText(ChatRoomManager.getInstance().getRoomInfo().getRoom().getNoticeContent());
                // Content longer than 300 characters sets the scroll area to 255dp high; for
                // example, 301 characters triggers it and 300 does not.
                if (ChatRoomManager.getInstance().getRoomInfo().getRoom().getNoticeContent().length() > 300){
                    scrollContainer.getLayoutParams().height = DensityUtil.dip2px(255);
                }
                showEmptyState(false);
            }
        }
    }

    /**
     * Centres the dialog window and gives it the fragment animation style; does nothing when
     * getDialog() returns null.
     */
    private void adjustWindowLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            window.setGravity(Gravity.CENTER);//可以设置dialog的位置
            window.setWindowAnimations(R.style.dialogFragmentAnim); //添加动画
        }
    }
}
