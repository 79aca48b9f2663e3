/*
 * Downloads a file over HTTP or HTTPS as a Runnable, resuming from the byte count stored in its
 * DownloadFileBean: it sends a Range header and appends to the local file. The request first
 * checks the reported length against free storage, then streams the body into a RandomAccessFile
 * through the inner ResponseHandler. That handler turns start, progress, finish and failure into
 * Messages posted to a main-looper Handler, so the DownloadCallback runs on the UI thread. The
 * running flag links the two: it is set when writing begins and cleared on finish or failure, and
 * the write loop stops once it reads false.
 */
package com.evmebex.android.common.update;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.util.MemoryUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UpdateDownloadRequest implements Runnable {
    private DownloadCallback listener;
    private DownloadFileBean fileBean;
    private ResponseHandler handler;
    /**
     * The write loop reads this flag, and the handler or an outside setRunning call changes it.
     * Clearing it stops the loop before the next chunk is read.
     */
    private boolean running = false;

    public UpdateDownloadRequest(DownloadFileBean fileBean, DownloadCallback listener) {
        this.fileBean = fileBean;
        this.listener = listener;
        this.handler = new ResponseHandler();
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Of these, this class sends only UnknownHost, IO, Interrupted and MemoryOut.
     */
    public enum FailureCode {
        UnknownHost, Socket, SocketTimeout, ConnectTimeout, IO, HttpResponse, Json, Interrupted, MemoryOut
    }

    @Override
    public void run() {
        // Exceptions escaping the request become failure messages, so the listener hears of them
        // on the main thread and the exception does not end the thread.
        try {
            makeRequest();
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendFailure(FailureCode.IO);
        } catch (InterruptedException e) {
            e.printStackTrace();
            handler.sendFailure(FailureCode.Interrupted);
        }
    }

    private void makeRequest() throws IOException, InterruptedException {
        LogUtils.d("UpdateDownloadRequest", "makeRequest==");
        if (!Thread.currentThread().isInterrupted()) {
            String downloadURL = this.fileBean.getDownloadURL();

            // An empty or null URL is reported as UnknownHost without opening a connection.
            if (TextUtils.isEmpty(downloadURL)) {
                this.handler.sendFailure(FailureCode.UnknownHost);
                return;
            }

            HttpURLConnection connection;

            if (downloadURL.startsWith("https")) {
                HttpsURLConnection https;
                https = (HttpsURLConnection) (new URL(downloadURL)).openConnection();
                connection = https;
            } else {
                connection = (HttpURLConnection) (new URL(downloadURL)).openConnection();
            }
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5 * 1000);
            // Identity encoding keeps the body uncompressed, so the content length matches the
            // bytes written to the file.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            long fileLength = 0;
            if (fileBean != null) {
                fileLength = fileBean.getFileLength();
            }
            // Asks for the rest of the file from the saved offset. For example, 1000 saved bytes
            // gives bytes=1000-, and a saved length of 0 gives bytes=0-, the whole file.
            connection.setRequestProperty("Range", "bytes=" + fileLength + "-");

            connection.connect();
            if (fileLength > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The server ignored the Range header and sends the whole file: write it anew.
                new File(fileBean.getFilePath()).delete();
                // Resetting the stored length matters as much as deleting the file. downloadStream
                // compares the file's size with this value and fails with IO if they differ.
                fileBean.setFileLength(0);
            }

            // This is the length of this response only, which is the remainder when resuming, or
            // -1 when the server sends none.
            int contentLength = connection.getContentLength();
            LogUtils.e("UpdateDownloadRequest", "makeRequest==" + "fileLength:" + fileLength + "==contentLength: " + contentLength);
            // A zero-length body means nothing is left to fetch and is reported as finished
            // without reading. A body larger than the available size from MemoryUtil fails with
            // MemoryOut before anything is written.
            if (contentLength == 0) {
                connection.disconnect();
                this.handler.sendFinished();
                return;
            }
            else if (contentLength > MemoryUtil.getAvailableSize()) {
                connection.disconnect();
                this.handler.sendFailure(FailureCode.MemoryOut);
                return;
            }

            if (Thread.currentThread().isInterrupted()) {
                connection.disconnect();
                this.handler.sendFailure(FailureCode.Interrupted);
                return;
            }
            InputStream inputStream = connection.getInputStream();

            this.handler.downloadStream(inputStream, contentLength);
        }
    }

    public class ResponseHandler {
        private int bytesDownloaded = 0;
        /**
         * Bound to the main looper, so processMessage and every listener callback run on the UI
         * thread, whichever thread sends.
         */
        private Handler uiHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                ResponseHandler.this.processMessage(msg);
            }
        };

        /**
         * Sets running before posting, because the write loop only iterates while it is true.
         */
        protected void onStarted() {
            UpdateDownloadRequest.this.setRunning(true);
            Message msg = obtainMessage(1, null);
            dispatchMessage(msg);
        }

        private void sendProgress(int progress) {
            Message msg = obtainMessage(2, new Object[]{progress});
            dispatchMessage(msg);
        }

        protected void sendFinished() {
            UpdateDownloadRequest.this.setRunning(false);
            Message msg = obtainMessage(3, null);
            dispatchMessage(msg);
        }

        protected void sendFailure(FailureCode code) {
            UpdateDownloadRequest.this.setRunning(false);
            Object[] allArgs = {code};
            Message msg = obtainMessage(4, allArgs);

            dispatchMessage(msg);
        }

        /**
         * Posting is asynchronous: the listener is called later on the main thread, not before
         * this returns.
         */
        protected void dispatchMessage(Message msg) {
            if (uiHandler != null) {
                uiHandler.sendMessage(msg);
            } else {
                processMessage(msg);
            }
        }

        protected Message obtainMessage(int responseMessage, Object response) {
            Message msg = null;
            if (uiHandler != null) {
                msg = uiHandler.obtainMessage(responseMessage, response);
            } else {
                msg = Message.obtain();
                msg.what = responseMessage;
                msg.obj = response;
            }
            return msg;
        }

        /**
         * Codes: 1 is started; 2 is progress, with the percent in an Object array; 3 is finished;
         * 4 is failed, with the FailureCode in an Object array. Any other code is ignored.
         */
        protected void processMessage(Message msg) {
            Object[] response;
            switch (msg.what) {
                case 1:
                    this.notifyStarted();
                    break;
                case 2:
                    response = (Object[]) msg.obj;
                    this.notifyProgress(((Integer) response[0]).intValue());
                    break;
                case 3:
                    this.notifyFinished();
                    break;
                case 4:
                    response = (Object[]) msg.obj;
                    this.notifyFailed((FailureCode) response[0]);
                    break;
                default:
                    break;
            }
        }

        public void notifyStarted() {
            if (listener != null) {
                listener.onStarted();
            }
        }

        protected void notifyProgress(int progress) {
            if (listener != null) {
                listener.onProgress(progress, fileBean);
            }
        }

        /**
         * bytesDownloaded counts only bytes written in this session, not those saved before
         * resuming.
         */
        public void notifyFinished() {
            if (listener != null) {
                listener.onFinished(bytesDownloaded, fileBean);
            }
        }

        public void notifyFailed(FailureCode code) {
            if (listener != null) {
                listener.onFailed(code, fileBean);
            }
        }

        void downloadStream(InputStream inputStream, int streamLength) {
            // From Android M on, writing needs the runtime storage permission. Without it the
            // stream is closed and an IO failure is sent before any file is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ActivityCompat.checkSelfPermission(AppMaster.getInstance().getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                LogUtils.e("没有获取到写权限");
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.sendFailure(FailureCode.IO);
                return;
            }
            RandomAccessFile raf = null;
            this.bytesDownloaded = 0;
            try {
                long fileLength = 0;
                if (UpdateDownloadRequest.this.fileBean != null) {
                    fileLength = UpdateDownloadRequest.this.fileBean.getFileLength();
                }
                byte[] buffer = new byte[10240];
                raf = new RandomAccessFile(UpdateDownloadRequest.this.fileBean.getFilePath(), "rw");
                long len = raf.length();
                LogUtils.d("UpdateDownloadRequest", "len: " + len + "===fileLength: " + fileLength);
                // Appends after the existing data. The check below makes sure that this end equals
                // the offset requested in the Range header. Example: with 1000 saved but only 900
                // bytes on disk, bytes from offset 1000 would land at 900, so the download fails
                // instead.
                raf.seek(len);

                if (len != fileLength) {
                    MobclickAgent.reportError(AppMaster.getInstance().getAppContext(), "UpdateDownloadRequest sendResponseMessage method break download apk length Length ==" + "len: " + len + "==fileLength: " + fileLength + "==contentLength: " + streamLength + "==download：" + UpdateDownloadRequest.this.fileBean.getDownloadURL());
                    this.sendFailure(FailureCode.IO);
                    return;
                }

                this.onStarted();
                long time = System.currentTimeMillis();
                int limit = 0;
                // Runs until read returns -1 or running is cleared.
                while (UpdateDownloadRequest.this.isRunning()) {
                    int numRead = inputStream.read(buffer);

                    if (numRead != -1) {
                        raf.write(buffer, 0, numRead);

                        this.bytesDownloaded += numRead;

                        // Progress is saved plus new bytes over saved plus this response. Example:
                        // with 1000 saved, contentLength 3000 and 1500 read, (1000+1500)*100/4000
                        // = 62. When nothing was saved, the last chunk reaches the total and skips
                        // this block.
                        if (this.bytesDownloaded < fileLength + streamLength) {
                            int progress = (int) ((fileLength + this.bytesDownloaded) * 100 / (fileLength + streamLength));

                            //更新速率控制：主要控制next时多次update界面 卡
                            if (limit % 400 == 0 && progress < 100) {
                                // Sent on chunks 0, 400, 800 and so on, counting from 0, to keep
                                // UI updates sparse. Each chunk is one read of up to 10240 bytes.
                                this.sendProgress(progress);
                            }
                            //一次接口调用一次确保100 的那次一定update
                            if (progress >= 100) {
                                // Once progress reaches 100 it is sent whatever the limit count.
                                // This only happens when resuming, e.g. 1000 saved, 3000 read of
                                // 3000 gives 100 while 3000 < 4000.
                                this.sendProgress(progress);
                            }
                            limit++;

                        }
                    } else {
                        break;
                    }
                }
                float total = (System.currentTimeMillis() - time) / 1000.0f;
                LogUtils.d("UpdateDownloadRequest", "total时间--" + String.valueOf(total) + "==total速度--" + String.valueOf(this.bytesDownloaded / 1024f / total));
                LogUtils.d("UpdateDownloadRequest", "limit==" + limit);
                this.sendFinished();
            } catch (IOException e) {
                e.printStackTrace();
                this.sendFailure(FailureCode.IO);
            } finally {
                // Closes both the file and the stream; a failure while closing is sent as an IO
                // failure through the same handler.
                try {
                    if (raf != null) {
                        raf.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    this.sendFailure(FailureCode.IO);
                }
            }
        }
    }
}
