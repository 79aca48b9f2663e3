package com.evmebex.voice.manager;

import com.evmebex.analytics.EventTracker;
import com.evmebex.voice.entity.Session;
import com.evmebex.voice.service.VoiceCallService;

/**
 * Records that the call page was left for the floating window, with the call's channel, the
 * user's role (1 callee, 2 caller), its state and the seconds talked so far.
 */
public class CallRecordManager {

    public static void upload(int callRole) {
        VoiceCallService service = VoiceCallService.getInstance();
        Session session = service != null ? service.getSession() : null;
        if (session == null) return;
        new EventTracker()
                .setEventId("volteMinimize")
                .put("CallID", session.getChannel() == null ? "" : session.getChannel())
                .put("role", callRole)
                .put("status", session.getStatus() == null ? "" : session.getStatus())
                .put("type", session.getSessionType() == null ? "" : session.getSessionType())
                .put("duration", CallTimer.getInstance().getDuration())
                .report();
    }
}
