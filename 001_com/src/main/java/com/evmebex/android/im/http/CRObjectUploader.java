/*
 * Uploads chat room images and voice clips in the background, one at a time per kind. uploadImage
 * and uploadVoice wrap their arguments in an UploadObject and queue it on a single-thread
 * executor. The worker starts the upload through HttpFactory, then blocks on a per-kind lock until
 * a listener callback notifies it, so the next queued upload of that kind only starts once the
 * previous one ends. On success the content gets the remote URL and the UploadCallback receives
 * the updated payload; on failure the message is saved as SendFail. cancelAll stops both workers,
 * wakes any waiter and clears the singleton, so the next getInstance builds a fresh uploader.
 */
package com.evmebex.android.im.http;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.im.adapter.chatroom.CRIMMessageAdapter;
import com.evmebex.android.im.entity.ImageMessageContent;
import com.evmebex.android.im.entity.VoiceMessageContent;
import com.evmebex.android.lib.utils.ImageUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.http.HttpFactory;
import com.evmebex.im.sdk.listener.HttpFileRequestListener;
import com.evmebex.im.sdk.util.MessageStore;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CRObjectUploader {
    private static CRObjectUploader instance;

    /**
     * The first call's context fixes the instance until cancelAll clears it; only the application
     * context is kept.
     */
    public static synchronized CRObjectUploader getInstance(Context context) {
        if (instance == null) {
            instance = new CRObjectUploader(context);
        }
        return instance;
    }

    private Context context;
    /**
     * Each pool has one thread, so uploads of the same kind run strictly in call order, while an
     * image and a voice upload can run at the same time.
     */
    private ExecutorService imageExecutor, voiceExecutor;
    /**
     * Zero-length arrays used only as monitors for the worker waits and the callback notifies.
     */
    private byte[] imageLock, voiceLock;
    /**
     * False until setRefreshView(true), so by default refreshUI never touches the adapter.
     */
    private boolean refreshView;

    /**
     * 私有构造方法
     */
    private CRObjectUploader(Context context) {
        this.context = context.getApplicationContext();
        imageExecutor = Executors.newFixedThreadPool(1);
        voiceExecutor = Executors.newFixedThreadPool(1);
        imageLock = new byte[0];
        voiceLock = new byte[0];
    }

    /**
     * Returns as soon as the task is queued; the result arrives later through the callback or the
     * stored message status.
     */
    public synchronized void uploadImage(UploadCallback callback, ImageMessageContent messageContent, ChatContentMessage chatMessage, CRIMMessageAdapter adapter) {
        final UploadObject<ImageMessageContent> uploadObject = new UploadObject<>(callback, messageContent, chatMessage, adapter);
        imageExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doImageUpload(uploadObject);
            }
        });
    }

    public synchronized void uploadVoice(UploadCallback callback, VoiceMessageContent messageContent, ChatContentMessage chatMessage, CRIMMessageAdapter adapter) {
        final UploadObject<VoiceMessageContent> uploadObject = new UploadObject<>(callback, messageContent, chatMessage, adapter);
        voiceExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doVoiceUpload(uploadObject);
            }
        });
    }

    private void doImageUpload(final UploadObject<ImageMessageContent> uploadObject) {
        final ImageMessageContent messageContent = uploadObject.messageContent;
        final ChatContentMessage chatMessage = uploadObject.message;
        final StringBuilder tempFilePath = new StringBuilder();
        // A one-element array, so the anonymous listener can set it. waitForUpload checks it in a
        // loop, so a callback that finishes before the worker starts waiting is not missed.
        final boolean[] finished = new boolean[1];
        final HttpFileRequestListener<?> listener = new HttpFileRequestListener<String>() {
            int lastPercent;

            @Override
            public void onSuccess(String data) {
                // A null executor means cancelAll has already run; the message is then left
                // unchanged, but the lock is still released below.
                if (imageExecutor != null) {
                    ContentMessage.Payload payload = chatMessage.getPayload();
                    messageContent.setRemoteUrl(data);
                    // The thumbnail is the remote URL resized to 400 by 400.
                    messageContent.setThumbnailUrl(ImageLoaderUtils.getResizeImageUrl(data, 400, 400));
                    messageContent.setUploadPercent(100);
                    payload.setContent(messageContent.toString());
                    chatMessage.afterPayloadChanged();
                    if (uploadObject.uploadCallback != null) {
                        uploadObject.uploadCallback.callback(payload, chatMessage);
                    }
                }
                finished[0] = true;
                // Sleeps 150 ms while holding the monitor, then wakes the worker waiting in
                // waitForUpload.
                lockOrNot(imageLock, false, true);
                // Only a compressed or converted copy is ever recorded in tempFilePath, so the
                // user's original file is never deleted here.
                deleteTempFile(tempFilePath.toString());
            }

            @Override
            public void onFailure(Integer code, String error) {
                if (imageExecutor != null) {
                    chatMessage.setStatus(ChatContentMessage.ChatMessageStatus.SendFail);
                    MessageStore.updateChatMessage(context, chatMessage.getId(), null, chatMessage.getStatus());
                    refreshUI(uploadObject);
                }
                finished[0] = true;
                lockOrNot(imageLock, false, true);
                deleteTempFile(tempFilePath.toString());
            }

            @Override
            public void onCancel(String data) {
                finished[0] = true;
                lockOrNot(imageLock, false, true);
                deleteTempFile(tempFilePath.toString());
            }

            @Override
            public void onProgressing(long total, long current) {
                if (imageExecutor != null) {
                    // Capped at 99 so that 100 is set only on success; for example, 512 of 1024
                    // bytes gives 50.
                    int percent = Math.min(99, (int) (current * 100 / total));
                    // Only a changed percent rebuilds the payload and refreshes the list, which
                    // avoids a redraw for every chunk.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        ContentMessage.Payload payload = chatMessage.getPayload();
                        messageContent.setUploadPercent(percent);
                        payload.setContent(messageContent.toString());
                        chatMessage.afterPayloadChanged();
                        refreshUI(uploadObject);
                    }
                }
            }
        };
        final HttpFactory factory = HttpExecutor.getInstance().getHttpFactory(context);
        if (factory == null) {
            // A missing factory is reported through the same listener with code -1. The worker
            // does not wait in this branch.
            listener.onFailure(-1, "No HttpFactory.");
        } else {
            final String originalPath = messageContent.getLocalUrl();
            final String mimeType = messageContent.getMimeType();
            // GIFs skip compression. The path from getImagePath4Send counts as a temp file only
            // when it differs from the original.
            if (mimeType.equals("gif")) {
                final String imagePath = ImageUtils.getImagePath4Send(context, originalPath, mimeType, messageContent.isSendOriginalImage());
                if (tempFilePath != null && !imagePath.equalsIgnoreCase(originalPath)) {
                    tempFilePath.append(imagePath);
                }
                factory.uploadImage(imagePath, mimeType, listener);
                // Blocks this executor thread until a listener callback notifies imageLock or
                // cancelAll interrupts it.
                waitForUpload(imageLock, finished);
            } else {
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                // Compression with default options runs asynchronously; the worker meanwhile
                // blocks in waitForUpload below until a listener callback fires.
                Tiny.getInstance().source(originalPath).asFile().withOptions(options).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        // On failure or a missing path, the original file is uploaded and kept.
                        if (!isSuccess || StringUtils.isEmptyOrNull(outfile)) {
                            factory.uploadImage(originalPath, mimeType, listener);
                            return;
                        }
                        if (tempFilePath != null) {
                            tempFilePath.append(outfile);
                        }
                        factory.uploadImage(outfile, mimeType, listener);
                    }
                });
                waitForUpload(imageLock, finished);
            }
        }
    }

    /**
     * The voice path has no compression, temp file, progress or finished flag. The worker makes
     * one plain wait on voiceLock, which returns on the first notifyAll.
     */
    private void doVoiceUpload(final UploadObject<VoiceMessageContent> uploadObject) {
        final VoiceMessageContent messageContent = uploadObject.messageContent;
        final ChatContentMessage chatMessage = uploadObject.message;
        HttpFileRequestListener<?> listener = new HttpFileRequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                if (voiceExecutor != null) {
                    ContentMessage.Payload payload = chatMessage.getPayload();
                    messageContent.setRemoteUrl(data);
                    payload.setContent(messageContent.toString());
                    chatMessage.afterPayloadChanged();
                    if (uploadObject.uploadCallback != null) {
                        uploadObject.uploadCallback.callback(payload, chatMessage);
                    }
                }
                lockOrNot(voiceLock, false, true);
            }

            @Override
            public void onFailure(Integer code, String error) {
                if (voiceExecutor != null) {
                    chatMessage.setStatus(ChatContentMessage.ChatMessageStatus.SendFail);
                    MessageStore.updateChatMessage(context, chatMessage.getId(), null, chatMessage.getStatus());
                    refreshUI(uploadObject);
                }
                lockOrNot(voiceLock, false, true);
            }

            @Override
            public void onCancel(String data) {
                lockOrNot(voiceLock, false, true);
            }

            @Override
            public void onProgressing(long total, long current) {
            }
        };
        final HttpFactory factory = HttpExecutor.getInstance().getHttpFactory(context);
        if (factory == null) {
            listener.onFailure(-1, "No HttpFactory.");
        } else {
            final String voicePath = messageContent.getLocalUrl();
            factory.uploadVoice(voicePath, listener);
            lockOrNot(voiceLock, true, false);
        }
    }

    private void deleteTempFile(String url) {
        // An empty path means there is no temp file; the result of delete() is ignored.
        File voipTempFile = StringUtils.isEmptyOrNull(url) ? null : (new File(url));
        if (voipTempFile != null && voipTempFile.exists()) {
            voipTempFile.delete();
        }
    }

    /**
     * With doLock the caller waits on the monitor; otherwise it optionally sleeps 150 ms and then
     * wakes every waiter. A null lock, as after cancelAll, makes this a no-op. Exceptions,
     * including InterruptedException, are printed and swallowed.
     */
    private void lockOrNot(Object lockObject, boolean doLock, boolean needDelay) {
        if (lockObject != null) {
            synchronized (lockObject) {
                try {
                    if (doLock) {
                        lockObject.wait();
                    } else {
                        if (needDelay) {
                            Thread.sleep(150);
                        }
                        lockObject.notifyAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Waits on the monitor until finished[0] is set. An interrupt ends the wait.
     */
    private void waitForUpload(Object lockObject, boolean[] finished) {
        if (lockObject != null) {
            synchronized (lockObject) {
                try {
                    while (!finished[0]) {
                        lockObject.wait();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The adapter is refreshed only when one was supplied and refreshView is on.
     */
    private void refreshUI(UploadObject<?> uploadObject) {
        if (uploadObject.adapter != null && refreshView) {
            uploadObject.adapter.onDataSetChanged();
        }
    }

    /**
     * The singleton is cleared first, so later getInstance calls get a new uploader. shutdownNow
     * interrupts a worker blocked in a wait and drops queued uploads that have not started. The
     * final notifies wake any remaining waiter, and nulling the locks makes later lockOrNot and
     * waitForUpload calls do nothing.
     */
    public void cancelAll() {
        instance = null;
        if (imageExecutor != null) {
            imageExecutor.shutdownNow();
            imageExecutor = null;
        }
        if (voiceExecutor != null) {
            voiceExecutor.shutdownNow();
            voiceExecutor = null;
        }
        lockOrNot(imageLock, false, false);
        lockOrNot(voiceLock, false, false);
        imageLock = null;
        voiceLock = null;
    }

    public boolean isRefreshView() {
        return refreshView;
    }

    public void setRefreshView(boolean refreshView) {
        this.refreshView = refreshView;
    }

    /**
     * Called once per successful upload, on the thread that delivers the listener's onSuccess,
     * with the payload already rewritten to hold the remote URL.
     */
    public interface UploadCallback {
        void callback(ContentMessage.Payload payload, ChatContentMessage chatMessage);
    }

    /**
     * Carries one upload request's arguments from the public method to the executor task.
     */
    private static class UploadObject<T> implements Serializable {
        private static final long serialVersionUID = 8293602915780538460L;
        private UploadCallback uploadCallback;
        private T messageContent;
        private ChatContentMessage message;
        private CRIMMessageAdapter adapter;

        private UploadObject(UploadCallback uploadCallback, T messageContent, ChatContentMessage message, CRIMMessageAdapter adapter) {
            this.uploadCallback = uploadCallback;
            this.messageContent = messageContent;
            this.message = message;
            this.adapter = adapter;
        }
    }
}
