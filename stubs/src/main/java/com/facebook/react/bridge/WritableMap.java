/* Stand-in for WritableMap of React Native (not served): a map sent to JavaScript. */
package com.facebook.react.bridge;

public interface WritableMap {
}
