/*
 * Plays queued APNG animations on a transparent SurfaceView from one background thread. Callers
 * add tasks with addApngForPlay and call start(); if the surface does not exist yet, start is
 * deferred until surfaceCreated. PlayThread takes tasks from a blocking queue one at a time. For
 * each task it resolves the file path, decodes frames with ApngDecoder into bitmaps reused through
 * BitmapCache, renders them with FrameRenderer, and draws them on a locked canvas, sleeping out
 * each frame's delay. Listener callbacks are posted to the UI thread. stop() drops pending tasks
 * and ends the current one; destory() also interrupts the thread and clears the cache.
 */
package com.evmebex.apng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Process;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.AssetsUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.apng.task.ApngTask;
import com.evmebex.apng.cache.ApngCachePaths;
import com.evmebex.apng.utils.BitmapCache;
import com.evmebex.apng.utils.BitmapPlacement;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;

public class ApngSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * decodeBitmap's retry loop runs while i <= this value, so 3 allows up to four decode
     * attempts.
     */
    public static int DECODE_MEMORY_RETRY_COUNT = 3;

    public static int HALF_TRANSPARENT = Color.parseColor("#7F000000");
    private PlayThread mPlayThread;
    /**
     * Volatile because it is written from the caller's thread and read on the play thread in
     * notifyLoopEnd.
     */
    private volatile Listener mListener;
    /**
     * Shared by the UI thread, which adds and clears tasks, and the play thread, whose take()
     * blocks until a task arrives.
     */
    private final LinkedBlockingQueue<ApngTask> queue = new LinkedBlockingQueue<>();

    /**
     * Set when start() runs before the surface exists, so surfaceCreated can repeat the start;
     * destory resets it.
     */
    private boolean waitStart = false;

    private boolean isSurfaceCreated = false;

    /**
     * Created lazily by start(); the play thread draws reusable bitmaps from it and clears it
     * after the last frame of every pass.
     */
    private BitmapCache bitmapCache;

    public ApngSurfaceView(Context context) {
        super(context);
        init(context);
    }


    public ApngSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ApngSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    public void setAnimationListener(Listener listener) {
        this.mListener = listener;
    }

    private void init(Context context) {
        setZOrderOnTop(true);//设置画布  背景透明  
        // Surface callbacks drive the deferred start and switch drawing on and off.
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }


    /**
     * Only enqueues; nothing plays until start() has run with a created surface. Tasks play in the
     * order added, and a task added twice plays twice.
     */
    public void addApngForPlay(ApngTask task) {
        queue.add(task);

    }

    /**
     * Only disables drawing, so drawFrame and clearSurface stop locking the canvas; the thread
     * keeps decoding and sleeping through frames.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.d("ZhaoApngAnim","surfaceDestroyed()");
        if (mPlayThread != null) {
            mPlayThread.setSurfaceEnabled(false);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.d("ZhaoApngAnim","surfaceCreated()");
        // start() checks this flag, so a start requested earlier now creates and runs the thread.
        isSurfaceCreated = true;
        if (waitStart) {
            start();
        }
    }

    /**
     * Scale is computed only from the first frame of each task, so a size change here takes effect
     * with the next task.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    protected void onAttachedToWindow() {
        LogUtils.d("ZhaoApngAnim","onAttachedToWindow()");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.d("ZhaoApngAnim","onDetachedFromWindow()");
        super.onDetachedFromWindow();
        // Leaving the window tears playback down; a later start() builds a new PlayThread because
        // destory sets mPlayThread to null.
        destory();
    }


    /**
     * 停止播放
     */
    public void stop() {
        // Wipes the frame now shown before dropping the pending tasks and flagging the current
        // one.
        if (mPlayThread != null) {
            mPlayThread.clearSurface();
        }

        if (queue != null) {
            queue.clear();
        }

        if (mPlayThread != null) {
            // The task playing now ends before its next frame; a task added later plays.
            mPlayThread.stopPlaying();
        }
    }

    /**
     * The thread is started only when it is not alive yet; surface drawing is re-enabled on every
     * call.
     */
    public void start() {
        if (bitmapCache == null) {
            bitmapCache = new BitmapCache();
        }

        if (!isSurfaceCreated) {
            waitStart = true;
        } else {
            if (mPlayThread == null) {
                mPlayThread = new PlayThread(this);
            }
            mPlayThread.setSurfaceEnabled(true);
            if (!mPlayThread.isAlive() || mPlayThread.isInterrupted()) {
                mPlayThread.start();
            }
        }
    }

    /**
     * 退出页面直接destroy
     */
    public void destory() {
        // Pending tasks are dropped first so the thread does not pick up another one.
        if (queue != null) {
            queue.clear();
        }

        if (mPlayThread != null) {
            // clearSurface does nothing once the thread is interrupted, so it has to run before
            // interrupt().
            mPlayThread.clearSurface();
            mPlayThread.interrupt();
        }
        waitStart = false;
        mPlayThread = null;
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }

    /**
     * Every callback is delivered on the UI thread, either through UIHandler or through view.post.
     */
    public interface Listener {
        void onLoopStart(ApngTask task);

        void onLoopEnd();

        void onFrameChanged(ApngTask task, int totalFrameCount, int currentIndex);

        void onError(ApngTask task);

        void onStart(ApngTask task);

        void onPlayFinished(ApngTask task);
    }


    /**
     * Holds the view through a WeakReference, so the thread does not by itself keep the view
     * reachable; each step returns or skips work when the view is gone.
     */
    private static class PlayThread extends Thread {
        /**
         * Turns a frame delay given as numerator/denominator seconds into milliseconds.
         */
        private static final float DELAY_FACTOR = 1000F;


        private final WeakReference<ApngSurfaceView> viewRef;
        private FrameRenderer renderer;
        /**
         * Set from the first frame of each task and used by drawFrame for the whole task.
         */
        private float scale;

        private volatile boolean surfaceEnabled;
        /**
         * Written by stop() on the UI thread; read by playFrames before each frame.
         */
        private volatile boolean stopped;

        /**
         * Size read from the file's header before frames are decoded; it sizes the bitmaps reused
         * in decodeFrame and decodeBitmap.
         */
        private int frameWidth;
        private int frameHeight;

        public PlayThread(ApngSurfaceView view) {
            this.viewRef = new WeakReference<>(view);
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
        }

        @Override
        public void run() {
            LogUtils.d("ZhaoApngAnim","PlayThread run()");
            // The renderer is created on the play thread itself and released in the finally block
            // whichever way the loop ends.
            renderer = new FrameRenderer();
            try {
                // 工作线程在整个过程中始终保持循环状态
                while (!isInterrupted()) {
                    try {
                        if (viewRef != null && viewRef.get() != null) {
                            final ApngSurfaceView view = viewRef.get();

                            // 这里会不断的从队列中获取需要播放的ApngTask
                            ApngTask task = view.queue.take();
                            // Reset for each new task, so a stop() issued while idle does not
                            // cancel the next task.
                            stopped = false;

                            playFrames(task);


                            // Only when no other task is waiting: the surface is cleared unless
                            // the task has stayAtEnd with a loopCount of 1, which leaves the last
                            // frame visible. onLoopEnd fires either way. A queued task simply
                            // draws over the previous one.
                            if (view.queue.isEmpty()) {
                                if (!(task.stayAtEnd && task.loopCount == 1)) {
                                    clearSurface();
                                } else {
                                    LogUtils.d("ZhaoApngAnim","drawFrame stayAtEnd");
                                }
                                notifyLoopEnd();
                            }
                        }
                    } catch (InterruptedException e) {
                        LogUtils.d("ZhaoApngAnim",Log.getStackTraceString(e));
                        return;
                    }
                }
            } finally {
                renderer.release();
            }
        }

        private void playFrames(final ApngTask task) throws InterruptedException {

            try {

                if (viewRef == null || viewRef.get() == null) {
                    return;
                }

                final ApngSurfaceView view = viewRef.get();

                //开始播放
                UIHandler.get().post(() -> {
                    if (view.mListener != null) {
                        view.mListener.onStart(task);
                    }
                });

                //拿到最终播放路径
                String finalPath = SourceWapper.get(task.path);
                // A path that does not start with the file separator is treated as an asset. It is
                // copied to its cache path only when that file is empty, and is then read from
                // there.
                if (!finalPath.startsWith(File.separator)) {
                    String cachePath = ApngCachePaths.getCachePath(finalPath);

                    if (FileUtils.isFileEmpty(cachePath)) {
                        AssetsUtils.copyAssetsFile2SDCardFile(AppMaster.getInstance().getAppContext(), finalPath, cachePath);
                    }
                    finalPath = cachePath;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image dimensions, without allocating pixel memory.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(finalPath, options);
                frameWidth = options.outWidth;
                frameHeight = options.outHeight;

                // 解码操作每次都是重头开始的
                final ApngDecoder decoder = new ApngDecoder(finalPath);
                final ApngHeader header = decoder.readHeader();

                // 总播放次数 = 任务循环次数 * 文件自带的播放次数
                int loopCount = task.loopCount * (header.getPlayCount() == 0 ? 1 : header.getPlayCount());
                final boolean isLoopAnimation = (loopCount == ApngTask.INFINITE_LOOP);

                // When the product equals INFINITE_LOOP the loop never ends on its own; only stop,
                // an exception or an interrupt leaves it.
                for (int i = 0; (i < loopCount) || isLoopAnimation; i++) {
                    final int frameIndex = i;
                    // 循环播放回调，第一次不回调
                    UIHandler.get().post(() -> {
                        // Skipped for the first pass, so onLoopStart marks only repeats.
                        if (frameIndex != 0) {
                            if (view.mListener != null) {
                                view.mListener.onLoopStart(task);
                            }
                        }
                    });

                    // 循环解码,每次循环都要重置解码器,从解码形式上来说,循环播放时重复的解码工作
                    if (i > 0 || isLoopAnimation) {
                        decoder.reset();
                    }
                    // 每次对帧数组的播放就是一次新的循环
                    for (int f = 0; f < header.getFrameCount(); f++) {
                        final int frameIndexStep = f;
                        // 帧播放回调
                        UIHandler.get().post(() -> {
                            if (view.mListener != null) {
                                view.mListener.onFrameChanged(task, header.getFrameCount(), frameIndexStep);
                            }
                        });

                        ApngFrame frame = decoder.nextFrame();
                        // A missing frame ends the current pass early; the next pass still starts.
                        if (frame == null) {
                            break;
                        }
                        // stop() ends the task here, without reporting it finished.
                        if (stopped) {
                            return;
                        }

                        // Taken before decoding, so the sleep below subtracts both decode and draw
                        // time.
                        long startTimeMillis = System.currentTimeMillis(); //获取开始时间

                        // 解码出当前帧用于绘制的Bitmap
                        Bitmap bitmap = decodeFrame(frameIndexStep, frame);

                        //取第一帧的尺寸，默认所有帧数尺寸都一样
                        if (frameIndex == 0 && frameIndexStep == 0) {
                            int frameWidth = frame.getWidth();
                            int frameHeight = frame.getHeight();
                            scale = computeScale(task.scaleType, frameWidth, frameHeight, view.getWidth(), view.getHeight());
                            renderer.prepare(frameWidth, frameHeight);
                        }
                        // 开始绘制
                        drawFrame(task, frame, bitmap, header.getFrameCount(), frameIndexStep);

                        // After the last frame the bitmap is recycled and the cache emptied, so
                        // frame 0 of the next pass decodes into a fresh bitmap.
                        if (frameIndexStep == header.getFrameCount() - 1) {
                            bitmap.recycle();
                            view.bitmapCache.clear();
                        }

                        // 计算当前帧剩余的延迟时长，扣除解码和绘制已耗费的时间
                        int delay = Math.round((frame.getDelayNum() * DELAY_FACTOR) /
                                frame.getDelayDen()) - (int) (System.currentTimeMillis() - startTimeMillis);

                        if (delay > 0) {
                            Thread.sleep(delay);
                        } else {
                            // sleep(0) still throws when the thread is interrupted, so destory
                            // ends playback even when frames run behind schedule.
                            Thread.sleep(0);
                        }
                    }
                }

                // 播放完毕后的回调
                UIHandler.get().post(() -> {
                    if (view.mListener != null) {
                        view.mListener.onPlayFinished(task);
                    }
                });

            } catch (Exception exception) {
                LogUtils.e("ZhaoApngAnim",Log.getStackTraceString(exception));
                // An interrupt from destory() while sleeping clears the flag; it is set again so
                // run() ends and releases the renderer.
                if (exception instanceof InterruptedException) interrupt();
                // 回调绘制出错
                if (viewRef != null && viewRef.get() != null) {
                    final ApngSurfaceView view = viewRef.get();
                    UIHandler.get().post(() -> {
                        if (view.mListener != null) {
                            view.mListener.onError(task);
                        }
                    });
                }
            }
        }

        /**
         * 解码当前表示帧的Bitmap
         */
        private Bitmap decodeFrame(int frameIndex, ApngFrame frame) {
            if (viewRef != null && viewRef.get() != null) {

                Bitmap resultBitmap = null;
                ApngSurfaceView apngSurfaceView = viewRef.get();

                if (frameIndex == 0) {
                    //将第一帧的Bitmap保存
                    resultBitmap = decodeBitmap(frame.getInputStream(), apngSurfaceView.bitmapCache.getBitmap(frameWidth, frameHeight));
                    apngSurfaceView.bitmapCache.putBitmap(resultBitmap);
                } else {
                    try {
                        //获取缓存的Bitmap用于解码复用
                        Bitmap usebitmap = apngSurfaceView.bitmapCache.getBitmap(frameWidth, frameHeight);

                        resultBitmap = decodeBitmap(frame.getInputStream(), usebitmap);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return resultBitmap;
            }
            return null;

        }

        /**
         * Reuses the given bitmap as inBitmap when it is mutable, not recycled and large enough
         * for ARGB_8888. Example: 200x100 needs 200*100*4 = 80,000 bytes.
         */
        private Bitmap decodeBitmap(InputStream inputStream, Bitmap bitmap) {

            // 采样率为1,就不处理了

            final BitmapFactory.Options options = new BitmapFactory.Options();

            // No bounds decode happens here; outWidth and outHeight are filled by hand from the
            // file-level size and only drive the reuse check.
            options.inJustDecodeBounds = true;

            //使用文件的原始宽高
            options.outWidth = frameWidth;
            options.outHeight = frameHeight;

            options.inSampleSize = 1;//不缩放

            Log.v("ApngSurfaceViewframeBmp", "current frame size:" + options.outWidth + "-" + options.outHeight);

            if (null != bitmap && !bitmap.isRecycled() && bitmap.isMutable()) {
                if (!options.inPurgeable) {
                    options.inMutable = true;
                }
                int byteCount = options.outWidth * options.outHeight * 4;

                if (null != bitmap && bitmap.getAllocationByteCount() >= byteCount) {

                    if (bitmap.getWidth() != options.outWidth || bitmap.getHeight() != options.outHeight) {
                        // The reused bitmap is reshaped to the frame size and erased to
                        // transparent, so pixels from the previous frame do not show through.
                        bitmap.reconfigure(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
                    }
                    bitmap.eraseColor(0);
                    options.inBitmap = bitmap;
                }

            }

            options.inJustDecodeBounds = false;
            options.inMutable = true;
            Bitmap bitmapResult = null;


            // On OutOfMemoryError the sample size doubles (1, 2, 4, 8). On
            // IllegalArgumentException the reuse bitmap is dropped once and decoding retried. Any
            // other error returns null.
            for (int i = 0; i <= ApngSurfaceView.DECODE_MEMORY_RETRY_COUNT; i++) {
                try {
                    bitmapResult = BitmapFactory.decodeStream(inputStream, null, options);
                    return bitmapResult;
                } catch (OutOfMemoryError oom) {
                    options.inSampleSize *= 2;
                    continue;
                } catch (IllegalArgumentException oom) {
                    oom.printStackTrace();
                    if (options.inBitmap != null) {
                        options.inBitmap = null;
                        continue;
                    }
                    break;
                } catch (Exception other) {
                    other.printStackTrace();
                    break;
                }
            }
            return bitmapResult;
        }


        /**
         * Posts through the view rather than UIHandler. The listener is checked on the play thread
         * and again on the UI thread, since it may be replaced in between.
         */
        private void notifyLoopEnd() {
            if (viewRef != null && viewRef.get() != null) {
                final ApngSurfaceView view = viewRef.get();
                if (view.mListener != null) {
                    // 循环结束回调
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view.mListener != null) {
                                view.mListener.onLoopEnd();
                            }
                        }
                    });
                }
            }
        }

        /**
         * The flags are compared by equality, so a combined or unknown value gives 1. Example: a
         * 200x100 frame in a 400x300 view gives 2.0 for FIT_WIDTH, 3.0 for FIT_HEIGHT and min(2.0,
         * 3.0) = 2.0 for FIT_CENTER.
         */
        private float computeScale(int scaleType, int frameWidth, int frameHeight,
                                   int destWidth, int destHeight) {
            final int FIT_WIDTH = 0x00000001;
            final int FIT_HEIGHT = 0x00000010;
            final int FIT_CENTER = 0x00000100;
            float scale = 1F;
            if (scaleType == FIT_WIDTH) {
                //适应宽度
                scale = (destWidth * 1F) / frameWidth;
            } else if (scaleType == FIT_HEIGHT) {
                //适应高度
                scale = (destHeight * 1F) / frameHeight;
            } else if (scaleType == FIT_CENTER) {
                //居中
                float scaleWidth = (destWidth * 1F) / frameWidth;
                float scaleHeight = (destHeight * 1F) / frameHeight;
                scale = scaleWidth <= scaleHeight ? scaleWidth : scaleHeight;
            }
            return scale;
        }

        private void drawFrame(ApngTask task, ApngFrame frame, Bitmap bitmap, int frameCount, int frameIndex) {
            // With the surface disabled the frame is decoded but not drawn, so playback timing
            // continues.
            if (surfaceEnabled && !isInterrupted()) {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                final ApngSurfaceView view = viewRef.get();
                Canvas canvas = null;
                try {
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    bitmap = renderer.render(frame, bitmap);
                    canvas = view.getHolder().lockCanvas();
                    // The surface format is transparent, so the previous frame must be cleared
                    // before the new one is drawn.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    float[] src = BitmapPlacement.getDrawOffset(canvas, bitmap, task.alignX, scale, task.alignY);
                    // Bitmap filtering and anti-aliasing smooth frames drawn at a scale other than
                    // 1.
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    // The scale is applied first, then the offset from BitmapPlacement, so the
                    // offset is in view pixels.
                    matrix.postTranslate(src[0], src[1]);
                    canvas.drawBitmap(bitmap, matrix, null);
                } catch (Exception e) {
                    LogUtils.d("ZhaoApngAnim","draw error msg:"+Log.getStackTraceString(e));
                } finally {
                    // A locked canvas is posted back even when drawing failed, or the surface
                    // would stay locked.
                    if (canvas != null) {
                        view.getHolder().unlockCanvasAndPost(canvas);
                    }
                }
            }
        }

        /**
         * Called from the UI thread by stop() and destory(), and from the play thread after the
         * last task; it does nothing while the surface is disabled.
         */
        public void clearSurface() {
            if (viewRef != null && viewRef.get() != null) {
                final ApngSurfaceView view = viewRef.get();
                if (surfaceEnabled && !isInterrupted()) {
                    try {
                        Canvas canvas = view.getHolder().lockCanvas();
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        view.getHolder().unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        LogUtils.d("ZhaoApngAnim","draw error msg:"+Log.getStackTraceString(e));
                    }
                }
            }
        }

        public void setSurfaceEnabled(boolean enabled) {
            LogUtils.d("ZhaoApngAnim","surfaceEnabled:"+enabled);
            this.surfaceEnabled = enabled;
        }

        public void stopPlaying() {
            // Checked before each frame of the current task; run() resets it when the next task is
            // taken.
            this.stopped = true;
        }
    }


}
