/* Stand-in for the obfuscated class b of RxPermissions2 (not served); the app only declares a field of this type. */
package com.tbruyelle.rxpermissions2;

public class b {
}
