/*
 * Drains locally stored event records and queues them as one upload request, then re-posts message
 * 1 to the owner's handler after five minutes, whether or not anything was sent.
 */
package unnamed;

import com.evmebex.android.core.services.BiService;
import com.evmebex.android.core.services.ServiceManager;

import org.json.JSONArray;

final class BiUploadTask implements Runnable {

	final BiEventTracker owner;

	BiUploadTask(BiEventTracker owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		JSONArray jsonarray = BiEventTracker.bizConfig.readRecords();
		if (jsonarray == null) {
			// With no stored records, nothing is sent and message 1 is simply posted again after
			// 300000 ms (5 × 60 × 1000).
			owner.handler.sendEmptyMessageDelayed(1, 1000 * 60 * 5);
		} else {
			(new StringBuilder("Upload data:")).append(jsonarray.length());
			BiService upLoadService = new BiService(BiEventTracker.appContext,
					new RequestResultLogger(this));
			upLoadService.setLogParams(jsonarray.toString());
			ServiceManager.getInstance(BiEventTracker.appContext).addRequest(
					upLoadService);
			// The records are cleared as soon as the request is queued, before its result is
			// known.
			BiEventTracker.bizConfig.clear();
			owner.handler.sendEmptyMessageDelayed(1, 1000 * 60 * 5);
		}
	}
}
