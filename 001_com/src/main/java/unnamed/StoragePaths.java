/*
 * Fixed folder paths on primary external storage under a folder named by AppConstants.EVMEBEX_SP,
 * all built once when the class loads.
 */
package unnamed;

import android.os.Environment;

import com.evmebex.android.core.AppConstants;

import java.io.File;

public final class StoragePaths {
    /**
     * rootDir ends with a separator, so each name below is appended directly; only momentDir adds
     * a trailing separator of its own.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.EVMEBEX_SP + File.separator;
    public static final String avatarDir = rootDir + "avatar";
    public static final String personalGroupAvatarDir = rootDir + "personal_group_avatar";
    public static final String photoAlbumDir = rootDir + "photo_album";
    public static final String reportImageDir = rootDir + "report_image";
    public static final String coverDir = rootDir + "cover";
    public static final String momentDir = rootDir + "moment" + File.separator;
}
