/* Stand-in for the Xiaomi account OAuth SDK (not served; Xiaomi sign-in is not rebuilt): every request fails. */
package com.xiaomi.account.openauth;

/** The token of a granted authorization (none is ever granted here). */
public class XiaomiOAuthResults {

    private String accessToken;
    private String macKey;
    private String macAlgorithm;

    public String getAccessToken() {
        return accessToken;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }
}
