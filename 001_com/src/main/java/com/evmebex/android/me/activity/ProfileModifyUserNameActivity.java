/*
 * Lets the user edit one short text value, such as a nickname, and hands the result back to the
 * screen that started it. The caller's extras set the title, starting text, hint, length limit and
 * back-confirmation flag. A TextWatcher posts each new length to handler21, which redraws the
 * counter and shows toasts. Saving goes through resetLogObserver, which sends the text to the
 * group service (type 3) or the profile service (type 2), or returns it at once for any other
 * type. The result is put back only after a request succeeds. Leaving with changed text can first
 * ask for confirmation.
 */
package com.evmebex.android.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.services.SetUserProfilesService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.widget.CommonDialog;

/**
 * 修改昵称等信息的通用编辑界面
 */
public class ProfileModifyUserNameActivity extends BaseActivity {

    private EditText contentEditText;
    private TextView titleText;
    private TextView counterText;
    private String title;
    /**
     * Starting text from the "curr_text" extra; it may be null. Leaving compares the edited text
     * against it, and only a difference triggers the confirmation dialog.
     */
    private String currentText;
    /**
     * From the "back_tip" extra. When false, leaving always cancels without asking.
     */
    private boolean showBackTip;

    /**
     * Request currently in flight for a profile update, kept so it can be cancelled when it is
     * replaced or when the screen is destroyed.
     */
    private SetUserProfilesService profileService;
    /**
     * At most one confirmation dialog is kept; a new one cancels the old one first.
     */
    private CommonDialog confirmDialog;

    private final int defaultMaxLength = 10;//默认字数
    /**
     * Current character limit, replaced by the "max_len" extra when one is given. It is used both
     * by the input filter and by the "n/max" counter.
     */
    private int maxLength = defaultMaxLength;


    /**
     * 消息：1、提示toast
     * 消息：2、更新下显示字数
     */
    private final int MSG_SHOW_TOAST = 1;
    /**
     * The what codes handled by handler21: MSG_SHOW_TOAST carries the toast text in obj, and
     * MSG_UPDATE_COUNT carries the current length as a string.
     */
    private final int MSG_UPDATE_COUNT = 2;
    /**
     * Set to null in onDestroy. Because of that, the request callbacks check it before posting, so
     * a reply that arrives late is dropped.
     */
    private Handler handler21;

    //保持的默认处理消息
    private void initHandler() {
        // A no-argument Handler binds to the Looper of the thread that creates it, here the main
        // thread via onCreate, so toasts and counter updates run on the UI thread even when posted
        // from request callbacks.
        handler21 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_SHOW_TOAST:
                            if (msg.obj != null) {
                                ToastUtils.show(ProfileModifyUserNameActivity.this, msg.obj.toString());
                            }

                            break;
                        case MSG_UPDATE_COUNT:
                            if (msg.obj != null) {
                                // With length "3" and maxLength 10, the counter reads "3/10".
                                counterText.setText(msg.obj.toString() + "/" + maxLength);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化handler
        initHandler();
        setContentView(R.layout.activity_modify_user_name);
    }

    @Override
    protected void initData() {
        // titleText is assigned here and read in initViews, so this method has to run before
        // initViews.
        titleText = (TextView) findViewById(R.id.txt_title);
        ImageView mButtonReturn = (ImageView) findViewById(R.id.iv_title_left);
        mButtonReturn.setVisibility(View.VISIBLE);
        mButtonReturn.setImageResource(R.drawable.back);
        // Both the back icon and the right-hand title text send their clicks to onClick, which
        // tells them apart by id.
        mButtonReturn.setOnClickListener(this);

        TextView mTextRecord = ((TextView) findViewById(R.id.txt_title_right));
        mTextRecord.setText(getString(R.string.a_0173));
        mTextRecord.setVisibility(View.VISIBLE);
        mTextRecord.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        contentEditText = ((EditText) findViewById(R.id.setinfo_editor));
        counterText = ((TextView) findViewById(R.id.curr_textsize_and_max_size));
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Without extras the screen closes before the editor is set up, so contentEditText
            // keeps no filter, text or listener.
            finish();
        } else {
            /*******************绑定标题栏*******************/
            title = bundle.getString("set_title");
            titleText.setText(title);
            /*******************绑定编辑框显示的内容*******************/
            currentText = bundle.getString("curr_text");
            // -1 marks a missing extra. For example, no "max_len" gives -1, which becomes the
            // default of 10. An explicit 0 is kept, which allows no input at all.
            maxLength = bundle.getInt("max_len", -1);
            if (maxLength == -1) {
                maxLength = defaultMaxLength;
            }
            showBackTip = bundle.getBoolean("back_tip", false);

            counterText.setText("0" + "/" + maxLength);
            // The LengthFilter stops typing and pasting beyond maxLength. Text given to setText
            // also goes through it, which is why the starting text is shortened by hand below.
            contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // With no starting text, the "curr_hint" extra is shown as a hint, or a resource
            // string if that extra is empty. The counter stays at its initial "0/max".
            if (currentText == null || currentText.equalsIgnoreCase("")) {
                String hint = bundle.getString("curr_hint");
                if (hint == null || hint.equalsIgnoreCase("")) {
                    contentEditText.setHint(getResources().getString(R.string.a_0959));
                } else {
                    contentEditText.setHint(hint);
                }
            } else {
                // Starting text longer than the limit is cut. For example, a 12-character
                // "curr_text" with maxLength 10 keeps its first 10 characters, puts the cursor at
                // 10 and shows "10/10".
                if (currentText.length() <= maxLength) {
                    contentEditText.setText(currentText);
                    contentEditText.setSelection(currentText.length());
                    //字数统计
                    handler21.obtainMessage(MSG_UPDATE_COUNT, "" + currentText.length()).sendToTarget();
                } else {
                    contentEditText.setText(currentText.substring(0, maxLength));
                    contentEditText.setSelection(maxLength);
                    //字数统计
                    handler21.obtainMessage(MSG_UPDATE_COUNT, "" + maxLength).sendToTarget();
                }
            }

            //字数统计
            contentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null) {
                        // The watcher is added after the starting text is set, so it never saw
                        // that text; the explicit counter messages above cover it. From here on,
                        // each edit posts its new length.
                        handler21.obtainMessage(MSG_UPDATE_COUNT, "" + s.length()).sendToTarget();
                    } else {
                        handler21.obtainMessage(MSG_UPDATE_COUNT, "0").sendToTarget();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued toast and counter messages so none of them runs against a destroyed
        // activity.
        if (handler21 != null) {
            handler21.removeCallbacksAndMessages(null);
        }
        handler21 = null;

        // Cancelling the pending profile request keeps its callback from calling setResult or
        // finish after the screen is gone.
        if (profileService != null) {
            profileService.cancel();
            profileService = null;
        }

        //释放GroupManager
        GroupManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                // Leaving closes at once when the field is empty or unchanged. Only edited,
                // non-empty text opens the confirmation dialog.
                if (showBackTip) {
                    if (contentEditText.getEditableText() == null || StringUtils.isEmpty(contentEditText.getEditableText().toString())) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    } else {
                        String currText = contentEditText.getEditableText().toString();
                        // equals is called on the edited text, so a null currentText counts as a
                        // change. For example, starting with no text and typing "Tom" opens the
                        // dialog.
                        if (currText.equals(currentText)) {
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        } else {
                            // Cancelling a still-open earlier dialog keeps two confirmations from
                            // stacking.
                            if (confirmDialog != null) {
                                confirmDialog.cancel();
                                confirmDialog = null;
                            }
                            confirmDialog = new CommonDialog.Builder(this)
                                    .setTitle(getResources().getString(R.string.a_0813) +
                                            (StringUtils.isEmpty(title) ? getResources().getString(R.string.a_0961)  : title))
                                    .setMessage(getResources().getString(R.string.a_0963))
                                    .setPositiveButton(getResources().getString(R.string.a_0089), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmDialog.dismiss();
                                            // The positive button saves the text through the same
                                            // path as the title-bar save action. If the save
                                            // fails, the screen stays open.
                                            resetLogObserver();
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmDialog.dismiss();
                                            setResult(Activity.RESULT_CANCELED);
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;
            // The right-hand title text is the save action.
            case R.id.txt_title_right:
                resetLogObserver();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 提交修改的信息
     */
    private void resetLogObserver() {
        // Empty or whitespace-only input only shows a toast. Otherwise the "type" extra picks the
        // group path (3), the profile path (2), or a direct local result.
        Editable editable = contentEditText.getEditableText();
        if (editable == null) {
            handler21.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0960)).sendToTarget();
        } else {
            final String content = editable.toString();
            // Whitespace-only input is rejected as well; "   " trims to "", so it gets the same
            // toast.
            if (content.equalsIgnoreCase("") || content.trim().equalsIgnoreCase("")) {
                handler21.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0960)).sendToTarget();
            } else {

                Intent intent = getIntent();
                if (intent != null) {
                    //群组昵称，提交到服务器
                    if (intent.getIntExtra("type", 0) == 3) {//群组昵称
                        // The group nickname update needs "group_id". When it is missing or empty,
                        // the code falls through and returns the text locally without contacting
                        // the server.
                        String mGroupId = intent.getStringExtra("group_id");
                        if (!StringUtils.isEmpty(mGroupId)) {

                            if (handler != null) {
                                handler.sendEmptyMessage(6);//显示进度
                            }
                            // Only the group id and the new name are sent; the other arguments are
                            // passed as null or -1.
                            GroupManager.getInstance().updateGroupInfo(ProfileModifyUserNameActivity.this,
                                    mGroupId,
                                    content,
                                    null,
                                    null,
                                    -1,
                                    -1,
                                    null,
                                    null,
                                    new RequestCallback() {
                                        @Override
                                        public void onCallback(Object o, boolean status, IVolleyRequestResult.ErrorMessage errorMessage) {
                                            //释放GroupManager
                                            GroupManager.getInstance().release();

                                            // Progress is hidden before the result is checked, so
                                            // it disappears on both success and failure.
                                            if (handler != null) {
                                                handler.sendEmptyMessage(7);//隐藏进度
                                            }

                                            // Success needs a true status and a V2CreateGroupInfo
                                            // reply. Only then is the text returned with
                                            // RESULT_OK.
                                            if (status && o != null && o instanceof V2CreateGroupInfo) {
                                                if (handler21 != null) {
                                                    handler21.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0063)).sendToTarget();
                                                }
                                                Intent intent = new Intent();
                                                intent.putExtra("return_text", content);
                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                            } else {
                                                if (handler21 != null) {
                                                    // The server's error message is shown when one
                                                    // exists, otherwise a generic string. The screen
                                                    // stays open so the user can retry.
                                                    handler21.obtainMessage(MSG_SHOW_TOAST, errorMessage != null ? errorMessage.getErrorMsg() : getResources().getString(R.string.a_0047)).sendToTarget();
                                                }
                                            }

                                        }
                                    });
                            // Returning here leaves setResult and finish to the callback; without
                            // it, the local result below would close the screen before the request
                            // finishes.
                            return;
                        }

                    } else if (intent.getIntExtra("type", 0) == 2) {//用户资料
                        updateProfileOnServer(content);
                        return;
                    }
                }

                // Reached for types other than 2 and 3, or for type 3 without a group id. The text
                // goes back unchanged with RESULT_OK.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("return_text", content);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    /**
     * 更新到服务
     *
     * @param content
     */
    private void updateProfileOnServer(final String content) {
        //先更新到服务器
        if (handler != null) {
            handler.sendEmptyMessage(6);//显示进度
        }

        // Cancels any earlier unfinished request before creating a new one, so only one profile
        // update is pending at a time.
        if (profileService != null) {
            profileService.cancel();
            profileService = null;
        }
        profileService = new SetUserProfilesService(this);

        // The user id and token come from UserSession, and the edited text fills one of the
        // profile fields. The other fields are left null, 0 or "".
        profileService.setProfileParams(UserSession.getUserId(), UserSession.getToken(), null, null, null, 0, content, null, "", null);

        //回调
        profileService.setResultCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean state, Object sender, ErrorMessage msg) {

                if (handler != null) {
                    handler.sendEmptyMessage(7);//隐藏进度
                }

                // A save counts as successful only when state is true, an ErrorMessage is present
                // with code 0, and the sender is a V2UserInfoModel. Any other reply shows a toast
                // and keeps the screen open.
                if (state) {
                    if (msg != null) {
                        if (msg.getErrorCode() == 0 && sender != null && sender instanceof V2UserInfoModel) {
                            // The returned user model is stored locally before the result goes
                            // back, so other screens reading UserInfoManager see the new value.
                            UserInfoManager.getInstance().saveUserInfo((V2UserInfoModel) sender);

                            Intent intent = new Intent();
                            intent.putExtra("return_text", content);
                            setResult(Activity.RESULT_OK, intent);

                            finish();
                        } else {
                            if (handler21 != null) {
                                handler21.obtainMessage(MSG_SHOW_TOAST, msg.getErrorMsg()).sendToTarget();
                            }
                        }
                    }
                } else {
                    if (handler21 != null) {
                        handler21.obtainMessage(MSG_SHOW_TOAST, msg.getErrorMsg()).sendToTarget();
                    }
                }
            }
        });
        RequestManager.getInstance().addRequest(profileService);

    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rules as the title-bar back icon in onClick.
        if (showBackTip) {
            if (contentEditText.getEditableText() == null || StringUtils.isEmpty(contentEditText.getEditableText().toString())) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else {
                String currText = contentEditText.getEditableText().toString();
                if (currText.equals(currentText)) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                } else {
                    if (confirmDialog != null) {
                        confirmDialog.cancel();
                        confirmDialog = null;
                    }
                    confirmDialog = new CommonDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.a_0813) +
                                    (StringUtils.isEmpty(title) ? getResources().getString(R.string.a_0961) : title))
                            .setMessage(getResources().getString(R.string.a_0963))
                            .setPositiveButton(getResources().getString(R.string.a_0089), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    resetLogObserver();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    setResult(Activity.RESULT_CANCELED);
                                    finish();
                                }
                            })
                            .show();
                }
            }
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
