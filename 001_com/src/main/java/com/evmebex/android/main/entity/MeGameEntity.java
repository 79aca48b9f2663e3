package com.evmebex.android.main.entity;

import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the profile's game list: a title and its games. A section made with the title
 * only (for example "empty") has no games.
 */
public class MeGameEntity {

    private String title;
    private List<V2GameInfoEntity> games;

    public MeGameEntity(String title) {
        this(title, new ArrayList<V2GameInfoEntity>());
    }

    public MeGameEntity(String title, List<V2GameInfoEntity> games) {
        this.title = title;
        this.games = games;
    }

    public String getTitle() {
        return title;
    }

    public List<V2GameInfoEntity> getGames() {
        return games;
    }
}
