package unnamed;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one animation of a view in the fishing game: its position along a path (property 1) or
 * its alpha (property 5).
 */
public final class ObjectAnimatorBuilder {

	/** The view's position, moved by its evaluator. */
	public static final int POSITION = 1;
	/** The view's alpha. */
	public static final int ALPHA = 5;

	private static final Map<Class<?>, TypeEvaluator<PointF>> EVALUATORS = new HashMap<Class<?>, TypeEvaluator<PointF>>();

	private static final Property<View, PointF> POSITION_PROPERTY = new Property<View, PointF>(PointF.class, "position") {
		@Override
		public PointF get(View view) {
			return new PointF(view.getX(), view.getY());
		}

		@Override
		public void set(View view, PointF point) {
			view.setX(point.x);
			view.setY(point.y);
		}
	};

	private final View target;
	private final int property;
	private final long duration;
	private final List<PointF> path = new ArrayList<PointF>();
	private PointF end;
	private float value;
	private long startDelay;
	private int repeatCount;
	private int repeatMode = ValueAnimator.RESTART;

	private ObjectAnimatorBuilder(View target, int property, float duration) {
		this.target = target;
		this.property = property;
		this.duration = (long) duration;
	}

	/**
	 * Moves views of the type with the evaluator.
	 */
	public static void setEvaluator(Class<?> type, TypeEvaluator<PointF> evaluator) {
		EVALUATORS.put(type, evaluator);
	}

	/**
	 * The time between two frames of every animation, in milliseconds.
	 */
	public static void setFrameDelay(int frameDelay) {
		ValueAnimator.setFrameDelay(frameDelay);
	}

	/**
	 * @param duration in milliseconds
	 */
	public static ObjectAnimatorBuilder of(View target, int property, float duration) {
		return new ObjectAnimatorBuilder(target, property, duration);
	}

	/**
	 * The point the view ends at.
	 */
	public final ObjectAnimatorBuilder endAt(float x, float y) {
		end = new PointF(x, y);
		return this;
	}

	/**
	 * A point the view passes on the way.
	 */
	public final ObjectAnimatorBuilder passThrough(float x, float y) {
		path.add(new PointF(x, y));
		return this;
	}

	/**
	 * The alpha the view goes to.
	 */
	public final ObjectAnimatorBuilder toAlpha(float alpha) {
		value = alpha;
		return this;
	}

	/**
	 * The wait before it starts, in milliseconds.
	 */
	public final ObjectAnimatorBuilder setStartDelay(float delay) {
		startDelay = (long) delay;
		return this;
	}

	/**
	 * Plays it again from the start, count times, after the wait.
	 */
	public final ObjectAnimatorBuilder repeat(int count, float delay) {
		repeatCount = count;
		repeatMode = ValueAnimator.RESTART;
		startDelay = (long) delay;
		return this;
	}

	/**
	 * Plays it back and forth, count times, after the wait.
	 */
	public final ObjectAnimatorBuilder repeatReversing(int count, float delay) {
		repeatCount = count;
		repeatMode = ValueAnimator.REVERSE;
		startDelay = (long) delay;
		return this;
	}

	final ObjectAnimator build() {
		ObjectAnimator animator;
		if (property == POSITION) {
			List<PointF> points = new ArrayList<PointF>(path);
			if (end != null) {
				points.add(end);
			}
			TypeEvaluator<PointF> evaluator = EVALUATORS.get(target.getClass());
			animator = ObjectAnimator.ofObject(target, POSITION_PROPERTY,
					evaluator != null ? evaluator : new ImageViewEvaluator(), points.toArray(new PointF[points.size()]));
		} else {
			animator = ObjectAnimator.ofFloat(target, View.ALPHA, value);
		}
		animator.setDuration(duration);
		animator.setStartDelay(startDelay);
		animator.setRepeatCount(repeatCount);
		animator.setRepeatMode(repeatMode);
		return animator;
	}
}
