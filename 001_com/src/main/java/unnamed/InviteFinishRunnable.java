package unnamed;

import com.evmebex.android.friends.InviteAddFriendActivity;

/**
 * Closes the invite activity when run.
 */
public final class InviteFinishRunnable implements Runnable {
	private InviteAddFriendActivity activity;
	
	public InviteFinishRunnable(InviteAddFriendActivity activity){
		this.activity = activity;
	}
	@Override
    public final void run() {
		activity.finish();
	}

}
