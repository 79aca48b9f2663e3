/*
 * Opens CertainImageActivity for one image URL when its item is tapped. It launches from the
 * adapter's outer ChatImgChooseActivity with request code 1, so the result returns to that
 * activity's onActivityResult.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.chat.activity.ChatImgChooseActivity;
import com.evmebex.android.common.CertainImageActivity;

public final class OpenCertainImageListener implements View.OnClickListener {
    private ChatImgChooseActivity.ImageAdapter owner;
    private String url;

    public OpenCertainImageListener(ChatImgChooseActivity.ImageAdapter owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent = new Intent(owner.outer, CertainImageActivity.class);
        intent.putExtra("url", url);
        owner.outer.startActivityForResult(intent, 1);
    }
}
