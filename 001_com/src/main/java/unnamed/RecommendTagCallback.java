/*
 * Posts an EventGetRecommendTag on the default EventBus only when the request succeeded with an
 * Integer result equal to 1; any other outcome is ignored.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.events.tag.EventGetRecommendTag;

import de.greenrobot.event.EventBus;

final class RecommendTagCallback implements IVolleyRequestResult {
   public RecommendTagCallback() {
      super();
   }

   @Override
   public final void onRequestSuccess(boolean success, Object result,
         ErrorMessage error) {
      if (success && result != null && result instanceof Integer
            && (((Integer) result).intValue() == 1)) {
         EventBus.getDefault().post(new EventGetRecommendTag());
      }
   }
}
