/* Stand-in for YoukuUIListener of the Youku cloud player SDK (not served): clicks on the player's own buttons. */
package com.youku.cloud.player;

public interface YoukuUIListener {

    void onFullBtnClick();

    void onBackBtnClick();
}
