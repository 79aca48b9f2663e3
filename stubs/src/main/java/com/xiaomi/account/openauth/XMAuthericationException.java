/* Stand-in for the Xiaomi account OAuth SDK (not served; Xiaomi sign-in is not rebuilt): every request fails. */
package com.xiaomi.account.openauth;

public class XMAuthericationException extends Exception {

    public XMAuthericationException(String message) {
        super(message);
    }
}
