/* Stand-in for Callback of React Native (not served): a JavaScript callback. */
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
