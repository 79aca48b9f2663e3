/*
 * Builds a sectioned check list in which the user picks regions and levels for one game, then
 * saves the choice. setPlatforms and setLevels each append a section in call order, preselecting
 * entries from previously saved settings; a level is preselected only when the user's score
 * reaches that level's score. Binding treats section 0 as regions and every other section as
 * levels, so setPlatforms must run before setLevels. Clicks toggle ids in two SparseArrays and
 * redraw the list. submitSelection requires both arrays to be non-empty, then saves the ids and
 * returns the joined region names.
 */
package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.rebindgames.adapter.SectionedRecyclerViewAdapter;
import com.evmebex.android.replay.bean.GameInfoBean;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.MasterSettingGameInfo;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.util.PlayUtil;

import java.util.ArrayList;

/**
 * 选择游戏信息列表适配器
 * <p>
 */
public class ChooseGameinfoListAdapter extends SectionedRecyclerViewAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Id of the game being configured; used for lookups in RankGamesManager and, as a string, as
     * the key for saved settings.
     */
    private int gameId;
    /**
     * Highest level score the user holds for this game, read once in the constructor. Level
     * options above it are disabled and never preselected.
     */
    private int userScore;
    /**
     * One entry per section, appended by setPlatforms and setLevels in call order; the list index
     * is the section number.
     */
    private ArrayList<GameInfoBean> gameInfos;
    private ArrayList<IdNameBean> platforms;
    private ArrayList<IdNameBean> levels;
    /**
     * Selected ids mapped to names, where the presence of a key means checked. Toggling is a put
     * or a delete, so selecting the same id twice keeps a single entry.
     */
    private SparseArray<String> selectedRegions;
    private SparseArray<String> selectedLevels;

    public ChooseGameinfoListAdapter(Context context, int gameId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.gameId = gameId;
        initLists();
        userScore = PlayUtil.getMasterHighestLevel(String.valueOf(gameId)); // 用户的段位分数
    }

    /**
     * Starts every collection empty, so the section count stays zero until data arrives.
     */
    private void initLists() {
        gameInfos = new ArrayList<>();
        selectedRegions = new SparseArray<>();
        selectedLevels = new SparseArray<>();
        platforms = new ArrayList<>();
        levels = new ArrayList<>();
    }

    /**
     * 设置段位数据
     *
     * @param levels 段位数据
     */
    public void setLevels(ArrayList<IdNameBean> levels) {
        // Null or empty input is ignored and adds no level section.
        if (levels != null && levels.size() > 0) {
            this.levels = levels;
            GameInfoBean gameInfoBean = new GameInfoBean();
            RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getGame(gameId);
            // When the game is unknown, the section's title is left unset.
            if (rankGamesEntity != null) {
                gameInfoBean.setTitle(context.getString(R.string.choose_game_info_format, rankGamesEntity.getSelectable()));
            }
            gameInfoBean.setChild(levels);
            gameInfos.add(gameInfoBean);
            // 预先选中已记录且分数满足的段位
            ArrayList<Integer> mastLevelIds = PlayUtil.getMasterLevelIds(String.valueOf(gameId));
            if (mastLevelIds != null) {
                for (int i = 0; i < mastLevelIds.size(); i++) {
                    for (int j = 0; j < levels.size(); j++) {
                        IdNameBean currLevel = levels.get(j);
                        // Saved ids are matched to the current options by id, and the inner loop
                        // stops at the first match. For example, with userScore 300, saved ids 2
                        // and 5, and level 5 needing 400, only level 2 is checked.
                        if (mastLevelIds.get(i) == currLevel.getId()) {
                            if (userScore >= currLevel.getScore()) {
                                selectedLevels.put(currLevel.getId(), currLevel.getName());
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置区服数据
     *
     * @param regions 区服数据
     */
    public void setPlatforms(ArrayList<IdNameBean> regions) {
        // Binding relies on this region section being index 0, so it must be appended before
        // setLevels; null or empty input appends nothing.
        if (regions != null && regions.size() > 0) {
            this.platforms = regions;
            GameInfoBean gameInfoBean = new GameInfoBean();
            RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getGame(gameId);
            if (rankGamesEntity != null) {
                gameInfoBean.setTitle(context.getString(R.string.choose_game_info_format, rankGamesEntity.getPlatform()));
            }
            gameInfoBean.setChild(regions);
            gameInfos.add(gameInfoBean);
            // 预先选中已记录的区服
            ArrayList<Integer> mastRegions = PlayUtil.getMasterRegionIds(String.valueOf(gameId));
            if (mastRegions != null && mastRegions.size() > 0) {
                Integer regionId = null;
                for (int i = 0, len = mastRegions.size(); i < len; i++) {
                    regionId = mastRegions.get(i);
                    for (int j = 0, regionsSize = regions.size(); j < regionsSize; j++) {
                        IdNameBean curr = regions.get(j);
                        // Unlike levels, saved regions are preselected without any score check.
                        if (regionId == curr.getId()) {
                            selectedRegions.put(curr.getId(), curr.getName());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getSectionCount() {
        return gameInfos != null ? gameInfos.size() : 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section whose child list is null shows only its header.
        return gameInfos != null && gameInfos.get(section).getChild() != null ? gameInfos.get(section).getChild().size() : 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return createEmptyViewHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    protected ChooseGameinfoHeader createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new ChooseGameinfoHeader(inflater.inflate(R.layout.choose_gameinfo_header, parent, false));
    }

    protected ChooseGameinfoItem createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChooseGameinfoItem(inflater.inflate(R.layout.choose_gameinfo_item, parent, false));
    }

    protected ChooseGameinfoItem createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        bindHeader((ChooseGameinfoHeader) holder, section);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        bindChild((ChooseGameinfoItem) holder, section, position);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmptyItem((ChooseGameinfoItem) holder, position);
    }

    protected void bindHeader(ChooseGameinfoHeader holder, int section) {
        holder.getTitleView().setText(gameInfos.get(section).getTitle());
    }

    protected void bindEmptyItem(ChooseGameinfoItem holder, int position) {

    }

    /**
     * A new listener is built on every bind so it captures this row's holder, section and option.
     * The check box itself is made unclickable, so only a container click toggles the selection.
     */
    protected void bindChild(ChooseGameinfoItem holder, int section, int position) {
        IdNameBean curr = gameInfos.get(section).getChild().get(position);
        if (curr != null) {
            SelectLevelListener selectLevelListener = new SelectLevelListener(holder, section, position, curr);
            holder.getNameView().setText(curr.getName());
            holder.getCheckBox().setClickable(false);
            // The checked state is read from the selection map on every bind, so a recycled row
            // never carries another option's check mark.
            if (section == 0) {
                holder.getCheckBox().setChecked(selectedRegions.indexOfKey(curr.getId()) >= 0);
            } else {
                holder.getCheckBox().setChecked(selectedLevels.indexOfKey(curr.getId()) >= 0);
            }
            // setOnClickListener makes the container clickable, so the setClickable(false) below
            // must come after it for the disabled state to hold.
            holder.getContainer().setOnClickListener(selectLevelListener);
            // Only section 1 is gated by score: an option is clickable and its name enabled when
            // userScore is at least the option's score. For example, userScore 300 disables a
            // level needing 400, while a level needing 300 stays active.
            if (section == 1) {
                if (userScore >= curr.getScore()) {
                    holder.getContainer().setClickable(true);
                    holder.getNameView().setEnabled(true);
                } else {
                    holder.getContainer().setClickable(false);
                    holder.getNameView().setEnabled(false);
                }
            } else {
                // Clickable and enabled are reset explicitly because a recycled holder may come
                // from a disabled level row.
                holder.getContainer().setClickable(true);
                holder.getNameView().setEnabled(true);
            }
        }
    }

    /**
     * 选择段位监听器
     */
    public class SelectLevelListener implements View.OnClickListener {
        private ChooseGameinfoItem item;
        private int sectionIndex;
        private int itemIndex;
        private IdNameBean bean;

        public SelectLevelListener(ChooseGameinfoItem item, int sectionIndex, int itemIndex,IdNameBean bean) {
            this.item = item;
            this.sectionIndex = sectionIndex;
            this.itemIndex = itemIndex;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // The new state is the opposite of the box's current check, which mirrors the map
            // because each bind sets the box from it. Section 0 toggles regions; any other section
            // toggles levels.
            boolean select = !item.getCheckBox().isChecked();
            if (sectionIndex == 0) {
                if (select) {
                    selectedRegions.put(bean.getId(), bean.getName());
                } else {
                    selectedRegions.delete(bean.getId());
                }
            } else {
                if (select) {
                    selectedLevels.put(bean.getId(), bean.getName());
                } else {
                    selectedLevels.delete(bean.getId());
                }
            }
            // Redraws every row so each check box reflects the updated maps.
            notifyDataSetChanged();
        }
    }

    /**
     * 确定选择段位及区服
     */
    public String submitSelection() {
        // Prompts fall back to the generic hints and switch to the game's own region and level
        // labels when the game is known and those labels are non-empty.
        RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getGame(gameId);
        String regionPrompt = context.getString(R.string.choose_region_hint);
        String levelPrompt = context.getString(R.string.choose_level_hint);
        if (rankGamesEntity != null) {
            String tmpPlatform = rankGamesEntity.getPlatform();
            String tmpSelectable = rankGamesEntity.getSelectable();
            if (!TextUtils.isEmpty(tmpPlatform)) {
                regionPrompt = context.getString(R.string.choose_game_info_format, tmpPlatform);
            }
            if (!TextUtils.isEmpty(tmpSelectable)) {
                levelPrompt = context.getString(R.string.choose_game_info_format, tmpSelectable);
            }
        }
        // Regions are checked first, so with both maps empty only the region prompt shows. A null
        // return means nothing was saved.
        if (selectedRegions.size() == 0) {
            ToastUtil.showShort(context, regionPrompt);
            return null;
        } else if (selectedLevels.size() == 0) {
            ToastUtil.showShort(context, levelPrompt);
            return null;
        }
        // 收集选择的段位
        ArrayList<Integer> levelIds = new ArrayList<>();
        // SparseArray keys are kept in ascending order, so both id lists come out sorted
        // regardless of click order.
        for (int i = 0; i < selectedLevels.size(); i++) {
            levelIds.add(selectedLevels.keyAt(i));
        }
        // 收集选择的区服
        String regionDescription = null;
        ArrayList<Integer> regionIds = new ArrayList<>();
        for (int i = 0; i < selectedRegions.size(); i++) {
            regionIds.add(selectedRegions.keyAt(i));
        }
        StringBuilder regionNames = new StringBuilder();
        for (int i = 0; i < selectedRegions.size(); i++) {
            regionNames.append(selectedRegions.valueAt(i));
            // Every name is followed by a full-width comma, and the substring drops the single
            // trailing one; for example, names A and B give "A，B". The empty check above
            // guarantees at least one name, so the substring end is never negative.
            regionNames.append("，");
        }
        regionDescription = regionNames.substring(0, regionNames.length() - 1);
        // 生成游戏陪练信息
        MasterSettingGameInfo masterSettingGameInfo = new MasterSettingGameInfo();
        // Only the ids are stored; the names are returned to the caller as display text.
        masterSettingGameInfo.setRegion_id(regionIds);
        masterSettingGameInfo.setLevel_id(levelIds);
        // 保存选择结果
        PlayUtil.saveMasterSettings(String.valueOf(gameId), masterSettingGameInfo);
        return regionDescription;
    }
}
