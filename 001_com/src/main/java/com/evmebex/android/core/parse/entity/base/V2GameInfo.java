/*
 * Serializable holder pairing a game type with that game's guild and hero objects, filled through
 * setters and printed in full by toString.
 */
package com.evmebex.android.core.parse.entity.base;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.parse.entity.base.games.V2BaseGuild;
import com.evmebex.android.core.parse.entity.base.games.V2BaseHero;

import java.io.Serializable;

public class V2GameInfo implements Serializable {

	private static final long serialVersionUID = 5911600371651547098L;
	/**
	 * Starts as UNKNOWN rather than null, so readers get a usable value even when no game type was
	 * set. guild and hero have no such fallback and stay null until set.
	 */
	private AppConstants.GameTypes game_id = AppConstants.GameTypes.UNKNOWN;
    private V2BaseGuild guild = null;
    private V2BaseHero hero = null;

    public AppConstants.GameTypes getGame_id() {
        return game_id;
    }

    public V2BaseGuild getGuild() {
        return guild;
    }

    public V2BaseHero getHero() {
        return hero;
    }

    public void setGame_id(AppConstants.GameTypes game_id) {
        this.game_id = game_id;
    }

    public void setGuild(V2BaseGuild guild) {
        this.guild = guild;
    }

    public void setHero(V2BaseHero hero) {
        this.hero = hero;
    }

    @Override
    public String toString() {
        return "V2GameInfo{" +
                "game_id=" + game_id +
                ", guild=" + guild +
                ", hero=" + hero +
                '}';
    }
}
