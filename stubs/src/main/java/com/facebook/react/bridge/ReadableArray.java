/* Stand-in for ReadableArray of React Native (not served): an array from JavaScript. */
package com.facebook.react.bridge;

public interface ReadableArray {
}
