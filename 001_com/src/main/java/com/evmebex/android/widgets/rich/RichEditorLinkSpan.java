package com.evmebex.android.widgets.rich;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmebex.android.R;

/**
 * A link being edited in the rich post editor. It remembers the link's title, URL and open URL
 * so the editor can split the text into link items; a tap hands the three values to the
 * listener (which lets the user edit the link).
 */
public class RichEditorLinkSpan extends ClickableSpan {

    /** Hears taps on the link. */
    public interface OnLinkClickListener {
        void onLinkClick(String title, String url, String openUrl);
    }

    private final Context context;
    private final String content;
    private final String url;
    private final String openUrl;
    private final OnLinkClickListener listener;

    public RichEditorLinkSpan(Context context, String content, String url, String openUrl, OnLinkClickListener listener) {
        this.context = context;
        this.content = content;
        this.url = url;
        this.openUrl = openUrl;
        this.listener = listener;
    }

    /** The link title (may be empty, the URL is then shown). */
    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(content, url, openUrl);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.lyg_font_color_9));
        ds.setUnderlineText(false);
    }
}
