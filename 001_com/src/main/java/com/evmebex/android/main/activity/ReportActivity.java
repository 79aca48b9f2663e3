/*
 * Collects a report made of at least 10 characters of text and one picture, uploads the picture,
 * then sends the report with the uploaded object key. The report type, id, optional member info
 * and group-management flag come from the launch extras, and onCreate skips creating the handler
 * when the id or type is missing. The picture is chosen with PictureSelector, its path is kept in
 * imagePath, and it is previewed through a main-thread Handler that also posts toasts and the
 * character count. Submitting starts an OssAsyncService upload first, and the input is validated
 * only in the upload callbacks. On upload success sendReport issues one ApiRequest at a time, and
 * for group-management reports a success returns the id and member as the activity result.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.api.ReportRequest;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.image.decode.BitmapDecoder;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements View.OnClickListener {


    private TextView textCounter;
    private EditText contentEdit;
    private ImageView imageView;

    private OssAsyncService uploadService;
    /**
     * Null when the extras lack an id or type, and again after onDestroy; callers check it, so
     * toasts, the preview and count updates are then skipped.
     */
    private Handler handler;

    /**
     * Path of the picked image, the compressed one when available; this is both the file uploaded
     * and the one validateInput checks.
     */
    private String imagePath;
    /**
     * Handler codes: a toast with its text in obj, a preview decoded from imagePath, and a counter
     * update with the length as a string in obj.
     */
    private final int MSG_SHOW_TOAST = 1;
    private final int MSG_SHOW_IMAGE = 2;
    private final int MSG_UPDATE_COUNT = 3;
    /**
     * An empty id or a type of -1 means the extra was missing, and onCreate then returns before
     * creating the handler.
     */
    private String reportId = "";
    private int reportType = -1 ;

    private boolean groupManageReport = false;

    private ApiRequest requestCall;

    private V2GroupMemberInfo groupMember;
    /**
     * Set only after a successful pick; validateInput requires it along with an existing file.
     */
    private boolean imageSelected = false ;

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null) {
                    return false;
                }
                switch (msg.what) {
                    case MSG_SHOW_TOAST:
                        if (msg.obj != null) {
                            ToastUtil.showToast(ReportActivity.this, msg.obj.toString());
                        }
                        break;
                    case MSG_SHOW_IMAGE:
                        if (imageView != null) {
                            try {
                                // Decodes imagePath on the main thread when the message arrives;
                                // if decoding throws, the view keeps its previous image.
                                imageView.setImageBitmap(BitmapDecoder.decode(imagePath));
                            } catch (Exception e) {

                            }
                        }
                        break;
                    case MSG_UPDATE_COUNT:
                        if (msg.obj != null) {
                            // Shows the length against a fixed 140, for example 25/140; the text
                            // field itself is not limited here.
                            textCounter.setText(msg.obj.toString() + "/140");
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets Handler.handleMessage run as well after this callback.
                return false;
            }
        });
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            // Missing keys fall back to -1 and an empty string, the values onCreate treats as
            // absent.
            reportType = extras.getInt("REPORT_TYPE", -1) ;
            reportId = extras.getString("REPORT_ID", "") ;
            groupMember = extras.getParcelable("REPORT_USER") ;
            groupMember = extras.getParcelable("REPORT_USER") ;
            groupManageReport = extras.getBoolean("GROUP_MANAGE_REPORT", false) ;
        }
        super.onCreate(savedInstanceState);
        
        // With no id or type the screen stays open, but the handler stays null, so no toast,
        // preview or count is shown.
        if(reportId == null || "".equalsIgnoreCase(reportId) || reportType == -1) {
            return ;
        }

        initHandler();
    }

    @Override
    protected void onDestroy() {
        imageSelected = false ;
        // Queued messages are dropped and the upload and pending request are cancelled before the
        // base class tears down.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (uploadService != null) {
            uploadService.cancle();
            uploadService = null;
        }

        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }

        super.onDestroy();

    }

    @Override
    protected void initData() {
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        setTitleBar(titleBar);
        // The title bar's right action submits, the same as the txt_title_right case in onClick.
        initTitle(getString(R.string.report_title),
              getString(R.string.submit),
              null,
              view -> submitReport());
    }

    @Override
    protected void initView() {
        imageView = (ImageView) findViewById(R.id.report_image);
        imageView.setOnClickListener(this);
        textCounter = (TextView) findViewById(R.id.curr_text_index);
        contentEdit = (EditText) findViewById(R.id.report_edittext);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String str = s.toString();
                    if (str != null && handler != null) {
                        // Sends the new length as a string; the handler writes it to the counter.
                        handler.obtainMessage(MSG_UPDATE_COUNT, "" + str.length()).sendToTarget();
                    }
                }
            }
        });
    }

    private void submitReport() {
        // Without a network nothing is uploaded or validated; only this toast is shown.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getResources().getString(R.string.network_unavailable));
            return;
        }
        // A new upload service is built on each submit. Its callbacks drive validation and
        // sending, so the text and image are checked only after the upload returns.
        uploadService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        uploadService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String objectKey) {
                // An empty key is ignored, and the screen shows no message.
                if (!StringUtils.isEmpty(objectKey)) {
                    onImageUploaded(objectKey);
                }
            }

            @Override
            public void onSuccess(ArrayList<String> images) {

            }

            @Override
            public void onFailure(String objectKey, String description, String error) {
                // On upload failure, validation still runs so its toasts appear. If the input
                // passes, the keyboard is hidden and the upload error is shown.
                if(validateInput()) {
                    hideSoftKeyboard() ;
                    if (handler != null) {
                        // The description is used when it is non-empty; otherwise the raw error
                        // text is shown.
                        handler.obtainMessage(MSG_SHOW_TOAST, !StringUtils.isEmpty(description) ? description : error).sendToTarget();
                    }
                }
            }
        });
        uploadService.setUploadManger(LocaleManager.getInstance().getUploadManager());
        uploadService.setParams("example-img", "setting", imagePath);
        uploadService.start();
    }

    /**
     * Runs on upload success: validates, then sends the text with the uploaded object key as the
     * image URL.
     */
    private void onImageUploaded(String imageUrl) {
        if (validateInput()) {
            String content = contentEdit.getText().toString();
            hideSoftKeyboard();
            sendReport(content, reportId, reportType, imageUrl);
        }
    }

    /**
     * Stops at the first failing check and posts its toast: empty text, text under 10 characters,
     * no image path, then no completed pick or no file on disk. For example, 9 characters fail
     * before the image is looked at.
     */
    private boolean validateInput() {
        if (contentEdit != null) {
            CharSequence content = contentEdit.getText();
            if(content == null || content.length() == 0) {
                if(handler != null) {
                    handler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.report_content_empty)).sendToTarget();
                }
                return false ;
            }
            String contentString = content.toString() ;
            if(contentString == null || "".equalsIgnoreCase(contentString) ||
               contentString.length() < 10) {
                if(handler != null) {
                    handler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.report_content_too_short)).sendToTarget();
                }
                return false ;
            }

            if(TextUtils.isEmpty(imagePath)) {
                if (handler != null) {
                    handler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.report_image_required)).sendToTarget();
                }
                return false;
            }
            File file = new File(imagePath) ;
            // Both a completed pick and the file on disk are required.
            if(!imageSelected || !file.exists()) {
                if (handler != null) {
                    handler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.report_image_required)).sendToTarget();
                }
                return false ;
            }
        } else {
            // Without the edit field the input is invalid, and no toast is posted.
            return false ;
        }

        return true;
    }

    /**
     * Synchronized, and cancels any earlier request first, so only the latest report call stays
     * live; the user id and token come from UserSession.
     */
    public synchronized void sendReport(final String content, final String reportId, final int reportType, final String imageUrl) {
        if(requestCall != null) {
            requestCall.cancel();
        }
        
        requestCall = new ApiRequest<>(null, new ReportSuccessCallback(), new ReportFailureCallback()) ;
        ReportRequest request = new ReportRequest();
        request.report(UserSession.getUserId(), UserSession.getToken(), content, reportId, reportType, imageUrl, requestCall);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.txt_title_right:
                submitReport();
                break;
            case R.id.report_image:
                // Opens the gallery with camera capture for a single image, compression up to 100
                // KB and GIFs allowed; request code 1 is matched in onActivityResult.
                PictureSelector.create(this)
                               .openGallery(PictureMimeType.ofImage())
                               .compress(true)
                               .isCamera(true)
                               .compressMaxKB(100)
                               .isGif(true)
                               .selectionMode(PictureConfig.SINGLE)
                               .forResult(1);
                break;
            default:break;
        }
    }

    private class ReportSuccessCallback implements ApiRequest.SuccessCallback<Object> {
        @Override
        public void onSuccess(Object response) {
            hideSoftKeyboard();
            if (handler != null) {
                handler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.report_success)).sendToTarget();
            }
            
            // Only group-management reports with an id return RESULT_OK with the id and member;
            // other reports finish with no result set.
            if(groupManageReport && !StringUtils.isEmpty(reportId)) {
                Intent resultIntent = new Intent() ;
                resultIntent.putExtra("REPORT_ID", reportId) ;
                if(groupMember != null) {
                    // The cast selects the Parcelable overload of putExtra.
                    resultIntent.putExtra("REPORT_USER", (android.os.Parcelable) groupMember);
                }
                
                setResult(RESULT_OK, resultIntent);
            }
            
            // Finishes right after queuing the success toast.
            finish();
        }
    }
    
    private class ReportFailureCallback implements ApiRequest.ErrorCallback {
        @Override
        public void onError(ApiException ex) {
            hideSoftKeyboard();
            // Failures show the server message and keep the screen open for another try.
            ToastUtil.showToast(ReportActivity.this, ex.getErrorMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1, the gallery pick, is handled.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && !selectList.isEmpty()) {
                // Prefers the compressed file when the selector produced one.
                if (selectList.get(0).isCompressed()) {
                    imagePath = selectList.get(0).getCompressPath();
                } else {
                    imagePath = selectList.get(0).getPath();
                }
            }
            // If the result list was empty, imagePath keeps any earlier pick, and that picture is
            // previewed again.
            if (!StringUtils.isEmpty(imagePath)) {
                imageSelected = true ;
                if (handler != null) {
                    handler.obtainMessage(MSG_SHOW_IMAGE).sendToTarget();
                }
            } else {
                if (handler != null) {
                    handler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.image_select_failed)).sendToTarget();
                }
            }
        }
        
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static Handler getResultHandler(ReportActivity activity) {
        // Static accessors hand private state to listeners outside this class; each returns the
        // field's current value, so the handler may be null.
        return activity.handler;
    }

    public static ImageView getEvidenceView(ReportActivity activity) {
        return activity.imageView;
    }

    public static TextView getCountView(ReportActivity activity) {
        return activity.textCounter;
    }

    public static String getReportId(ReportActivity activity) {
        return activity.reportId;
    }

    public static V2GroupMemberInfo getReportUser(ReportActivity activity) {
        return activity.groupMember;
    }

    public static boolean isManageReport(ReportActivity activity) {
        return activity.groupManageReport;
    }
}
