/*
 * Shows a scrollable, centred tab strip with one tab per non-null RankGamesEntity in the list.
 * Each tab's custom view carries a TabPlayHolder tag that links its name text, arrow image and
 * entity. setPlayListAndSelect rebuilds the tabs through addPlayTabView, and setPlaySelect moves
 * the selection by matching entities with equals. A single internal listener forwards each
 * selection event and then restyles the tab. After every rebuild, a one-shot pre-draw pass resizes
 * each tab to the width of its name.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.entity.RankGamesEntity;

import java.lang.reflect.Field;
import java.util.List;

public class DatePlaySelectTab extends TabLayout {

    public static final String TAG = DatePlaySelectTab.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;
    private OnTabSelectedListener                   tabSelectedListener;

    private List<RankGamesEntity> playList;

    /**
     * Read only when a tab is styled as selected, so a change shows on the current tab after
     * setTabSelected() or the next selection event.
     */
    private boolean isShowTabArrow = true;

    public void setShowTabArrow(boolean isShowTabArrow) {
        this.isShowTabArrow = isShowTabArrow;
    }

    public void setCusOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public DatePlaySelectTab(Context context) {
        this(context,null);
    }

    public DatePlaySelectTab(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DatePlaySelectTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        setTabMode(MODE_SCROLLABLE);
        setTabGravity(GRAVITY_CENTER);

        // The custom listener is called before the tab is restyled, so inside its callback the tab
        // still shows its old style.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if(tabSelectedListener != null)
                    tabSelectedListener.onTabSelected(tab);
                setTabSelected(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if(tabSelectedListener != null)
                    tabSelectedListener.onTabUnselected(tab);
                setTabUnselected(tab);
            }

            @Override
            public void onTabReselected(Tab tab) {
                if(tabSelectedListener != null)
                    tabSelectedListener.onTabReselected(tab);
                setTabSelected(tab);
            }
        });
    }

    /**
     * Nothing happens when the new list equals the current one. Otherwise the entity of the tab
     * selected before the rebuild wins over selectEntity: if B was selected and C is passed, the
     * rebuild looks for B and falls back to the first tab if B is absent.
     */
    public void setPlayListAndSelect(List<RankGamesEntity> playList,RankGamesEntity selectEntity) {
        if(null == this.playList || null == playList || !this.playList.equals(playList)) {
            this.playList = playList;
            RankGamesEntity select = getSelectEntity();
            addPlayTabView(select == null ? selectEntity : select);
        }
    }

    public List<RankGamesEntity> getPlayList() {
        return playList;
    }

    public RankGamesEntity getSelectEntity() {
        return getCurrentPlayEntity(getSelectTab());
    }

    /**
     * Returns null when there are no tabs or none is selected, since getSelectedTabPosition then
     * gives -1.
     */
    private Tab getSelectTab() {
        Tab selectTab = null;
        int tabCount = getTabCount();
        if (tabCount > 0) {
            int selectedTabPosition = getSelectedTabPosition();
            if (selectedTabPosition >= 0 && selectedTabPosition < tabCount) {
                selectTab = getTabAt(selectedTabPosition);
            }
        }
        return selectTab;
    }

    public RankGamesEntity getCurrentPlayEntity(Tab tab) {
        RankGamesEntity dataEntity = null;
        if(tab != null) {
            TabPlayHolder holder = getPlayHolder(tab);
            if(null != holder)
                dataEntity = holder.entity;
        }
        return dataEntity;
    }

    /**
     * postion is a hint: if the tab there already holds an entity equal to entity, it is selected
     * directly; otherwise, and whenever postion is past the last tab, the tabs are searched.
     */
    public void setPlaySelect(RankGamesEntity entity,int postion) {
        if(postion >= getTabCount()) {
            setPlaySelectEntity(entity);
        } else {
            Tab tab = getTabAt(postion);
            if(null != entity && entity.equals(getCurrentPlayEntity(tab))) {
                tab.select();
            } else {
                setPlaySelectEntity(entity);
            }
        }
    }

    /**
     * Selects the first tab whose entity equals entity; a null entity or no match leaves the
     * selection unchanged.
     */
    private void setPlaySelectEntity(RankGamesEntity entity) {
        if(null != entity) {
            int count = getTabCount();
            for (int i = 0; i < count; i++) {
                Tab tab = getTabAt(i);
                if (null != tab && entity.equals(getCurrentPlayEntity(tab))) {
                    tab.select();
                    break;
                }
            }
        }
    }

    /**
     * Indexes playList, not the tabs; null entries in the list make the two positions differ.
     */
    private RankGamesEntity getData(int postion) {
        RankGamesEntity entity = null;
        int count = getCount();
        if(count != 0 && postion < count)
            entity = playList.get(postion);
        return entity;
    }

    public int getCount() {
        return null == playList ? 0 : playList.size();
    }

    public void addPlayTabView(RankGamesEntity entity) {
        removeAllTabs();
        boolean findTab = false;
        int selectedIndex = 0;
        int count = getCount();
        if(count != 0) {
            for (int i = 0; i < count; i++) {
                final RankGamesEntity data = getData(i);
                if (data != null) {
                    if(!findTab &&  null != entity && data.equals(entity)) {
                        findTab = true;
                        // Uses the tab count rather than i because null entries add no tab: for
                        // [A, null, B] with entity B, i is 2 but B lands on tab 1.
                        selectedIndex = getTabCount();
                    }
                    View view = getPlayView(data);
                    addTab(newTab().setCustomView(view));
                }
            }
            // selectedIndex stays 0 when entity is null or absent. TabLayout already selects the
            // first tab it adds, so the isSelected check avoids selecting it a second time.
            Tab select = getTabAt(selectedIndex);
            if(select != null && !select.isSelected()) {
                select.select();
            }
            // Runs just before the next frame, after layout, so name widths are usually known. The
            // listener removes itself so it runs once per rebuild.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    changeTabLayoutWidth();
                    return true;
                }
            });
        }
    }

    private View getPlayView(final RankGamesEntity entity) {
        View view;
        TabPlayHolder holder = new TabPlayHolder();
        view = mInflater.inflate(R.layout.view_dateplay_tab_item,null);
        holder.nameText = (TextView) view.findViewById(R.ViewIds.dateplay_tab_name_text);
        holder.arrowImage = (ImageView) view.findViewById(R.ViewIds.dateplay_tab_arrow_image);
        holder.nameText.setText(entity.getGame_name());
        holder.arrowImage.setVisibility(View.INVISIBLE);
        holder.entity = entity;
        // getPlayHolder later recovers the entity and child views of any tab from this tag.
        view.setTag(holder);
        return view;
    }


    public void setTabSelected() {
        setTabSelected(getSelectTab());
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so the tab width is the same whether or
     * not the arrow shows.
     */
    public void setTabSelected(Tab tab) {
        if (tab != null) {
            TabPlayHolder holder = getPlayHolder(tab);
            if (holder != null) {
                holder.nameText.setSelected(true);
                holder.nameText.getPaint().setFakeBoldText(true);
                if(isShowTabArrow) {
                    holder.arrowImage.setVisibility(VISIBLE);
                }else {
                    holder.arrowImage.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setTabUnselected(Tab tab) {
        if (tab != null) {
            TabPlayHolder holder = getPlayHolder(tab);
            if (holder != null) {
                holder.nameText.setSelected(false);
                holder.nameText.getPaint().setFakeBoldText(false);
                holder.arrowImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    private TabPlayHolder getPlayHolder(Tab tab) {
        TabPlayHolder holder = null;
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                Object tag = customView.getTag();
                holder = (TabPlayHolder) tag;
            }
        }
        return holder;
    }

    /**
     * Sets each tab exactly as wide as its name text, with equal left and right margins. For
     * example, a 60 px name with a 30 px padding dimension takes 120 px. The strip of tab views is
     * the first child, and each view's custom view is read from its private mCustomView field.
     */
    public void changeTabLayoutWidth() {
        try {
            // 通过反射取出每个 TabView 的自定义视图，按名称文字宽度重设标签宽度和间距
            LinearLayout mTabLayout = (LinearLayout) getChildAt(0);
            int padding = ResUtil.getDimens(mContext, R.dimen.lyg_padding_15);
            int allWidth = 0;
            for (int i = 0; i < mTabLayout.getChildCount(); i++) {
                View mTabView = mTabLayout.getChildAt(i);
                // Only NoSuchFieldException and IllegalAccessException from this reflection are
                // caught.
                Field mTabViewTextViewField = mTabView.getClass().getDeclaredField("mCustomView");
                mTabViewTextViewField.setAccessible(true);
                mTabView.setPadding(0, 0, 0, 0);
                View customView = (View) mTabViewTextViewField.get(mTabView);
                TextView nameText = (TextView) customView.findViewById(R.ViewIds.dateplay_tab_name_text);
                int width = nameText.getWidth();
                if (width == 0) {
                    // A zero width means the text has not been laid out yet; measure(0, 0) passes
                    // unspecified specs and yields the text's natural size.
                    nameText.measure(0, 0);
                    width = nameText.getMeasuredWidth();
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.leftMargin = padding;
                layoutParams.rightMargin = padding;
                mTabView.setLayoutParams(layoutParams);
                mTabView.invalidate();
                allWidth += width + padding + padding;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Calling select() on the already selected tab fires onTabReselected, which restyles it
        // and also reaches the custom listener.
        Tab selectTab = getSelectTab();
        if(selectTab != null && selectTab.isSelected()) {
            selectTab.select();
        }
    }
    public void destroy() {
        removeAllTabs();
    }

    /**
     * One per tab view, held as its tag; entity is the list item that the tab shows.
     */
    class TabPlayHolder {
        TextView nameText;
        ImageView arrowImage;
        RankGamesEntity entity;
    }
}
