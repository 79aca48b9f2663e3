/* Stand-in for a part of the ShareSDK OnekeyShare kit that the vendored OnekeyShare.java needs (not in the sources; ShareSDK is not served, sharing is not rebuilt). */
package cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** An extra entry that the app adds to the platform list. */
public class CustomerLogo {
    public int position = -1;
    public String label;
    public Bitmap enableLogo;
    public Bitmap disableLogo;
    public String enableLogoUrl;
    public View.OnClickListener listener;
}
