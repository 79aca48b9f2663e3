/*
 * Displays tags as sections of a RecyclerView list: each BindGameTag yields a header showing its
 * name, each BindGameTagInfo in its list yields a row with the game name and an icon, and the last
 * section gets a footer with a name field and a submit button. The six create and bind hooks of
 * the sectioned base class only forward to the create*Holder and bind*Holder methods below. Data
 * arrives through setTags, which also applies the viewMode rule. Row clicks go to the
 * BindGameTagListener, and footer submits go to the GameNameCallback; either may be null, and then
 * that event is ignored.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResourcesId;
import com.evmebex.android.rebindgames.listener.BindGameTagListener;
import com.evmebex.android.rebindgames.listener.GameNameCallback;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;

import java.util.ArrayList;

public class BindGameListAdapter extends SectionedRecyclerViewAdapter{
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<BindGameTag> tags;
    private int viewMode = 0;// mode 6 drops the last section and shows no footer
    private GameNameCallback nameCallback;
    private BindGameTagListener tagClickListener;

    @Override
    protected void onBindFootView(RecyclerView.ViewHolder holder, int position) {
        bindFootHolder((FootViewHolder) holder, position);
    }

    @Override
    protected void onBindDescView(RecyclerView.ViewHolder holder, int section, int position) {
        bindDescHolder((DescHolder) holder, section, position);
    }

    @Override
    protected void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {
        bindHeaderHolder((HeaderHolder) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDescView(ViewGroup parent, int type) {
        return createDescHolder(parent, type);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFootView(ViewGroup parent, int type) {
        return createFootHolder(parent, type);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent, int type) {
        return createHeaderHolder(parent, type);
    }

    /**
     * Either callback may be null; the click handlers below check for that before calling them.
     */
    public BindGameListAdapter(Context context, int viewMode, GameNameCallback callback, BindGameTagListener tagClickListener) {
        this.context = context;
        this.viewMode = viewMode;
        this.inflater = LayoutInflater.from(context);
        this.nameCallback = callback;
        this.tagClickListener = tagClickListener;
    }

    /**
     * Keeps the caller's list itself, so in mode 6 the removal shrinks that same list; passing the
     * same list again in mode 6 removes one more tag each time. A null or empty list is stored as
     * is and later reads as zero sections.
     */
    public void setTags(ArrayList<BindGameTag> tags) {
        this.tags = tags;
        if (viewMode == 6 && this.tags != null && !this.tags.isEmpty()) {
            this.tags.remove(this.tags.size() - 1);
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // A null list counts as zero sections, so nothing is shown before setTags is called.
        return tags != null ? tags.size() : 0;
    }

    @Override
    protected int getSectionItemCount(int section) {
        // A tag whose tagInfoList is null reports zero rows; the section index is assumed to be
        // within tags.
        return tags != null && tags.get(section).getTagInfoList() != null ? tags.get(section).getTagInfoList().size() : 0;
    }

    @Override
    protected boolean isFooterSection(int section) {
        // Only the last section has a footer, and only outside mode 6; for example, with three
        // tags, section 2 is the footer section.
        return viewMode != 6 && tags != null && !tags.isEmpty() && section == tags.size() - 1;
    }

    /**
     * viewType is ignored because each kind of holder has exactly one layout.
     */
    protected HeaderHolder createHeaderHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(inflater.inflate(R.layout.bind_game_item, parent, false));
    }

    protected FootViewHolder createFootHolder(ViewGroup parent, int viewType) {
        return new FootViewHolder(inflater.inflate(R.layout.bind_game_foot_view, parent, false));
    }

    protected DescHolder createDescHolder(ViewGroup parent, int viewType) {
        return new DescHolder(inflater.inflate(R.layout.bind_game_desc_item, parent, false));
    }

    /**
     * The position passed here is used as a section index into tags.
     */
    protected void bindHeaderHolder(HeaderHolder holder, int position) {
        holder.getTitleView().setText(tags.get(position).getTagsName());
    }

    /**
     * The listener is set again on every bind because holders are recycled; the text is read and
     * trimmed at click time, so input of only spaces is submitted as an empty string.
     */
    protected void bindFootHolder(final FootViewHolder holder, int position) {
        holder.getSubmitBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gameName = holder.getGameNameEdit().getText().toString().trim();
                if (nameCallback != null) {
                    nameCallback.onGameNameSubmit(gameName);
                }
            }
        });
    }

    protected void bindDescHolder(DescHolder holder, int section, int position) {
        // section picks the tag and position picks the row inside that tag's list.
        final BindGameTagInfo tagInfo = tags.get(section).getTagInfoList().get(position);
        if (tagInfo != null) {
            holder.getGameNameView().setText(tagInfo.getGameName());
            String gamelon = tagInfo.getGamelon();

            // gamelon is used as the name of a drawable resource, which is resolved at runtime
            // rather than through a compile-time R constant.
            int resId = ResourcesId.getResourcesId(context, "drawable", gamelon);

            holder.getGameIconView().setImageResource(resId);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is forwarded only when the entry has a non-empty gameId, so entries
                    // without an id do nothing.
                    if (tagInfo != null && !TextUtils.isEmpty(tagInfo.getGameId()) && tagClickListener != null) {
                        tagClickListener.onTagClick(tagInfo);
                    }
                }
            });
        }
    }
}
