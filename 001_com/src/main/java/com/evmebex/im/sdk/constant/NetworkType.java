package com.evmebex.im.sdk.constant;

/**
 * Kind of the active network.
 */
public enum NetworkType {

	Unknown, WiFi, GPRS, EDGE, UMTS, CDMA, EVDO_0, EVDO_A, EVDO_B, CDMA_1xRTT, HSDPA, HSUPA, HSPA, IDEN, EHRPD, HSPAP, LTE
}
