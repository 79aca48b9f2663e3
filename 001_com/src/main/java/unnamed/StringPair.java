package unnamed;

/**
 * Two strings read from a link, e.g. the title and url of a goBackEvent.
 */
public final class StringPair {
    public String first;
    public String second;
}
