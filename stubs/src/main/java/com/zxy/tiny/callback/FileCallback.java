/* Stand-in for FileCallback of the Tiny image compression library (not served). */
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile);
}
