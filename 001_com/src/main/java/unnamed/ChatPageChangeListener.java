/*
 * Keeps the emoji page indicators in step with the pager.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatActivity;

public final class ChatPageChangeListener
        implements ViewPager.OnPageChangeListener {
    private ChatActivity activity;

    public ChatPageChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
        for (int i = 0; i < ChatActivity.getPageIndicators(activity).size(); i++) {
            ImageView imageView = (ImageView) ChatActivity.getPageIndicators(activity).get(i);

            // The indicator at the scrolled position arg0 gets one drawable and every other
            // indicator gets the second; with 3 indicators and arg0 = 1, only index 1 changes.
            if (i == arg0)
                imageView.setImageResource(R.drawable.purple_voice_loading);
            else
                imageView.setImageResource(R.drawable.shape_page_indicator_bg_2);
        }
    }

    @Override
    public final void onPageSelected(int index) {
    }
}
