/*
 * Toggles one tag's id in the adapter's shared selectedIds list when its checkbox is clicked. It
 * then sets the checkbox to match and reports the whole list to the adapter's selection listener.
 * The clicked view must carry a TagCheckHolder as its tag, as bindView sets it; otherwise the
 * click does nothing.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2Tags;

import java.util.ArrayList;

final class TagCheckBoxClickListener implements View.OnClickListener {

    private TagSelectAdapter adapter;
    private V2Tags tags;

    TagCheckBoxClickListener(TagSelectAdapter adapter, V2Tags tags) {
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
        if (childHold != null) {
            if (adapter.selectedIds == null) {
                adapter.selectedIds = new ArrayList<String>();
            }
            // The contains check keeps ids unique, so remove drops the only copy.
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
