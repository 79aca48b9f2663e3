package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a set of animations of the fishing game's scene: newSet() or newPart() make one,
 * sequentially() plays its parts one after another and together() at the same time, add(...) adds a
 * part, build() builds it, and playWith(player) hands it to the player, which starts it.
 */
public final class AnimatorSetBuilder {

	private final List<Animator> parts = new ArrayList<Animator>();
	private boolean together;
	private AnimatorSet set;

	private AnimatorSetBuilder() {
	}

	/**
	 * A set of its own, such as all of one fish's moves.
	 */
	public static AnimatorSetBuilder newSet() {
		return new AnimatorSetBuilder();
	}

	/**
	 * A set that becomes a part of another.
	 */
	public static AnimatorSetBuilder newPart() {
		return new AnimatorSetBuilder();
	}

	public final AnimatorSetBuilder sequentially() {
		together = false;
		return this;
	}

	public final AnimatorSetBuilder together() {
		together = true;
		return this;
	}

	public final AnimatorSetBuilder add(ObjectAnimatorBuilder part) {
		parts.add(part.build());
		return this;
	}

	public final AnimatorSetBuilder add(AnimatorSetBuilder part) {
		parts.add(part.build());
		return this;
	}

	/**
	 * The built set; later calls give the same one.
	 */
	public final AnimatorSet build() {
		if (set == null) {
			set = new AnimatorSet();
			if (together) {
				set.playTogether(parts);
			} else {
				set.playSequentially(parts);
			}
		}
		return set;
	}

	public final void playWith(BgmPlayer player) {
		player.play(build());
	}
}
