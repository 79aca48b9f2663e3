/*
 * Shows a group's notice with its author's avatar, nickname and date, and lets role types 1 and 2
 * open SetGroupNoticeActivity to edit it. onCreate reads the group id and role from the intent
 * extras, takes the stored notice from GroupDbHelper, asks the presenter for it when online, and
 * paints through refreshNotice. The presenter answers through showNotice. An edit result,
 * reloadNotice and a same-group EventGroupPublishNotice each re-read the stored copy and repaint.
 * The notice and noticeContent fields are the shared state that refreshNotice turns into the title
 * bar, the permission tip and either the notice panel or the empty panel.
 */
package com.evmebex.android.regroup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.group.EventGroupPublishNotice;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.regroup.contract.GroupNoticeContract;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.presenter.GroupNoticePresenter;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

public class GroupNoticeActivity extends GroupBaseActivity implements
    View.OnClickListener, GroupNoticeContract.ContractView {

  private static final String TAG = GroupNoticeActivity.class.getSimpleName();
  @BindView(R.id.group_notice_TB)
  TitleBarWhite mTitleBar;
  @BindView(R.id.notice_content)
  TextView mNoticeContent;
  @BindView(R.id.author_avatar)
  CircleImageView mAuthorAvatar;
  @BindView(R.id.create_time)
  TextView mCreateTime;
  @BindView(R.id.author_nickname)
  TextView mAuthorNickname;
  @BindView(R.id.notice_author_info)
  RelativeLayout mNoticeAuthorInfo;
  @BindView(R.id.notice_layout)
  LinearLayout mNoticeLayout;
  @BindView(R.id.img_empty)
  ImageView mImgEmpty;
  @BindView(R.id.loading_layout)
  RelativeLayout mLoadingLayout;
  @BindView(R.id.permission_tips)
  TextView mPermissionTips;
  Unbinder unbinder;

  private String groupId;//群组ID
  private DBGroupNoticeBean notice;//公告内容对象
  private int roleType;//身份角色
  private String noticeContent;//公告内容
  private int screenHeight;
  private int maxHeight;
  /**
   * Matched in onActivityResult to pick out the result of the notice editor.
   */
  private final int REQUEST_CODE_SET_NOTICE = 1;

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
    return R.layout.activity_group_notice;
  }

  @Override
  public void initData() {

  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding has to happen before initTitleBar and refreshNotice, which read the bound view
    // fields.
    unbinder = ButterKnife.bind(this);
    super.initTitleBar(mTitleBar);
    Bundle bundle = getIntent().getExtras();
    // Missing extras or an empty group id close the screen before any view is filled.
    if (bundle == null) {
      finish();
    } else {
      groupId = bundle.getString("group_id");
      notice = bundle.getParcelable("group_notice_info");
      // A missing role defaults to -1, which falls in the branch without edit rights.
      roleType = bundle.getInt("roletype", -1);
      if (StringUtils.isEmpty(groupId)) {
        finish();
        return;
      }

      screenHeight = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext());
      maxHeight = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 220);
      // The stored copy replaces the notice passed in the extras, so notice is null here when
      // storage has none, even if the caller passed one.
      notice = GroupDbHelper.getGroupNotice(groupId);

      if(MyApplication.getInstance2().checkNetwork()) {
        ((GroupNoticeContract.GroupNoticeContractPresenter) presenter).loadNotice(groupId);
      } else {
        // Offline, the empty panel is set first, but refreshNotice below still switches to the
        // notice panel if the stored copy has content.
        mNoticeLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
      }

      refreshNotice();

    }
  }

  /**
   * 刷新页面数据
   */
  private void refreshNotice() {
    //公告为空
    if (notice != null && !StringUtils.isEmpty(notice.getContent())) {
        // A null notice and a notice with blank content both give an empty noticeContent, which
        // later selects the empty panel.
        noticeContent = notice.getContent();
    } else {
      noticeContent = "";
    }

    // Only role types 1 and 2 get the right-hand title action. It opens SetGroupNoticeActivity
    // with the current text, the group id and a length limit of 150. The result returns in
    // onActivityResult under REQUEST_CODE_SET_NOTICE.
    if (roleType == 1 || roleType == 2) {
      setTitleBar(getString(R.string.a_0168)
          , getString(R.string.a_0002)
          , () -> false
          , v -> {
            Intent intent = new Intent(GroupNoticeActivity.this, SetGroupNoticeActivity.class);
            intent.putExtra("set_title", getResources().getString(R.string.a_0177));
            if (!StringUtils.isEmpty(noticeContent)) {
                intent.putExtra("curr_text", noticeContent);
            } else {
                // With no current text, an empty text and a hint string are sent, so the editor
                // opens blank with a prompt.
                intent.putExtra("curr_text", "");
                intent.putExtra("curr_hint", getResources().getString(R.string.a_0178));
            }
            intent.putExtra("group_id", groupId);
            intent.putExtra("max_len", 150);
            startActivityForResult(intent, REQUEST_CODE_SET_NOTICE);
          });
    } else {
      // Casting null picks the setTitleBar overload whose third parameter is a
      // BaseActivity.OnBackClickListener; other roles get only the title.
      setTitleBar(getString(R.string.a_0168), null, (BaseActivity.OnBackClickListener) null, null);
    }

    // Bound fields are null after unbind in onDestroy, so a repaint arriving later skips the view
    // work.
    if (mPermissionTips != null) {//权限提示
      if (roleType == 1 || roleType == 2) {
        mPermissionTips.setVisibility(View.GONE);
      } else {
        mPermissionTips.setVisibility(View.VISIBLE);
      }
    }

    if (mLoadingLayout != null && mNoticeLayout != null) {
      if (StringUtils.isEmpty(noticeContent)) {
        mNoticeLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
      } else {
        mLoadingLayout.setVisibility(View.GONE);
        mNoticeLayout.setVisibility(View.VISIBLE);
        mNoticeContent.setText(noticeContent);
        mNoticeContent.scrollTo(0, 0);
        // noticeContent was just taken from notice, so reaching this branch means notice is
        // non-null. An author id loads that user's avatar with the session avatar version;
        // otherwise the default avatar drawable is shown.
        if (!StringUtils.isEmpty(notice.getUser_id())) {
          ImageLoader.getInstance().displayAvatar(mAuthorAvatar, notice.getUser_id(), UserSession.getAvatarVersion(), "");
        } else {
          mAuthorAvatar.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), ImageLoader.getInstance().getDefaultAvatarRes(notice.getUser_id())));
        }
        mAuthorNickname.setText(notice.getUsername());
        mCreateTime.setText(notice.getDate());
      }
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // unbind nulls every bound view field, which is why the repaint paths check views for null.
    unbinder.unbind();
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
  public void showMessage(String message) {
  }

  @Override
  public boolean isAlived() {
    // Reports false as soon as finish has been called, even before the activity is destroyed.
    return !isFinishing();
  }

  @Override
  public Context getContext() {
    return GroupNoticeActivity.this;
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK && data != null) {
      if (requestCode == REQUEST_CODE_SET_NOTICE) {
        // The group id is replaced by the one the edit screen returns.
        groupId = data.getStringExtra("return_group_id");
        noticeContent = data.getStringExtra("curr_text");
        if (StringUtils.isEmpty(noticeContent)) {//返回的公告内容为空，刷新本地的notice
          notice = GroupDbHelper.getGroupNotice(groupId);
          refreshNotice();
        } else if (!StringUtils.isEmpty(groupId)) {
            reloadNotice();
        }
      }
    }
  }

  public GroupNoticeContract.GroupNoticeContractPresenter newPresenter() {
    return new GroupNoticePresenter();
  }

  @Override
  public void showNotice(DBGroupNoticeBean notice) {
    // A null result shows the empty panel without repainting the title bar or the tip, and it
    // leaves the held notice unchanged.
    if (notice != null) {
      this.notice = notice;
      refreshNotice();
    } else {
      if(mNoticeLayout != null) mNoticeLayout.setVisibility(View.GONE);
      if(mLoadingLayout != null) mLoadingLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void reloadNotice() {
    // With an empty group id, nothing is fetched and refreshNotice repaints from the notice
    // already held.
    if (!StringUtils.isEmpty(groupId)) {
      notice = GroupDbHelper.getGroupNotice(groupId);
      if (notice == null || StringUtils.isEmpty(notice.getContent())) {
        if(MyApplication.getInstance2().checkNetwork())
          ((GroupNoticeContract.GroupNoticeContractPresenter) presenter).loadNotice(groupId);
      }
    }

    refreshNotice();
  }

  @Subscribe
  public void onEvent(EventGroupPublishNotice event) {
    if (event == null) return;
    if (StringUtils.isEmpty(event.getGroupId())) {
      return;
    }
    if (StringUtils.isEmpty(groupId)) {
      return;
    }

    // Only an event for this same group repaints. It reads the stored copy again and, when online,
    // asks the presenter for the latest notice, which showNotice repaints.
    if (groupId.equals(event.getGroupId())) {
      notice = GroupDbHelper.getGroupNotice(groupId);
      if(MyApplication.getInstance2().checkNetwork()) {
        ((GroupNoticeContract.GroupNoticeContractPresenter) presenter).loadNotice(groupId);
      }
      refreshNotice();
    }
  }


}
