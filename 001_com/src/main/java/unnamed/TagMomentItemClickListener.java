/*
 * Item-click listener for the tag moment list; the constructor keeps no reference to the fragment
 * and onItemClick has no body.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.tag.fragment.TagMomentFragment;

public final class TagMomentItemClickListener implements AdapterView.OnItemClickListener {

    public TagMomentItemClickListener(TagMomentFragment fragment) {
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
    }
}
