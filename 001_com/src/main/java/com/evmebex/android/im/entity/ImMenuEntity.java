package com.evmebex.android.im.entity;

/**
 * One entry of the "more" panel under the chat input: its title and icon.
 */
public class ImMenuEntity {

    private String title;
    private int drawable;

    public ImMenuEntity(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
