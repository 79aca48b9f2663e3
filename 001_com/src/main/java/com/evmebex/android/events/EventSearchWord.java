package com.evmebex.android.events;

/**
 * The server sent the word to show in the search box.
 */
public class EventSearchWord {

    private String keyword;

    public EventSearchWord(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
