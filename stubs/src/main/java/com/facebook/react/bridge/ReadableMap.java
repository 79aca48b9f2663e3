/* Stand-in for ReadableMap of React Native (not served): a map from JavaScript. */
package com.facebook.react.bridge;

public interface ReadableMap {

    ReadableMapKeySetIterator keySetIterator();

    ReadableType getType(String name);

    String getString(String name);

    int getInt(String name);

    boolean getBoolean(String name);

    ReadableArray getArray(String name);
}
