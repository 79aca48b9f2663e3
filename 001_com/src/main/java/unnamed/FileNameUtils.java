package unnamed;

/**
 * File names from download URLs.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /**
     * The last path segment of the URL without query or fragment, e.g. "app-1.2.apk" for
     * "https://cdn.example/apk/app-1.2.apk?t=1"; null for a null URL, "" when the path ends in "/".
     */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
