/* Stand-in for the Xiaomi account OAuth SDK (not served; Xiaomi sign-in is not rebuilt): every request fails. */
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

/** The pending answer of a request; here it always ends in XMAuthericationException. */
public class XiaomiOAuthFuture<V> {

    public V getResult() throws IOException, OperationCanceledException, XMAuthericationException {
        throw new XMAuthericationException("Xiaomi sign-in is not available");
    }
}
