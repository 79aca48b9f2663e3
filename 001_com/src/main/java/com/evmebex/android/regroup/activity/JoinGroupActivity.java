/*
 * Lets the user send a request to join a group, with a message whose length is shown against 20.
 * onCreate takes the group id from the intent and closes with a toast if it is empty. submitApply
 * passes the id and message to the presenter, which reports back through onApplySuccess,
 * onApplyFailed or onGroupJoined. Toasts go through MessageHandler, which holds the activity
 * weakly and is drained in onDestroy. Back and success both return the group id with RESULT_OK,
 * and an EventApplyPassed for the same group closes the screen.
 */
package com.evmebex.android.regroup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.group.EventApplyPassed;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.regroup.contract.JoinGroupContract;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.presenter.JoinGroupPresenter;
import com.evmebex.base.UserSession;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.widgets.TitleBarWhite;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;

public class JoinGroupActivity extends GroupBaseActivity implements
    View.OnClickListener, JoinGroupContract.JoinGroupContractView {
  private static final String TAG = JoinGroupActivity.class.getSimpleName();
  @BindView(R.id.txt_input)
  EditText mTxtInput;
  @BindView(R.id.lbl_input)
  TextView mLblInput;
  @BindView(R.id.lbl_input_count)
  TextView mLblInputCount;
  Unbinder unbinder;

  private String groupId = "";//群组ID
  private JoinGroupActivity.MessageHandler handler;

  @Override
  public MvpPresenter createPresenter() {
    return newPresenter();
  }

  @Override
  public boolean isImmersive() {
    return true;
  }

  @Override
  public void applyImmersiveMode() {
    ImmersiveModeUtils.immersiveAboveAPI23(this
        , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary)
        , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation)
        , true);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_invite_add_friend;
  }

  @Override
  public void initData() {

  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    unbinder = ButterKnife.bind(this);
    Intent intent = getIntent();
    groupId = intent.getStringExtra("apply_group_id");
    if (StringUtils.isEmpty(groupId)) {
      ToastUtil.showToast(this, getResources().getString(R.string.a_0356));
      finish();
      return;
    }
    // The handler is created only after the id check, so an early finish leaves it null; every
    // sender checks for that.
    handler = new JoinGroupActivity.MessageHandler(this);
    initViews();
  }

  private void initViews() {

    titleBar = (TitleBarWhite) this.findViewById(R.id.title_container);
    super.initTitleBar(titleBar);
    // The right-hand title action and the matching onClick branch both lead to submitApply.
    setTitleBar(getString(R.string.a_0601),
        ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0158),
        () -> false,
        v -> {
          submitApply();
        });

    // The hint is the default message with the user's nickname filled in; submitApply sends this
    // same text when the input is empty.
    String hint = String.format(getResources().getString(R.string.a_0281), UserSession.getNickname());
    mTxtInput.setHint(hint);
    String text = mTxtInput.getText().toString();
    // Text already in the box gets the cursor at its end and a count such as "5/20"; an empty box
    // leaves the counter as laid out.
    if (!StringUtils.isEmpty(text)) {
      mTxtInput.setSelection(text.length());
      mLblInputCount.setText(text.length() + "/20");
    }

    mTxtInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The counter only reports the length against 20; nothing here stops longer input.
        mLblInputCount.setText(s.length() + "/20");
      }
    });
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();

    // Clearing pending messages and dropping the handler stops queued toasts from running after
    // destroy, and later callbacks see null and send nothing.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }

  @Override
  public void onBackPressed() {
    // Back returns RESULT_OK with the group id even when no request was sent.
    Intent intent = new Intent();
    intent.putExtra("return_group_id", groupId);
    setResult(Activity.RESULT_OK, intent);
    finish();
    super.onBackPressed();
  }

  @Override
  public void showError(String errorMsg) {

  }

  @Override
  public void showLoading() {
    showProgressDialog(true);
  }

  @Override
  public void dismissLoading() {
    dismissLoadingDialog();
  }

  @Override
  public boolean isAlived() {
    return !isFinishing();
  }

  @Override
  public Context getContext() {
    return JoinGroupActivity.this;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      // The back arrow finishes without setting a result, unlike onBackPressed.
      case R.id.iv_title_left://返回
        finish();
        break;
      case R.id.txt_title_right://发布
        submitApply();
        break;
      default:
        break;
    }
  }

  /**
   * 提交加群申请
   */
  private void submitApply() {
    Editable editable = mTxtInput.getText();
    // Offline, submitApply sends no request and shows no message.
    if (MyApplication.getInstance2().checkNetwork()) {
      String content = "";
      if (editable != null && !StringUtils.isEmpty(editable.toString())) {
        content = editable.toString();
      } else {
        content = String.format(getResources().getString(R.string.a_0281), UserSession.getNickname());
      }
      ((JoinGroupContract.JoinGroupContractPresenter) presenter).applyJoinGroup(groupId, content);
    }
  }

  public JoinGroupContract.JoinGroupContractPresenter newPresenter() {
    return new JoinGroupPresenter();
  }

  @Override
  public void onApplySuccess() {
    // The success toast is queued on the handler and shown after this callback returns. The result
    // is set before finish, so the caller gets the group id.
    if(handler != null) handler.obtainMessage(3, getResources().getString(R.string.a_0599)).sendToTarget();
    Intent intent = new Intent();
    intent.putExtra("return_group_id", groupId);
    setResult(Activity.RESULT_OK, intent);
    finish();
    dismissLoadingDialog();
  }

  @Override
  public void onGroupJoined(DBGroupBean group) {
    // Only a group with an id opens the group chat and saves the group locally, tagged as one of
    // the user's own groups.
    if (group != null && !StringUtils.isEmpty(group.getGroup_id())) {
      //入群成功，打开群聊
      GroupChatActivity.startChat(JoinGroupActivity.this, group.getGroup_id(), ChatConsts.ChatType.Group);
      GroupSyncHelper.saveGroup(group, TagType.SELF_GROUP);
    }
  }

  @Override
  public void onApplyFailed(String errorMsg) {
    // The failure toast uses the presenter's message with the failure icon; a null message shows
    // nothing, because case 4 checks obj.
    dismissLoadingDialog();
    if (handler != null)
      handler.obtainMessage(4, errorMsg).sendToTarget();
  }


  /**
   * Turns message codes into UI actions on the looper of the thread that built it, which is the
   * main thread in onCreate. Codes 1 and 2 show and hide the loading dialog, 3 and 4 show the text
   * with the success or failure icon, and 5 shows a plain toast.
   */
  private static class MessageHandler extends Handler {

    private final WeakReference<JoinGroupActivity> activityRef;

    public MessageHandler(JoinGroupActivity activity) {
      super();
      // The weak reference lets a finished activity be collected while messages are still queued;
      // handleMessage then drops them.
      activityRef = new WeakReference<JoinGroupActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg == null) return;
      if (activityRef == null) return;
      if (activityRef.get() == null) return;
      JoinGroupActivity activity = activityRef.get();

      switch (msg.what) {
        case 1:
          activity.showLoadingDialog();
          break;
        case 2:
          activity.dismissLoadingDialog();
          break;
        case 3://发布成功
          if (msg.obj != null) {
            ToastUtil.show(activity, R.drawable.icon_release_success, msg.obj.toString());
          }
          break;
        case 4://发布失败
          if (msg.obj != null) {
            ToastUtil.show(activity, R.drawable.icon_release_failed, msg.obj.toString());
          }
          break;
        case 5://审核通过
          if(msg.obj != null) {
            ToastUtil.showToast(activity, msg.obj.toString());
          }
          break;
        default:
          break;
      }
    }
  }

  @Subscribe
  public void onEvent(EventApplyPassed event) {
    // Group ids are matched ignoring case. A matching approval queues the passed toast and closes
    // the screen without setting a result.
    if (!StringUtils.isEmpty(event.getGroupId()) && event.getGroupId().equalsIgnoreCase(groupId)) {
      if(handler != null) handler.obtainMessage(5, getResources().getString(R.string.a_0600)).sendToTarget();
      finish();
    }
  }
}
