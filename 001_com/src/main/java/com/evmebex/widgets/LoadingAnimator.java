package com.evmebex.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A loading animation drawn on a surface: a ring of dots, one of them bright, that turns while
 * loading, with a text below it. It draws on its own thread, about every 16 ms.
 */
public class LoadingAnimator {

    private final SurfaceView surfaceView;
    private final int count;
    private final int size;
    private final int step;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private volatile boolean loading;
    private volatile int speed = 1;
    private volatile String text = "";
    private Thread drawThread;
    private float angle;

    private LoadingAnimator(Builder builder) {
        this.surfaceView = builder.surfaceView;
        this.count = builder.count;
        this.size = builder.size;
        this.step = builder.step;
        surfaceView.setZOrderOnTop(true);
        surfaceView.getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Starts or stops the turning. */
    public synchronized void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading && drawThread != null) {
            drawThread.interrupt();
            drawThread = null;
        }
        if (loading && drawThread == null) {
            drawThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (LoadingAnimator.this.loading && !Thread.currentThread().isInterrupted()) {
                        drawFrame();
                        try {
                            Thread.sleep(16);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "LoadingAnimator");
            drawThread.start();
        }
    }

    /** Degrees turned per frame, times the step. */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /** The text below the ring, at the size in pixels. */
    public void setText(String text, int textSize) {
        this.text = text == null ? "" : text;
        textPaint.setTextSize(textSize);
    }

    public synchronized void stop() {
        loading = false;
        if (drawThread != null) {
            drawThread.interrupt();
            drawThread = null;
        }
    }

    private void drawFrame() {
        SurfaceHolder holder = surfaceView.getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            float cx = canvas.getWidth() / 2f;
            float cy = canvas.getHeight() / 2f - textPaint.getTextSize();
            float radius = size / 2f;
            float dotRadius = Math.max(2f, radius / 5f);
            angle = (angle + speed * step * 6) % 360;
            for (int i = 0; i < count; i++) {
                double a = Math.toRadians(angle + i * 360.0 / count);
                dotPaint.setColor(Color.argb(i == 0 ? 255 : 110, 255, 255, 255));
                canvas.drawCircle(cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), dotRadius, dotPaint);
            }
            canvas.drawText(text, cx, cy + radius + textPaint.getTextSize() * 1.5f, textPaint);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public static class Builder {

        private final SurfaceView surfaceView;
        private int count = 5;
        private int size = 80;
        private int step = 1;

        public Builder(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }

        /** The number of dots. */
        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        /** The diameter of the ring in pixels. */
        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setStep(int step) {
            this.step = step;
            return this;
        }

        public LoadingAnimator build() {
            return new LoadingAnimator(this);
        }
    }
}
