package unnamed;

import android.os.Handler;

import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * Watches each shake of the fishing game: once it has lasted its duration and the catch is known,
 * the catch is shown; when no catch came after three durations, the shake is stopped. Runs until
 * its thread is interrupted.
 */
public final class ShakeLoopTask implements Runnable {

	private final LYLActivity activity;

	public ShakeLoopTask(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		long handledStart = 0;
		while (!Thread.currentThread().isInterrupted()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
			long start = LYLActivity.getStartTime(activity);
			if (start == 0 || start == handledStart) {
				continue;
			}
			long elapsed = System.currentTimeMillis() - start;
			long duration = LYLActivity.getShakeDuration(activity);
			Handler handler = LYLActivity.getHandler(activity);
			if (handler == null) {
				return;
			}
			if (elapsed >= duration && LYLActivity.getTryResult(activity) != null) {
				handledStart = start;
				handler.sendEmptyMessage(HandleMessageCallback.MSG_SHOW_RESULT);
			} else if (elapsed >= duration * 3) {
				handledStart = start;
				handler.sendEmptyMessage(HandleMessageCallback.MSG_CANCEL);
			}
		}
	}
}
