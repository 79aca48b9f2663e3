package com.evmebex.android.events;

import com.evmebex.voice.entity.VoiceCallCMDBean;

/**
 * Asks the order center to reload one page (type 0 the voice-call page, type 1 the game page);
 * a voice call order also carries its call command for the screens that show it.
 */
public class EventOrderCenterChangeFragment {
    private int type;
    private VoiceCallCMDBean voiceCallCMDBean;

    public EventOrderCenterChangeFragment(int type, VoiceCallCMDBean voiceCallCMDBean) {
        this.type = type;
        this.voiceCallCMDBean = voiceCallCMDBean;
    }

    public int getType() {
        return type;
    }

    public VoiceCallCMDBean getVoiceCallCMDBean() {
        return voiceCallCMDBean;
    }
}
