/*
 * Wraps a TabLayout, inflated into this vertical layout, that shows one tab per play-type id
 * parsed from a RankGamesEntity. Tab names come from a map of PlayTypeEntity keyed by id.
 * setDatePlayType stores the data and rebuilds the tabs through addPlayTypeView, selecting the
 * requested type or else the first tab. Each tab's custom view carries a TypeTabHolder tag, from
 * which the selected PlayTypeEntity is read back. Selection events restyle the tab and this
 * container's background before they reach the optional custom listener.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.PlayTypeEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;

import java.util.Map;

public class DatePlayTabLayout extends LinearLayout{

    public static final String TAG = DatePlayTabLayout.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;
    private OnTabSelectedListener                   tabSelectedListener;

    private int padding14;

    private TabLayout tabLayout;

    private Map<Integer,PlayTypeEntity> playAllType;
    /**
     * Ids in tab order, parsed by RankGamesManager; getCount and the segment backgrounds depend on
     * its length.
     */
    private int[]                       playTypeArray;
    private RankGamesEntity             playEntity;

    /**
     * Only stored and returned here.
     */
    private int                         viewHeight;

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setCusTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public DatePlayTabLayout(Context context) {
        this(context,null);
    }

    public DatePlayTabLayout(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DatePlayTabLayout(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        padding14 = ResUtil.getDimens(mContext,R.dimen.lyg_padding_14);

        setOrientation(VERTICAL);

        View view = mInflater.inflate(R.layout.view_dateplay_type_tab, this, true);
        tabLayout = (TabLayout) view.findViewById(R.ViewIds.dateplay_type_tab);
        // Styling comes before forwarding, so the custom listener sees the updated text,
        // background and padding.
        tabLayout.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                setTabSelected(tab);
                if(tabSelectedListener != null)
                    tabSelectedListener.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                setTabUnselected(tab);
                if(tabSelectedListener != null)
                    tabSelectedListener.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(Tab tab) {
                setTabSelected(tab);
                if(tabSelectedListener != null)
                    tabSelectedListener.onTabReselected(tab);
            }
        });
    }

    /**
     * 设置当前游戏的玩法类型数据
     * @param playEntity
     */
    public void setDatePlayType(RankGamesEntity playEntity,Map<Integer,PlayTypeEntity> playAllType,int selectType) {
        // Calls with a null entity or a null or empty map are ignored, and the previous tabs stay.
        // If the parsed array is null or empty, addPlayTypeView removes every tab and adds none.
        if(playEntity != null && playAllType != null && !playAllType.isEmpty()) {
            this.playEntity = playEntity;
            playTypeArray = RankGamesManager.getInstance().parsePlayTypeArray(playEntity.getDateplayType());
            this.playAllType = playAllType;
            addPlayTypeView(selectType);
        }
    }

    public int getCount() {
        return null == playTypeArray ? 0 : playTypeArray.length;
    }

    /**
     * Negative types are ignored. The method acts only when the tab count equals getCount(), and
     * it selects the first tab whose PlayTypeEntity id equals selectType; no match leaves the
     * selection unchanged.
     */
    public void setLastSelectType(int selectType) {
        if(selectType >= 0 && tabLayout != null) {
            Tab select = null;
            int tabCount = tabLayout.getTabCount();
            if(getCount() == tabCount && tabCount > 0) {
                for (int i = 0; i < tabCount; i++) {
                    Tab tab = tabLayout.getTabAt(i);
                    PlayTypeEntity entity = getCurrentSelectType(tab);
                    if(null != entity && entity.getId() == selectType) {
                        select = tab;
                        break;
                    }
                }
                if(select != null && !select.isSelected()){
                    select.select();
                }
            }
        }
    }

    /**
     * 添加玩法类型标签，选中对应类型，未找到时选中第一个
     * @param selectType 要选中的玩法类型id
     */
    private void addPlayTypeView(int selectType) {
        tabLayout.removeAllTabs();
        boolean findTab = false;
        int seletedIndex = 0;
        int count = getCount();
        if(count != 0) {
            for (int i = 0; i < count; i++) {
                int typeId = playTypeArray[i];
                // Every id adds a tab, so i is also the tab index. A negative selectType never
                // matches, and for duplicate ids the first one wins. With ids [3, 5, 7],
                // selectType 5 selects tab 1 and 9 selects tab 0.
                if(!findTab && typeId == selectType && selectType >= 0) {
                    findTab = true;
                    seletedIndex = i;
                }
                View view = getPlayTypeView(typeId);
                tabLayout.addTab(tabLayout.newTab().setCustomView(view));
            }
            Tab select = tabLayout.getTabAt(seletedIndex);

            // TabLayout already selects the first tab it adds, so this check avoids selecting
            // index 0 a second time.
            if(select != null && !select.isSelected()) {
                select.select();
            }
        }
    }

    private View getPlayTypeView(final int typeId) {
        PlayTypeEntity playTypeEntity = null;
        // An id missing from the map gives a tab with empty text and a null playType, for which
        // getCurrentSelectType returns null.
        if (playAllType != null && playAllType.containsKey(typeId)) {
            playTypeEntity = playAllType.get(typeId);
        }

        View view;
        final TypeTabHolder holder = new TypeTabHolder();
        view = mInflater.inflate(R.layout.view_dateplay_play_item,null);

        holder.nameText = (TextView) view.findViewById(R.ViewIds.dateplay_type_name_text);
        holder.nameText.setText(playTypeEntity == null ? "" : playTypeEntity.getName());
        holder.playType = playTypeEntity;
        view.setTag(holder);
        return view;
    }

    public void setTabSelected(Tab tab) {
        if (tab != null) {
            TypeTabHolder holder = getPlayTypeHolder(tab);
            if (holder != null) {
                int count = getCount();
                // Two tabs use the _2 left/right pair. Three or more use _3 left for position 0,
                // mid for 1 and right for every later position, so with four tabs, position 3 gets
                // the right drawable.
                if(count > 1) {
                    int position = tab.getPosition();
                    setBackgroundResource(count == 2 ? position == 0 ? R.drawable.bg_dateplay_type_2_left : R.drawable.bg_dateplay_type_2_right
                            : position == 0 ? R.drawable.bg_dateplay_type_3_left : position == 1 ? R.drawable.bg_dateplay_type_3_mid : R.drawable.bg_dateplay_type_3_right);
                    setPadding(0,0,0,padding14);
                    holder.nameText.setText(holder.playType == null ? "" : holder.playType.getName());
                } else {
                    setPadding(0,0,0,0);
                    setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
                    holder.nameText.setText(mContext.getString(R.string.dateplay_single_type_name, holder.playType == null ? "" : holder.playType.getName()));
                }
                holder.nameText.setSelected(true);
            }
        }
    }

    public void setTabUnselected(Tab tab) {
        if (tab != null) {
            TypeTabHolder holder = getPlayTypeHolder(tab);
            if (holder != null) {
                // Restores the plain name, undoing the formatted single-tab text.
                holder.nameText.setText(holder.playType == null ? "" : holder.playType.getName());
                holder.nameText.setSelected(false);
            }
        }
    }

    /**
     * The cast holds for tabs built by getPlayTypeView, whose views carry a TypeTabHolder tag.
     */
    private TypeTabHolder   getPlayTypeHolder(Tab tab) {
        TypeTabHolder holder = null;
        if(tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                Object tag = customView.getTag();
                holder = (TypeTabHolder) tag;
            }
        }
        return holder;
    }


    public PlayTypeEntity   getCurrentSelectType(Tab tab) {
        PlayTypeEntity entity = null;
        if(tab != null) {
            TypeTabHolder holder = getPlayTypeHolder(tab);
            if (holder != null) {
                entity = holder.playType;
            }
        }
        return entity;
    }

    public PlayTypeEntity getCurrentSelectData() {
        return getCurrentSelectType(getSelectTab());
    }

    /**
     * Returns null when nothing is selected, since getSelectedTabPosition then gives -1.
     */
    private Tab getSelectTab() {
        Tab selectTab = null;
        if(tabLayout != null) {
            int tabCount = tabLayout.getTabCount();
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            if (selectedTabPosition >= 0 && selectedTabPosition < tabCount) {
                selectTab = tabLayout.getTabAt(selectedTabPosition);
            }
        }
        return selectTab;
    }

    public void destroy() {
        tabLayout.removeAllTabs();
    }

    /**
     * playType is null when the tab's id was absent from the map.
     */
    class TypeTabHolder {
        TextView nameText;
        PlayTypeEntity playType;
    }
}
