package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves an image in a straight line between two points of its path.
 */
public final class ImageViewEvaluator implements TypeEvaluator<PointF> {

	@Override
	public PointF evaluate(float fraction, PointF start, PointF end) {
		return new PointF(start.x + (end.x - start.x) * fraction, start.y + (end.y - start.y) * fraction);
	}
}
