package com.evmebex.android.rebindgames.view.jdqs;

/**
 * The header of a past season: its name as the title.
 */
public class SeasonHeaderBuilder extends HeaderBean.SeasonHeaderBuilder {

    public HeaderBean build(String seasonName) {
        setTitle(seasonName);
        return this;
    }
}
