package com.evmebex.android.gamearea.callback;

import android.view.View;

import com.evmebex.android.gamearea.entity.MyCommentEntity;

/**
 * The screen that hosts the pages of a game's detail (GameDetailActivity). Its pages report when
 * their content shows, anchor their empty views under its app bar, and ask it to open the score
 * and tag dialogs or another tab.
 */
public interface FragmentHost {

    /**
     * A page tells whether its content is shown (true) or still loading or empty (false).
     */
    void setLoadingVisible(boolean isUseDisplay);

    /**
     * The view that a page's empty view is placed under.
     */
    View getAppBarView();

    /**
     * Opens the score dialog with the user's comment (may be null) and a preset score; type is
     * handed back with the result.
     */
    void showScore(MyCommentEntity myComment, float defaultScore, int type);

    /**
     * Opens the tag dialog; type is handed back with the chosen tags.
     */
    void showTag(int type);

    /**
     * Shows the tab whose tag is given.
     */
    void selectTab(String tag);
}
