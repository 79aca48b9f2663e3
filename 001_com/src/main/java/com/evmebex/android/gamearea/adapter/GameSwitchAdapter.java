/*
 * Shows a sectioned picker of games in a RecyclerView and returns the chosen game to the calling
 * activity. setAllTagList drops tags without games, and setupIndices then flattens the tags into
 * one run of positions: a header for each tag followed by its games. Three parallel arrays map
 * each position to its section, its index inside the section and whether it is a header.
 * getItemViewType and onBindViewHolder read only those arrays, so the arrays must be rebuilt
 * whenever the tag list changes.
 */
package com.evmebex.android.gamearea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.selfaction.GameAreaClubSelfAction;
import com.evmebex.android.login.bindgame.entity.BindGameEntity;
import com.evmebex.android.login.bindgame.utils.BindUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class GameSwitchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_VIEW_TYPE_HEADER = -2;
    public static final int ITEM_VIEW_TYPE_ITEM = -3;
    /**
     * Lookup tables indexed by adapter position, all of length count. For tags A with two games
     * and B with one, they hold sections [0,0,0,1,1], indices [0,0,1,0,0] and header flags
     * [true,false,false,true,false].
     */
    private int[] sectionForPosition = null;
    private int[] positionWithinSection = null;
    private boolean[] isHeader = null;
    private LayoutInflater mInflater;
    /**
     * Total number of rows, headers included; it stays 0 until setupIndices has run, so the list
     * shows nothing before setAllTagList is called.
     */
    private int count = 0;

    private ArrayList<BindGameEntity.TagsEntity> allTagList;
    private Activity mActivity;

    public GameSwitchAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
    }

    public ArrayList<BindGameEntity.TagsEntity> getAllTagList() {
        return allTagList;
    }

    /**
     * Keeps the given list itself and removes from it, in place, every non-null tag whose game
     * list is null or empty; walking from the end means a removal never shifts an index still to
     * be visited. Null tags stay and later show as a header with empty text and no games. The
     * tables are rebuilt before notifyDataSetChanged so the RecyclerView reads the new count.
     */
    public void setAllTagList(final ArrayList<BindGameEntity.TagsEntity> tagList) {
        this.allTagList = tagList;
        if (allTagList != null) {
            for (int i = allTagList.size() - 1; i >= 0; i--) {
                BindGameEntity.TagsEntity tagsEntity = allTagList.get(i);

                if (tagsEntity != null) {
                    ArrayList<BindGameEntity.TagsEntity.TagInfo> tagInfoList = tagsEntity.tagInfoList;
                    if (tagInfoList == null || tagInfoList.size() == 0) {
                        allTagList.remove(i);
                    }
                }
            }
        }

        setupIndices();
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        if (sectionForPosition == null) {
            setupIndices();
        }
        return isSectionHeaderPosition(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            holder = new TitleViewHolder(mInflater.inflate(R.layout.adapter_game_switch_header, parent, false));
        } else if (viewType == ITEM_VIEW_TYPE_ITEM) {
            holder = new GameViewHolder(mInflater.inflate(R.layout.adapter_game_switch_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = sectionForPosition[position];
        int index = positionWithinSection[position];

        if (isSectionHeaderPosition(position)) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.nameText.setText(allTagList.get(section) == null ? "" : allTagList.get(section).tagsName);
        } else {
            GameViewHolder gameHolder = (GameViewHolder) holder;

            final BindGameEntity.TagsEntity.TagInfo tagInfo = allTagList.get(section).tagInfoList.get(index);
            if (tagInfo != null) {
                gameHolder.nameText.setText(tagInfo.getGameName());

                String imageName = tagInfo.getGamelon();
                // The icon is found by treating the game's gamelon value as the name of a drawable
                // in this app's package; getIdentifier returns 0 when no drawable has that name.
                int resId = mActivity.getResources().getIdentifier(imageName, "drawable", mActivity.getPackageName());
                gameHolder.gameImage.setImageResource(resId);

                gameHolder.switchItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on games without an id do nothing. Otherwise the choice is tracked
                        // and returned under the "gameInfo" extra with RESULT_OK, and the activity
                        // closes with the push_bottom_out exit animation.
                        if (!TextUtils.isEmpty(tagInfo.getGameId())) {
                            GameAreaClubSelfAction mGameAreaClubSelfAction = new GameAreaClubSelfAction(mActivity);
                            mGameAreaClubSelfAction.trackHome(tagInfo.getGameId());

                            Intent intent = new Intent();
                            intent.putExtra("gameInfo", tagInfo);
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();
                            mActivity.overridePendingTransition(R.anim.push_no_anim, R.anim.push_bottom_out);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * A null tag counts as having no games, so it contributes only its header row.
     */
    protected int getItemCountForSection(int section) {
        if (allTagList.get(section) == null) {
            return 0;
        }
        int count = allTagList.get(section).tagInfoList.size();
        if (BindUtils.isEmpty(allTagList.get(section).tagInfoList)) {
            count = 0;
        }
        return count;
    }

    public boolean isSectionHeaderPosition(int position) {
        if (isHeader == null) {
            setupIndices();
        }
        return isHeader[position];
    }

    private void setupIndices() {
        count = countItems();

        allocateAuxiliaryArrays(count);
        precomputeIndices();
    }

    /**
     * Each section adds one header row plus its games, so tags with 2 and 1 games give 1+2 + 1+1 =
     * 5 rows.
     */
    private int countItems() {
        int count = 0;

        int sections = getSectionCount();

        for (int i = 0; i < sections; i++) {
            // For each section, add 1 for the header plus the number of
            // items in the section.
            count = count + 1 + getItemCountForSection(i);
        }

        return count;
    }

    private void allocateAuxiliaryArrays(int count) {
        sectionForPosition = new int[count];
        positionWithinSection = new int[count];
        isHeader = new boolean[count];
    }

    /**
     * Fills the tables in the same order countItems counts them: first the header with index 0,
     * then each game with its index in the section, so index ends equal to count.
     */
    private void precomputeIndices() {
        int index = 0;

        int sections = getSectionCount();
        for (int i = 0; i < sections; i++) {
            int offset = 0;
            setPrecomputedItem(index++, true, i, offset);

            for (int j = 0; j < getItemCountForSection(i); j++) {
                setPrecomputedItem(index++, false, i, j);
            }
        }
    }

    /**
     * There are zero sections when BindUtils.isEmpty reports the tag list empty; otherwise there
     * is one section per tag.
     */
    protected int getSectionCount() {
        return BindUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    private void setPrecomputedItem(int index, boolean isHeader, int section, int position) {
        this.isHeader[index] = isHeader;
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
    }

    class GameViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout switchItemLayout;
        private TextView nameText;
        private CircleImageView gameImage;

        public GameViewHolder(View itemView) {
            super(itemView);
            switchItemLayout = (LinearLayout) itemView.findViewById(R.id.switchItemLayout);
            nameText = (TextView) itemView.findViewById(R.id.game_name);
            gameImage = (CircleImageView) itemView.findViewById(R.id.game_icon);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tag_name);
        }
    }
}
