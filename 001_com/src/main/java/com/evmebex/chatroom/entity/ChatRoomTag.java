package com.evmebex.chatroom.entity;

/**
 * A room tag: its text, its image and whether it is picked in the editor.
 */
public class ChatRoomTag {
    private String text;
    private String img;
    private boolean checked;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
