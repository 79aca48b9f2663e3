package com.evmebex.android.utils;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FeedCommentReportService;
import com.evmebex.android.core.services.NewsCommentReportService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SettingChatReportService;
import com.evmebex.base.UserSession;

/**
 * Reports of chat messages and comments. The answer of the server is not shown; the screens
 * thank the user at once.
 */
public class ReportUtils {

    private static ReportUtils instance;

    private SettingChatReportService chatReportService;

    public static synchronized ReportUtils getInstance() {
        if (instance == null) {
            instance = new ReportUtils();
        }
        return instance;
    }

    /**
     * Reports a chat message: its content (text or file url), its type and its sender.
     */
    public synchronized void postChatReportService(Context context, String content, String type, String senderId) {
        chatReportService = new SettingChatReportService(context);
        chatReportService.setReportParams(UserSession.getUserId(), UserSession.getToken(), content, type, senderId);
        chatReportService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
            }
        });
        ServiceManager.getInstance(context).addRequest(chatReportService);
    }

    public synchronized void cancleChatReportService() {
        if (chatReportService != null) {
            chatReportService.cancel();
            chatReportService = null;
        }
    }

    public void postFeedCommentReportService(Context context, String feedId, String commentId) {
        FeedCommentReportService service = new FeedCommentReportService(context);
        service.setReportParams(UserSession.getUserId(), UserSession.getToken(), feedId, commentId);
        service.setCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
            }
        });
        ServiceManager.getInstance(context).addRequest(service);
    }

    public void postNewsCommentReportService(Context context, String commentId) {
        NewsCommentReportService service = new NewsCommentReportService(context);
        service.buildCommentReportParams(UserSession.getUserId(), UserSession.getToken(), commentId);
        service.setCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
            }
        });
        ServiceManager.getInstance(context).addRequest(service);
    }
}
