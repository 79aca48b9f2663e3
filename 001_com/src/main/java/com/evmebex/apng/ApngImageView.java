/*
 * An image view that plays queued APNG tasks one after another on a background thread. It decodes
 * each frame into a reused bitmap, composites it through a renderer and posts the result to the
 * view. Callers queue tasks with addApngForPlay and call start, which creates the bitmap cache and
 * the worker thread. The worker takes tasks from the shared blocking queue, plays every pass and
 * frame with the frame's delay, and reports progress to the listener on the UI thread. stop
 * empties the queue and cuts the current task short; detaching from the window calls destory,
 * which interrupts and drops the thread and clears the cache.
 */
package com.evmebex.apng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Process;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.AssetsUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.apng.cache.ApngCachePaths;
import com.evmebex.apng.task.ApngTask;
import com.evmebex.apng.saku.R;
import com.evmebex.apng.utils.BitmapCache;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.concurrent.LinkedBlockingQueue;

public class ApngImageView extends AppCompatImageView {

    /**
     * decodeFrameBitmap loops i from 0 up to this value inclusive, so 3 allows four attempts, with
     * inSampleSize doubling after each OutOfMemoryError: 1, 2, 4, 8.
     */
    public static int DECODE_MEMORY_RETRY_COUNT = 3;
    public static int HALF_TRANSPARENT = Color.parseColor("#7F000000");
    /**
     * APNG frame delays are a fraction of a second (delayNum/delayDen); multiplying by 1000 gives
     * milliseconds, e.g. 1/10 becomes 100 ms.
     */
    private final static float DELAY_FACTOR = 1000.0f;

    /**
     * Filled from the caller's thread and drained by PlayThread, whose take blocks while it is
     * empty.
     */
    private final LinkedBlockingQueue<ApngTask> queue = new LinkedBlockingQueue<>();
    /**
     * Created lazily in start and set to null in destory, so the next start builds a new thread,
     * since a Thread object can be started only once.
     */
    private PlayThread mPlayThread;
    private BitmapCache bitmapCache;
    /**
     * Volatile because it is set from the caller while the worker thread and posted UI callbacks
     * read it.
     */
    private volatile ApngSurfaceView.Listener mListener;

    public ApngImageView(Context context) {
        super(context);
        init(context);
    }

    public ApngImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ApngImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    public void setAnimationListener(ApngSurfaceView.Listener listener) {
        mListener = listener;
    }

    private void init(Context context) {
    }

    /**
     * Tasks play in FIFO order, but only once start has launched the worker thread.
     */
    public void addApngForPlay(ApngTask task) {
        queue.add(task);
    }

    @Override
    protected void onAttachedToWindow() {
        LogUtils.d("ZhaoApngAnim", "onAttachedToWindow()");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.d("ZhaoApngAnim", "onDetachedFromWindow()");
        super.onDetachedFromWindow();
        destory();
    }

    /**
     * Unlike destory, this keeps the worker thread alive and waiting for further tasks.
     */
    public void stop() {
        clearCanvas();
        if (queue != null) {
            queue.clear();
        }
        if (mPlayThread != null) {
            // The task playing now ends before its next frame; a task added later plays.
            mPlayThread.stopPlaying();
        }
    }

    /**
     * The surface flag is set before the thread starts so drawFrame does not skip the first
     * frames; the isAlive check keeps a running thread from being started twice.
     */
    public void start() {
        if (bitmapCache == null) {
            bitmapCache = new BitmapCache();
        }
        if (mPlayThread == null) {
            mPlayThread = new PlayThread();
        }
        mPlayThread.setSurfaceEnabled(true);
        if (!mPlayThread.isAlive() || mPlayThread.isInterrupted()) {
            mPlayThread.start();
        }
    }

    /**
     * Interrupting wakes the worker from queue.take or sleep, which ends run and releases the
     * renderer.
     */
    public void destory() {
        if (queue != null) {
            queue.clear();
        }
        if (mPlayThread != null) {
            mPlayThread.interrupt();
        }
        mPlayThread = null;
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }

    /**
     * Posted so the drawable change runs on the UI thread even when called from the worker.
     */
    public void clearCanvas() {
        post(() -> setImageResource(R.drawable.trans_1px));
    }

    /**
     * A null render result is dropped, so the view keeps showing the previous frame.
     */
    private void setBitmap(final Bitmap bitmap) {
        if (bitmap != null) {
            post(() -> setImageBitmap(bitmap));
        }
    }

    private class PlayThread extends Thread {
        private volatile boolean surfaceEnabled;
        private volatile boolean stopped;
        private ApngRenderer renderer;
        private float scale;
        private int frameWidth;
        private int frameHeight;

        public PlayThread() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
        }

        @Override
        public void run() {
            LogUtils.d("ZhaoApngAnim", "PlayThread run()");
            renderer = new ApngRenderer();
            try {
                while (!isInterrupted()) {
                    try {
                        ApngTask task = queue.take();
                        // Reset for each new task, so a stop issued before this task was taken
                        // does not cancel it.
                        stopped = false;
                        playFrames(task);
                        // Ending handling only runs when nothing else is queued; after stop the
                        // queue is empty, so a stopped task also reaches here. The canvas is kept
                        // only if stayAtEnd is set and playCount is exactly 1; stayAtEnd with
                        // playCount 2 still clears.
                        if (queue.isEmpty()) {
                            if (!task.stayAtEnd  || task.playCount != 1) {
                                clearCanvas();
                            } else {
                                LogUtils.d("ZhaoApngAnim", "drawFrame stayAtEnd");
                            }
                            notifyAnimationEnd();
                        }
                    } catch (InterruptedException e) {
                        LogUtils.d("ZhaoApngAnim", Log.getStackTraceString(e));
                        return;
                    }
                }
            } finally {
                // Runs once, when the loop exits through interruption or an error escaping run.
                renderer.release();
            }
        }

        private void playFrames(ApngTask task) throws InterruptedException {
            try {
                UIHandler.get().post(() -> {
                    if (mListener != null) mListener.onStart(task);
                });
                // A path not starting with the separator is treated as an asset name, copied once
                // to a cache file and reused while that file is non-empty.
                String apngPath = SourceWapper.get(task.source);
                if (!apngPath.startsWith(File.separator)) {
                    String outPath = ApngCachePaths.getCacheFilePath(apngPath);
                    if (FileUtils.isFileEmpty(outPath)) {
                        AssetsUtils.copyAssetsFile2SDCardFile(AppMaster.getInstance().getAppContext(), apngPath, outPath);
                    }
                    apngPath = outPath;
                }
                /**
                 * get real frame width/height
                 * */
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads the image's width and height without allocating
                // pixels; these sizes shape every reused frame buffer.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(apngPath, options);
                frameWidth = options.outWidth;
                frameHeight = options.outHeight;
                /**
                 * read frame info with decode
                 * */
                ApngDecoder decoder = new ApngDecoder(apngPath);
                ApngHeader apngHeader = decoder.readHeader();
                /**
                 * totalPlays是总共播放次数
                 * apngHeader.getLoopCount()未0时，使用该apng默认的循环次数1次
                 * apngHeader.getLoopCount()不为0时，使用apng自身的循环次数
                 * */
                int totalPlays = task.playCount * (apngHeader.getLoopCount() == 0 ? 1 : apngHeader.getLoopCount());
                /**
                 * hasTotalLoop 为true时一直循环播放
                 * */
                boolean hasTotalLoop = totalPlays == ApngTask.INFINITE_PLAY;
                // In infinite mode the condition stays true, so only stop, an interrupt or an
                // error ends the loop.
                for (int i = 0; i < totalPlays || hasTotalLoop; i++) {
                    final int loopIndex = i;
                    // onLoopStart is posted for every pass except the first.
                    UIHandler.get().post(() -> {
                        if (loopIndex != 0 && mListener != null) {
                            mListener.onLoopStart(task);
                        }
                    });
                    // Every pass after the first rewinds the decoder; in infinite mode the first
                    // pass rewinds too.
                    if (i > 0 || hasTotalLoop) {
                        decoder.rewind();
                    }
                    for (int j = 0; j < apngHeader.getFrameCount(); j++) {
                        final int currentFrameIndex = j;
                        UIHandler.get().post(() -> {
                            if (mListener != null)
                                mListener.onFrameChanged(task, apngHeader.getFrameCount(), currentFrameIndex);
                        });
                        ApngFrame apngFrame = decoder.nextFrame();
                        // stop() ends the task here, without reporting it finished.
                        if (stopped) {
                            return;
                        }
                        // A null frame ends the current pass early; the next pass starts again
                        // after a rewind.
                        if (apngFrame != null) {
                            long beg = System.currentTimeMillis();
                            Bitmap frameBmp = decodeFrame(j, apngFrame);
                            Log.d("ApngSurfaceViewframeBmp",
                                    "read the " + j + " frame:--" + (System.currentTimeMillis() - beg)
                                            + "ms--bitmap size--" + formatByteSize(getBitmapByteCount(frameBmp)));
                            // Renderer size and scale are set once per task, from the first frame
                            // of the first pass and the view's current size.
                            if (i == 0 && j == 0) {
                                int frameW = apngFrame.getWidth();
                                int frameH = apngFrame.getHeight();
                                scale = calcScale(task.scaleType, frameW, frameH, ApngImageView.this.getWidth(), ApngImageView.this.getHeight());
                                renderer.setSize(frameW, frameH);
                            }
                            drawFrame(task, apngFrame, frameBmp, apngHeader.getFrameCount(), j);
                            // After a pass's last frame the buffer is recycled and the cache
                            // emptied, so the next pass's frame 0 decodes into a fresh buffer.
                            if (j == apngHeader.getFrameCount() - 1) {
                                frameBmp.recycle();
                                bitmapCache.clear();
                            }
                            // Decode and draw time is subtracted from the frame delay, e.g. 1/25 s
                            // is 40 ms; if work took 15 ms the thread sleeps 25 ms, and overruns
                            // clamp to 0.
                            int delay = Math.round((DELAY_FACTOR * (float) apngFrame.getDelayNum())
                                    / (float) apngFrame.getDelayDen()) - (int) (System.currentTimeMillis() - beg);
                            sleep(delay > 0 ? delay : 0);
                        } else {
                            break;
                        }
                    }
                }
                // Reached only after every pass completes; the stopped return skips this callback.
                UIHandler.get().post(() -> {
                    if (mListener != null) mListener.onPlayFinished(task);
                });
            } catch (Exception e) {
                // Any failure ends this task with onError; run then goes on to the next queued
                // task.
                LogUtils.e("ZhaoApngAnim", Log.getStackTraceString(e));
                // An interrupt from destory() while sleeping clears the flag; it is set again so
                // run() ends and releases the renderer.
                if (e instanceof InterruptedException) interrupt();
                UIHandler.get().post(() -> {
                    if (mListener != null) mListener.onError(task);
                });
            }
        }

        /**
         * Frame 0 is put back into the cache so later frames can obtain and reuse its buffer; a
         * failure on a later frame leaves the result null.
         */
        private Bitmap decodeFrame(int frameIndex, ApngFrame apngFrame) {
            Bitmap frameBmp = null;
            if (frameIndex == 0) { //first frame, create
                frameBmp = decodeFrameBitmap(apngFrame.getData(), bitmapCache.obtain(frameWidth, frameHeight));
                bitmapCache.put(frameBmp);
            } else {
                try {
                    Bitmap frameBuffer = bitmapCache.obtain(frameWidth, frameHeight);
                    frameBmp = decodeFrameBitmap(apngFrame.getData(), frameBuffer);
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            }
            return frameBmp;
        }

        /**
         * The size comes from the bounds decode in playFrames, not from this stream.
         */
        private Bitmap decodeFrameBitmap(InputStream is, Bitmap inBitmap) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.outWidth = frameWidth;
            options.outHeight = frameHeight;
            options.inSampleSize = 1;
            Log.v("ApngSurfaceViewframeBmp", "current frame size:" + options.outWidth + "-" + options.outHeight);
            if (inBitmap != null && !inBitmap.isRecycled() && inBitmap.isMutable()) {
                if (!options.inPurgeable) options.inMutable = true;
                // Reuse needs at least width*height*4 bytes for ARGB_8888, e.g. 200x100 needs
                // 80000 bytes; the buffer is then reshaped if needed and erased to transparent so
                // old pixels do not show through.
                int needSize = options.outWidth * options.outHeight * 4;
                if (inBitmap != null && (getBitmapByteCount(inBitmap) >= needSize)) {
                    if (inBitmap.getWidth() != options.outWidth || inBitmap.getHeight() != options.outHeight) {
                        inBitmap.reconfigure(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
                    }
                    inBitmap.eraseColor(0);
                    options.inBitmap = inBitmap;
                }
            }
            options.inJustDecodeBounds = false;
            options.inMutable = true;
            // An OutOfMemoryError retries at half resolution; an IllegalArgumentException while a
            // reuse buffer is set retries once without it; any other exception, or running out of
            // attempts, returns null.
            for (int i = 0; i <= DECODE_MEMORY_RETRY_COUNT; i++) {
                try {
                    Bitmap result = BitmapFactory.decodeStream(is, null, options);
                    return result;
                } catch (OutOfMemoryError e) {
                    Log.e("ApngSurfaceViewframeBmp", "OutOfMemoryError, try to decrease inSampleSize");
                    options.inSampleSize *= 2;
                    continue;
                } catch (IllegalArgumentException ignore) {
                    ignore.printStackTrace();
                    if (options.inBitmap != null) {
                        options.inBitmap = null;
                        continue;
                    }
                    return null;
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                    return null;
                }
            }
            return null;
        }

        /**
         * On API 19 and later this is the allocated size, which can exceed the current pixel size
         * after reconfigure; older levels fall back to the byte count or rows times height.
         */
        public int getBitmapByteCount(Bitmap bitmap) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                return bitmap.getAllocationByteCount();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
                return bitmap.getByteCount();
            return bitmap.getRowBytes() * bitmap.getHeight();
        }

        /**
         * Examples: 1536 gives "1.5KB", 1048576 gives "1.0MB", 512 gives "512B", and zero or
         * negative gives "0B".
         */
        public String formatByteSize(long size) {
            StringBuffer buffer = new StringBuffer();
            DecimalFormat df = new DecimalFormat("###.0");
            if (size >= 1024l * 1024l * 1024l) {
                buffer.append(df.format(size / (1d * 1024d * 1024d * 1024d))).append("GB");
            } else if (size >= 1024l * 1024l) {
                buffer.append(df.format(size / (1d * 1024d * 1024d))).append("MB");
            } else if (size >= 1024l) {
                buffer.append(df.format(size / (1d * 1024d))).append("KB");
            } else if (size < 1024l) {
                if (size <= 0) {
                    buffer.append("0B");
                } else {
                    buffer.append((int) size).append("B");
                }
            }
            return buffer.toString();
        }

        /**
         * The listener is checked again inside the posted runnable because it may be replaced
         * before the runnable runs.
         */
        private void notifyAnimationEnd() {
            if (mListener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onLoopEnd();
                        }
                    }
                });
            }
        }

        // scaleType 1: fit width, 16: fit height, 256: fit inside both; otherwise no scaling
        private float calcScale(int scaleType, int mWidth, int mHeight, int vWidth, int vHeight) {
            float tempScale;
            if (scaleType == 1) {
                tempScale = (float) vWidth / mWidth;
            } else if (scaleType == 16) {
                tempScale = (float) vHeight / mHeight;
            } else if (scaleType == 256) {
                float tempScaleX = (float) vWidth / mWidth;
                float tempScaleY = (float) vHeight / mHeight;
                tempScale = tempScaleX <= tempScaleY ? tempScaleX : tempScaleY;
            } else {
                tempScale = 1;
            }
            return tempScale;
        }

        private void drawFrame(ApngTask task, ApngFrame frame, Bitmap bmp, int frameCount, int frameIndex) {
            // Frames are skipped while the surface is disabled or the thread is interrupted;
            // decoding and timing still go on.
            if ((!this.surfaceEnabled) || this.isInterrupted()) {
                return;
            }
            try {
                Bitmap newBitmap = renderer.renderFrame(frame, bmp);
                setBitmap(newBitmap);
            } catch (Exception e) {
                // A render error drops only this frame; playback continues with the next one.
                LogUtils.d("ZhaoApngAnim", "draw error msg:" + Log.getStackTraceString(e));
            }
        }

        public void setSurfaceEnabled(boolean enabled) {
            LogUtils.d("ZhaoApngAnim", "surfaceEnabled:" + enabled);
            this.surfaceEnabled = enabled;
        }

        /**
         * Checked after each nextFrame call and cleared by run when the next task is taken.
         */
        public void stopPlaying() {
            this.stopped = true;
        }
    }
}
