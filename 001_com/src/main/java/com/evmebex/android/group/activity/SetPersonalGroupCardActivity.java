/*
 * Edits the user's card text inside one group. The caller supplies curr_group_id, a title, the
 * current text, an optional hint and max_len. initViews fills the editor, trims the starting text
 * to the limit and keeps a "count/max" counter current through handler17. Saving sends a
 * SetPersonalGroupCardService request through RequestManager. On success it updates the card cache
 * through CardUtils and returns the new text as return_text with RESULT_OK. Leaving with changed,
 * non-empty text opens a dialog that offers to save first.
 */
package com.evmebex.android.group.activity;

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
import com.evmebex.android.utils.CardUtils;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.services.SetPersonalGroupCardService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.widget.CommonDialog;

/**
 * 修改个人群名片
 */
public class SetPersonalGroupCardActivity extends BaseActivity {

    private String groupId;

    private TextView titleText;

    /**
     * Shows "typed/max" such as "3/10"; written only from handler17's MSG_COUNT branch after the
     * first "0/max".
     */
    private TextView countText; // 字数

    private EditText editor; // 编辑框

    /**
     * The baseline for deciding whether the text changed; it holds the text after trimming to
     * maxLength.
     */
    private String originalText; // 原文本

    /**
     * Replaced from the max_len extra in initViews; the -1 default there marks a missing extra and
     * resets it to 10.
     */
    private int maxLength = 10; // 最大长度

    /**
     * At most one request is kept here; saveGroupCard cancels any earlier one before starting a
     * new one.
     */
    private SetPersonalGroupCardService cardService;

    private CommonDialog confirmDialog;

    private final int MSG_ERROR = 1;

    private final int MSG_COUNT = 2;

    private Handler handler17;

    private void initHandler() {
        handler17 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null) return false;
                switch (msg.what) {
                    case MSG_ERROR:
                        if (msg.obj != null)
                            ToastUtils.show(SetPersonalGroupCardActivity.this, msg.obj.toString());
                        break;
                    case MSG_COUNT:
                        if (msg.obj != null) { // 赋值
                            // The message carries the length as a String; for example "4" with
                            // maxLength 10 shows "4/10".
                            countText.setText(msg.obj.toString() + "/" + maxLength);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView, so handler17 exists before initViews posts the first
        // count.
        this.initHandler();
        setContentView(R.layout.activity_modify_user_name);
    }

    /**
     * 标题关联数据
     */
    @Override
    protected void initData() {
        titleText = (TextView) this.findViewById(R.id.txt_title);
        ImageView ivLeft = (ImageView) this.findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.back);
        ivLeft.setOnClickListener(this);
        TextView mTitleRight = (TextView) this.findViewById(R.id.txt_title_right);
        mTitleRight.setText(this.getString(R.string.a_0089));
        mTitleRight.setVisibility(View.VISIBLE); // 可见
        mTitleRight.setOnClickListener(this);
    }

    /**
     * 控件关联
     */
    @Override
    protected void initViews() {
        Bundle data = getIntent().getExtras(); // 获取传递参数
        // Missing extras or an empty group id close the screen at once; editor then stays null,
        // which onClick and onBackPressed test for.
        if(data == null) { // 为空关闭
            this.finish();
        } else { // 初始化数据
            groupId = data.getString("curr_group_id"); // 群组ID
            if(StringUtils.isEmpty(groupId)) {
                this.finish();
            } else {
                String setTitle = data.getString("set_title");
                titleText.setText(setTitle);
                originalText = data.getString("curr_text"); // 原字符串
                maxLength = data.getInt("max_len", -1); // 最大长度
                // Example: no max_len extra gives getInt's -1, so the limit becomes 10; a passed
                // 20 is kept as is.
                if(maxLength == -1) {
                    maxLength = 10;
                }
                editor = (EditText) this.findViewById(R.id.setinfo_editor);
                countText = (TextView) this.findViewById(R.id.curr_textsize_and_max_size);
                countText.setText("0/"+maxLength);
                // The LengthFilter stops typing past maxLength, so the counter never goes above
                // max.
                editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                // With no starting text the caller's curr_hint is used, or a built-in hint string
                // when that hint is empty too.
                if(originalText == null || originalText.equalsIgnoreCase("")) {
                    String remarkText = data.getString("curr_hint");
                    if(remarkText != null && !remarkText.equalsIgnoreCase("")) {
                        editor.setHint(remarkText);
                    } else {
                        editor.setHint(this.getResources().getString(R.string.a_0959));
                    }
                } else {
                    if(originalText.length() <= maxLength) {
                        editor.setText(originalText);
                        editor.setSelection(originalText.length());
                        handler17.obtainMessage(MSG_COUNT, ""+originalText.length()).sendToTarget();
                    } else {
                        // Example: a 12-character text with maxLength 10 keeps its first 10
                        // characters. The caret goes to the end, the counter shows "10/10", and
                        // the trimmed text becomes originalText. Leaving without edits therefore
                        // counts as no change.
                        originalText = originalText.substring(0, maxLength);
                        editor.setText(originalText);
                        editor.setSelection(maxLength);
                        handler17.obtainMessage(MSG_COUNT, ""+maxLength).sendToTarget();
                    }
                }
                editor.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Each edit posts the full current length, not the change, so the counter
                        // always shows the whole field.
                        if(charSequence != null) {
                            handler17.obtainMessage(MSG_COUNT, ""+charSequence.length()).sendToTarget();
                        } else {
                            handler17.obtainMessage(MSG_COUNT, "0").sendToTarget();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            }
        }
    }

    // 保存群名片
    private void saveGroupCard(String cardText, String groupId, boolean isFinish) {
        // An empty group id sends nothing and shows no progress.
        if(!StringUtils.isEmpty(groupId)) {
            if(handler != null) {
                handler.sendEmptyMessage(6);
            }
            // Cancelling the earlier request keeps two saves from both finishing and calling
            // setResult.
            if(cardService != null) {
                cardService.cancel();
                cardService = null;
            }
            cardService = new SetPersonalGroupCardService(this);
            cardService.setCardParams(UserSession.getUserId(), UserSession.getToken(), groupId, cardText);
            cardService.setResultCallback(new IVolleyRequestResult() {
                @Override
                public void onResult(boolean isSuccess, Object result, ErrorMessage error) {
                    // The finished service is cancelled and dropped so onDestroy and the next save
                    // see no stale request.
                    if(cardService != null) {
                        cardService.cancel();
                        cardService = null;
                    }
                    if(handler != null) {
                        handler.sendEmptyMessage(7);
                    }
                    // On success a success toast shows, the cache is updated and the new text goes
                    // back to the caller under return_text with RESULT_OK. On failure only an error
                    // toast shows and the screen stays open for another try.
                    if(isSuccess) {
                        ToastUtils.show(SetPersonalGroupCardActivity.this, getResources().getString(R.string.a_0063));
                        CardUtils.udateGroupCardById(groupId, cardText);
                        Intent intent = new Intent();
                        intent.putExtra("return_text", cardText);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else { // 设置失败
                        if(handler17 != null) {
                            handler17.obtainMessage(MSG_ERROR, getResources().getString(R.string.a_0656)).sendToTarget();
                        }
                    }
                }
            });
            RequestManager.getInstance().addRequest(cardService);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here means the save callback, with its toast and setResult, does not run
        // after destruction.
        if(cardService != null) {
            cardService.cancel();
            cardService = null;
        }
        if(handler17 != null) {
            handler17.removeCallbacksAndMessages(null);
            handler17 = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) { // 顶部按钮
            case R.id.iv_title_left: // 返回
                // editor is null when initViews closed the screen early, so there is nothing to
                // compare and the screen just closes.
                if(editor == null || editor.getEditableText() == null) {
                    finish();
                } else {
                    final String text = editor.getEditableText().toString();
                    // Empty text counts as no change, so clearing the field and leaving closes
                    // without saving or asking.
                    if(StringUtils.isEmpty(text) || text.equals(originalText)) {
                        finish();
                    } else { // 提示关闭
                        // An earlier dialog is cancelled first, so only one confirm dialog exists
                        // at a time.
                        if(confirmDialog != null) {
                            confirmDialog.cancel();
                            confirmDialog = null;
                        }
                        confirmDialog = new CommonDialog.Builder(this)
                                .setTitle(getResources().getString(R.string.a_0180))
                                .setMessage(getResources().getString(R.string.a_0655))
                                .setConfirmButton(getResources().getString(R.string.a_0089), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Save closes the screen only when the server accepts the
                                        // text; on failure the error toast shows and the screen
                                        // stays open.
                                        confirmDialog.dismiss(); // 进行保存操作
                                        saveGroupCard(text, groupId, false);
                                    }
                                })
                                .setCancelButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Leaving through cancel drops the typed text and returns
                                        // no result.
                                        confirmDialog.dismiss(); // 关闭
                                        finish();
                                    }
                                })
                                .create();
                    }
                }
                break;
            case R.id.txt_title_right: { // 完成
                // The Done button compares with originalText the same way as the back button, but
                // saves at once instead of asking.
                final Editable et = editor.getEditableText(); // 获取文本
                if(et == null) { // 输入内容为空
                    finish();
                } else {
                    String modifyText = et.toString();
                    if(StringUtils.isEmpty(modifyText)) { // 输入内容为空
                        finish();
                    } else if(modifyText.equals(originalText)) { // 没有变化
                        finish();
                    } else {
                        saveGroupCard(modifyText, groupId, true); // 进行保存操作
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same rules as the back title button; with no editor the system back handling runs
        // instead of a plain finish.
        if(editor == null || editor.getEditableText() == null) {
            super.onBackPressed();
        } else {
            final String text = editor.getEditableText().toString();
            if(StringUtils.isEmpty(text) || text.equals(originalText)) {
                finish();
            } else { // 提示关闭
                if(confirmDialog != null) {
                    confirmDialog.cancel();
                    confirmDialog = null;
                }
                confirmDialog = new CommonDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.a_0180))
                        .setMessage(getResources().getString(R.string.a_0655))
                        .setConfirmButton(getResources().getString(R.string.a_0089), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss(); // 进行保存操作
                                saveGroupCard(text, groupId, false);
                            }
                        })
                        .setCancelButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss(); // 关闭
                                finish();
                            }
                        })
                        .create();
            }
        }
    }

    @Override
    protected void onResume() {
        SetPersonalGroupCardActivity.super.onResume();
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static Handler getTipHandler(SetPersonalGroupCardActivity activity) {
        return activity.handler17;
    }

    public static CommonDialog getDialog(SetPersonalGroupCardActivity activity) {
        return activity.confirmDialog;
    }

    public static SetPersonalGroupCardService getCardService(SetPersonalGroupCardActivity activity) {
        return activity.cardService;
    }

    /**
     * Stores the given service, null included, into cardService and returns the same value.
     */
    public static SetPersonalGroupCardService clearCardService(SetPersonalGroupCardActivity activity, SetPersonalGroupCardService service) {
        return activity.cardService = service;
    }

    public static String getGroupId(SetPersonalGroupCardActivity activity) {
        return activity.groupId;
    }

    /**
     * Goes through saveGroupCard, so an empty groupId again sends nothing.
     */
    public static void saveCard(SetPersonalGroupCardActivity activity, String cardText, String groupId) {
        activity.saveGroupCard(cardText, groupId, false);
    }

    public static TextView getCountView(SetPersonalGroupCardActivity activity) {
        return activity.countText;
    }

    public static int getMaxLength(SetPersonalGroupCardActivity activity) {
        return activity.maxLength;
    }

    /**
     * This getter and the next three all return the base class handler, not handler17.
     */
    public static Handler getBaseHandler(SetPersonalGroupCardActivity activity) {
        return activity.handler;
    }

    public static Handler getActivityHandler(SetPersonalGroupCardActivity activity) {
        return activity.handler;
    }

    public static Handler getContextHandler(SetPersonalGroupCardActivity activity) {
        return activity.handler;
    }

    public static Handler getLocalHandler(SetPersonalGroupCardActivity activity) {
        return activity.handler;
    }
}
