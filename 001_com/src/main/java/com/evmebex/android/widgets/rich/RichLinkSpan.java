package com.evmebex.android.widgets.rich;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmebex.android.link.UrlParser;
import com.evmebex.widgets.rich.RichEditData;

/**
 * Link text of a rich post (forum posts and outside links). Drawn in the given colour without
 * underline; a tap opens the item's open_url (app links natively, others in the in-app browser).
 * Without an open_url the tap does nothing.
 */
public class RichLinkSpan extends ClickableSpan {

    private final Context context;
    private final RichEditData data;
    private final int color;

    public RichLinkSpan(Context context, RichEditData data, int color) {
        this.context = context;
        this.data = data;
        this.color = color;
    }

    public RichEditData getData() {
        return data;
    }

    @Override
    public void onClick(View widget) {
        if (data == null) {
            return;
        }
        String url = data.getOpen_url();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context ctx = context != null ? context : widget.getContext();
        UrlParser.jump(ctx, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
