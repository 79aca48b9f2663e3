/*
 * Last UI step of the block flow: BlockRunnable posts it to the UI thread, and it swaps the action
 * icon of UserInfoSettingActivity to the friend-add drawable.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class BlockDoneRunnable implements Runnable {

	private BlockRunnable owner;

	BlockDoneRunnable(BlockRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		UserInfoSettingActivity
				.getActionIcon(owner.owner.activity)
				.setImageResource(R.drawable.ic_mine_friend_add_nor);
	}

}
