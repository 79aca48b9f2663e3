/*
 * Writes the latest transfer percentage into the row's text view, so a progress of 42 shows "42%";
 * visibility is left unchanged.
 */
package unnamed;

final class FileDownloadProgressTask implements Runnable {
    private FileDownloadCallback callback;
    private int progress;

    FileDownloadProgressTask(FileDownloadCallback filedownloadcallback, int i) {
        callback = filedownloadcallback;
        progress = i;
    }

    @Override
    public void run() {
        callback.holder.textView.setText(progress + "%");
    }
}
