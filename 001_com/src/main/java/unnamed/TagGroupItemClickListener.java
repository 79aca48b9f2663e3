/*
 * Item-click listener for the tag group list; the constructor keeps no reference to the fragment
 * and onItemClick has no body.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.tag.fragment.TagGroupFragment;

public final class TagGroupItemClickListener implements AdapterView.OnItemClickListener {

    public TagGroupItemClickListener(TagGroupFragment fragment) {
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
    }
}
