/*
 * Frame step for a timed ScaleImageView scroll at fixed velocity. It reposts itself on the view's
 * handler until duration milliseconds have passed since startTime, moving along the first
 * translateBy argument and tracking verticalOffset.
 */
package unnamed;

import com.evmebex.android.chat.widget.switchimg.ScaleImageView;

/**
 * 垂直滚动（计算时间）
 */
public final class VerticalScroller implements Runnable {
    private ScaleImageView view;
    private float duration;
    private long startTime;
    private float velocity;

    public VerticalScroller(ScaleImageView view, float duration, long startTime, float velocity) {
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
        // Moves only by the change since the last frame, e.g. velocity 2, offset 100 at time 60
        // moves 20.
        view.translateBy(this.velocity * time - view.verticalOffset, 0.0F);
        view.verticalOffset = this.velocity * time;
        if (time < this.duration) {
            view.handler.post(this);
        }
    }
}
