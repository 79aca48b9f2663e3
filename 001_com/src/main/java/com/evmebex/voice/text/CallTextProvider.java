package com.evmebex.voice.text;

/**
 * The status lines of the call page.
 */
public class CallTextProvider {

    public static String waitingTip() {
        return "正在等待对方接听…";
    }

    public static String incomingTip() {
        return "邀请你语音通话…";
    }

    public static String unavailableTip() {
        return "对方暂时无法接听，请稍后再试";
    }

    public static String refusedTip() {
        return "对方正在通话中，请稍后再试";
    }

    public static String declinedTip() {
        return "通话连接失败，请稍后再试";
    }

    public static String callEndedTip() {
        return "通话已结束";
    }

    public static String timeoutTipForCaller() {
        return "对方无应答，请稍后再试";
    }

    public static String timeoutTipForCallee() {
        return "未接听，通话已取消";
    }

    public static String noBalanceTip() {
        return "余额不足，充值后才能发起通话";
    }
}
