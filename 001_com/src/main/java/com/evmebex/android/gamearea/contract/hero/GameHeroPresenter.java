package com.evmebex.android.gamearea.contract.hero;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface GameHeroPresenter extends MvpPresenter<GameHeroView> {

    /**
     * Loads the hero tags of a course.
     */
    void loadHeroInfo(String childContentId);

    /**
     * Loads a page of the heroes of one tag of a course.
     */
    void loadHeroes(String childContentId, String heroTypeId, int page);
}
