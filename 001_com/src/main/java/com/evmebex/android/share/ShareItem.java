package com.evmebex.android.share;

import android.graphics.Bitmap;
import android.view.View;

/**
 * One target of the share panel: a logo (a bitmap, or the URL of a custom logo), its name and
 * what a tap does. id is the position in the panel.
 */
public class ShareItem {
    public int id;
    public String name;
    public Bitmap bitmap;
    public String imageUrl;
    public View.OnClickListener clickListener;
}
