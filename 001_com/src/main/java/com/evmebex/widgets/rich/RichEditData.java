package com.evmebex.widgets.rich;

import java.io.Serializable;

/**
 * One part of a rich text (a post): a text run with its style, a picture, a link, a video, a game
 * role or a gift, as its type names. Pictures and videos have a local path while they are not yet
 * uploaded and a URL afterwards.
 */
public class RichEditData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String content;
    private String url;
    private String localPath;
    private String placeholderUrl;
    private int width;
    private int height;
    private float size;
    private String color;
    private String bg_color;
    private int bold;
    private int italic;
    private int underLine;
    private String length;
    private String title;
    private String link_title;
    private String link_url;
    private String open_url;
    private String imageType;
    private int isNative;
    private int game_id;
    private String gift_id;
    private String role_icon;
    private String role_id;
    private String role_name;
    private String role_sub;
    private LygVideoInfo lygVideoInfo;

    public RichEditData() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPlaceholderUrl() {
        return placeholderUrl;
    }

    public void setPlaceholderUrl(String placeholderUrl) {
        this.placeholderUrl = placeholderUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public int getBold() {
        return bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public int getItalic() {
        return italic;
    }

    public void setItalic(int italic) {
        this.italic = italic;
    }

    public int getUnderLine() {
        return underLine;
    }

    public void setUnderLine(int underLine) {
        this.underLine = underLine;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink_title() {
        return link_title;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getOpen_url() {
        return open_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public int getIsNative() {
        return isNative;
    }

    public void setIsNative(int isNative) {
        this.isNative = isNative;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getRole_icon() {
        return role_icon;
    }

    public void setRole_icon(String role_icon) {
        this.role_icon = role_icon;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_sub() {
        return role_sub;
    }

    public void setRole_sub(String role_sub) {
        this.role_sub = role_sub;
    }

    public LygVideoInfo getLygVideoInfo() {
        return lygVideoInfo;
    }

    public void setLygVideoInfo(LygVideoInfo lygVideoInfo) {
        this.lygVideoInfo = lygVideoInfo;
    }

    public RichEditData(String type) {
        this.type = type;
    }

    public RichEditData(String type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    /**
     * The kinds of parts; type holds the name of one of them.
     */
    public enum RichInputType {
        img, txt, link, forum_link, video, role, gift, unknown;

        /** The kind of the name; an empty or unknown name gives unknown. */
        public static RichInputType fromValue(String text) {
            if (text == null || text.isEmpty()) {
                return unknown;
            }
            try {
                return valueOf(text);
            } catch (IllegalArgumentException e) {
                return unknown;
            }
        }
    }

}
