package unnamed;

import java.util.TimerTask;

import com.evmebex.android.profile.activity.MyWowGameInfoActivity;
import com.evmebex.android.widget.NumberCircleProgressBar;

/**
 * Fills ring 4 of the WoW role page one step per run, up to the target (of max); then it marks
 * the ring done and stops.
 */
public final class WowRing4ProgressTask extends TimerTask {

  private final MyWowGameInfoActivity activity;
  private final int max;
  private final int target;

  public WowRing4ProgressTask(MyWowGameInfoActivity activity, int max, int target) {
    this.activity = activity;
    this.max = max;
    this.target = Math.min(target, max);
  }

  @Override
  public final void run() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        NumberCircleProgressBar ring = MyWowGameInfoActivity.getProgressRing4(activity);
        if (ring == null || ring.getProgress() >= target) {
          MyWowGameInfoActivity.setProgressDone4(activity, true);
          cancel();
          return;
        }
        ring.setProgress(ring.getProgress() + 1);
      }
    });
  }
}
