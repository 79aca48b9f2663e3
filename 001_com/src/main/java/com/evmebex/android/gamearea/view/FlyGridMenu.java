/*
 * Shows a game area's menu entries inside the dot-indicator banner as a paged grid of ten items
 * per page. setImages stores the list, picks a height from the item and page counts, and calls
 * init. init calls createAdapter, which splits the list into page-sized slices before the pager
 * adapter builds one grid view per slice. A null or empty list hides the section instead.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.MenuEntity;
import com.evmebex.android.gamearea.view.recyclerview.gridrecyview.RecylerGridView;
import com.evmebex.android.widget.photoview.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class FlyGridMenu extends BaseBanner {

    private static final String TAG = FlyGridMenu.class.getName();
    private List<List<MenuEntity>> menuPages;

    /** 总数据源 */
    private List<MenuEntity> menus;

    public FlyGridMenu(Context context) {
        this(context, null);
    }

    public FlyGridMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyGridMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加数据源
     *
     * @param list 数据源
     */
    public void setImages(List<MenuEntity> list) {

        if (null == list || list.isEmpty()) {
            Logger.getInstance().log(TAG, "FlyGridMenu setImages 传参为空");
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
            }
            setPointsIsVisible(false);
            // A height of 1 pixel collapses the section without removing it from the layout.
            setHeight(1);
            return;
        }

        this.menus = list;

        int count = getMenuCount();
        if (count > 0) {

            if (parentView != null) {
                parentView.setVisibility(View.VISIBLE);
            }

            int heigth = 0;
            // Heights are in dp: one page with more than five items gets 160, one page with five
            // or fewer gets 90, and several pages get 170, with the dots shown.
            if (getPageCount() == 1) {
                setPointsIsVisible(false);
                if (count > 5) {
                    heigth = 160;
                } else {
                    heigth = 90;
                }
            } else {
                setPointsIsVisible(true);
                heigth = 170;
            }

            setHeight(DensityUtils.dp2px(getContext(), heigth));

            init();
        } else {
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
            }
            setPointsIsVisible(false);
            setHeight(1);
        }
    }

    @Override
    protected void createAdapter() {
        splitPages();
        adapter = new FlyPageAdapter();
        pager.setAdapter(adapter);
    }

    protected int getPageCount() {
        int count = getMenuCount();
        // Ceiling division by ten: 23 items give 2 + 1 = 3 pages, 20 give exactly 2, and 0 gives
        // 0.
        return count % 10 == 0 ? count / 10 : count / 10 + 1;
    }

    private void setHeight(int h) {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
    }

    /**
     * 按每页10个拆分菜单
     */
    private void splitPages() {
        menuPages = new ArrayList<>();
        int needResidueCount = getMenuCount(); // 剩余需要填充的数量
        // start=0 && end=10 && start < end && start < count && end <= count
        for (int i = 0; i < getPageCount(); i++) {
            // Worked example for 23 items: page 0 takes 0 to 10 and leaves 13, page 1 takes 10 to
            // 20 and leaves 3, and page 2 shortens end to 20 + 3 = 23.
            int start = i * 10;
            int end = start + 10;
            if (needResidueCount < 10) {
                end = start + needResidueCount;
            }

            int count = getMenuCount();
            // Stops instead of letting subList throw when a slice would be empty or run past the
            // list.
            if (start >= end || start >= count || end > count) {
                break;
            }
            // subList slices are views over menus, so the list given to setImages must not change
            // structurally while these pages are in use.
            menuPages.add(menus.subList(start, end));
            needResidueCount = getMenuCount() - (i + 1) * 10; // 这次的剩余数等于总数量-这次的截取数量
        }
    }

    public int getMenuCount() {
        return menus == null ? 0 : menus.size();
    }

    public class FlyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page inflates a fresh grid and fills it with the slice at the same index and
            // with gameId. The returned view is the key that isViewFromObject compares against.
            final View v = View.inflate(getContext(), R.layout.game_area_grid_menu_section_page, null);
            RecylerGridView gridView = (RecylerGridView) v.findViewById(R.id.grid_menu_view);
            gridView.setData(menuPages.get(position));

            gridView.setGameId(gameId);
            gridView.refresh();
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void bind(GameAreaEntity data) {
        // Binding an entity rebuilds the grid from its menu list.
        setImages(data.getMenus());
    }
}
