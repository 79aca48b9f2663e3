/*
 * Shows a list of tags, each with a picture, a name and an optional description. createView
 * inflates a row and stores its views in a TagHolder set as the view's tag. bindView casts the
 * holder it receives to TagHolder and fills it for each tag. The first row shows one label view
 * and every later row shows the other, which sets the top entry apart.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public final class DefaultLabelTagListAdapter extends GenericListAdapter {

    public DefaultLabelTagListAdapter(Context context, ListView listView, ArrayList datas) {
        super(context, listView, datas);
    }

    @Override
    protected final View createView() {
        View convertView = inflater.inflate(R.layout.adapter_item_tags2, null);
        TagHolder tagHolder = new TagHolder();
        tagHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.image_thumb);
        tagHolder.nameView = (TextView) convertView.findViewById(R.id.tag_title);
        tagHolder.descView = (TextView) convertView.findViewById(R.id.tag_desc);
        tagHolder.defaultLabel = (TextView) convertView.findViewById(R.id.letter_header);
        tagHolder.firstLabel = (TextView) convertView.findViewById(R.id.letter_first);
        convertView.setTag(tagHolder);
        return convertView;
    }

    @Override
    protected final void bindView(BaseViewHold holder, Object obj, int position, View convertView) {
        TagHolder tagHolder = (TagHolder) holder;
        if (obj != null) {
            V2Tags tags = (V2Tags) obj;

            // Both branches set both views, so a row view reused at a new position never keeps the
            // label state of its earlier position.
            if (position == 0) {
                tagHolder.defaultLabel.setVisibility(View.GONE);
                tagHolder.firstLabel.setVisibility(View.VISIBLE);
            } else {
                tagHolder.defaultLabel.setVisibility(View.VISIBLE);
                tagHolder.firstLabel.setVisibility(View.GONE);
            }

            ImageLoaderManager.getInstance();
            // Loads the tag picture, passing the default avatar drawable for both fallback images.
            ImageLoaderManager.loadImage(tags.getPic(), tagHolder.avatarView
                    , R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);

            tagHolder.nameView.setText(tags.getName());

            // A null or empty description hides its view, so the name stands alone in that row.
            if (!StringUtils.isEmptyOrNull(tags.getDescription())) {
                tagHolder.descView.setText(tags.getDescription());
                tagHolder.descView.setVisibility(View.VISIBLE);
            } else {
                tagHolder.descView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 标签信息显示
     */
    final class TagHolder extends BaseViewHold {
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView descView;
        public TextView defaultLabel;
        public TextView firstLabel;
    }

}
