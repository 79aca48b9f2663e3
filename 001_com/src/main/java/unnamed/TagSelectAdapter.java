/*
 * Shows tags as selectable rows, each with a checkbox, picture, name and optional description. The
 * selected tag ids live in the public selectedIds list, which the row and checkbox click listeners
 * edit and then report through selectionListener. bindView only reads that list to restore each
 * checkbox. Both click targets carry the row's TagCheckHolder as their tag, which the listeners
 * need to reach the checkbox.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public final class TagSelectAdapter extends GenericListAdapter {

    /**
     * Ids of checked tags; null until a click listener creates it on the first toggle, and handed
     * live to selectionListener.
     */
    public ArrayList<String> selectedIds;
    /**
     * Optional; when set, it is notified after every toggle.
     */
    public SelectionListener selectionListener;

    public TagSelectAdapter(Context context, ListView listView, ArrayList datas) {
        super(context, listView, datas);
    }

    @Override
    protected final View createView() {
        View convertView = inflater.inflate(R.layout.adapter_item_selection, null);
        TagCheckHolder tagHolder = new TagCheckHolder();
        tagHolder.checkBox = (CheckBox) convertView.findViewById(R.id.selection_checkbox);
        tagHolder.nameView = (TextView) convertView.findViewById(R.id.selection_title);
        tagHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.selection_image);
        tagHolder.descView = (TextView) convertView.findViewById(R.id.text_desc);
        convertView.findViewById(R.id.line_bottom);
        // Kept so that bindView can attach the row click listener to the whole row.
        tagHolder.itemView = convertView;
        convertView.setTag(tagHolder);
        return convertView;
    }

    @Override
    protected final void bindView(BaseViewHold holder, Object obj, int position, View convertView) {
        TagCheckHolder tagHolder = (TagCheckHolder) holder;
        if (obj != null) {
            V2Tags tags = (V2Tags) obj;

            // The checked state is recomputed on every bind, so a reused row does not keep another
            // tag's tick; tags with a null or empty id are never shown checked.
            if (selectedIds != null && !StringUtils.isEmptyOrNull(tags.getId()) && selectedIds.contains(tags.getId())) {
                tagHolder.checkBox.setChecked(true);
            } else {
                tagHolder.checkBox.setChecked(false);
            }

            ImageLoaderManager.getInstance();
            ImageLoaderManager.loadImage(tags.getPic(), tagHolder.avatarView
                    , R.drawable.icon_chat_audio_glass, R.drawable.icon_chat_audio_glass);

            tagHolder.nameView.setText(tags.getName());

            if (!StringUtils.isEmptyOrNull(tags.getDescription())) {
                tagHolder.descView.setVisibility(View.VISIBLE);
                tagHolder.descView.setText(tags.getDescription());
            } else {
                tagHolder.descView.setVisibility(View.GONE);
            }

            tagHolder.itemView.setTag(tagHolder);
            // New listeners are attached on each bind, so they capture the tag now shown in this
            // row.
            tagHolder.itemView.setOnClickListener(new TagItemClickListener(this, tags));

            tagHolder.checkBox.setTag(tagHolder);
            tagHolder.checkBox.setOnClickListener(new TagCheckBoxClickListener(this, tags));
        }
    }

    /**
     * 标签信息显示
     */
    final class TagCheckHolder extends BaseViewHold {
        public CheckBox checkBox;
        public TextView nameView;
        public CircleImageView avatarView;
        public TextView descView;
        public View itemView;
    }

}
