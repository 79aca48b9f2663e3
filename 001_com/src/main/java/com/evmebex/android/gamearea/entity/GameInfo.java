/*
 * Serializable holder for a background string and a list of GameEntity values, with plain getters
 * and setters; the list setter stores the reference it is given.
 */
package com.evmebex.android.gamearea.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GameInfo implements Serializable{
    public String getGame_bg() {
        return game_bg;
    }

    public void setGame_bg(String game_bg) {
        this.game_bg = game_bg;
    }

    private String game_bg;

    public ArrayList<GameEntity> getCdn_value() {
        return cdn_value;
    }

    public void setCdn_value(ArrayList<GameEntity> cdn_value) {
        this.cdn_value = cdn_value;
    }

    /**
     * Package-private, so code in the same package can reach the list without the accessors.
     */
    ArrayList<GameEntity> cdn_value;
}
