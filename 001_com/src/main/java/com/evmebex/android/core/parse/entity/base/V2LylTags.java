/*
 * Serializable holder for two text fields and a list of V2Tags items. The strings default to
 * empty, but items starts null, so callers must check the list before iterating it.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2LylTags implements Serializable {

	private static final long serialVersionUID = -49311788756093979L;
	private String words_1 = "";
    private String words_2 = "";
    private ArrayList<V2Tags> items;

    public ArrayList<V2Tags> getItems() {
        return items;
    }

    public String getWords_1() {
        return words_1;
    }

    public String getWords_2() {
        return words_2;
    }

    public void setItems(ArrayList<V2Tags> items) {
        this.items = items;
    }

    public void setWords_1(String words_1) {
        this.words_1 = words_1;
    }

    public void setWords_2(String words_2) {
        this.words_2 = words_2;
    }
}
