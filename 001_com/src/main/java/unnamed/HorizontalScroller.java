/*
 * Frame step for a timed ScaleImageView scroll at fixed velocity. It reposts itself on the view's
 * handler until duration milliseconds have passed since startTime, moving along the second
 * translateBy argument and tracking horizontalOffset.
 */
package unnamed;

import com.evmebex.android.chat.widget.switchimg.ScaleImageView;

/**
 * 水平滚动（计算时间）
 */
public final class HorizontalScroller implements Runnable {
    private ScaleImageView view;
    private float duration;
    private long startTime;
    private float velocity;

    public HorizontalScroller(ScaleImageView view, float duration, long startTime, float velocity) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.velocity = velocity;
    }

    @Override
    public final void run() {
        long currentTime = System.currentTimeMillis();
        // Elapsed time is capped at duration, so the last frame lands exactly on velocity ×
        // duration.
        float time = (float) Math.min(this.duration, (float) (currentTime - this.startTime));
        // Moves only by the change since the last frame, e.g. velocity 0.5, offset 50 at time 120
        // moves 10.
        view.translateBy(0.0F, this.velocity * time - view.horizontalOffset);
        view.horizontalOffset = this.velocity * time;
        if (time < this.duration) {
            view.handler.post(this);
        }
    }
}
