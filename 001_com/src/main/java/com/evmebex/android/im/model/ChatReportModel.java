package com.evmebex.android.im.model;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SettingChatReportService;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.replay.api.ReplayApi;
import com.evmebex.base.UserSession;

/**
 * Reports a chat message (/setting/chatReport). One report is pending at a time; a new one
 * replaces the earlier request.
 */
public class ChatReportModel {

    private static ChatReportModel instance;

    private SettingChatReportService reportService;

    public static synchronized ChatReportModel getInstance() {
        if (instance == null) {
            instance = new ChatReportModel();
        }
        return instance;
    }

    private ChatReportModel() {
    }

    /**
     * @param content  the reported text, or the share data of a card
     * @param type     the kind of the reported content
     * @param reportId the user who sent the message
     */
    public void report(String content, String type, String reportId, final ReplayApi.Callback callback) {
        release();
        reportService = new SettingChatReportService(AppMaster.getInstance().getAppContext());
        reportService.setReportParams(UserSession.getUserId(), UserSession.getToken(), content, type, reportId);
        reportService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
                reportService = null;
                if (callback == null) {
                    return;
                }
                if (isSuccess) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(errorMessage == null ? -1 : errorMessage.getErrorCode(),
                            errorMessage == null ? null : errorMessage.getErrorMsg());
                }
                callback.onFinish();
            }
        });
        ServiceManager.getInstance().addRequest(reportService);
    }

    /**
     * Cancels a pending report; its callback is then not called.
     */
    public void release() {
        if (reportService != null) {
            reportService.cancel();
            reportService = null;
        }
    }
}
