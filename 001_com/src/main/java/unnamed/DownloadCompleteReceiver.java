package unnamed;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * Registered by a download service for the file at url: when the system download manager
 * finishes it, the file is opened (an .apk goes to the installer) and the service stops.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {

    private final Service service;
    private final String url;

    public DownloadCompleteReceiver(Service service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (id == -1 || manager == null) {
            return;
        }
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String remote = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            // Downloads of other callers are none of this receiver's business.
            if (url != null && remote != null && !url.equals(remote)) {
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Uri file = manager.getUriForDownloadedFile(id);
                if (file != null) {
                    Intent open = new Intent(Intent.ACTION_VIEW);
                    open.setDataAndType(file, manager.getMimeTypeForDownloadedFile(id));
                    open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        context.startActivity(open);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        service.stopSelf();
    }
}
