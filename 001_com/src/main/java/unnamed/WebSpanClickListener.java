package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmebex.android.link.UrlParser;

/**
 * The link of a "&lt;lyg-web&gt;" part of a message: a tap opens its address, an app link
 * natively, a web address in the in-app browser. Shown in the link colour, not underlined.
 */
public final class WebSpanClickListener extends ClickableSpan {

    private final Context context;
    private final String url;

    public WebSpanClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        UrlParser.jump(context != null ? context : widget.getContext(), url);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }
}
