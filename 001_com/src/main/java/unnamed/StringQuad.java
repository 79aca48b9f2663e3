package unnamed;

/**
 * The parts of an "open" link: title, url, extra data and type.
 */
public final class StringQuad {
    public String title;
    public String url;
    public String ext;
    public String type;
}
