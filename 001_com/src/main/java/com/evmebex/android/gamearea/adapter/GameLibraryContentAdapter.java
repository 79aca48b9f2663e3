/*
 * Chooses and fills row views for a paged list of library entities, with the layout for each row
 * decided by the adapter's label. Under the recommend label, or with no label, a row's view type
 * is the number in its title tag's id. Under the ranking label every row is type 5, and under any
 * other label every row is -1. createHolder turns each type into a holder wrapping a matching
 * custom view. bindHolder later passes the label plus the entity, or part of it, to that view
 * according to the holder's class, and types with no case fall to an empty holder whose view is
 * hidden on bind.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.gamearea.holder.AreaEmptyHolder;
import com.evmebex.android.gamearea.holder.GameAreaHolder;
import com.evmebex.android.gamearea.holder.LibRankingHolder;
import com.evmebex.android.gamearea.holder.LibRecBannerHolder;
import com.evmebex.android.gamearea.holder.LibRecGameHolder;
import com.evmebex.android.gamearea.holder.LibRecGameTagHolder;
import com.evmebex.android.gamearea.holder.LibRecHeadHHolder;
import com.evmebex.android.gamearea.holder.LibRecHotVideoHolder;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.gamearea.view.LibraryGameTag;
import com.evmebex.android.gamearea.view.LibraryHeadHView;
import com.evmebex.android.gamearea.view.LibraryHotVideo;
import com.evmebex.android.gamearea.view.LibraryRanking;
import com.evmebex.android.gamearea.view.LibraryRecBanner;
import com.evmebex.android.gamearea.view.LibraryRecGame;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.adapter.MoreRecyclerViewAdapter;

public class GameLibraryContentAdapter extends MoreRecyclerViewAdapter {
    /**
     * Fixed at construction; it selects the view-type scheme and is handed to every view that gets
     * bound.
     */
    private String libraryLabel;

    public GameLibraryContentAdapter(Context mContext, String libraryLabel) {
        super(mContext);
        this.libraryLabel = libraryLabel;
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Stays -1 when the entity is null or the label matches neither branch, and createHolder
        // sends -1 to the empty holder.
        int viewType = -1;
        LibraryEntity entity = (LibraryEntity) getData(position);
        if (entity != null) {
            if (StringUtils.isEmpty(libraryLabel) || "library_recommend".equals(libraryLabel)) {
                viewType = getTagId(entity);
            } else if ("library_ranking".equals(libraryLabel)) {
                viewType = getRankingViewType(entity);
            }
        }
        return viewType;
    }

    // The recommend view type is the numeric id of the entity's title tag
    private int getTagId(LibraryEntity entity) {
        // Example: a title id of "-10" parses to -10 and later builds a game-tag row, while a
        // missing title, an empty id or a non-numeric id such as "x1" leaves -1.
        int viewType = -1;
        GameTagEntity titleEntity = entity.getTitle();
        String tagId  = titleEntity == null ? "" : titleEntity.getId();
        if (!StringUtils.isEmpty(tagId)) {
            try {
                // Only a parse failure is caught; its stack trace is printed and the row falls
                // back to -1.
                viewType = Integer.parseInt(tagId);
            } catch (NumberFormatException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return viewType;
    }

    /**
     * Every row under the ranking label uses the ranking layout, whatever the entity holds.
     */
    private int getRankingViewType(LibraryEntity entity) {
        int viewType = 5;

        return viewType;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected GameAreaHolder createHolder(ViewGroup parent, int viewType) {
        GameAreaHolder holder;
        // Types 1 to 4 share one head view that is told its type on bind; 0 is the banner, 5
        // ranking, 6 hot video, -11 a single game and -10 a game tag.
        switch (viewType) {
            case 0:
                holder = new LibRecBannerHolder(new LibraryRecBanner(mContext), viewType);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                holder = new LibRecHeadHHolder(new LibraryHeadHView(mContext), viewType);
                break;
            case 5:
                holder = new LibRankingHolder(new LibraryRanking(mContext), viewType);
                break;
            case 6:
                holder = new LibRecHotVideoHolder(new LibraryHotVideo(mContext), viewType);
                break;
            case -11:
                holder = new LibRecGameHolder(new LibraryRecGame(mContext), viewType);
                break;
            case -10:
                holder = new LibRecGameTagHolder(new LibraryGameTag(mContext), viewType);
                break;
            default:
                holder = new AreaEmptyHolder(new GameEmptyView(mContext), viewType);
                break;
        }
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only returns holders built by createHolder.
        bindHolder((GameAreaHolder) holder, position);
    }

    /**
     * A position with no entity is left showing whatever was bound to this holder before.
     */
    protected void bindHolder(GameAreaHolder holder, int position) {
        if (holder == null) {
            return;
        }
        LibraryEntity entity = (LibraryEntity) getData(position);
        if (entity == null) {
            return;
        }
        // Every holder's base view gets its view type and adapter position before the
        // type-specific data; for types 1 to 4 this type is the only thing that tells the shared
        // head view apart.
        holder.baseView.setItemType(holder.getViewType());
        holder.baseView.setPosition(position);
        // Each holder class gets the data its view needs: the banner gets the entity's list, the
        // single-game view gets the entity's game, and the other views get the whole entity.
        if (holder instanceof LibRecBannerHolder) {
            LibRecBannerHolder recHolder = (LibRecBannerHolder) holder;
            recHolder.libraryRecBanner.setLibraryLabel(libraryLabel);
            recHolder.libraryRecBanner.setBannerData(entity.getList());
        } else if (holder instanceof LibRecHeadHHolder) {
            LibRecHeadHHolder recHolder = (LibRecHeadHHolder) holder;
            recHolder.libraryHeadHView.setLibraryLabel(libraryLabel);
            recHolder.libraryHeadHView.setRecData(entity);
        } else if (holder instanceof LibRankingHolder) {
            LibRankingHolder recHolder = (LibRankingHolder) holder;
            recHolder.libraryRanking.setLibraryLabel(libraryLabel);
            recHolder.libraryRanking.setRankingData(entity);
        } else if (holder instanceof LibRecHotVideoHolder) {
            LibRecHotVideoHolder recHolder = (LibRecHotVideoHolder) holder;
            recHolder.libraryHotVideo.setLibraryLabel(libraryLabel);
            recHolder.libraryHotVideo.setHotVideoData(entity);
        } else if (holder instanceof LibRecGameTagHolder) {
            LibRecGameTagHolder recHolder = (LibRecGameTagHolder) holder;
            recHolder.libraryGameTag.setLibraryLabel(libraryLabel);
            recHolder.libraryGameTag.setGameTagData(entity);
        } else if (holder instanceof LibRecGameHolder) {
            LibRecGameHolder recHolder = (LibRecGameHolder) holder;
            recHolder.libraryRecGame.setLibraryLabel(libraryLabel);
            recHolder.libraryRecGame.setGameData(entity.getGameEntity());
        } else if (holder instanceof AreaEmptyHolder) {
            ((AreaEmptyHolder) holder).emptyView.setVisibility(View.GONE);
        }
    }
}
