package com.evmebex.playvideo.api;

import com.evmebex.android.replay.api.PlayApi;

import io.reactivex.Observer;

/**
 * Loads the danmu (comments) shown over a master's video page.
 */
public final class DanmuCommentLoader {

    private static final DanmuCommentLoader INSTANCE = new DanmuCommentLoader();

    private DanmuCommentLoader() {
    }

    public static DanmuCommentLoader getInstance() {
        return INSTANCE;
    }

    /** Page page of the danmu of master godId for gameId (a List of MasterDanmuInfo). */
    public void loadDanmuComments(int gameId, int godId, int page, Observer observer) {
        PlayApi.getInstance().loadDanmu(gameId, godId, page, observer);
    }
}
