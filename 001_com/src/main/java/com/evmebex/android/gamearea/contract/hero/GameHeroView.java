package com.evmebex.android.gamearea.contract.hero;

import com.evmebex.android.gamearea.entity.HeroEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The hero pages of a course: GameHeroActivity shows the hero tags as tabs, and each tab's
 * GameHeroListFragment lists the heroes of its tag. Each screen takes the callbacks of its own
 * request.
 */
public interface GameHeroView extends MvpView {

    /**
     * The hero tags of the course; null when there are none.
     */
    default void showHeroInfo(HeroEntity heroInfo) {
    }

    default void showHeroDetail(HeroEntity heroEntity) {
    }

    default void onReload() {
    }

    /**
     * Loading the hero tags failed.
     */
    default void showEmptyView() {
    }

    default void onRetry() {
    }

    /**
     * One page of heroes of a tag; null when there are none.
     */
    default void showHeroes(HeroEntity heroListInfo) {
    }

    default void onHeroLoaded(HeroEntity heroListInfo) {
    }

    /**
     * Loading a page of heroes failed.
     */
    default void showLoadError() {
    }
}
