/*
 * Handles a click on a whole tag row with the same toggle as the checkbox listener. The tag's id
 * is added to or removed from the adapter's selectedIds, which is created on first use. The row's
 * checkbox follows the new state, and the selection listener receives the live list rather than a
 * copy.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2Tags;

import java.util.ArrayList;

final class TagItemClickListener implements View.OnClickListener {

    private TagSelectAdapter adapter;
    private V2Tags tags;

    TagItemClickListener(TagSelectAdapter adapter, V2Tags tags) {
        this.adapter = adapter;
        this.tags = tags;
    }

    @Override
    public final void onClick(View v) {
        Object obj = v.getTag();
        TagSelectAdapter.TagCheckHolder childHold = null;
        if (obj != null && obj instanceof TagSelectAdapter.TagCheckHolder) {
            childHold = (TagSelectAdapter.TagCheckHolder) obj;
        }
        // Without a TagCheckHolder tag on the clicked view, no state changes and no one is
        // notified.
        if (childHold != null) {
            if (adapter.selectedIds == null) {
                adapter.selectedIds = new ArrayList<String>();
            }
            if (adapter.selectedIds.contains(tags.getId())) {//删除
                adapter.selectedIds.remove(tags.getId());
                childHold.checkBox.setChecked(false);
            } else {//添加
                adapter.selectedIds.add(tags.getId());
                childHold.checkBox.setChecked(true);
            }
            if(adapter.selectionListener != null) {
                adapter.selectionListener.onSelectionChanged(adapter.selectedIds);
            }
        }
    }

}
