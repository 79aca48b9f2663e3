/*
 * Single-method callback interface that hands a String message to its implementer.
 */
package cn.sharesdk.onekeyshare;

public interface OnShareCallback {

    void onShareCallback(String msg);

}
