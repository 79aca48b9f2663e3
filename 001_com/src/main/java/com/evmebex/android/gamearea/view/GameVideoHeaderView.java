/*
 * Shows course entries in a swipeable header, with four courses per page laid out as a two-column
 * grid and a circle indicator underneath. setMenuData decides whether to refresh the current pages
 * or build a new CoursePagerAdapter, and it hides the whole header when there is no data.
 * CoursePagerAdapter turns each page index into a RecyclerView. That RecyclerView gets a
 * HeroCourseAdapter over that page's slice of the list. Tapping a course opens it through
 * GameAreaManager and reports an analytics event built from inherited fields and the tab names.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.CourseHeaderInfo;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.CirclePageIndicator;
import com.evmebex.widgets.decoration.GridSingleRowSpacingDecoration;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class GameVideoHeaderView extends BaseGameAreaView {

    private SelfHViewPager viewPager;
    private CirclePageIndicator pagePoint;
    /**
     * Kept so setMenuData can compare an incoming list against the list the pager currently shows.
     */
    private CoursePagerAdapter coursePageAdapter;

    public GameVideoHeaderView(@NonNull Context context) {
        super(context);
    }

    public GameVideoHeaderView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_game_view_header;
    }

    @Override
    protected void initView(View parent) {
        viewPager = parent.findViewById(R.id.course_viewpager);
        pagePoint = parent.findViewById(R.id.course_container);
    }

    public void setMenuData(List<CourseHeaderInfo> data) {
        // List.equals compares element by element, so an equal list only triggers
        // notifyDataSetChanged; because getItemPosition returns POSITION_NONE, every page is still
        // rebuilt.
        if (coursePageAdapter != null && data != null && !data.isEmpty() && data.equals(coursePageAdapter.getCourses())) {
            coursePageAdapter.notifyDataSetChanged();
        } else {
            if (data != null && !data.isEmpty()) {
                setVisibility(VISIBLE);
                // This is ceiling division. For example, 9 courses give 9 / 4 = 2, the remainder 1
                // adds a page, and the result is 3 pages of 4, 4 and 1.
                int pageNum = data.size() / 4;
                if (data.size() % 4 != 0) {
                    pageNum += 1;
                }
                // The page size 4 passed here must match the divisor used above, or pages would be
                // empty or items would be skipped.
                coursePageAdapter = new CoursePagerAdapter(mContext, data, pageNum, 4);
                viewPager.setAdapter(coursePageAdapter);
                pagePoint.setViewPager(viewPager);
                // The indicator appears only for two or more pages; for example, 4 courses make
                // one page, so the indicator is hidden.
                if (coursePageAdapter.getCount() > 1) {
                    pagePoint.setVisibility(VISIBLE);
                } else {
                    pagePoint.setVisibility(GONE);
                }
            } else {
                // A null or empty list hides the header but leaves the previous adapter attached
                // to the pager.
                setVisibility(GONE);
            }
           
        }
        
    }

    /**
     * Serves one page per group of pageSize courses; each page is a RecyclerView that also acts as
     * the page's key object.
     */
    class CoursePagerAdapter extends PagerAdapter {
        private Context context;
        private List<CourseHeaderInfo> courses;

        public List<CourseHeaderInfo> getCourses() {
            return courses;
        }

        private int pageSize;
        private int pageCount;

        /**
         * pageCount is expected to equal the ceiling of courses.size() / pageSize, as computed in
         * setMenuData.
         */
        public CoursePagerAdapter(Context context, List<CourseHeaderInfo> courses, int pageCount, int pageSize) {
            this.context = context;
            this.courses = courses;
            this.pageCount = pageCount;
            this.pageSize = pageSize;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Example: position 2 with pageSize 4 gives start 8 and end 12; with 9 courses, end is
            // clamped to 9, so the page holds one item.
            int currentPageStartInx = position * pageSize;
            int currentPageEndInx = currentPageStartInx + pageSize;

            if (courses == null || courses.isEmpty()) {
                return super.instantiateItem(container, position);
            }

            int size = courses.size();
            if (currentPageStartInx >= size) {
                return super.instantiateItem(container, position);
            }

            if (currentPageEndInx > size) {
                currentPageEndInx = size;
            }
            // Inflated without a parent because it is added to the pager container explicitly
            // below.
            RecyclerView rv = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.view_recylerview, null);

            // Two columns make a full page of four into a 2x2 grid.
            GridLayoutManager manager = new GridLayoutManager(context, 2);
            // Combined with the fragment's shared pool, this returns item views to that pool when
            // a page is detached, so other pages can reuse them.
            manager.setRecycleChildrenOnDetach(true);
            rv.setLayoutManager(manager);
            GameAreaFragment fragment = GameAreaFragment.getInstance();
            if(fragment != null) {
                rv.setRecycledViewPool(fragment.getRecycledViewPool());
            }
            rv.setHasFixedSize(true);
            // Adds spacing for two columns, using the lyg_padding_12 and lyg_padding_10
            // dimensions.
            rv.addItemDecoration(new GridSingleRowSpacingDecoration(2, ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_12), ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10), true));
            // subList is a view backed by courses rather than a copy, so this page's items follow
            // that list.
            rv.setAdapter(new HeroCourseAdapter(context, courses.subList(currentPageStartInx, currentPageEndInx)));

            container.addView(rv);
            return rv;

        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages
            // instead of keeping the existing ones.
            return POSITION_NONE;
        }
    }

    class HeroCourseAdapter extends BaseRecyclerViewAdapter {

        public HeroCourseAdapter(Context context, List<CourseHeaderInfo> mDataList) {
            super(context, mDataList);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCourseViewHolder((CourseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createCourseViewHolder(viewGroup, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses view type 1011, and createCourseViewHolder builds a holder only for
            // that value.
            return 1011;
        }

        public CourseViewHolder createCourseViewHolder(ViewGroup viewGroup, int viewType) {
            if(viewType == 1011){
                return new CourseViewHolder(mInflater.inflate(R.layout.adapter_viewpage_course_item, viewGroup, false));
            }
            return null;
        }

        public void bindCourseViewHolder(CourseViewHolder holder, int position) {
            if (holder == null) return;
            // If getData returns null, the holder keeps whatever an earlier bind put in it.
            final CourseHeaderInfo info = (CourseHeaderInfo) getData(position);
            if (info != null) {
                holder.nameText.setText(info.getChild_content_title());
                // Visibility is set in both branches so a recycled holder never keeps an older
                // update time.
                if (StringUtils.isEmptyOrNullStr(info.getUpdate_time_view())) {
                    holder.updateTimeText.setVisibility(GONE);
                } else {
                    holder.updateTimeText.setVisibility(VISIBLE);
                    holder.updateTimeText.setText(info.getUpdate_time_view());
                }
                // game_area_image_bg is passed as both drawable arguments for the cover image.
                ImageLoader.getInstance().loadImage(info.getChild_content_icon(), holder.coverImage, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the course, then reports an "areablock" event with the game id,
                        // both tab names, and this course's id and title.
                        GameAreaManager.openCourse(mContext, info, tagType);
                        new EventTracker().event("areablock").put("gameID", gameId)
                                .put("onetabName", GameAreaManager.getInstance().getOneTabName())
                                .put("twotabName", GameAreaManager.getInstance().getTwoTabName())
                                .put("boxID", info.getChild_content_id())
                                .put("boxName", info.getChild_content_title())
                                .report();

                    }


                });
            }

        }

        class CourseViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView coverImage;
            private TextView nameText;
            private TextView updateTimeText;

            public CourseViewHolder(View itemView) {
                super(itemView);

                coverImage = (CircleImageView) itemView.findViewById(R.id.course_head);
                nameText = itemView.findViewById(R.id.course_name);
                updateTimeText = itemView.findViewById(R.id.course_uodate_time);

            }
        }
    }
}
