/* Stand-in for Promise of React Native (not served): a JavaScript promise. */
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);
}
