/*
 * Edits one group's notice text and returns it to the caller. initContent reads the group id,
 * title, current text, hint and length cap from the launching intent, prefills the editor, and
 * then overrides it with any notice cached in the local group database. A text watcher posts each
 * new length to MessageHandler, which keeps the counter and the title bar's right-hand label and
 * colour in step with the edit. Confirming either hands the normalised text to the presenter or
 * returns the unchanged text at once. Leaving with edits opens a dialog first. The presenter
 * callbacks onNoticeSaved and onPublishSuccess update the cache, post a toast, set RESULT_OK with
 * "return_group_id" and "curr_text", and finish.
 */
package com.evmebex.android.regroup.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.contract.GroupNoticeContract;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.presenter.GroupNoticePresenter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.TitleBarWhite;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.invoke.MethodHandles;
import java.lang.ref.WeakReference;

public class SetGroupNoticeActivity extends GroupBaseActivity implements View.OnClickListener, GroupNoticeContract.ContractView {

    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a destroyed
     * activity alive. Message 1 shows msg.obj as a toast. Message 2 carries the current character
     * count as a string and refreshes the confirm label, its colour and the counter.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<SetGroupNoticeActivity> activityRef;

        public MessageHandler(SetGroupNoticeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are dropped silently.
            if (msg != null && this.activityRef != null && this.activityRef.get() != null) {
                SetGroupNoticeActivity activity = this.activityRef.get();
                switch (msg.what) {
                    case 1:
                        String text = (String) msg.obj;
                        if (!StringUtils.isEmpty(text)) {
                            ToastUtil.showToast(activity, text);
                        }
                        break;
                    case 2:
                        String size = (String) msg.obj;
                        if (!StringUtils.isEmpty(size)) {
                            if (activity.titleBar != null) {
                                // A count of "0" selects label a_0089 and any other count selects
                                // a_0665. This is the same pair initContent picks from, based on
                                // whether currentText is empty.
                                if ("0".equalsIgnoreCase(size)) {
                                    activity.setRightText(activity.getString(R.string.a_0089));
                                } else {
                                    activity.setRightText(activity.getString(R.string.a_0665));
                                }
                            }
                            // The colour follows hasValidText, so whitespace-only text greys the
                            // label while a fully empty editor keeps it active.
                            activity.setConfirmEnabled(activity.hasValidText());
                            if (activity.mCurrTextsizeAndMaxSize != null) {
                                // With 37 characters and the default cap, the counter reads
                                // "37/150".
                                activity.mCurrTextsizeAndMaxSize.setText(size + "/" + activity.maxLen);
                                return;
                            }
                            return;
                        }
                        return;
                }
            }
        }
    }

    /**
     * Static join point descriptor built once in ajc$preClinit. onClick passes it to
     * Factory.makeJP so the analytics aspect can record each click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final String logTag = SetGroupNoticeActivity.class.getSimpleName();
    private CommonDialog dialog;
    private MessageHandler handler;
    @BindView(R.id.curr_textsize_and_max_size)
    TextView mCurrTextsizeAndMaxSize;
    @BindView(R.id.main_edit_layout)
    RelativeLayout mMainEditLayout;
    @BindView(R.id.setinfo_editor)
    EditText mSetinfoEditor;
    /**
     * Cap for both the editor's LengthFilter and the counter. It comes from the "max_len" extra,
     * and 150 is used when that extra is absent.
     */
    private int maxLen;
    /**
     * Text treated as already stored. It starts empty, is replaced by the cached notice in
     * initContent and by the normalised text in saveAndExit. saveAndExit compares against it to
     * decide whether to publish, and every RESULT_OK intent returns it as "curr_text".
     */
    private String savedText;
    Unbinder unbinder;
    private final int defaultMaxLen;
    private String groupId;
    private DBGroupNoticeBean cachedNotice;
    private String title;
    /**
     * After initContent, hasChanges and hasValidText only check whether this is null. A null value
     * makes hasChanges return true and hasValidText return false.
     */
    private String currentText;

    static {
        ajc$preClinit();
    }

    /**
     * Records the onClick signature of this class for the static join point that every click
     * reuses.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SetGroupNoticeActivity.java", SetGroupNoticeActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.evmebex.android.regroup.activity.SetGroupNoticeActivity", "android.view.View", "v", "", "void"), 398);
    }

    public SetGroupNoticeActivity() {
        this.defaultMaxLen = 150;
        this.maxLen = 150;
        this.savedText = "";
    }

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
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setmultilinetext;
    }

    @Override
    public void onDataReady() {
    }

    public GroupNoticeContract.GroupNoticeContractPresenter newPresenter() {
        return new GroupNoticePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initContent, which dereferences the bound views. The handler
        // must also exist first, because initContent posts count messages to it.
        this.unbinder = ButterKnife.bind(this);
        this.handler = new MessageHandler(this);
        initContent();
    }

    private void initContent() {
        Bundle bundleExtra = getIntent().getExtras();
        // Without extras or a non-empty "group_id" the activity finishes right away and skips the
        // remaining setup.
        if (bundleExtra == null) {
            finish();
            return;
        }
        this.groupId = getIntent().getStringExtra("group_id");
        if (StringUtils.isEmpty(this.groupId)) {
            finish();
            return;
        }
        this.title = bundleExtra.getString("set_title");
        this.currentText = bundleExtra.getString("curr_text", "");
        String confirmText = "";
        this.titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        initTitleBar(this.titleBar);
        // The initial label and colour depend only on the intent's text. Later edits recompute
        // them through message 2.
        if (StringUtils.isEmpty(this.currentText)) {
            confirmText = ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0089);
            setRightTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.button_text_unavaiable));
        } else {
            confirmText = ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0665);
            setRightTextColor(Color.parseColor("#00cca8"));
        }
        // The first callback runs confirmExit and returns false. The second sends a tap on the
        // right-hand text straight to saveAndExit without the hasValidText check that onClick
        // makes.
        setTitleBarContent(this.title, confirmText, () -> {
            confirmExit();
            return false;
        }, view -> saveAndExit());

        // -1 marks a missing extra and is replaced by 150.
        this.maxLen = bundleExtra.getInt("max_len", -1);
        if (this.maxLen == -1) {
            this.maxLen = 150;
        }
        this.mCurrTextsizeAndMaxSize.setText("0/" + this.maxLen);
        // The LengthFilter stops typed or pasted input at maxLen characters.
        this.mSetinfoEditor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLen)});
        // Empty text shows a hint instead: the "curr_hint" extra when it is non-empty, otherwise
        // string a_0959.
        if (this.currentText == null || "".equalsIgnoreCase(this.currentText)) {
            String name = bundleExtra.getString("curr_hint");
            if (name == null || "".equalsIgnoreCase(name)) {
                this.mSetinfoEditor.setHint(getResources().getString(R.string.a_0959));
            } else {
                this.mSetinfoEditor.setHint(name);
            }
        } else if (this.currentText.length() <= this.maxLen) {
            this.mSetinfoEditor.setText(this.currentText);
            this.mSetinfoEditor.setSelection(this.currentText.length());
            // The count is posted by hand here because the text watcher is not attached until
            // below.
            this.handler.obtainMessage(2, "" + this.currentText.length()).sendToTarget();
        } else {
            // Overlong text is cut to the cap. For example, with maxLen 150 a 200-character text
            // keeps its first 150 characters, places the cursor at 150 and the counter shows
            // "150/150".
            this.mSetinfoEditor.setText(this.currentText.substring(0, this.maxLen));
            this.mSetinfoEditor.setSelection(this.maxLen);
            this.handler.obtainMessage(2, "" + this.maxLen).sendToTarget();
        }
        // Each change, including the cached-notice setText below, posts its length as message 2 so
        // that the counter and confirm state refresh.
        this.mSetinfoEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    SetGroupNoticeActivity.this.handler.obtainMessage(2, "" + s.length()).sendToTarget();
                } else {
                    SetGroupNoticeActivity.this.handler.obtainMessage(2, "0").sendToTarget();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A cached notice with content overrides the intent text. Copying it into savedText means
        // confirming without edits does not republish.
        this.cachedNotice = GroupDbHelper.getGroupNotice(this.groupId);
        if (this.cachedNotice != null && !StringUtils.isEmpty(this.cachedNotice.getContent())) {
            this.savedText = this.cachedNotice.getContent();
            this.mSetinfoEditor.setText(this.cachedNotice.getContent());
            this.mSetinfoEditor.setSelection(this.cachedNotice.getContent().length());
        }
    }

    /**
     * Returns false when the editor is empty, or when its text equals the non-empty notice re-read
     * from the database. Otherwise it returns true, and it also returns true when currentText or
     * the editor is null. For example, with "Hello" cached and the editor showing "Hello", it
     * returns false and confirmExit leaves without a dialog.
     */
    private boolean hasChanges() {
        if (!(this.currentText == null || this.mSetinfoEditor == null || this.mSetinfoEditor.getEditableText() == null)) {
            String editText = this.mSetinfoEditor.getEditableText().toString();
            if (StringUtils.isEmpty(editText)) {
                return false;
            }
            if (!StringUtils.isEmpty(this.groupId)) {
                DBGroupNoticeBean bean = GroupDbHelper.getGroupNotice(this.groupId);
                if (!(bean == null || StringUtils.isEmpty(bean.getContent()) || !editText.equals(bean.getContent()))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An empty editor counts as valid, so the user can confirm a cleared notice. Whitespace-only
     * text such as "  \n" is invalid. Any other text is valid. The method returns false when
     * currentText or the editor is missing.
     */
    private boolean hasValidText() {
        boolean valid = false;
        if (!(this.currentText == null || this.mSetinfoEditor == null || this.mSetinfoEditor.getEditableText() == null || this.mSetinfoEditor.getEditableText().toString() == null)) {
            String editText = this.mSetinfoEditor.getEditableText().toString();
            if (StringUtils.isEmpty(editText)) {
                return true;
            }
            if (editText.length() > 0 && "".equalsIgnoreCase(editText.trim())) {
                return false;
            }
            valid = true;
        }
        return valid;
    }

    private void setConfirmEnabled(final boolean enabled) {
        // Routed through runOnUiThread so the colour change always runs on the main thread,
        // whoever calls it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    SetGroupNoticeActivity.this.setRightTextColor(Color.parseColor("#00cca8"));
                } else {
                    SetGroupNoticeActivity.this.setRightTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.button_text_unavaiable));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // When there are edits, any existing dialog is cancelled and replaced. This keeps at most
        // one confirmation dialog referenced by the field.
        if (hasChanges()) {
            if (this.dialog != null) {
                this.dialog.cancel();
                this.dialog = null;
            }
            this.dialog = new CommonDialog.Builder(this).setTitle(getResources().getString(R.string.a_0179)).setContent(getResources().getString(R.string.a_0963)).setNeutralButton(getResources().getString(R.string.a_0089), new View.OnClickListener() {
                private static JoinPoint.StaticPart ajc$tjp_0 = null;

                static {
                    ajc$preClinit();
                }

                private static void ajc$preClinit() {
                    Factory factory = new Factory("SetGroupNoticeActivity.java", MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.evmebex.android.regroup.activity.SetGroupNoticeActivity$4", "android.view.View", "v", "", "void"), 300);
                }

                @Override
                public void onClick(View v) {
                    try {
                        // The advice call sits in finally so the click is recorded even if the
                        // button code throws. sneakyThrow then rethrows the original throwable.
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            if (SetGroupNoticeActivity.this.dialog != null) {
                                SetGroupNoticeActivity.this.dialog.dismiss();
                                SetGroupNoticeActivity.this.dialog = null;
                            }
                            // The neutral button a_0089 saves through the same path as confirming.
                            SetGroupNoticeActivity.this.saveAndExit();
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }
            }).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                private static JoinPoint.StaticPart ajc$tjp_0 = null;

                static {
                    ajc$preClinit();
                }

                private static void ajc$preClinit() {
                    Factory factory = new Factory("SetGroupNoticeActivity.java", MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.evmebex.android.regroup.activity.SetGroupNoticeActivity$3", "android.view.View", "v", "", "void"), 310);
                }

                @Override
                public void onClick(View v) {
                    try {
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            if (SetGroupNoticeActivity.this.dialog != null) {
                                SetGroupNoticeActivity.this.dialog.dismiss();
                                SetGroupNoticeActivity.this.dialog = null;
                            }
                            // The negative button a_0160 discards the edits and returns
                            // RESULT_CANCELED.
                            SetGroupNoticeActivity.this.setResult(RESULT_CANCELED);
                            SetGroupNoticeActivity.this.finish();
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }
            }).show();
            return;
        }
        // With no edits, the activity leaves at once without a dialog.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The text is treated as changed when exactly one of editText and savedText is empty, or when
     * both are non-empty and differ. Changed text goes to the presenter, whose callbacks finish
     * the activity. Unchanged text is returned directly.
     */
    private void saveAndExit() {
        if (this.mSetinfoEditor != null && this.mSetinfoEditor.getEditableText() != null) {
            String editText = this.mSetinfoEditor.getEditableText().toString();
            if ((StringUtils.isEmpty(editText) && !StringUtils.isEmpty(this.savedText)) || ((!StringUtils.isEmpty(editText) && StringUtils.isEmpty(this.savedText)) || (!StringUtils.isEmpty(editText) && !StringUtils.isEmpty(this.savedText) && !editText.equals(this.savedText)))) {
                if (StringUtils.isEmpty(editText)) {
                    this.savedText = "";
                } else {
                    // Surrounding whitespace is trimmed and runs of two or more newlines become
                    // one, so "a\n\n\nb " is published as "a\nb".
                    this.savedText = editText.trim().replaceAll("\\n{2,}", "\n");
                }
                ((GroupNoticeContract.GroupNoticeContractPresenter) this.presenter).publishNotice(this.groupId, this.savedText);
            } else if (StringUtils.isEmpty(this.groupId)) {
                Intent retIntent = new Intent();
                retIntent.putExtra("return_group_id", this.groupId);
                retIntent.putExtra("curr_text", this.savedText);
                setResult(RESULT_OK, retIntent);
                finish();
            } else {
                // With a group id, the locally cached notice for that group is deleted before
                // savedText is returned.
                GroupDbHelper.deleteGroupNotice(this.groupId);
                Intent retIntent2 = new Intent();
                retIntent2.putExtra("return_group_id", this.groupId);
                retIntent2.putExtra("curr_text", this.savedText);
                setResult(RESULT_OK, retIntent2);
                finish();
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
        // Clears the bound view fields.
        this.unbinder.unbind();
        if (this.handler != null) {
            // Passing null removes every pending message. Nulling the field makes onNoticeSaved,
            // onPublishSuccess and showMessage skip posting afterwards.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void showLoading() {
        // Asks for a progress indicator, passing true.
        showProgress(true);
    }

    @Override
    public void dismissLoading() {
        hideProgress();
    }

    @Override
    public boolean isAlived() {
        // Reports false as soon as finish has been called.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                switch (view.getId()) {
                    // The title back button follows the same path as the system back key.
                    case R.id.iv_title_left:
                        confirmExit();
                        break;
                    case R.id.txt_title_right:
                        // Valid text, including an empty editor, goes through saveAndExit.
                        // Whitespace-only text falls through.
                        if (hasValidText()) {
                            saveAndExit();
                            break;
                        }
                        // Whitespace-only text deletes the cached notice and returns the previous
                        // savedText as RESULT_OK without publishing.
                        GroupDbHelper.deleteGroupNotice(this.groupId);
                        Intent retIntent = new Intent();
                        retIntent.putExtra("return_group_id", this.groupId);
                        retIntent.putExtra("curr_text", this.savedText);
                        setResult(RESULT_OK, retIntent);
                        finish();
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onNoticeSaved(DBGroupNoticeBean notice) {
        if (!(notice == null || StringUtils.isEmpty(this.groupId))) {
            DBGroupNoticeBean noticeBean = GroupDbHelper.getGroupNotice(this.groupId);
            if (noticeBean != null) {
                DaoHelper.getInstance().deleteNotice(noticeBean);
            }
            notice.setGroupIdParentId(this.groupId);
            DaoHelper.getInstance().insertNotice(notice);
            if (this.handler != null) {
                this.handler.obtainMessage(1, StringUtils.isEmpty(this.savedText) ? getResources().getString(R.string.a_0065) : getResources().getString(R.string.a_0067)).sendToTarget();
            }
        }
        Intent retIntent = new Intent();
        retIntent.putExtra("return_group_id", this.groupId);
        retIntent.putExtra("curr_text", this.savedText);
        setResult(RESULT_OK, retIntent);
        finish();
    }

    @Override
    public void onPublishSuccess() {
        LogUtils.e(logTag, "==notifyPublishSuc==");
        if (!(this.mSetinfoEditor == null || this.mSetinfoEditor.getEditableText() == null || !StringUtils.isEmpty(this.mSetinfoEditor.getEditableText().toString()) || StringUtils.isEmpty(this.groupId))) {
            GroupDbHelper.deleteGroupNotice(this.groupId);
        }
        if (this.handler != null) {
            this.handler.obtainMessage(1, getResources().getString(R.string.a_0067)).sendToTarget();
        }
        Intent retIntent = new Intent();
        retIntent.putExtra("return_group_id", this.groupId);
        retIntent.putExtra("curr_text", this.savedText);
        setResult(RESULT_OK, retIntent);
        finish();
    }

    @Override
    public void showMessage(String message) {
        if (this.handler != null) {
            this.handler.obtainMessage(1, message).sendToTarget();
        }
    }

    // Rethrows the throwable unchanged without having to declare it; the woven click advice may throw.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the original throwable propagates
        // unchanged. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)" to end the branch.
        throw (T) thrown;
    }
}
