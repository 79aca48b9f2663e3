/*
 * Shows a list of chat room pendants as a small banner that turns on its own, or hides the view
 * when there is nothing to show. A click on a page hands that pendant's jump URL to UrlParser and
 * opens it in a web view when the parser does not take it.
 */
package com.evmebex.chatroom.widgets.pendant;

import android.content.Context;
import android.util.AttributeSet;

import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.PlayChatPendant;
import com.evmebex.chatroom.widgets.PendantPageHolder;
import com.evmebex.android.link.UrlParser;
import com.evmebex.widgets.banner.ConvenientBanner;

import java.util.List;

public class ChatRoomPendantView extends ConvenientBanner {

    public void bindData(List<PlayChatPendant> list) {
        // A null or empty list hides the whole view instead of building pages.
        if (list != null && list.size() > 0) {
            setVisibility(VISIBLE);
            // Each page is 64 dp square, with an indicator of two drawables, spaced 8, centred and
            // 1 from the bottom.
            setPages(() -> new PendantPageHolder(), list)
                    .setViewPagerSize(ResUtil.getDimens(getContext(), R.dimen.dp_64), ResUtil.getDimens(getContext(), R.dimen.dp_64))
                    .setPageIndicator(new int[]{R.drawable.ic_pendant_page_indicator, R.drawable.ic_pendant_page_indicator_focused}, 8)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicatorBottom(1)
                    .setOnItemClickListener((position -> {
                        if (null != list && list.size() > 0) {
                            String jumpUrl = list.get(position).getJump_url();
                            // handleUrl returning false means the URL was not handled, so it is
                            // passed to the web view target under the key "webview_url".
                            if (!UrlParser.handleUrl(getContext(), jumpUrl)) {
                                IntentManager.get().target(getContext(), "TARGET_WEBVIEW")
                                        .put("webview_url", jumpUrl)
                                        .startActivity(getContext());
                            }
                        }
                    }));
            // Looping, swiping and the indicator are on only with two or more pendants; with one,
            // the single page stays put.
            setCanLoop(list.size() > 1);
            setManualPageable(list.size() > 1);
            setPointViewVisible(list.size() > 1);
            // Pages turn every 3000 ms.
            startTurning(3000);
        } else {
            setVisibility(GONE);
        }
    }

    public ChatRoomPendantView(Context context) {
        super(context);
    }

    public ChatRoomPendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomPendantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatRoomPendantView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
