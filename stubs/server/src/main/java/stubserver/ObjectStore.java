/* Stand-in for the app's backend (not served): the object store behind uploads (OSS-style PUT, GET, image info). */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Objects stored by path, on whatever host they were put to: a PUT stores the body, a GET returns
 * it, and a GET with "x-oss-process=image/info" describes a stored picture the way OSS does.
 */
final class ObjectStore {

    private static final class StoredObject {
        final byte[] bytes;
        final String contentType;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final Map<String, StoredObject> objects = new HashMap<>();

    /**
     * Stores the body under the path and gives back its ETag (the MD5 of the bytes).
     */
    synchronized String put(String path, byte[] bytes, String contentType) {
        objects.put(path, new StoredObject(bytes, contentType == null ? "application/octet-stream" : contentType));
        return md5(bytes);
    }

    synchronized byte[] bytes(String path) {
        StoredObject object = find(path);
        return object == null ? null : object.bytes;
    }

    synchronized String contentType(String path) {
        StoredObject object = find(path);
        return object == null ? null : object.contentType;
    }

    /** The object at the path, or the picture that a thumbnail style after it names ("/0", "/140"), served unscaled. */
    private StoredObject find(String path) {
        StoredObject object = stored(path);
        int style = path.lastIndexOf('/');
        if (object == null && style > 0 && path.substring(style + 1).matches("\\d+")) {
            object = stored(path.substring(0, style));
        }
        return object;
    }

    /** The object at the path, or else one put as /bucket + path (a picture host serves a bucket without its name). */
    private StoredObject stored(String path) {
        StoredObject object = objects.get(path);
        for (Map.Entry<String, StoredObject> entry : objects.entrySet()) {
            String key = entry.getKey();
            if (object == null && key.endsWith(path) && key.indexOf('/', 1) == key.length() - path.length()) {
                object = entry.getValue();
            }
        }
        return object;
    }

    /**
     * {"FileSize","Format","ImageHeight","ImageWidth"}, each as {"value": text}, or null when the
     * bytes are no picture that the JDK reads.
     */
    static JSONObject imageInfo(byte[] bytes) {
        try (ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            if (input == null) {
                return null;
            }
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (!readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(input);
                String format = reader.getFormatName().toLowerCase();
                JSONObject info = new JSONObject();
                info.put("FileSize", value(String.valueOf(bytes.length)));
                info.put("Format", value(format.equals("jpeg") ? "jpg" : format));
                info.put("ImageHeight", value(String.valueOf(reader.getHeight(0))));
                info.put("ImageWidth", value(String.valueOf(reader.getWidth(0))));
                return info;
            } finally {
                reader.dispose();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject value(String text) {
        JSONObject value = new JSONObject();
        value.put("value", text);
        return value;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
