/*
 * Plain data holder for one custom logo entry: label, bitmap or image URL, click listener and
 * position.
 */
package com.evmebex.android.share;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {

    /**
     * -1->默认 置顶显示最底部
     * 0->顶部置顶显示
     */
    public int position = -1;
    public String label;
    public String enableLogoUrl;
    public Bitmap logo;
    public View.OnClickListener listener;
}
