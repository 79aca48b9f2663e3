package unnamed;

/**
 * A title bar button that a web page asks for: the page title, button title or image, whether
 * the image shows ("1"), the url it opens and whether that url loads in the current window.
 */
public final class RightButtonInfo {
    public String title;
    public String buttonTitle;
    public String showIcon;
    public String buttonImageUrl;
    public String loadCurrentWindow;
    public String url;
}
