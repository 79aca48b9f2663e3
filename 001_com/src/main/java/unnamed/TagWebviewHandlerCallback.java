package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.tag.fragment.TagWebviewFragment;

/**
 * The messages of a tag's web page: 1 loads the page's url.
 */
public final class TagWebviewHandlerCallback implements Handler.Callback {

    private final TagWebviewFragment fragment;

    public TagWebviewHandlerCallback(TagWebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null && msg.what == 1) {
            String url = TagWebviewFragment.getUrl(fragment);
            if (url != null && !url.isEmpty()) {
                fragment.loadUrl(url);
            }
            return true;
        }
        return false;
    }
}
