/* Stand-in for ReadableType of React Native (not served): the type of a value in a ReadableMap. */
package com.facebook.react.bridge;

public enum ReadableType {
    Boolean, Number, String, Array
}
