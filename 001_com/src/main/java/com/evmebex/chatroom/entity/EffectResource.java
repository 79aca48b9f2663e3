package com.evmebex.chatroom.entity;

/**
 * A room effect file (sound or animation) by name, such as "match_effect" or "match_anim".
 */
public class EffectResource {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
