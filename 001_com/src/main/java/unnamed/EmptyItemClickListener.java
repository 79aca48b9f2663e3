/*
 * Item-click listener that ShowRecommendListTask sets on the recommend list; it ignores both its
 * constructor argument and every click.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener
  implements AdapterView.OnItemClickListener
{
  EmptyItemClickListener(ShowRecommendListTask paramShowRecommendListTask)
  {
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
  }
}
