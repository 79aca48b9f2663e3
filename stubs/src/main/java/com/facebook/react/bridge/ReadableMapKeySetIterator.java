/* Stand-in for ReadableMapKeySetIterator of React Native (not served). */
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {

    boolean hasNextKey();

    String nextKey();
}
