/*
 * Makes a clickable link span that opens its URL in BaseGreenWebViewActivity, unless a
 * context-menu view in the host activity is showing. It draws the link in a resource color with no
 * underline.
 */
package com.evmebex.android.common.urlspan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;

public class CommonUrlSpan extends URLSpan {
    /**
     * The activity is used only to look up the context-menu view; the launch itself goes through
     * the application context.
     */
    private Activity context;

    public CommonUrlSpan(Activity ctx, String url) {
        super(url);
        context = ctx;
    }

    @Override
    public void onClick(View widget) {
        //内容菜单打开的时候，点击链接不跳转
        View contentMenu = context.findViewById(R.id.context_menu_content);
        if (contentMenu == null || contentMenu.getVisibility() != View.VISIBLE) {
            Intent myIntent = new Intent(
                    AppMaster.getInstance().getAppContext(),
                    BaseGreenWebViewActivity.class);
            // The intent is started from the application context rather than an activity, and
            // Android requires the new-task flag in that case.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.putExtra("webview_url", getURL());
            AppMaster.getInstance().getAppContext().startActivity(myIntent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ResUtil
                .getColor(AppMaster.getInstance().getAppContext(),
                        R.color.lyg_font_color_9));
        // Together with the color above, this replaces URLSpan's default link color and underline.
        ds.setUnderlineText(false);
    }
}
