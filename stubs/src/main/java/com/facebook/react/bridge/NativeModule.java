/* Stand-in for NativeModule of React Native (not served): a module callable from JavaScript. */
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
