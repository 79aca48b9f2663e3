package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evmebex.android.common.BaseWebViewActivity;

/**
 * The chrome client of BaseWebViewActivity: the page title (see {@link TitleChromeClient}) and
 * the page's file inputs, which open the system's file picker. The screen hands the picker's
 * result to {@link #onActivityResult}.
 */
public final class FileChromeClient extends TitleChromeClient {

    /** The request code of the file picker. */
    public static final int REQUEST_FILE = 0x2F1;

    /** The page waiting for files; one page at a time can ask. */
    private static ValueCallback<Uri[]> pendingFiles;

    public FileChromeClient(BaseWebViewActivity activity) {
        super(activity);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        deliver(null);
        Intent intent;
        try {
            intent = fileChooserParams.createIntent();
        } catch (RuntimeException e) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        if (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_FILE);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        pendingFiles = filePathCallback;
        return true;
    }

    /**
     * Hands the picker's files to the page; returns whether the result was the picker's.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE) {
            return false;
        }
        Uri[] files = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            files = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            if (files == null && data.getClipData() != null) {
                int count = data.getClipData().getItemCount();
                files = new Uri[count];
                for (int i = 0; i < count; i++) {
                    files[i] = data.getClipData().getItemAt(i).getUri();
                }
            }
        }
        deliver(files);
        return true;
    }

    /** Answers the waiting page (null: nothing chosen), so it can ask again. */
    private static void deliver(Uri[] files) {
        ValueCallback<Uri[]> callback = pendingFiles;
        pendingFiles = null;
        if (callback != null) {
            callback.onReceiveValue(files);
        }
    }
}
