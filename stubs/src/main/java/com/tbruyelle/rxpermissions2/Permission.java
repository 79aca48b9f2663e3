/* Stand-in for Permission of RxPermissions2 (not served): a permission name (a) and whether it is granted (b). */
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String a;
    public final boolean b;

    public Permission(String name, boolean granted) {
        this.a = name;
        this.b = granted;
    }
}
