/*
 * Lets a room manager edit the chat room's notice title and content and submit them through the
 * notice presenter. The room comes from ChatRoomManager when the user is in a room, otherwise from
 * saved instance state, and the screen closes if neither gives one. One text watcher, shared by
 * both inputs, caps the title at 10 and the content at 500 trimmed characters, marks the form
 * edited and refreshes the save button. Back navigation asks for confirmation only when the form
 * is edited and both fields have text. initHandler writes the current values back into the
 * manager's room before closing.
 */
package com.evmebex.chatroom.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.callback.ChatRoomCallback;
import com.evmebex.chatroom.contract.ChatRoomNoticeContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.ChatRoomNoticePresenterImpl;
import com.evmebex.chatroom.util.ChatRoomDialogUtil;
import com.evmebex.widgets.TitleBarWhite;

public class ChatRoomEditNoticeActivity extends BaseMvpActivity implements ChatRoomNoticeContract.NoticeView {

    private TitleBarWhite titleBar7;
    private EditText titleInput, contentInput;
    private TextWatcher textWatcher;
    /**
     * Set by any text change; initData resets it to false after filling the inputs, so loading the
     * saved notice does not count as an edit.
     */
    private boolean edited;
    private long roomId = -1;
    private String noticeTitle, noticeContent, roomText;

    private ChatRoomEntity chatRoom;
    @Override
    public MvpPresenter createPresenter() {

        // Supplies the notice presenter that submitNotice later casts to NoticePresenter.
        return requestPhonePermission();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_edit_notice;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored here so initData still has a room when the manager reports no current room.
            chatRoom = savedInstanceState.getParcelable("chatRoom");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Whenever the user is in a room, the live room from ChatRoomManager replaces the restored
        // copy.
        if (ChatRoomManager.getInstance().getRoomInfo()!=null&&ChatRoomManager.getInstance().isInRoom()) {
            chatRoom = ChatRoomManager.getInstance().getRoomInfo().getRoom();
        }
        if (chatRoom == null) {
            finish();
        } else {
            roomId = chatRoom.getId();
            noticeTitle = chatRoom.getNoticeTitle();
            noticeContent = chatRoom.getNoticeContent();
            roomText = chatRoom.getT();
            titleBar7 = findViewById(R.id.fragment_container_TB);
            titleInput = findViewById(R.id.et_input_room_name);
            contentInput = findViewById(R.id.editTextContent);
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    edited = true;
                    updateSaveButton();
                    // Calling setText inside the watcher fires it again, and the second pass sees
                    // at most 10 characters and stops. Example: a title that is 12 characters
                    // after trimming becomes its first 10 characters, with the cursor at position
                    // 10.
                    noticeTitle = titleInput.getText().toString().trim();
                    if (noticeTitle.length() > 10) {
                        noticeTitle = noticeTitle.substring(0, 10);
                        titleInput.setText(noticeTitle);
                        titleInput.setSelection(10);
                    }
                    // The content gets the same treatment with a 500-character cap. Both fields
                    // are re-read on every change, whichever one triggered it.
                    noticeContent = contentInput.getText().toString().trim();
                    if (noticeContent.length() > 500) {
                        noticeContent = noticeContent.substring(0, 500);
                        contentInput.setText(noticeContent);
                        contentInput.setSelection(500);
                    }
                }
            };
            // Existing values are filled in before the watcher is attached, so they do not mark
            // the form edited.
            if (!StringUtils.isEmptyOrNullStr(noticeTitle)) {
                titleInput.setText(noticeTitle);
            }
            if (!StringUtils.isEmptyOrNullStr(noticeContent)) {
                contentInput.setText(noticeContent);
            }
            titleInput.addTextChangedListener(textWatcher);
            contentInput.addTextChangedListener(textWatcher);

            // The left action returns true only when it handled the click itself through
            // handleBackPressed, which happens only for an edited form. The right action submits.
            titleBar7.setTitleBarWithLeftAndRight(getString(R.string.a_2000132), getString(R.string.a_1000033),  () -> {
                   boolean handled = false;
                    if (edited) {
                        handleBackPressed();
                        handled = true;
                    }
                    return handled;
            }
            ,
                    view -> {
            submitNotice();
                    }

            );

            titleBar7.setRightTextColor(ResUtil.getColor(ChatRoomEditNoticeActivity.this, R.color.color_title_right));
            // Called while edited may still be false, so the save action can start enabled; edited
            // is then reset in case anything above set it.
            updateSaveButton();
            setOnClickListener();
            edited = false;
        }
    }

    /**
     * Copies the current title and content into the manager's room, only while the user is still
     * in a room, so readers of the manager see the new notice; the activity closes either way.
     */
    @Override
    public void initHandler() {
        if (ChatRoomManager.getInstance().getRoomInfo()!=null&&ChatRoomManager.getInstance().isInRoom()) {
            if (ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setNoticeTitle(noticeTitle);
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setNoticeContent(noticeContent);
            }
        }

        finish();
    }


    /**
     * Checks the content from the watcher-kept field but re-reads the title from its input. An
     * empty content, an empty title or a title over 10 characters shows a toast and sends nothing.
     * Otherwise it shows the cancelable loading dialog and asks the presenter to update the notice
     * for roomId.
     */
    private void submitNotice() {
        if (StringUtils.isEmptyOrNullStr(noticeContent)) {
            ToastUtil.showShort(getContext(), ResUtil.getString(getContext(), R.string.a_2000137));
            return;
        }

        if (StringUtils.isEmptyOrNullStr(titleInput.getText().toString().trim())) {
            ToastUtil.showShort(getContext(), ResUtil.getString(getContext(), R.string.a_2000135));
            return;
        }

        if(titleInput.getText().toString().trim().length()>10){
            ToastUtil.showToast(getContext(),getString(R.string.a_2000136));
            return;
        }
        noticeTitle = titleInput.getText().toString().trim();

        //创建修改公告的请求
        showLoading();
        ((ChatRoomNoticeContract.NoticePresenter) presenter).updateNotice(roomId,noticeTitle,noticeContent);


    }


    /**
     * Dialog type 30: confirming submits the edits, and cancelling closes the screen and drops
     * them.
     */
    private void confirmLeave() {

        ChatRoomDialogUtil.showConfirm(ChatRoomEditNoticeActivity.this, 30, new ChatRoomCallback() {
            @Override
            public void onConfirm() {
                submitNotice();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });

    }



    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(getContext(), R.color.colorPrimary), ContextCompat.getColor(getContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("chatRoom",chatRoom);
    }

    @Override
    public void showLoading() {
        // Guarded by isAlived so that no dialog is shown on a finishing activity.
        if (isAlived()) {
            showCancelableLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if (isAlived()) {
            dismissLoadingDialog();
        }
    }

    public ChatRoomNoticeContract.NoticePresenter requestPhonePermission() {
        return new ChatRoomNoticePresenterImpl();
    }

    @Override
    public void showError(String msg) {
        // Clears the loading dialog opened by submitNotice after the base class reports the error.
        super.showError(msg);
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {

        // System back goes through the same edit check as the title bar's left action.
        handleBackPressed();
    }

    /**
     * Before any edit the save action stays enabled. After an edit it is enabled only if both
     * trimmed fields are non-empty, the title has at most 10 characters and the content at most
     * 500. Example: an edited form with title "Hi" and empty content disables it, and the text
     * color switches to match.
     */
    private void updateSaveButton() {
        if (!isFinishing()) {
            // Needs the title bar and its right-hand text view; without them nothing changes.
            if (titleBar7 != null && titleBar7.getRightText() != null) {
                boolean canSave = !edited; // enabled while nothing has been edited

                // once edited, both fields must be non-empty and within their length limits
                if (edited && titleInput.getText().toString().trim().length() > 0 && titleInput.getText().toString().trim().length()<=10 && contentInput.getText().toString().trim().length() > 0&&contentInput.getText().toString().trim().length() <= 500) {
                    canSave = true;
                }

                titleBar7.getRightText().setEnabled(canSave);
                titleBar7.getRightText().setTextColor(canSave ? 0xFF32CEB3 : 0xFFB8BDC6);

            }
        }
    }
    /**
     * Leaves without asking when either field is empty after trimming, even if edited. The confirm
     * dialog appears only when both fields have text and the user edited them. Example: title
     * "News" with empty content closes at once.
     */
    private void handleBackPressed() {
        if (titleInput.getText().toString().trim().length() == 0 || contentInput.getText().toString().trim().length() == 0) {
            super.onBackPressed();
        } else {
            if (edited) {
                confirmLeave();
            } else {
                super.onBackPressed();
            }
        }
    }


}
