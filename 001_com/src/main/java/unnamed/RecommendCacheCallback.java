/*
 * Cache callback for the possible-recognize screen. On a flagged result it queues
 * ClearRecommendRedNumTask, then stores the result as the activity's recommend list and queues
 * ShowRecommendListTask, both on the UI thread.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.main.activity.PossibleRecognizeActivity;

import java.util.ArrayList;

public final class RecommendCacheCallback
  implements ICacheCallback
{
  final PossibleRecognizeActivity activity;

  public RecommendCacheCallback(PossibleRecognizeActivity paramPossibleRecognizeActivity)
  {
    this.activity = paramPossibleRecognizeActivity;
  }

  @Override
  public final void result(Object paramObject, boolean paramBoolean, IVolleyRequestResult.ErrorMessage paramErrorMessage)
  {
    if (paramBoolean)
      this.activity.runOnUiThread(new ClearRecommendRedNumTask(this));
    // A null result is stored as is, and ShowRecommendListTask then shows the empty layout.
    PossibleRecognizeActivity.setRecommendList(this.activity, (ArrayList)paramObject);
    this.activity.runOnUiThread(new ShowRecommendListTask(this));
  }
}
