package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.events.EventDownLoadSplashSuccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import de.greenrobot.event.EventBus;

/**
 * Downloads a splash picture into the splash directory (files/splash/&lt;hash of url&gt;.file, see
 * R.getSplashFilePath) and marks it downloaded under its hash, so the splash screen may show it.
 * A picture already there is not loaded again. Once it is there EventDownLoadSplashSuccess tells
 * a waiting splash screen its path and show time.
 */
public final class SplashImageDownloader implements Runnable {

    private static final String TAG = "SplashImageDownloader";
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final String url;
    private final V2SplashConfigEntity config;

    public SplashImageDownloader(Context context, String url, V2SplashConfigEntity config) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.config = config;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File dir = new File(context.getFilesDir(), "splash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String hash = R.hashOf(url);
        File target = new File(dir, hash + ".file");
        boolean marked = SettingUtil.readBoolean(context, hash, false);
        if (!(marked && target.exists() && target.length() > 0)) {
            File temp = new File(dir, hash + ".tmp");
            boolean stored = download(temp)
                    && (!target.exists() || target.delete())
                    && temp.renameTo(target);
            if (!stored) {
                temp.delete();
                return;
            }
            SettingUtil.write(context, hash, true);
        }
        int showTime = config == null ? 0 : config.getShow_time();
        EventBus.getDefault().post(new EventDownLoadSplashSuccess(target.getAbsolutePath(), showTime));
    }

    private boolean download(File file) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return file.length() > 0;
        } catch (IOException e) {
            Log.w(TAG, "splash " + url + ": " + e.getMessage());
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
