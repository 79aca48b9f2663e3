package com.evmebex.android.im.entity;

import java.io.Serializable;

/**
 * Data of the IM token reply: {"accessToken":"..."}. The token is the IM login cookie.
 */
public class IMToken implements Serializable {

    private static final long serialVersionUID = 3315729826417091843L;

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
