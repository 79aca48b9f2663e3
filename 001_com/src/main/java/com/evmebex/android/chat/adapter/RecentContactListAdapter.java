/*
 * Binds recent-contact entries of type V2TagWithState into list rows through the BaseListAdapter
 * hooks. createView inflates a row and stores its child views in a ViewHolder set as the view's
 * tag, and bindView casts that holder back and fills it for one item and position. Only position 0
 * shows the recently_data_tip view. The icon comes from the tag's picture URL when it has one, and
 * otherwise from a built-in drawable chosen by tag type.
 */
package com.evmebex.android.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class RecentContactListAdapter extends BaseListAdapter{

	private Context context;
	private ArrayList<V2TagWithState> tags;
    private int tagTextColor;
    /**
     * Keeps the context for the resource lookups in bindView and reads the tag text color once, up
     * front, instead of on each bind.
     */
    public RecentContactListAdapter(Context context, ListView listView, ArrayList data) {
        super(context, listView, data);
        this.context =context;
        this.tags=data;
        tagTextColor=this.context.getResources().getColor(R.color.lyg_font_color_5);
    }

    /**
     * Caches the child views of one row so that binding does not repeat findViewById; createView
     * fills it and bindView reads it.
     */
    private class ViewHolder extends BaseViewHold {
        RelativeLayout layout_tag_content;
    	CircleImageView iv_tag_icon;
    	TextView txt_tag_title;
        TextView recently_data_tip;
        TextView txt_desc;
    }
    @Override
    public void setData(ArrayList data) {
        // A null list is swapped for an empty one before it reaches the base adapter, so the base
        // never receives null through this path.
        tags = data;
        if(tags==null){
            tags = new ArrayList<V2TagWithState>();
        }
        super.setData(tags);

    }

    @Override
    protected View createView(Object item) {
        View view = inflater.inflate(R.layout.row_recent_tag_item, null);

        ViewHolder holder = new ViewHolder();
        holder.layout_tag_content = (RelativeLayout) view.findViewById(R.id.layout_tag_content);
        holder.iv_tag_icon = (CircleImageView)view.findViewById(R.id.iv_tag_icon);
        holder.txt_tag_title = (TextView)view.findViewById(R.id.txt_tag_title);
        holder.recently_data_tip = (TextView) view.findViewById(R.id.recently_data_tip);
        holder.txt_desc = (TextView) view.findViewById(R.id.txt_desc);
        // bindView gets this holder back as vHoder and casts it to ViewHolder, so the tag must
        // always be this class.
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(BaseViewHold vHoder, Object item, int position, View view) {
        ViewHolder holder = (ViewHolder)vHoder;
        V2TagWithState tag=(V2TagWithState)item;

        // Only the first row shows the "recent" header
        if (position == 0) {
            // Both branches set visibility because a row view may be shown again for another
            // position; without the GONE branch, a row first bound at position 0 would keep its
            // header.
            holder.recently_data_tip.setVisibility(View.VISIBLE);
        } else {
            holder.recently_data_tip.setVisibility(View.GONE);
        }

        // The description view is hidden for every row.
        holder.txt_desc.setVisibility(View.GONE);
		// With a non-empty picture URL, the image loader is given the URL and icon_tag_default for
		// both of its drawable arguments.
		if (!StringUtils.isEmpty(tag.getTaginfo().getPic())) {
			ImageLoader.getInstance().displayImage(tag.getTaginfo().getPic(),holder.iv_tag_icon, R.drawable.icon_tag_default,R.drawable.icon_tag_default,true);
		}else{
			// With no picture, the fallback depends on type: FRIENDS or STRANGER gets the default
			// avatar, SELF_GROUP gets the group default, and any other type gets icon_tag_default.
			if(tag.getTagType()==V2TagWithState.TAGTYPE.FRIENDS||tag.getTagType()==V2TagWithState.TAGTYPE.STRANGER){
				holder.iv_tag_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.img_default_avatar));
            }else if(tag.getTagType()==V2TagWithState.TAGTYPE.SELF_GROUP) {
                holder.iv_tag_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.img_qun_default));
            }else{
                holder.iv_tag_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tag_default));
            }
		}
        holder.txt_tag_title.setText(tag.getTaginfo().getName());

    }


}
