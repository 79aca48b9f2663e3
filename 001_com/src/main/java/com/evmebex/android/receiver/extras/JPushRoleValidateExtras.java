/*
 * Serializable holder for a message payload: an id, a creation time, a numeric type, content, a
 * default title and default content, plus a nested ext object with a hero id and a game id. Both
 * constructors fill every field with a non-null default (empty strings, 0, -1), so getters return
 * usable values until a setter stores something else.
 */
package com.evmebex.android.receiver.extras;

import java.io.Serializable;

public class JPushRoleValidateExtras implements Serializable {
    /**
     * serialVersionUID : 3202104109628557164
     */
    private static final long serialVersionUID = 3202104109628557164L;
    /**
     * ext is an instance of a non-static inner class, so it carries a hidden reference to this
     * object, and serializing ext alone also writes the enclosing extras.
     */
    private extInfo ext;

    public JPushRoleValidateExtras() {
        this.ext = new extInfo();
        id = "";
        create_time = 0l;
        // -1 is the type until setType is called, which keeps it apart from the 0 that an int
        // field would otherwise hold.
        type = -1;
        content = "";
        default_title = "";
        default_content = "";
    }

    private String id;
    private long create_time;
    private int type;
    private String content;
    private String default_title;
    private String default_content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDefault_title() {
        return default_title;
    }

    public void setDefault_title(String default_title) {
        this.default_title = default_title;
    }

    public String getDefault_content() {
        return default_content;
    }

    public void setDefault_content(String default_content) {
        this.default_content = default_content;
    }

    public extInfo getExt() {
        return ext;
    }

    public void setExt(extInfo ext) {
        this.ext = ext;
    }

    /**
     * As an inner class, extInfo can only be created through an enclosing instance, as the outer
     * constructor does, for example new JPushRoleValidateExtras().new extInfo().
     */
    public class extInfo implements Serializable {
        /**
         * serialVersionUID : -1572894638793127400
         */
        private static final long serialVersionUID = -1572894638793127400L;

        private String hero_id;
        private int game_id;

        public extInfo() {
            hero_id = "";
            // -1 is the game id until setGame_id is called.
            game_id = -1;
        }

        public String getHero_id() {
            return hero_id;
        }

        public void setHero_id(String hero_id) {
            this.hero_id = hero_id;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }
    }
}
