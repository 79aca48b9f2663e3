/*
 * Writes the title captured by GreenWebChromeClient into the activity's title view, which that
 * client checked was present before posting this runnable.
 */
package unnamed;

import com.evmebex.android.common.BaseGreenWebViewActivity;

final class SetTitleRunnable implements Runnable {
    private GreenWebChromeClient parent;
    private String title;

    SetTitleRunnable(GreenWebChromeClient parent, String title) {
        this.parent = parent;
        this.title = title;
    }

    @Override
    public void run() {
        BaseGreenWebViewActivity.getTitleView(parent.activity).setText(title);
    }
}
