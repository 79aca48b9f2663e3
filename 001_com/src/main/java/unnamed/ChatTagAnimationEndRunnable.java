/*
 * Posted by ChatTagRemoveAnimationListener once a tag row has collapsed. It gives the tag adapter
 * a clone of the fragment's visible tags, so the adapter holds a separate list object.
 */
package unnamed;

import com.evmebex.android.main.fragment.MainChatFragment;

import java.util.ArrayList;

final class ChatTagAnimationEndRunnable implements Runnable {
	private ChatTagRemoveAnimationListener outer;
	
	ChatTagAnimationEndRunnable(ChatTagRemoveAnimationListener outer) {
		this.outer = outer;
	}
	
	@Override
	public final void run() {
		MainChatFragment.getTagAdapter(this.outer.fragment).setItems((ArrayList)MainChatFragment.getVisibleTags(this.outer.fragment).clone());
	}
}
