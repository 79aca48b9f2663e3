package unnamed;

import com.easemob.util.PathUtil;

import java.io.File;

/**
 * Finds a chat picture whose recorded path no longer exists: the same file name is looked up in
 * the chat's picture folder.
 */
public final class ImagePathResolver {

    /**
     * Returns the path of the picture found, or null.
     */
    public static String findLocalPath(String localUrl) {
        if (localUrl == null || localUrl.isEmpty()) {
            return null;
        }
        String name = localUrl.substring(localUrl.lastIndexOf('/') + 1);
        File imageDir = PathUtil.getInstance().getImagePath();
        if (imageDir == null || name.isEmpty()) {
            return null;
        }
        File file = new File(imageDir, name);
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
