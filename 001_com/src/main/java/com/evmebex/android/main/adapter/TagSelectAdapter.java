/*
 * Renders a list of V2Tags rows, each with a checkbox, avatar, name and optional description, and
 * keeps a list of selected tag ids in step with user taps. Each row is built in initViewHolder and
 * filled in fillViewHolder, which checks the box when the tag's id is in mSelectTags. Tapping
 * either the row or its checkbox toggles that id in the list, updates the checkbox, and hands the
 * whole list to the registered IFriendSelectChangeListener. setOldSelects must run before rows are
 * filled for earlier selections to show as checked.
 */
package com.evmebex.android.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseLYGAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.interfaces.IFriendSelectChangeListener;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class TagSelectAdapter extends BaseLYGAdapter {

    /**
     * Ids of the selected tags. This is the same list object given to setOldSelects, so taps add
     * to and remove from the caller's list. It stays null until setOldSelects or the first tap.
     */
    private ArrayList<String> mSelectTags;
    private IFriendSelectChangeListener mListener;
    private Context mContext;

    public TagSelectAdapter(Context cxt, ListView lv, ArrayList dataSources) {
        super(cxt, lv, dataSources);
        mContext = cxt;
    }

    /**
     * Passing null leaves every row unchecked until a tap creates a fresh empty list.
     */
    public void setOldSelects(ArrayList<String> selectTags) {
        this.mSelectTags = selectTags;
    }

    @Override
    protected View initViewHolder(Object itemData) {
        // Inflated with a null parent, so the row is not attached to the ListView at this point.
        View view = pInflater.inflate(R.layout.row_tag_select_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.checkBox = (CheckBox) view.findViewById(R.id.tag_check);
        viewHolder.tagName = (TextView) view.findViewById(R.id.tag_name);
        viewHolder.tagAvatar = (CircleImageView) view.findViewById(R.id.tag_avatar);
        viewHolder.tagDesc = (TextView) view.findViewById(R.id.tag_desc);
        viewHolder.dividerView = (TextView) view.findViewById(R.id.bottom_divider);
        viewHolder.convertView = view;
        view.setTag(viewHolder);
        return view;
    }

    public void setSelectChangeListener(IFriendSelectChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void fillViewHolder(BaseViewHold hold, Object obj, int position, View contentView) {
        ViewHolder viewHolder = (ViewHolder) hold;
        if (obj != null) {
            final V2Tags info = (V2Tags) obj;

            // A tag with a null or empty id is always shown unchecked. Each branch sets the
            // checkbox, so no check state left from an earlier fill of the same view survives.
            if (mSelectTags != null && !StringUtils.isEmptyOrNull(info.getId())) {

                if (mSelectTags.contains(info.getId())) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // The default tag icon is passed for both drawable arguments, so a tag with no picture
            // still shows an icon.
            ImageLoaderUtils.getInstance().load(info.getPic(), viewHolder.tagAvatar, R.drawable.icon_tag_default,
                    R.drawable.icon_tag_default);
            viewHolder.tagName.setText(info.getName());

            // GONE rather than INVISIBLE, so an empty description takes no space in the row.
            if (!StringUtils.isEmptyOrNull(info.getDescription())) {
                viewHolder.tagDesc.setVisibility(View.VISIBLE);
                viewHolder.tagDesc.setText(info.getDescription());
            } else {
                viewHolder.tagDesc.setVisibility(View.GONE);
            }
            // The click handler reads the holder back from the view's tag. The listener is
            // replaced on every fill, so it always refers to the tag currently shown in this row.
            viewHolder.convertView.setTag(viewHolder);
            viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object obj = v.getTag();
                    ViewHolder tagViewHolder = null;
                    if (obj != null && obj instanceof ViewHolder) {
                        tagViewHolder = (ViewHolder) obj;
                    }
                    if (tagViewHolder != null) {

                        // Example: with mSelectTags ["a"], tapping tag "b" gives ["a","b"] and
                        // checks the box, and tapping "a" next gives ["b"] and unchecks it.
                        if (mSelectTags == null) {
                            mSelectTags = new ArrayList<>();
                        }
                        if (mSelectTags.contains(info.getId())) {
                            mSelectTags.remove(info.getId());
                            tagViewHolder.checkBox.setChecked(false);
                        } else {
                            mSelectTags.add(info.getId());
                            tagViewHolder.checkBox.setChecked(true);
                        }
                        // The listener gets the live list, not a copy, so later taps change what
                        // it holds.
                        if (mListener != null) {
                            mListener.OnSelectChange(mSelectTags);
                        }
                    }
                }
            });

            viewHolder.checkBox.setTag(viewHolder);
            // The checkbox gets the same toggle as the row. A CheckBox flips itself when clicked,
            // so the setChecked calls after it force the box to match whether the id is in
            // mSelectTags.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object obj = v.getTag();
                    ViewHolder tagViewHolder = null;
                    if (obj != null && obj instanceof ViewHolder) {
                        tagViewHolder = (ViewHolder) obj;
                    }
                    if (tagViewHolder != null) {
                        if (mSelectTags == null) {
                            mSelectTags = new ArrayList<>();
                        }
                        if (mSelectTags.contains(info.getId())) {
                            mSelectTags.remove(info.getId());
                            tagViewHolder.checkBox.setChecked(false);
                        } else {
                            mSelectTags.add(info.getId());
                            tagViewHolder.checkBox.setChecked(true);
                        }
                        if (mListener != null) {
                            mListener.OnSelectChange(mSelectTags);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds the row's child views and the row root. Both the row and the checkbox store it as
     * their tag, so either click path can reach the checkbox.
     */
    private class ViewHolder extends BaseViewHold {
        private CheckBox checkBox;
        private TextView tagName;
        private CircleImageView tagAvatar;
        private TextView tagDesc;
        private TextView dividerView;
        private View convertView;
    }

}
