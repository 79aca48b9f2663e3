package com.evmebex.base.callback;

import com.evmebex.base.net.ApiRequest;

/**
 * For requests whose answer nobody waits for.
 */
public class EmptyCallback extends ApiRequest<Object> {

    public EmptyCallback() {
        super(null, null, null);
    }
}
