/*
 * Downloads the audio of received voice chat messages in the background and writes each status
 * change back into the message. downloadVoice filters messages and drops duplicates by id. It
 * marks each accepted message waiting and hands it to a pool of four threads. Each pool thread
 * starts the HTTP download through HttpExecutor, then waits on voiceLock until the listener
 * callbacks have stored the result and called onDownloadFinished, which frees the id and wakes the
 * waiters. cancelAll shuts the pool down, drops the singleton and releases any waiting threads, so
 * getInstance builds a fresh downloader afterwards.
 */
package com.evmebex.android.im.http;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.im.adapter.chatroom.CRIMMessageAdapter;
import com.evmebex.android.im.entity.FileMessageContent.DownloadStatus;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.im.extension.util.StorageUtil;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ChatContentMessage.ChatMessageDirect;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.listener.HttpFileRequestListener;
import com.evmebex.im.sdk.util.MessageStore;
import com.litesuits.http.request.AbstractRequest;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CRVoiceDownloader {

    /**
     * Ties one message to the adapter it should refresh, and reads and writes the outer
     * downloader's context, lock, id set and executor.
     */
    private class DownloadObject implements Serializable {

        private static final long serialVersionUID = 601183769308080545L;

        private ChatContentMessage message;

        private CRIMMessageAdapter adapter;

        /**
         * Decided once in the constructor: true only for a received voice message whose content
         * parses and whose status is unset or Fail. Messages in Success, Wating or Inprogress are
         * never queued again.
         */
        private final boolean messageCorrect;

        /**
         * Written by the listener callback and read by the pool thread waiting in doVoiceDownload,
         * hence volatile; the waiter rechecks it after every wake-up.
         */
        private volatile boolean finished;

        private DownloadObject(ChatContentMessage message, CRIMMessageAdapter adapter) {
            this.message = message;
            this.adapter = adapter;
            boolean correct = false;
            // content type 4: voice message
            if (message != null &&
                    message.getContentType() == 4 &&
                    message.getDirect() == ChatMessageDirect.Receive) {
                VoiceMessageContent content = message.getContentObject(VoiceMessageContent.class);
                DownloadStatus downloadStatus = content == null ? null : content.getDownloadStatus();
                correct = content != null && (downloadStatus == null || downloadStatus == DownloadStatus.Fail);
            }
            messageCorrect = correct;
        }

        /**
         * Writes the new status, and the local path when one is given, into the parsed content and
         * serialises it back into the payload. Only the final Success or Fail states are saved to
         * MessageStore; Wating and Inprogress stay in memory. After cancelAll has cleared the
         * executor, nothing happens here.
         */
        private void onDownloadStatusChanged(DownloadStatus newStatus, String localRealPath) {
            if (voiceExecutor == null) return;
            VoiceMessageContent content = message.getContentObject(VoiceMessageContent.class);
            if (newStatus != null && content != null) {
                ContentMessage.Payload payload = message.getPayload();
                content.setDownloadStatus(newStatus);
                if (!StringUtils.isEmptyOrNull(localRealPath)) {
                    content.setLocalUrl(localRealPath);
                }
                String contentStr = content.toString();
                payload.setContent(contentStr);
                message.afterPayloadChanged();
                if (newStatus == DownloadStatus.Success || newStatus == DownloadStatus.Fail) {
                    MessageStore.updateChatMessage(context, message.getId(), null, null, contentStr);

                }
                refreshUI(this);
            }
        }

        /**
         * Removes the id under the downloader's monitor so the message can be queued again. It
         * then sets finished before notifying, so the pool thread's wait loop sees it and exits.
         */
        private void onDownloadFinished() {
            synchronized (CRVoiceDownloader.this) {
                if (messageIds != null && message != null) {
                    messageIds.remove(message.getId());
                }
            }
            finished = true;
            lockOrNot(voiceLock, false, true);
        }

        private final String getRemoteUrl() {
            String remoteUrl = null;
            VoiceMessageContent content = message.getContentObject(VoiceMessageContent.class);
            if (content != null) {
                remoteUrl = content.getRemoteUrl();
            }
            return remoteUrl;
        }

        private final String createLocalPath() {
            String userId = String.valueOf(message.getSenderId());
            String fileName = StorageUtil.createVoiceFileName(ChatMessageDirect.Receive, userId, message.getTimestamp());
            String folder = StorageUtil.getVoicePath(context, null);
            return folder + "/" + fileName;
        }
    }

    private static CRVoiceDownloader instance;

    private Context context;

    private ExecutorService voiceExecutor;

    /**
     * Empty array used only as a monitor for the wait in doVoiceDownload and the notify in
     * lockOrNot; it is null after cancelAll.
     */
    private byte[] voiceLock;

    private Set<Long> messageIds;

    /**
     * Holds only the most recently started request; this is the one cancelAll cancels.
     */
    private AbstractRequest<?> currentRequest;

    private boolean refreshView;

    public synchronized static CRVoiceDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new CRVoiceDownloader(context);
        }
        return instance;
    }

    /**
     * The stored context is always the application context, and the passed context is used only to
     * initialise HttpExecutor.
     */
    private CRVoiceDownloader(Context context) {
        this.context = MyApplication.getInstance().getApplicationContext();
        this.voiceExecutor = Executors.newFixedThreadPool(4);
        this.voiceLock = new byte[0];
        this.messageIds = new HashSet<Long>();
        HttpExecutor.getInstance().initIfNeeded(context);
    }

    /**
     * Runs on a pool thread. Each of the listener's three end callbacks stores the final status
     * before calling onDownloadFinished, so the message and UI are updated before the waiting
     * thread is released.
     */
    private void doVoiceDownload(final DownloadObject downloadObject) {
        final String remoteUrl = downloadObject.getRemoteUrl();
        HttpFileRequestListener<File> listener = new HttpFileRequestListener<File>() {
            @Override
            public void onSuccess(File file) {
                downloadObject.onDownloadStatusChanged(DownloadStatus.Success, file.getPath());
                downloadObject.onDownloadFinished();
            }

            @Override
            public void onFailure(Integer code, String msg) {
                downloadObject.onDownloadStatusChanged(DownloadStatus.Fail, null);
                downloadObject.onDownloadFinished();
            }

            @Override
            public void onCancel(File source) {
                downloadObject.onDownloadStatusChanged(DownloadStatus.Fail, null);
                downloadObject.onDownloadFinished();
            }

            @Override
            public void onProgressing(long transLen, long totalLen) {

            }
        };

        // Without a URL, the failure path runs at once on this thread: the message is marked Fail
        // and its id is freed.
        if (StringUtils.isEmptyOrNull(remoteUrl)) {
            listener.onFailure(-1, "No remote url.");
            currentRequest = null;
        } else {
            downloadObject.onDownloadStatusChanged(DownloadStatus.Inprogress, null);
            String localPath = downloadObject.createLocalPath();
            currentRequest = HttpExecutor.getInstance().downloadFile(context, remoteUrl, localPath, listener);
            // Blocks this pool thread until its own download has finished, so each of the 4 pool
            // threads keeps one download open and at most 4 run at once. An empty URL never
            // reaches this wait, because onFailure has already finished the object.
            final Object lock = voiceLock;
            if (lock != null) {
                synchronized (lock) {
                    try {
                        // One notifyAll wakes every waiting pool thread, so each one goes back to
                        // waiting unless its own object has finished. A null executor means
                        // cancelAll ran, which ends the wait.
                        while (!downloadObject.finished && voiceExecutor != null) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Synchronised so the contains/add pair on messageIds cannot race with onDownloadFinished or
     * cancelAll. For example, calling this twice for message id 7 before it finishes queues one
     * task, and the second call is skipped.
     */
    public synchronized void downloadVoice(ChatContentMessage message, CRIMMessageAdapter adapter) {
        final DownloadObject downloadObject = new DownloadObject(message, adapter);
        if (messageIds == null) {
            messageIds = new HashSet<Long>();
        }
        if (downloadObject.messageCorrect && !messageIds.contains(message.getId())) {
            messageIds.add(message.getId());
            downloadObject.onDownloadStatusChanged(DownloadStatus.Wating, null);
            voiceExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    doVoiceDownload(downloadObject);
                }
            });
        }
    }

    /**
     * With lock true it waits on the object. With lock false it wakes all waiters, sleeping 100 ms
     * first while holding the monitor when delayUnlock is set. A null object does nothing, and
     * exceptions, including interruption, are only printed.
     */
    private void lockOrNot(Object lockObject, boolean lock, boolean delayUnlock) {
        if (lockObject != null) {
            synchronized (lockObject) {
                try {
                    if (lock) {
                        lockObject.wait();
                    } else {
                        if (delayUnlock) {
                            Thread.sleep(100);
                        }
                        lockObject.notifyAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void refreshUI(DownloadObject downloadObject) {
        if (downloadObject.adapter != null && refreshView) {
            downloadObject.adapter.refresh();
        }
    }

    /**
     * The executor is nulled before the final notifyAll, so woken pool threads leave their wait
     * loop instead of waiting again. shutdownNow interrupts the pool threads, and queued tasks do
     * not run.
     */
    public void cancelAll() {
        instance = null;
        if (voiceExecutor != null) {
            voiceExecutor.shutdownNow();
            voiceExecutor = null;
        }
        synchronized (this) {
            if (messageIds != null) {
                messageIds.clear();
                messageIds = null;
            }
        }
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }
        lockOrNot(voiceLock, false, false);
        voiceLock = null;
    }

    public boolean isRefreshView() {
        return refreshView;
    }

    public void setRefreshView(boolean refreshView) {
        this.refreshView = refreshView;
    }
}
