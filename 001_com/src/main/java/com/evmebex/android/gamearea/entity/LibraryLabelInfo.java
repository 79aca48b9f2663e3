package com.evmebex.android.gamearea.entity;

/**
 * One label of the game library bar: the name it shows and the tag that names its page
 * (library_rec, library_ranking, library_discount, library_willsold).
 */
public class LibraryLabelInfo {
    private String labelName;
    private String labelTag;

    public LibraryLabelInfo(String labelName, String labelTag) {
        this.labelName = labelName;
        this.labelTag = labelTag;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelTag() {
        return labelTag;
    }
}
