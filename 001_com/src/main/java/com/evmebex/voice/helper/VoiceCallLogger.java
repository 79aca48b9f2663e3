package com.evmebex.voice.helper;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.UserSession;
import com.evmebex.voice.api.CallApi;
import com.evmebex.voice.api.CallObserver;
import com.evmebex.voice.callback.OnUserInfoCallback;
import com.evmebex.voice.entity.Session;

/**
 * The record of ended calls: each ended call is sent to the server with who called whom, why it
 * ended (the end reason code) and the seconds talked. Also finds the other party of a call.
 */
public class VoiceCallLogger {

    public static void record(UserInfoBean caller, UserInfoBean beCaller, int reason, long duration) {
        String callerId = caller != null ? caller.getUser_id() : null;
        String beCallerId = beCaller != null ? beCaller.getUser_id() : null;
        if (StringUtils.isEmptyOrNullStr(callerId) && StringUtils.isEmptyOrNullStr(beCallerId)) return;
        CallApi.getInstance().recordCall(callerId, beCallerId, reason, duration,
                new CallObserver<>(null, e -> LogUtils.d("call log failed " + e)));
    }

    /**
     * The other party of the session: the callee for the caller, the caller for the callee. A
     * party whose profile never loaded is given by its id alone.
     */
    public static void fetchCallUser(Session session, OnUserInfoCallback callback) {
        if (session == null || callback == null) return;
        boolean iAmCaller = UserSession.isCurrentUser(session.getCallerUserId());
        UserInfoBean other = iAmCaller ? session.getBeCaller() : session.getCaller();
        if (other == null) {
            String otherId = iAmCaller ? session.getBeCallerUserId4Single() : session.getCallerUserId();
            if (!StringUtils.isEmptyOrNullStr(otherId)) {
                other = new UserInfoBean();
                other.setUser_id(otherId);
            }
        }
        callback.onUserInfo(other);
    }
}
