/*
 * Maps each ImageCacheManager.ImageShape ordinal to a case number (CIRCLE 1, ROUND_CORNER 2,
 * RECT_CORNER 3) so a switch can dispatch on an int. Any other constant keeps the default 0.
 */
package unnamed;

import com.evmebex.android.chat.widget.switchimg.ImageCacheManager;

/**
 * Ordinal lookup table for switches over ImageCacheManager.ImageShape
 */
public final class ImageShapeSwitchMap {
    public static final int[] $SwitchMap$com$evmebex$android$chat$widget$switchimg$ImageCacheManager$ImageShape = new int[ImageCacheManager.ImageShape.values().length];

    static {
        // Each store is guarded separately, so a constant missing from the enum at run time only
        // leaves its slot 0 instead of failing class setup.
        try {
            $SwitchMap$com$evmebex$android$chat$widget$switchimg$ImageCacheManager$ImageShape[ImageCacheManager.ImageShape.CIRCLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$chat$widget$switchimg$ImageCacheManager$ImageShape[ImageCacheManager.ImageShape.ROUND_CORNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$evmebex$android$chat$widget$switchimg$ImageCacheManager$ImageShape[ImageCacheManager.ImageShape.RECT_CORNER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
