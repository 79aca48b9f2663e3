/*
 * Event holding a GameEntity plus an optional page index and label, which are read and changed
 * through plain getters and setters.
 */
package com.evmebex.android.events.gamearea;

import com.evmebex.android.gamearea.entity.GameEntity;

public class EventGameAreaSwitchPage {
    private int index;
    private GameEntity gameEntity;//游戏实体
    private String selectLable;
    /**
     * Leaves index at 0 and selectLable null.
     */
    public EventGameAreaSwitchPage(GameEntity gameEntity) {
        this.gameEntity = gameEntity;
    }
    /**
     * Index stays 0 here.
     */
    public EventGameAreaSwitchPage(GameEntity gameEntity,String selectLable) {
        this.gameEntity = gameEntity;
        this.selectLable=selectLable;
    }
    /**
     * Sets selectLable to an empty string rather than leaving it null, so getSelectLable returns a
     * non-null value until setSelectLable changes it.
     */
    public EventGameAreaSwitchPage(GameEntity gameEntity, int index) {
        this.index = index;
        this.gameEntity = gameEntity;
        this.selectLable="";

    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSelectLable() {
        return selectLable;
    }

    public void setSelectLable(String selectLable) {
        this.selectLable = selectLable;
    }

    public GameEntity getGameEntity() {
        return gameEntity;
    }

    public void setGameEntity(GameEntity gameEntity) {
        this.gameEntity = gameEntity;
    }
}
