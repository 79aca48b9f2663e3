/* Stand-in for a part of the ShareSDK OnekeyShare kit that the vendored OnekeyShare.java needs (not in the sources; ShareSDK is not served, sharing is not rebuilt). */
package cn.sharesdk.onekeyshare;

/** The look of the platform list page. */
public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
