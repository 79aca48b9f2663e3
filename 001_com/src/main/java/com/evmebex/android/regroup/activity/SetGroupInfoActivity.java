/*
 * Edits one text field of a group and reports the outcome back to the caller. The field depends on
 * modifyType: 5 sends the text as the second argument of modifyGroupInfo, 6 as the fourth, and 7
 * goes through modifyGroupTitle. onCreate binds the views, creates a weak-referenced handler and
 * reads the intent extras; the screen finishes at once if the extras, the group id or the game id
 * are missing. The title-bar action and the save button of the back-press dialog both lead to
 * submitModifiedText, which shows a loading dialog and calls the presenter. notifyModifyGroupInfo,
 * the contract's success callback, writes the value to the local group store, returns it as the
 * activity result and finishes. The character counter, the failure toast and the loading dialog
 * are driven by ActivityHandler messages 1 to 4.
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
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.regroup.contract.GroupInfoContract;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.presenter.GroupInfoPresenter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.TitleBarWhite;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class SetGroupInfoActivity extends GroupBaseActivity
        implements View.OnClickListener,GroupInfoContract.View {
    /**
     * Log tag used by notifyModifyGroupInfo.
     */
    private static final String TAG = SetGroupInfoActivity.class.getSimpleName();
    Unbinder unbinder;
    private String groupId;
    private String gameId;
    private String title;
    private String rightTitle;
    /**
     * Text shown on entry, taken from the "curr_text" extra and cut to maxLength when longer; the
     * editor is compared against it to detect whether anything changed.
     */
    private String currText;
    @BindView(R.id.group_nickname_TB)
    TitleBarWhite mTitleBar;
    @BindView(R.id.setinfo_editor)
    EditText mSetinfoEditor;
    @BindView(R.id.main_edit_layout)
    RelativeLayout mMainEditLayout;
    @BindView(R.id.curr_textsize_and_max_size)
    TextView mCurrTextsizeAndMaxSize;

    /**
     * When true, a back press with changed, non-empty text asks whether to save or discard instead
     * of leaving at once.
     */
    private boolean backKey;
    private CommonDialog dialog;
    private ActivityHandler handler;
    /**
     * Editor text captured at submit time; notifyModifyGroupInfo stores and returns this value,
     * not whatever the editor holds later.
     */
    private String inputText;
    /**
     * Defaults to 10 and is replaced by the "max_len" extra; it feeds both the input filter and
     * the "n/max" counter.
     */
    private int maxLength = 10;
    /**
     * Field selector from the "modify_type" extra; only 5, 6 and 7 send a request or write
     * locally, and any other value submits nothing.
     */
    private int modifyType;
    @Override
    public MvpPresenter createPresenter() {
        // Returns a GroupInfoPresenter, the contract presenter type that submitModifiedText and
        // the other calls cast presenter to.
        return createGroupPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }
    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),true);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_groupinfo;
    }

    @Override
    public void initView() {

    }

    public GroupInfoContract.Presenter createGroupPresenter(){
        return new GroupInfoPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before bindTitleBar and readIntentExtras, because both use the bound
        // views; onDestroy releases it.
        unbinder = ButterKnife.bind(this);
        super.bindTitleBar(mTitleBar);
        // The handler is created before the extras are read because readIntentExtras already posts
        // counter messages.
        handler = new ActivityHandler(this);
        readIntentExtras();
    }

    /**
     * Reads the screen's configuration from the intent and sets up the title bar, the layout
     * style, the prefilled text or hint, and a live counter.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        groupId = extras.getString("curr_group_id");
        gameId = extras.getString("game_id_key");
        // Both ids are required for any request, so the screen closes without them.
        if(StringUtils.isEmpty(groupId)||StringUtils.isEmpty(gameId)){
            finish();
            return;
        }
        modifyType = extras.getInt("modify_type");
        title = extras.getString("title_key");
        rightTitle = extras.getString("title_right_txt");
        backKey = extras.getBoolean("back_key");
        currText = extras.getString("curr_text");
        // -1 marks an absent extra, so a missing "max_len" gives 10, while an explicit 0 is kept
        // as 0.
        maxLength = extras.getInt("max_len", -1);
        if (maxLength == -1){
            maxLength = 10;
        }
        // The right-title action closes without a request when the text is empty or equal to
        // currText; only a real change is submitted.
        setTitleBar(title, rightTitle, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Editable editableText = mSetinfoEditor.getEditableText();
                if (editableText == null){
                    finish();
                    return;
                }
                inputText = editableText.toString();

                if(StringUtils.isEmpty(inputText)){
                    finish();
                    return;
                }
                if(inputText.equals(currText)){
                    finish();
                    return;
                }
                submitModifiedText();
            }
        });
        ViewGroup.LayoutParams layoutParams = mMainEditLayout.getLayoutParams();
        // Type 6 gets a tall block with padding around the editor and top-start text; every other
        // type gets a short single-line style. Heights are raw pixel values.
        if(modifyType==6){
            layoutParams.height = 580;
            mMainEditLayout.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_color_gray_9));
            mMainEditLayout.setPadding( 20,0,20,0);
            mSetinfoEditor.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_white));
            mSetinfoEditor.setGravity(Gravity.START);
        }else{
            layoutParams.height = 150;
            mMainEditLayout.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.lyg_white));
            mSetinfoEditor.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.bqmm_transparent));
            mSetinfoEditor.setPadding( 20,0,20,0);
        }
        mMainEditLayout.setLayoutParams(layoutParams);
        // The initial "0/max" label is replaced by the message posted below when there is
        // prefilled text.
        mCurrTextsizeAndMaxSize.setText("0/"+maxLength);
        mSetinfoEditor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Example with maxLength 10: a 14-character currText is cut to its first 10 characters,
        // the cursor goes to 10 and the counter shows "10/10". Because currText itself is
        // replaced, later "unchanged" checks compare against the truncated value.
        if(currText!=null&&"".equalsIgnoreCase(currText)==false){
            if(currText.length()<=maxLength){
                mSetinfoEditor.setText(currText);
                mSetinfoEditor.setSelection(currText.length());
                if(handler!=null){
                    handler.obtainMessage(2,
                            currText.length()+"")
                            .sendToTarget();
                }
            }else{
                currText = currText.substring(0,maxLength);
                mSetinfoEditor.setText(currText);
                mSetinfoEditor.setSelection(maxLength);
                if(handler!=null){
                    handler.obtainMessage(2,
                            maxLength+"")
                            .sendToTarget();
                }
            }
        }else{
            // With no current text, the "curr_hint" extra is shown, or the default hint string
            // when that extra is null or empty.
            String hint = extras.getString("curr_hint");
            if(hint!=null&&"".equalsIgnoreCase(hint)==false){
                mSetinfoEditor.setHint(hint);
            }else {
                mSetinfoEditor.setHint(getResources().getString(R.string.group_info_default_hint));
            }
        }

        // Each edit posts message 2 with the new length, or "0" when the text is empty, so the
        // counter follows typing.
        mSetinfoEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s != null && s.length() > 0) {
                    if (handler != null) {
                        handler.obtainMessage(2,
                                s.length() + "")
                                .sendToTarget();
                    }
                } else {
                    if (handler != null) {
                        handler.obtainMessage(2,
                                "0")
                                .sendToTarget();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns silently when there is no network, no group id or no text. Otherwise it posts
     * message 3 to show the loading dialog, then sends the request that matches modifyType.
     */
    private void submitModifiedText() {
        if (!MyApplication.getApp().checkNetwork())
            return;
        if (StringUtils.isEmpty(groupId)) {
            return;
        }
        Editable editableText = mSetinfoEditor.getEditableText();
        if (editableText == null){
            return;
        }
        inputText = editableText.toString();
        if(StringUtils.isEmpty(inputText)){
            return;
        }
        if(handler!=null){
            handler.sendEmptyMessage(3);
        }
        // Arguments left null are the fields this type does not change.
        if(modifyType==5){
            ((GroupInfoContract.Presenter) presenter).modifyGroupInfo(groupId,inputText,gameId, null, null, null);
        }else if(modifyType==6) {
            ((GroupInfoContract.Presenter) presenter).modifyGroupInfo(groupId, null,gameId, inputText, null, null);
        }else if(modifyType==7) {
            ((GroupInfoContract.Presenter) presenter).modifyGroupTitle(groupId,inputText);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the bound views are null, which is why handler message 2 checks the counter
        // view before using it.
        unbinder.unbind();
        dismissLoadingDialog();
        if(handler!=null){
            // Drops queued messages, and clearing the field makes later callbacks skip posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {
        showProgress(false);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isAlived() {
        // Reports the view as usable until finish has been called.
        return isFinishing()!=true;
    }

    @Override
    public Context getContext() {
        return SetGroupInfoActivity.this;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs UI updates on the thread that created it, which is the main thread from onCreate. The
     * weak reference keeps queued messages from holding on to the activity.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<SetGroupInfoActivity> activityRef;

        public ActivityHandler(SetGroupInfoActivity activity) {
            activityRef = new WeakReference<SetGroupInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are ignored.
            if(msg == null||activityRef==null ||activityRef.get()==null){
                return;
            }
            SetGroupInfoActivity activity = activityRef.get();
            switch (msg.what) {
                case 1: // toast the given text
                    String obj = (String)msg.obj;
                    if(!StringUtils.isEmpty(obj)){
                        ToastUtil.showToast(activity,obj);
                    }
                    break;
                case 2: // update the "current/max" character counter
                    String msgtxt = (String) msg.obj;
                    if(!StringUtils.isEmpty(msgtxt)) {
                        if (activity.mCurrTextsizeAndMaxSize != null) {
                            activity.mCurrTextsizeAndMaxSize.setText(msgtxt +"/"+activity.maxLength);
                        }
                    }
                    break;
                case 3: // show the loading dialog
                    if(!activity.isLoadingDialogShowing()) {
                        activity.showLoadingDialog();
                    }
                    break;
                case 4: // hide the loading dialog
                    activity.dismissLoadingDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With backKey set, an empty or unchanged editor closes directly; a changed one opens a
     * save-or-discard dialog.
     */
    @Override
    public void onBackPressed() {
        if(backKey) {
            if(mSetinfoEditor==null||mSetinfoEditor.getEditableText()==null) {
                super.onBackPressed();
                return;
            }
            String str = mSetinfoEditor.getEditableText().toString();
            if(StringUtils.isEmpty(str)){
                finish();
                return;
            }
            if(str.equals(currText)){
                finish();
                return;
            }
            // Any earlier dialog is cancelled so repeated back presses do not stack dialogs.
            if(dialog!=null) {
                dialog.cancel();
                dialog =null;
            }
            dialog = new CommonDialog.Builder(SetGroupInfoActivity.this)
                    .setTitle(getResources().getString(R.string.unsaved_changes_title))
                    .setMessage(getResources().getString(R.string.unsaved_changes_message))
                    .setPositiveButton(getResources().getString(R.string.save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving does not close the screen by itself; it closes only when the request
                    // succeeds, and a failure leaves the editor open.
                    dialog.dismiss();
                    submitModifiedText();
                }
            })
            .setNegativeButton(getResources().getString(R.string.discard), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            })
            .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void notifyModifyGroupInfo() {
        LogUtils.e(TAG,"----notifyModifyGroupInfo---");
        if(handler!=null){
            // Message 4 hides the loading dialog that submitModifiedText showed.
            handler.sendEmptyMessage(4);
        }
        // Without a group id or captured text there is nothing to store, so the screen stays open
        // with no result.
        if(StringUtils.isEmpty(groupId)||StringUtils.isEmpty(inputText)){
            return;
        }
        // Type 5 also re-reads the stored group and, if it exists, syncs its tag as SELF_GROUP and
        // posts EventRefreshTagList so tag lists reload.
        if(modifyType==5) {
            GroupDbHelper.updateGroupField(1,groupId,inputText);
            DBGroupBean oneGroupBean = GroupDbHelper.queryGroup(groupId);
            if(oneGroupBean!=null){
                GroupSyncHelper.syncGroupTag(oneGroupBean, TagType.SELF_GROUP);
                EventBus.getDefault().post(new EventRefreshTagList());
            }
        }else if(modifyType==6) {
            GroupDbHelper.updateGroupField(2,groupId,inputText);
        }else if(modifyType==7) {
            GroupDbHelper.updateGroupTitle(groupId,inputText);
        }
        ToastUtil.showToast(this,getString(R.string.modify_success));
        // Hands the group id and new text back to the caller under "return_group_id" and
        // "RETURN_TEXT_KEY".
        Intent intent = new Intent();
        intent.putExtra("return_group_id",groupId);
        intent.putExtra("RETURN_TEXT_KEY",inputText);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onModifyFailed(String errorMessages) {
        // The toast text is chosen by modifyType and posted as message 1; for any other type the
        // text stays empty and no toast is shown.
        dismissLoadingDialog();
        String errmgs ="";
        if(modifyType==5){
            errmgs = getString(R.string.group_info_modify_failed);
        }else if(modifyType==6){
            errmgs = getString(R.string.group_notice_modify_failed);
        }else if(modifyType==7){
            errmgs = getString(R.string.group_title_modify_failed);
        }
        if(handler!=null&&!StringUtils.isEmpty(errmgs)){
            handler.obtainMessage(1,errmgs)
                    .sendToTarget();
        }
    }
}
