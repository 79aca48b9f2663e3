/*
 * Base for these section views: both constructors call the subclass's init, so a subclass inflates
 * and binds its views there. That happens before the subclass's own constructor body and field
 * initializers run. It also offers helpers that show a placeholder string for empty text and load
 * images through ImageLoader.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;

public abstract class WzryBaseLayout extends LinearLayout {

    public WzryBaseLayout(Context context) {
        super(context);
        init();
    }

    public WzryBaseLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected abstract void init();

    protected void setTextView(TextView textView, String content) {
        textView.setText(StringUtils.isEmptyOrNullStr(content) ? ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.wzry_empty_value) : content);
    }

    protected void setTextView(TextView textView, CharSequence content) {
        // content must be non-null, because toString is called on it before the emptiness check.
        textView.setText(StringUtils.isEmptyOrNullStr(content.toString()) ? ResUtil.getString( AppMaster.getInstance().getAppContext(), R.string.wzry_empty_value) : content);
    }

    protected void setImgView(ImageView img, String url, int defaultImg) {
        // The same resource is passed as both the loading placeholder and the error image.
        ImageLoader.getInstance().loadImage(url, img, defaultImg, defaultImg);
    }
}
