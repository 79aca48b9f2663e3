/*
 * Edits a group's notice text, within a character limit, and submits it through
 * GroupManager.updateGroupNotice. The text watcher posts length updates to handler15, which
 * refreshes the counter, the right button label and its colour. Exit is guarded: initHandler
 * detects unsaved edits, and confirmExit then builds a save-or-discard dialog. resetLogObserver
 * rejects whitespace-only text before anything is submitted. On success the cleaned text is
 * returned as return_text with RESULT_OK.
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
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.clickaction.aliaction.GroupNoticeAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.widget.CommonDialog;

public class SetGroupNoticeActivity extends BaseActivity {

    private TextView titleText, rightButton;
    private EditText inputEditText;
    private TextView countText;
    /**
     * The text the screen opened with, used by initHandler to tell whether the user changed
     * anything.
     */
    private String currentText;
    private int maxLength;
    private String title;
    private CommonDialog dialog;
    /**
     * The what codes that handler15 handles: msgToast carries a string to show in a toast, and
     * msgCount carries the current length as a string.
     */
    private final int msgToast = 1;
    private final int msgCount = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("group_id");
        // Without a group id nothing can be saved, so the screen closes before any layout is set.
        if(StringUtils.isEmpty(groupId)){
            finish();
        }else {
            setContentView(R.layout.activity_setmultilinetext);
        }
    }

    @Override
    protected void initData() {
        titleText = (TextView)findViewById(R.id.txt_title);
        ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.back);
        iv_title_left.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.txt_title_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        inputEditText = (EditText)findViewById(R.id.setinfo_editor);
        countText = (TextView)findViewById(R.id.curr_textsize_and_max_size);
        Bundle temp = getIntent().getExtras();
        if(temp==null){
            finish();
        }else {
            title = temp.getString("set_title");
            titleText.setText(title);
            // With the default "", currentText is non-null whenever extras exist, and both
            // validity checks depend on that.
            currentText = temp.getString("curr_text","");
            if (StringUtils.isEmpty(currentText)){
                rightButton.setText(getString(R.string.a_0089));
            } else {
                rightButton.setText(getString(R.string.a_0665));
            }
            // A missing max_len (-1) falls back to defaultMaxLength (150). The same limit drives
            // the length filter and the counter text.
            maxLength = temp.getInt("max_len",-1);
            if(maxLength == -1){
                maxLength = defaultMaxLength;
            }
            countText.setText("0"+"/"+maxLength);
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});//公告, 默认最大长度 150
            if(currentText!=null&&!currentText.equalsIgnoreCase("")){
                // Prefill is cut to the limit. With a limit of 150 and a 200-character notice, the
                // field gets the first 150 characters, the cursor goes to the end and the counter
                // shows 150/150.
                if(currentText.length()<=maxLength){
                    inputEditText.setText(currentText);
                    inputEditText.setSelection(currentText.length());
                    handler15.obtainMessage(msgCount,currentText.length()+"").sendToTarget();
                }else{
                    inputEditText.setText(currentText.substring(0,maxLength));
                    inputEditText.setSelection(maxLength);
                    handler15.obtainMessage(msgCount,maxLength+"").sendToTarget();
                }
            }
            else{
                String currHint =  temp.getString("curr_hint");
                if(currHint!=null&&!currHint.equalsIgnoreCase("")){
                    inputEditText.setHint(currHint);
                }
                else{
                    inputEditText.setHint(getResources().getString(R.string.a_0959));
                }
            }
            inputEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                    if(arg0!=null){
                        // The length goes through handler15's message queue rather than updating
                        // the views here, so the counter, label and colour all refresh in
                        // handleMessage.
                        handler15.obtainMessage(msgCount,arg0.length()+"").sendToTarget();
                    }
                    else {

                        handler15.obtainMessage(msgCount,"0").sendToTarget();
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }


            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GroupManager.getInstance().cancelGroupNoticeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_title_right:
                // Submits only if resetLogObserver accepts the text, tracks a GroupNoticeAction
                // for the group, and then cancelUpgradeService sends the request.
                if(resetLogObserver()){
                    if(!StringUtils.isEmpty(groupId)){
                        GroupNoticeAction action = new GroupNoticeAction(this);
                        action.setNoticeGroupId(groupId);
                        action.track();
                    }
                    cancelUpgradeService();
                }
                break;
            case R.id.iv_title_left:
                confirmExit();
                break;
            default:
                break;
        }
    }

    /**
     * Reports an unsaved edit in two cases: non-empty text that differs from currentText, or text
     * emptied when currentText was non-empty. For example, "abc" edited to "" returns true, but ""
     * left as "" returns false.
     */
    private boolean initHandler(){
        boolean boo = false;
        if(currentText!=null&&inputEditText!=null&&
                inputEditText.getEditableText()!=null){
            String temp = inputEditText.getEditableText().toString();
            if((!StringUtils.isEmpty(temp)&&!currentText.equals(temp)) || (!StringUtils.isEmpty(currentText) && temp != null && temp.length() == 0)){
                boo = true;
            }
        }

        return boo;
    }

    /**
     * Accepts empty text, so a notice can be cleared, and any text with a non-whitespace
     * character. It rejects only non-empty whitespace, for example "   ".
     */
    private boolean resetLogObserver(){
        boolean boo = false;
        if(currentText!=null&&inputEditText!=null&&
                inputEditText.getEditableText()!=null){
            if(inputEditText.getEditableText().toString()!=null){
                String temp = inputEditText.getEditableText().toString();
                if(temp.length()<=0||!temp.trim().equalsIgnoreCase("")){
                    boo = true;
                }

            }

        }

        return boo;
    }

    /**
     * Changes only the text colour, not clickability; the onClick handlers run their own
     * resetLogObserver checks. It posts to the UI thread, so it is safe to call from any thread.
     */
    private void setRightButtonEnabled(final boolean enabled){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(enabled){
                    if(rightButton!=null){
                        rightButton.setTextColor(getResources().getColor(R.color.lyg_white));
                    }
                }else{
                    if(rightButton!=null){
                        rightButton.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
                    }				    }
            }});
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit(){
        // With no edits, back and the left icon close with RESULT_CANCELED at once. Otherwise any
        // earlier dialog is cancelled and a fresh one is built.
        if(!initHandler()){

            setResult(RESULT_CANCELED);
            finish();
        }else{
            if(dialog!=null){
                dialog.cancel();
                dialog = null;
            }
            dialog =  new CommonDialog.Builder(this).
                    setTitle(getResources().getString(R.string.a_0179))
                    .setMessage(getResources().getString(R.string.a_0963))
                    .setRightButton(getResources().getString(R.string.a_0089), new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if(dialog!=null){
                                dialog.dismiss();
                                dialog = null;
                            }
                            // The dialog's right button dismisses it and submits only if the text
                            // passes the same check as the title-bar button, without tracking an
                            // action.
                            if(resetLogObserver()){
                                cancelUpgradeService();
                            }
                        }
                    }).setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(dialog!=null){
                                dialog.dismiss();
                                dialog = null;
                            }
                            // The left button discards the edits and closes with RESULT_CANCELED.
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).create();
        }

    }

    /**
     * Forwards the raw editor text; trimming and newline collapsing happen in submitNotice.
     */
    private void cancelUpgradeService() {
        if(inputEditText!=null&&inputEditText.getEditableText()!=null&&inputEditText.getEditableText().toString()!=null&&!StringUtils.isEmpty(groupId)){
            submitNotice(groupId,inputEditText.getEditableText().toString());
        }
    }
    private final int defaultMaxLength = 150;
    private String groupId;
    /**
     * Runs on the thread that creates the activity. msgCount refreshes the label ("0" picks the
     * a_0089 string, any other length the a_0665 one), the button colour and the counter.
     */
    private Handler handler15 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                switch (msg.what) {
                    case msgToast:
                        if (msg.obj != null) {
                            ToastUtils.show(SetGroupNoticeActivity.this, msg.obj.toString());
                        }
                        break;
                    case msgCount:
                        if (msg.obj != null) {
                            if("0".equalsIgnoreCase(msg.obj.toString())){
                                rightButton.setText(getString(R.string.a_0089));
                            }else {
                                rightButton.setText(getString(R.string.a_0665));
                            }
                            setRightButtonEnabled(resetLogObserver());
                            countText.setText(msg.obj.toString()+"/"+maxLength);
                        }
                        break;
                    default:
                        break;
                }
            }
        }


    };
    /**
     * A null notice or empty groupId sends nothing. Messages 6 and 7 to the inherited handler
     * bracket the request.
     */
    private void submitNotice(final String groupId, final String notice) {
        if(StringUtils.isEmpty(groupId)||notice==null){
            return;
        }
        if(handler != null){
            handler.sendEmptyMessage(6);
        }

        String requestNotice = notice;

        // Non-empty text is trimmed, and every run of two or more newlines becomes one; for
        // example "a\n\n\nb " is sent as "a\nb". Empty text is sent as is, which clears the
        // notice.
        if(!StringUtils.isEmpty(requestNotice)){
            requestNotice = requestNotice.trim();
            requestNotice = requestNotice.replaceAll("\\n{2,}", "\n");
        }

        GroupManager.getInstance().updateGroupNotice(this, groupId, requestNotice, new IVolleyRequestResult() {

            @Override
            public void onResult(boolean isSuccess, Object data, ErrorMessage error) {
                // Pending notice requests are cancelled as soon as a result arrives, before the UI
                // is updated.
                GroupManager.getInstance().cancelGroupNoticeRequests();
                if(handler != null){
                    handler.sendEmptyMessage(7);
                }
                if(isSuccess){
                    if(handler15 != null){
                        // The toast string depends on whether the notice was emptied or changed.
                        // The same split applies on failure.
                        handler15.obtainMessage(msgToast,
                                (StringUtils.isEmpty(notice)?
                                        getResources().getString(R.string.a_0065):
                                        getResources().getString(R.string.a_0067))).sendToTarget();
                    }
                    Intent intent = new Intent();
                    // The caller receives exactly the cleaned text that was sent, so its display
                    // matches what was saved.
                    intent.putExtra("return_text", StringUtils.isEmpty(notice)?notice:notice.trim().replaceAll("\\n{2,}", "\n"));
                    setResult(RESULT_OK,intent);
                    finish();


                }
                else{
                    if(handler15 != null){
                        handler15.obtainMessage(msgToast,
                                (StringUtils.isEmpty(notice)?
                                        getResources().getString(R.string.a_0066):
                                        getResources().getString(R.string.a_0068))).sendToTarget();
                    }
                }

            }
        });


    }
}
