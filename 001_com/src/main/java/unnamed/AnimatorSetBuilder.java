package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a set of animations of the fishing game's scene: j() or k() make one, l() plays its parts
 * one after another and m() at the same time, a(...) adds a part, n() builds it, and a(player)
 * hands it to the player, which starts it.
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
	public static AnimatorSetBuilder j() {
		return new AnimatorSetBuilder();
	}

	/**
	 * A set that becomes a part of another.
	 */
	public static AnimatorSetBuilder k() {
		return new AnimatorSetBuilder();
	}

	public final AnimatorSetBuilder l() {
		together = false;
		return this;
	}

	public final AnimatorSetBuilder m() {
		together = true;
		return this;
	}

	public final AnimatorSetBuilder a(ObjectAnimatorBuilder part) {
		parts.add(part.build());
		return this;
	}

	public final AnimatorSetBuilder a(AnimatorSetBuilder part) {
		parts.add(part.n());
		return this;
	}

	/**
	 * The built set; later calls give the same one.
	 */
	public final AnimatorSet n() {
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

	public final void a(BgmPlayer player) {
		player.play(n());
	}
}
