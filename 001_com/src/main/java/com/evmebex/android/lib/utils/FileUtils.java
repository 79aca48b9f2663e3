package com.evmebex.android.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and folder helpers.
 */
public class FileUtils {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * True when the file is missing or has no bytes.
     */
    public static boolean isFileEmpty(String path) {
        return path == null || !new File(path).isFile() || new File(path).length() == 0;
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    public static boolean mkDirs(String path) {
        return createDir(path);
    }

    public static boolean deleteFile(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() && file.delete();
    }

    public static boolean deleteDir(String path) {
        return path != null && deleteDir(new File(path));
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean copyFile(String source, String target) {
        return copyfile(new File(source), new File(target), true);
    }

    /**
     * Copies source to target; an existing target is kept unless overlay is set.
     */
    public static boolean copyfile(File source, File target, boolean overlay) {
        if (source == null || !source.isFile() || target == null) {
            return false;
        }
        if (target.exists()) {
            if (!overlay) {
                return false;
            }
            target.delete();
        }
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public static long fileTotalSizeOfFileOrDir(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += fileTotalSizeOfFileOrDir(child);
            }
        }
        return total;
    }

    /**
     * The size of the file or folder in the unit of sizeType (SIZETYPE_B .. SIZETYPE_GB).
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = fileTotalSizeOfFileOrDir(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024;
            case SIZETYPE_MB:
                return size / 1048576;
            case SIZETYPE_GB:
                return size / 1073741824;
            default:
                return size;
        }
    }

    public static String getMIMEType(String path) {
        return FileType.getMIMEType(path);
    }
}
