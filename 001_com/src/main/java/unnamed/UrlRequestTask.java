package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls a url once in the background and drops the answer; the match screen calls its banner's
 * url this way when the banner is first shown.
 */
public final class UrlRequestTask {

    private static final int TIMEOUT_MILLIS = 10000;

    private final Context context;
    private String url;

    public UrlRequestTask(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void send() {
        final String target = url;
        if (target == null || !(target.startsWith("http://") || target.startsWith("https://"))) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(target).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    InputStream input = connection.getInputStream();
                    byte[] buffer = new byte[4096];
                    while (input.read(buffer) != -1) {
                        // the answer is not used
                    }
                    input.close();
                } catch (Exception e) {
                    // a failed call changes nothing on the screen
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "url-request").start();
    }
}
