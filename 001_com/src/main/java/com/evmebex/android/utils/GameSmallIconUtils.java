/*
 * Fills the layout_game_icons container inside a given view with at most three small game icon
 * images, replacing what it held before. One instance is created lazily through a holder class.
 * Each icon string is used directly when it starts with "http"; otherwise it is looked up through
 * GameIconUtils. Image loading is handed to ImageLoaderUtils.
 */
package com.evmebex.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.greendao.utils.GameIconUtils;

import java.util.List;

public class GameSmallIconUtils {
    private GameSmallIconUtils(){}

    public static final GameSmallIconUtils getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void showGameSmallIcons(final Context mContext, ViewGroup mGameIconsView, List<String> gameIcons){
        // If the container is missing, nothing is done, and old icons are not cleared either.
        LinearLayout mLayoutGameIcons = (LinearLayout)mGameIconsView.findViewById(R.id.layout_game_icons);
        if(mLayoutGameIcons != null) {
            mLayoutGameIcons.removeAllViews();
            // With five entries, only the first three are examined. Empty entries among them are
            // skipped without being replaced, so fewer than three icons may appear.
            int mSize = gameIcons != null ? gameIcons.size() : 0;
            if (gameIcons != null && !gameIcons.isEmpty() && mSize > 0) {
                if (gameIcons.size() > 3) {
                    mSize = 3;
                }
                for (int i = 0; i < mSize; i++) {
                    if (!StringUtils.isEmptyOrNull(gameIcons.get(i))) {
                        ImageView mIvGameIcon = new ImageView(mContext);
                        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Each icon is an 11dp square with a 5dp gap on its right, converted to
                        // pixels for this context.
                        iconLP.width = SysUtils.dip2px(mContext, 11);
                        iconLP.height = SysUtils.dip2px(mContext, 11);
                        iconLP.rightMargin = SysUtils.dip2px(mContext, 5);
                        iconLP.gravity = Gravity.CENTER_VERTICAL;
                        mIvGameIcon.setLayoutParams(iconLP);
                        String mGameIcon = null;
                        // A non-http string goes through the lookup. If the lookup is empty,
                        // mGameIcon stays null, yet it is still passed to the loader and the view
                        // is still added.
                        if (gameIcons.get(i).startsWith("http")) {
                            mGameIcon = gameIcons.get(i);
                        } else {
                            if (!TextUtils.isEmpty(GameIconUtils.findGameIconFriendListUrl(mContext, gameIcons.get(i)))) {
                                mGameIcon = GameIconUtils.findGameIconFriendListUrl(mContext, gameIcons.get(i));
                            }
                        }

                        ImageLoaderUtils.getInstance().load(mGameIcon, mIvGameIcon, 0, 0);
                        mLayoutGameIcons.addView(mIvGameIcon);
                    }
                }
            }
        }

    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once.
     */
    private static class SingletonHolder{
        private static final GameSmallIconUtils INSTANCE = new GameSmallIconUtils();
    }
}
