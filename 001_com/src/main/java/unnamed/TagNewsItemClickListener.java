/*
 * Item click listener whose constructor ignores the TagNewsFragment passed in and whose
 * onItemClick does nothing, so clicks have no effect.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.tag.fragment.TagNewsFragment;

public final class TagNewsItemClickListener implements AdapterView.OnItemClickListener {

   public TagNewsItemClickListener(TagNewsFragment fragment) {
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view,
         int position, long id) {
   }
}
