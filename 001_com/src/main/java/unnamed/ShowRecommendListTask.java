/*
 * UI-thread task that renders the recommend list RecommendCacheCallback stored on the
 * possible-recognize activity. A non-null list shows the list view, hides the empty layout, builds
 * a fresh FriendRecommendAdapter over the list and sets a no-op item listener. Otherwise the list
 * view is hidden and the empty layout is shown.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.PossibleRecognizeActivity;

import java.util.ArrayList;

final class ShowRecommendListTask
  implements Runnable
{
  private RecommendCacheCallback owner;

  ShowRecommendListTask(RecommendCacheCallback paramRecommendCacheCallback)
  {
    this.owner = paramRecommendCacheCallback;
  }

  @Override
  public final void run()
  {
    // An empty but non-null list still takes the list branch, so the empty layout appears only
    // when the list is null.
    if ((PossibleRecognizeActivity.getRecommendList(this.owner.activity) != null) && ((PossibleRecognizeActivity.getRecommendList(this.owner.activity) instanceof ArrayList)))
    {
      // The view changes come before the new adapter, so each run replaces any adapter set by an
      // earlier result.
      PossibleRecognizeActivity.getListView(this.owner.activity).setVisibility(View.VISIBLE);
      PossibleRecognizeActivity.getEmptyLayout(this.owner.activity).setVisibility(View.GONE);
      PossibleRecognizeActivity.setAdapter(this.owner.activity, new FriendRecommendAdapter(this.owner.activity, PossibleRecognizeActivity.getListView(this.owner.activity), PossibleRecognizeActivity.getRecommendList(this.owner.activity)));
      PossibleRecognizeActivity.getListView(this.owner.activity).setAdapter(PossibleRecognizeActivity.getAdapter(this.owner.activity));
      PossibleRecognizeActivity.getListView(this.owner.activity).setOnItemClickListener(new EmptyItemClickListener(this));
      return;
    }
    PossibleRecognizeActivity.getListView(this.owner.activity).setVisibility(View.GONE);
    PossibleRecognizeActivity.getEmptyLayout(this.owner.activity).setVisibility(View.VISIBLE);
  }
}
