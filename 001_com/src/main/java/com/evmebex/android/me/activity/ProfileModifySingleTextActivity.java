/*
 * Edits one line of profile text, a username or a signature, and returns it to the caller as the
 * activity result. initView reads the title, type, starting text, length limit, hint and
 * exit-prompt flag from the launch extras, fills the editor, and keeps a character counter in step
 * through a Handler. Saving writes the text into a UserInfoBean and finishes with RESULT_OK and a
 * "return_text" extra. Leaving through back or the title bar's left image may first show a dialog
 * offering to save changed text. The presenter callback onFieldSaved can also finish with the same
 * result.
 */
package com.evmebex.android.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.contract.AreaContract;
import com.evmebex.android.me.presenter.ProfilePresenter;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.TitleBarWhite;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileModifySingleTextActivity extends BaseMvpActivity implements AreaContract.View {

    private EditText editText;

    private CommonDialog dialog;
    /**
     * Limit used when the caller passes no "max_len" extra.
     */
    private final int defaultMaxLen = 10;
    /**
     * When true, leaving with changed, non-empty text asks before discarding it.
     */
    private boolean backTip;
    private int maxLen = defaultMaxLen;
    private TextView countView;
    /**
     * Text the screen opened with. Exit checks compare the editor against it to tell whether
     * anything changed.
     */
    private String currentText;
    private TitleBarWhite titleBar;
    private Handler handler;
    /**
     * Built lazily by saveText, and only for the two known types. For any other type it stays
     * null, so onFieldSaved then finishes without a result intent.
     */
    private UserInfoBean userInfo;
    private String title;
    /**
     * Values of the "type" extra. They are constant variables, so they can serve as switch case
     * labels.
     */
    private final int typeUsername = 1;
    private final int typeSignature = 2;
    private int type;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    private void initHandler() {
        // The Handler routes two kinds of work through the main thread. what 1 shows obj as a
        // toast. what 2 sets the counter to obj followed by "/maxLen", for example "7/10".
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg == null) {
                    return;
                }
                switch (msg.what) {
                    case 1: // 提示信息
                        if (msg.obj != null) {
                            ToastUtil.showToast(ProfileModifySingleTextActivity.this, msg.obj.toString());
                        }
                        break;
                    case 2: // 更新字数
                        if (msg.obj != null) {
                            countView.setText(msg.obj.toString() + "/" + maxLen);
                        }
                        break;
                    default:
                        break;

                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is created before the base onCreate runs, so it already exists for any
        // creation-time code that posts counter updates to it.
        initHandler();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        editText = (EditText) findViewById(R.id.setinfo_editor);
        addSpecialCharFilter(editText);
        countView = (TextView) this.findViewById(R.id.curr_textsize_and_max_size);

        final Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras there is nothing to edit, so the screen closes at once.
        if (extras == null) {
            this.finish();
        } else {
            title = extras.getString("set_title");
            titleBar = (TitleBarWhite) findViewById(R.id.title_container);
            titleBar.setHeaderTitle(title);
            titleBar.setRightText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173));
            titleBar.setLeftImageVisiable(true);
            titleBar.setUpLeftImage(new TitleBarWhite.OnLeftImageClickListener() {
                @Override
                public boolean onLeftImageClick() {
                    confirmExit();
                    return false;
                }
            });
            titleBar.setRightTextOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveText();
                }
            });
            // Read from the intent directly, with 0 when absent. A 0 matches neither typeUsername
            // nor typeSignature.
            type = intent.getIntExtra("type", 0);
            currentText = extras.getString("curr_text");
            maxLen = extras.getInt("max_len", -1);
            // -1 is the "missing" marker, so an absent "max_len" falls back to 10.
            if (maxLen == -1) {
                maxLen = defaultMaxLen;
            }
            backTip = extras.getBoolean("back_tip", false);
            countView.setText("0/" + maxLen);
            // Caps typed input at maxLen characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
            if (currentText != null && !"".equalsIgnoreCase(currentText)) {
                int currLen = currentText.length();
                // Example: with maxLen 10, a 15-character starting text shows only its first 10
                // characters, with the cursor at the end, and the counter shows "10/10". A shorter
                // text shows in full, and the counter shows its length.
                if (currLen <= maxLen) {
                    editText.setText(currentText);
                    editText.setSelection(currentText.length());
                    handler.obtainMessage(2, "" + currLen).sendToTarget();
                } else {
                    editText.setText(currentText.substring(0, maxLen));
                    editText.setSelection(maxLen);
                    handler.obtainMessage(2, "" + maxLen).sendToTarget();
                }
            } else {
                // An empty starting text leaves the editor blank and shows the caller's
                // "curr_hint", or the default string when that is null or empty.
                String currHint = extras.getString("curr_hint");
                if (currHint == null || "".equalsIgnoreCase(currHint)) {
                    editText.setHint(getResources().getString(R.string.a_0959));
                } else {
                    editText.setHint(currHint);
                }
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int
                        count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int
                        count) {
                    if (s != null) {
                        // The counter is refreshed on every change through the handler rather than
                        // set directly. A null sequence counts as 0.
                        handler.obtainMessage(2, "" + s.length()).sendToTarget();
                    } else {
                        handler.obtainMessage(2, "0").sendToTarget();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public AreaContract.Presenter newPresenter() {
        return new ProfilePresenter();
    }

    public void addSpecialCharFilter(EditText editText) {
        // Any inserted chunk that contains at least one listed ASCII or full-width punctuation
        // character is rejected whole by returning "". Returning null keeps the input unchanged.
        // Example: pasting "ab!c" inserts nothing, not "abc".
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\"" +
                        "]";//要过滤掉的字符
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find())//是否包含有非法字符
                    return "";//返回空字符，那么就不显示处于非法的字符串
                else
                    return null;
            }
        }});
    }

    @Override
    protected void onDestroy() {
        // Pending toast or counter messages are dropped so none are handled after the activity is
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_user_name;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs when the title bar's left image is tapped. It uses the same rules as onBackPressed. A
     * prompt appears only when backTip is set and the editor holds non-empty text that differs
     * from currentText. Empty or unchanged text closes with RESULT_CANCELED without asking.
     */
    public void confirmExit() {
        if (backTip) {
            if (editText.getEditableText() != null && !StringUtils.isEmpty(editText.getEditableText().toString())) {
                if (editText.getEditableText().toString().equals(currentText)) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    // Any earlier dialog is cancelled first, so at most one prompt is shown at a
                    // time.
                    if (dialog != null) {
                        dialog.cancel();
                        dialog = null;
                    }
                    dialog = new CommonDialog.Builder(ProfileModifySingleTextActivity.this).
                            setTitle(getResources().getString(R.string.a_0813) + (StringUtils.isEmpty(title) ? getResources().getString(R.string.a_0961) : title)).
                            setContent(getResources().getString(R.string.a_0963)).
                            setNeutralButton(getResources().getString(R.string.a_0089), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    saveText();
                                }
                            }).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).show();
                }
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 保存提交信息
     */
    private void saveText() {
        Editable editable = editText.getEditableText();
        // A null editable is treated like empty input: a toast, and no result.
        if (editable == null) {
            handler.obtainMessage(1, getResources().getString(R.string.a_0960)).sendToTarget();
        } else {
            String saveText = editable.toString();
            // Usernames and other non-signature types must contain a non-space character. A
            // signature may be saved empty or blank, so a user can clear it.
            if (type != typeSignature) {
                if ("".equalsIgnoreCase(saveText) || "".equalsIgnoreCase(saveText.trim())) {
                    handler.obtainMessage(1, getResources().getString(R.string.a_0960)).sendToTarget();
                    return;
                }
            }
            Intent intent = getIntent();
            if (intent != null) {
                // Only the field matching type is written. The result then carries that same field
                // back as "return_text".
                if (type == typeSignature) {
                    if (userInfo == null) {
                        userInfo = new UserInfoBean();
                    }
                    userInfo.setSignature(saveText);
                } else if (type == typeUsername) {
                    if (userInfo == null) {
                        userInfo = new UserInfoBean();
                    }
                    userInfo.setUsername(saveText);
                }
                Intent intent1 = new Intent();
                // For a type other than 1 or 2, no extra is added, and the screen still finishes
                // with RESULT_OK and an empty intent.
                switch (type) {
                    case typeUsername:
                        intent1.putExtra("return_text", userInfo.getUsername());
                        break;
                    case typeSignature:
                        intent1.putExtra("return_text", userInfo.getSignature());
                        break;
                }
                setResult(RESULT_OK, intent1);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same prompt rules as confirmExit. A prompt appears only for changed,
        // non-empty text when backTip is set.
        if (backTip) {
            if (editText.getEditableText() != null && !StringUtils.isEmpty(editText.getEditableText().toString())) {
                if (editText.getEditableText().toString().equals(currentText)) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    if (dialog != null) {
                        dialog.cancel();
                        dialog = null;
                    }
                    dialog = new CommonDialog.Builder(ProfileModifySingleTextActivity.this)
                            .setTitle(getResources().getString(R.string.a_0813) + (StringUtils.isEmpty(title) ? getResources().getString(R.string.a_0961) : title))
                            .setContent(getResources().getString(R.string.a_0963))
                            .setNeutralButton(getResources().getString(R.string.a_0089), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    saveText();
                                }
                            }).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).show();
                }
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onFieldSaved(UserInfoBean info, String target) {
        if (userInfo != null) {
            Intent intent1 = new Intent();
            switch (type) {
                case typeUsername:
                    intent1.putExtra("return_text", userInfo.getUsername());
                    break;
                case typeSignature:
                    intent1.putExtra("return_text", userInfo.getSignature());
                    break;
            }
            setResult(RESULT_OK, intent1);
        }
        finish();
    }

    @Override
    public void onSaveFailed(int status) {
        // A failed save shows a generic error, whatever the status code is, and the screen stays
        // open.
        showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066));
    }

    @Override
    public void onAvatarsUploaded(List<String> data) {

    }

    @Override
    public void onHeadUploadDone() {

    }

    @Override
    public void onSaveSuccess() {

    }

}
