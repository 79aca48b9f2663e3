/*
 * Shows a paged grid of menu icons built from a list of PlayHomeBanner entries. setMenuData splits
 * the list into pages of ten; each page is a five-column RecyclerView built by MenuPagerAdapter
 * and filled by MenuAdapter. A LinePageIndicator follows the ViewPager and is hidden when there is
 * only one page. Page swipes, and taps on icons that have a link, are reported through
 * EventTracker. Tapping an icon with a non-empty jump link passes it to UrlParser.jump. Calling
 * setMenuData again with an equal, non-empty list refreshes the existing pages instead of building
 * a new adapter.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.gamearea.view.BaseGameAreaView;
import com.evmebex.android.gamearea.view.SelfHViewPager;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.replay.entity.PlayHomeBanner;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.LinePageIndicator;

import java.util.List;

public class MenuView extends BaseGameAreaView {
    private SelfHViewPager viewPager;
    private LinePageIndicator pagePoint;
    /**
     * Kept so that the next setMenuData call can compare its list against the one already shown.
     */
    private MenuPagerAdapter pagerAdapter;
    /**
     * Held so that the listener from an earlier setMenuData call can be removed before a new one
     * is added.
     */
    private ViewPager.OnPageChangeListener slideListener;

    public MenuView(@NonNull Context context) {
        super(context);
    }

    public MenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        setPadding(0, ResUtil.getDimens(mContext, R.dimen.lyg_padding_5), 0, 0);
        View rootView = mInflater.inflate(R.layout.view_gamearea_menu, this, true);
        viewPager = rootView.findViewById(R.id.menu_viewpager);
        pagePoint = rootView.findViewById(R.id.menu_container);
    }

    public void setMenuData(List<PlayHomeBanner> banners) {
        // List.equals compares elements in order, so an equal list, even a different instance,
        // only triggers notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, that
        // call makes the ViewPager rebuild every page from the stored list.
        if (pagerAdapter != null && banners != null && !banners.isEmpty() && banners.equals(pagerAdapter.getBanners())) {
            pagerAdapter.notifyDataSetChanged();
        } else {
            // A null or empty list hides the whole view and leaves the old adapter set on the
            // pager.
            if (banners == null || banners.isEmpty()) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                int size = banners.size();
                // The page count is the ceiling of size over ten: 23 banners give 2 full pages
                // plus 1 for the remainder, so 3.
                int pageCount = size / MenuPagerAdapter.PageSize;
                if (size % MenuPagerAdapter.PageSize != 0) {
                    pageCount++;
                }
                pagerAdapter = new MenuPagerAdapter(mContext, banners, pageCount, MenuPagerAdapter.PageSize);
                viewPager.setAdapter(pagerAdapter);
                pagePoint.setViewPager(viewPager);
                if (pagerAdapter.getCount() > 1) {
                    pagePoint.setVisibility(VISIBLE);
                } else {
                    pagePoint.setVisibility(GONE);
                }
                // Removing the previous listener stops each swipe from being tracked once for
                // every earlier setMenuData call.
                if (slideListener != null) {
                    viewPager.removeOnPageChangeListener(slideListener);
                }
                slideListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                    @Override
                    public void onPageSelected(int position) {
                        // The tracked page number is one-based, so the first page reports 1.
                        new EventTracker().setEvent("payplayhomeSlide").put("displayNB",String.valueOf(position+1)).track();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {}
                };
                viewPager.addOnPageChangeListener(slideListener);
            }
        }
    }


    /**
     * 游戏区域--基础选项
     */
    class MenuPagerAdapter extends PagerAdapter {
        /**
         * Ten icons per page, which fills two rows of the five-column grid used below.
         */
        public static final int PageSize = 10;
        private Context context;
        private List<PlayHomeBanner> banners;
        private int pageCount;
        private int pageSize;

        public List<PlayHomeBanner> getBanners() {
            return banners;
        }

        public MenuPagerAdapter(Context context, List<PlayHomeBanner> data, int pageCount, int pageSize) {
            this.context = context;
            this.banners = data;
            this.pageCount = pageCount;
            this.pageSize = pageSize;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object obj = null;
            // A page covers banner indices from pageSize*position up to, but not including, the
            // next page's start; page 2 of 10-item pages starts at 20.
            int oldPosition = pageSize * position;
            int newPosition = oldPosition + pageSize;
            if (banners == null || banners.isEmpty()) {
                obj = super.instantiateItem(container, position);
            } else {
                int size = banners.size();
                if (oldPosition >= size) {
                    obj = super.instantiateItem(container, position);
                } else {
                    // The last page is cut off at the end of the list: with 23 banners, page 2
                    // takes indices 20 to 22.
                    if (newPosition > size) {
                        newPosition = banners.size();
                    }
                    // Inflated with no parent and then added to the container by hand below.
                    // destroyItem removes this same view, and isViewFromObject matches pages by
                    // that identity.
                    RecyclerView recyclerView = (RecyclerView)LayoutInflater.from(context).inflate(R.layout.view_recylerview, null);
                    obj = recyclerView;
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false));
                    // When the fragment instance exists, all pages share its recycled view pool,
                    // so icon holders can move between pages instead of being inflated again.
                    GameAreaFragment fragment = GameAreaFragment.getInstance();
                    if (fragment != null) {
                        recyclerView.setRecycledViewPool(fragment.getRecycledViewPool());
                    }
                    recyclerView.setHasFixedSize(true);
                    // Each page's adapter gets a subList view of the banners rather than a copy.
                    recyclerView.setAdapter(new MenuAdapter(context, banners.subList(oldPosition, newPosition)));
                    container.addView(recyclerView);
                }
            }
            return obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that no existing page is still valid, so
            // notifyDataSetChanged destroys and recreates all of them.
            return PagerAdapter.POSITION_NONE;
        }
    }


    /**
     * 游戏区域--基础选项----内容
     */
    class MenuAdapter extends BaseRecyclerViewAdapter {

        public MenuAdapter(Context context, List<PlayHomeBanner> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            // Every item reports view type 3001, the only type createItemViewHolder builds a
            // holder for; any other type would yield null.
            return 3001;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast to MenuItemHolder holds because onCreateViewHolder only creates that type.
            bindItemViewHolder((MenuItemHolder) holder, position);
        }

        public MenuItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return viewType == 3001 ? new MenuItemHolder(mInflater.inflate(R.layout.item_play_icon, parent, false)) : null;
        }

        public void bindItemViewHolder(MenuItemHolder vh, int position) {
            if (vh == null) return;
            PlayHomeBanner data = (PlayHomeBanner)getData(position);
            if (data == null) return;
            vh.nameText.setText(data.getTi());
            ImageLoader.getInstance().loadImage(data.getImg(), vh.icon, true, R.drawable.shape_oval_default_bg, R.drawable.shape_oval_default_bg, null);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = data.getJump();
                    // Taps on items with an empty or null jump link do nothing: they neither
                    // navigate nor get tracked.
                    if (!StringUtils.isEmptyOrNullStr(url)) {
                        UrlParser.jump(mContext, url);
                        JSONObject jsObject = UrlParser.parseParams(url);
                        // The link's game_id parameter becomes the tracked block id; when
                        // parseParams returns null, the id is an empty string.
                        String relateId = jsObject != null ?  jsObject.getString("game_id") : "";
                        UserSession.setIndex(-1);
                        new EventTracker().setEvent("payplayblock").put("payplayblockID", relateId).put("payplayblockName", data.getTi()).track();
                        MainActivity.setNeedRefresh(false);
                    }
                }
            });
        }

        /**
         * Holds the icon and name views, looked up once per inflated item so that binding doesn't
         * repeat findViewById.
         */
        class MenuItemHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView nameText;
            public MenuItemHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.civ_icon);
                nameText = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
