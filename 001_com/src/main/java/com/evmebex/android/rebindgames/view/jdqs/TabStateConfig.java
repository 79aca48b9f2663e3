package com.evmebex.android.rebindgames.view.jdqs;

/**
 * The mode tab selected in the mode data section, and the region it was selected in; a new
 * region starts at the first tab.
 */
public class TabStateConfig {
    public int position;
    public String region = "";
}
