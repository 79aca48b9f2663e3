/*
 * Lets the user pick a contact card, either a person or a group, to send into a chat, and returns
 * it to the calling screen as an activity result. Tags read from the local database fill a list
 * whose header holds two rows that open the friend and group pickers. Tapping a person or group
 * row shows a confirmation dialog, loading the person from the server first when they are not
 * cached. Confirming the dialog puts the card in the result bundle and finishes. A result coming
 * back from either picker is passed on unchanged.
 */
package com.evmebex.android.chat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmebex.android.R;
import com.evmebex.android.chat.adapter.TagListAdapter;
import com.evmebex.android.common.dialog.CommonShareCardDialog;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.greendao.model.UserInfoModel;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.ShareSelectActivity;
import com.evmebex.android.me.data.UserInfoLoader;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity listens for clicks on the two header rows inflated in initView.
 */
public class ChatCardSelectActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private TagListAdapter adapter;

    private Handler handler;

    /**
     * Starts as null and is filled by updateTags. The item click listener reads it with a one-row
     * offset for the list header.
     */
    private ArrayList<TagWithState> tags;

    /**
     * Holds the confirmation dialog currently built, so a second tap while it is showing does not
     * stack another dialog.
     */
    private AlertDialog dialog;
    private CommonShareCardDialog shareCardDialog;

    /**
     * These are request codes for startActivityForResult. Because they are final and set from
     * literals, they are constant expressions and can serve as case labels in onActivityResult.
     */
    private final int firstCode = 1;
    private final int secondCode = 2;
    private final int thirdCode = 3;
    private final int fourthCode = 4;

    /**
     * A single request object is built on the first remote user lookup and reused afterwards, so
     * its callbacks belong to this activity instance.
     */
    private ApiRequest request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatcard_select;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void initData() {
        titleBar = findViewById(R.id.fragment_container_TB);
        super.setTitleBar(titleBar);
        setTitle(getString(R.string.chat_card_select_title));
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.list_data);
        // The header is inflated without a parent, so it takes no layout params from the list; it
        // is then added as a header view at list position 0.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.common_share_card_item, null);
        RelativeLayout select_friend_layout = layout.findViewById(R.id.select_friend_layout);
        select_friend_layout.setOnClickListener(this);
        RelativeLayout select_group_layout = layout.findViewById(R.id.select_group_layout);
        select_group_layout.setOnClickListener(this);
        listView.addHeaderView(layout);
        // The adapter is created with whatever tags holds at this point, which may still be null;
        // the real data arrives later through the handler calling updateTags on the adapter.
        adapter = new TagListAdapter(this, listView, tags);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (tags == null || position > tags.size() || position <= 0)
                    return;
                TagWithState tagWithState = tags.get(position - 1);
                if (tagWithState == null)
                    return;
                if (tagWithState.getTagType() == TagType.FRIENDS || tagWithState.getTagType() == TagType.STRANGER) {
                    if (tagWithState.getTaginfo() != null && !StringUtils.isEmpty(tagWithState.getTaginfo().getId())) {
                        // A locally cached user opens the dialog at once. Otherwise the card is
                        // fetched, and the dialog opens from the request's success callback.
                        if (DaoHelper.getInstance().hasUser(tagWithState.getTaginfo().getId())) {
                            showCardDialog(null, DaoHelper.getInstance().getUser(tagWithState.getTaginfo().getId()), false);
                        } else {
                            loadUserCard(tagWithState.getTaginfo().getId());
                        }
                    }
                } else if (tagWithState.getTagType() == TagType.SELF_GROUP) {
                    if (tagWithState.getTaginfo() != null && !StringUtils.isEmpty(tagWithState.getTaginfo().getId())) {
                        // A group row opens a dialog only when the group is also found in the
                        // local group table; otherwise the tap does nothing.
                        DBGroupBean dbGroupBean = GroupDbHelper.getGroupBean(tagWithState.getTaginfo().getId());
                        if (dbGroupBean != null)
                            showCardDialog(dbGroupBean, null, true);
                    }
                }
            }
        });
        // initHandler must run before loadTags, because updateTags sends its refresh message only
        // when the handler exists.
        initHandler();
        loadTags();
    }

    private void initHandler() {
        // The Handler is built without an explicit Looper, so it takes the creating thread's
        // looper and runs adapter updates on that thread. Returning false lets the Handler's own
        // handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null && msg.what == 1) {
                    adapter.updateTags(tags);
                }
                return false;
            }
        });
    }

    /**
     * Exactly one of dbGroupBean and u is expected to be non-null, chosen by isGroup. The group
     * branch reads dbGroupBean and the person branch reads u without null checks.
     */
    private void showCardDialog(DBGroupBean dbGroupBean, final V2UserInfoAndGameInfoListModle u, boolean isGroup) {

        // Builds a new dialog only when none is currently visible, so repeated taps while a card
        // is shown are ignored.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(this).create();
            dialog.setCanceledOnTouchOutside(true);
            View shareView = LayoutInflater.from((this)).inflate(R.layout.common_share_new_card_dialog, null);
            final TextView dialog_title = shareView.findViewById(R.id.dialog_title);
            // The dialog is shown before its content view and size are set, so the window exists
            // when setContentView and setAttributes are applied.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(shareView);
            //设置窗口宽高
            Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高

            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            //设置居中
            window.setGravity(Gravity.CENTER);
            // Integer division happens first, so the width is four fifths rounded down to a
            // multiple of 4. For example, 1083 px gives 1083/5 = 216, then 216*4 = 864.
            p.width = d.getWidth() / 5 * 4;
            window.setAttributes(p);
            CircleImageView card_avatar = (CircleImageView) shareView.findViewById(R.id.card_avatar);
            TextView dialog_left_button = (TextView) shareView.findViewById(R.id.dialog_left_button);
            TextView dialog_right_button = (TextView) shareView.findViewById(R.id.dialog_right_button);
            ImageView card_user_tag_dialog = (ImageView) shareView.findViewById(R.id.card_user_tag_dialog);
            TextView card_name = (TextView) shareView.findViewById(R.id.card_name);
            TextView txt_desc = (TextView) shareView.findViewById(R.id.txt_desc);

            if (isGroup) {
                // The avatar cache key combines group id and update time, so a changed update time
                // gives a new key. The group icon is both placeholder and error image.
                String key = ImageLoader.getInstance().getGroupAvatarKey(dbGroupBean.getGroup_id(), dbGroupBean.getUpdate_time());
                ImageLoader.getInstance().displayImage(key, card_avatar,
                        R.drawable.icon_msg_group, R.drawable.icon_msg_group);
                if (StringUtils.isEmpty(dbGroupBean.getTitle())) {
                    dialog_title.setVisibility(View.GONE);
                } else {
                    dialog_title.setVisibility(View.VISIBLE);
                    dialog_title.setText(String.format(getResources().getString(R.string.chat_card_dialog_title), dbGroupBean.getTitle()));
                }
                // The name line is always visible; an empty title falls back to a placeholder
                // string. The same empty title hides the dialog heading above.
                if (StringUtils.isEmpty(dbGroupBean.getTitle())) {
                    card_name.setVisibility(View.VISIBLE);
                    card_name.setText(getResources().getString(R.string.chat_card_no_name));
                } else {
                    card_name.setVisibility(View.VISIBLE);
                    card_name.setText(SmileUtils.getSmiledText(ChatCardSelectActivity.this, dbGroupBean.getTitle()), TextView.BufferType.SPANNABLE);
                }
                // The description comes from a separate group-info lookup. It is hidden when there
                // is no group id, no stored info, or an empty description.
                if (!StringUtils.isEmpty(dbGroupBean.getGroup_id())) {
                    DBGroupInfoBean dbInfoBeanByGroup = GroupDbHelper.getGroupInfo(dbGroupBean.getGroup_id());
                    if (dbInfoBeanByGroup != null && !StringUtils.isEmpty(dbInfoBeanByGroup.getDesc())) {
                        txt_desc.setVisibility(View.VISIBLE);
                        txt_desc.setText(dbInfoBeanByGroup.getDesc());
                    } else {
                        txt_desc.setVisibility(View.GONE);
                    }
                } else {
                    txt_desc.setVisibility(View.GONE);
                }
            } else {
                // getUserinfo is used without a null check, so the caller must pass a model whose
                // user info is present.
                final UserInfoBean userinfo = u.getUserinfo();

                if (!StringUtils.isEmpty(userinfo.getMark_pic()))
                    ImageLoader.getInstance().displayImage(userinfo.getMark_pic(), card_user_tag_dialog, 0, 0);
                String privacy = userinfo.getPrivacy();

                ImageLoader.getInstance().displayUserAvatar(card_avatar, userinfo.getUser_id(), UserSession.getUserId(), userinfo.getUpdate_time());
                if (StringUtils.isEmpty(userinfo.getUsername())) {
                    card_name.setText(getResources().getString(R.string.chat_card_no_name));
                } else {
                    card_name.setText(SmileUtils.getSmiledText(ChatCardSelectActivity.this, userinfo.getUsername()), TextView.BufferType.SPANNABLE);
                }
                // Gender value 2 selects one name colour; every other value, including unset,
                // falls through to the other colour.
                if (userinfo.getGender() == 2)
                    card_name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_f_color));
                else
                    card_name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_m_color));
                if (StringUtils.isEmpty(userinfo.getUsername())) {
                    dialog_title.setVisibility(View.GONE);
                } else {
                    dialog_title.setVisibility(View.VISIBLE);
                    dialog_title.setText(String.format(getResources().getString(R.string.chat_card_dialog_title), userinfo.getUsername()));
                }
                // The position text is shown only when privacy equals "0", case-insensitively. Any
                // other value, including null, clears the line.
                txt_desc.setText("0".equalsIgnoreCase(privacy) ? userinfo.getPosition() : "");
            }
            dialog_left_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            });
            // The result carries a type flag: 3 with the group parcel, 2 with the user parcel. A
            // chat_card flag set to true is added to both.
            dialog_right_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    Intent it = new Intent();
                    Bundle bundle = new Bundle();
                    // isGroup and dbGroupBean are read inside this anonymous listener, which works
                    // because neither parameter is reassigned in the method.
                    if (isGroup) {
                        bundle.putParcelable("personal_group_info_ley", dbGroupBean);
                        bundle.putInt("chat_card_type", 3);
                    } else {
                        bundle.putParcelable("users_info", u.getUserinfo());
                        bundle.putInt("chat_card_type", 2);
                    }
                    bundle.putBoolean("chat_card", true);
                    it.putExtras(bundle);
                    setResult(Activity.RESULT_OK, it);
                    ChatCardSelectActivity.this.finish();
                }
            });
        }
    }

    private void loadUserCard(String user_id) {
        // Any card dialog still open from an earlier lookup is closed and released before a new
        // lookup starts.
        if (shareCardDialog != null && shareCardDialog.isShowing()) {
            shareCardDialog.dismiss();
            shareCardDialog = null;
        }
        hideLoading();
        if (request == null) {
            // The callbacks are attached only once. On success the full model is stored locally as
            // Gson JSON, keyed by its user id, so later taps on the same user are served from the
            // cache.
            request = new ApiRequest<>(null, new ApiRequest.SuccessCallback<V2UserInfoAndGameInfoListModle>() {
                @Override
                public void onSuccess(V2UserInfoAndGameInfoListModle v2UserInfoAndGameListModle) {
                    hideLoading();
                    if (v2UserInfoAndGameListModle != null) {
                        String userInfoJson = new Gson().toJson(v2UserInfoAndGameListModle);
                        UserInfoModel userInfoModel = new UserInfoModel(v2UserInfoAndGameListModle.getUserinfo().getUser_id(), userInfoJson);
                        DaoHelper.getInstance().saveUser(userInfoModel);
                        showCardDialog(null, v2UserInfoAndGameListModle, false);
                    } else {
                        ToastUtil.showToast(ChatCardSelectActivity.this, getString(R.string.request_failed));
                    }
                }
            }, new ApiRequest.ErrorCallback() {
                @Override
                public void onError(ApiException exception) {
                    ToastUtil.showToast(ChatCardSelectActivity.this, exception != null ? exception.getErrorMsg() : getString(R.string.request_failed));
                }
            });
        } else {
            // On later calls the shared request is cancelled first, dropping any lookup still in
            // flight before the same object is reused for the new user id.
            request.cancel();
        }
        // The lookup is made as the signed-in user, with the session token, for the tapped user's
        // id.
        UserInfoLoader.getInstance().loadUserInfo(UserSession.getUserId(), UserSession.getToken(), user_id, request);
    }

    private void loadTags() {
        List<TagWithState> tags = DaoHelper.getTagHelper().getTags();
        // An empty or null tag list leaves the current list and adapter untouched instead of
        // clearing them.
        if (tags != null && !tags.isEmpty()) {
            updateTags(tags);
        }
    }

    /**
     * Synchronized so that concurrent callers cannot interleave the clear and addAll on the shared
     * list. The list object is created once and then refilled in place.
     */
    private synchronized void updateTags(List<TagWithState> fTags) {
        if (tags == null) {
            tags = new ArrayList<>();
        } else {
            tags.clear();
        }
        tags.addAll(fTags);
        // Sends the message type 1 that the handler callback turns into an adapter refresh.
        if (handler != null)
            handler.sendEmptyMessage(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, and this screen stays open.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // The friend picker and group picker results are forwarded to the caller as they
                // arrived and this screen closes. The fourthCode case behaves the same way.
                case secondCode:
                    setResult(RESULT_OK, data);
                    ChatCardSelectActivity.this.finish();
                    break;
                case thirdCode:
                    setResult(RESULT_OK, data);
                    ChatCardSelectActivity.this.finish();
                    break;
                case fourthCode:
                    setResult(RESULT_OK, data);
                    ChatCardSelectActivity.this.finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_title_left :
                finish();
                break;
            // Both pickers receive chat_card set to true and are started for a result, which
            // onActivityResult passes on.
            case R.id.select_friend_layout :
                intent = new Intent(this, ShareSelectActivity.class);
                intent.putExtra("chat_card", true);
                startActivityForResult(intent, secondCode);
                break;
            case R.id.select_group_layout :
                intent = new Intent(this, GroupListActivity.class);
                intent.putExtra("chat_card", true);
                startActivityForResult(intent, thirdCode);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops a queued refresh from reaching the adapter after the
        // activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The dialog is dismissed so its window does not outlive the activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Cancelling the request keeps its success callback from saving data or opening a dialog
        // on a destroyed activity.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
