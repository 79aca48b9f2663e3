package unnamed;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the fishing game's background scene, the swimming fish: it starts the animations handed to
 * it and pauses, resumes and ends them with the page.
 */
public final class BgmPlayer {

	private final List<Animator> animators = new ArrayList<Animator>();

	final void play(Animator animator) {
		animators.add(animator);
		animator.start();
	}

	/**
	 * Ends every animation; the player is not used again.
	 */
	public final void release() {
		for (Animator animator : animators) {
			animator.cancel();
		}
		animators.clear();
	}

	/**
	 * Pauses the scene.
	 */
	public final void pause() {
		for (Animator animator : animators) {
			animator.pause();
		}
	}

	/**
	 * Resumes the scene.
	 */
	public final void resume() {
		for (Animator animator : animators) {
			animator.resume();
		}
	}
}
