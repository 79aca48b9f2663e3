/*
 * Bottom-anchored dialog that shows the user's expressions as pages of a 5-by-3 grid with dot page
 * indicators. Once the view exists, initViews sizes the pager from the screen width.
 * loadExpressions then reads the saved expression list and the unlocked ids, both JSON stored
 * under keys that include the user id, marks matching entries unlocked and hands the result to the
 * pager adapter. Each page is a RecyclerView grid over a slice of that list. Tapping an unlocked
 * entry notifies the listener, checks it and closes the dialog, while a locked entry shows a
 * toast.
 */
package com.evmebex.chatroom.bigemoji;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.entity.BigExpression;
import com.evmebex.chatroomres.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.viewpages.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

public class BigExpressionDialog extends DialogFragment {
    private OnExpressionSelectedListener listener;
    private SuperViewPager viewPager;
    private LinearLayout pageIndicatorLayout;
    private BigEmojiPagerAdapter pagerAdapter;
    private ImageView [] indicatorViews;
    /**
     * Item的高度，根据它计算整个dialog的高度
     */
    private int itemSize;

    public void setOnExpressionSelectedListener(OnExpressionSelectedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No title bar and a transparent window background, so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_fragment_big_expression, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        // One fifth of the screen width, matching the 5-column grid; a 1080-pixel-wide screen
        // gives 216. Each ExpressionViewHolder also uses it as its row height.
        itemSize = DeviceUtils.getScreenWidth(getContext()) / 5;
        viewPager = view.findViewById(R.id.big_viewpager);
        pageIndicatorLayout = view.findViewById(R.id.big_page_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // Three rows of itemSize plus 62dp; with itemSize 216 that is 648 pixels plus 62dp.
        // updateWindowLayout sizes the window height with the same sum.
        layoutParams.height = itemSize * 3 + DensityUtil.dip2px(62);
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        loadExpressions();
    }

    @Override
    public void onStart() {
        super.onStart();
        // itemSize is already set at this point, because onViewCreated runs before onStart.
        updateWindowLayout();
    }


    /**
     * 设置窗口大小
     */
    private void updateWindowLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // Full screen width; the height matches the pager height computed in initViews.
            window.setLayout(outMetrics.widthPixels, itemSize * 3 + DensityUtil.dip2px(62));
            // Pins the dialog to the bottom edge and applies its enter and exit animation style.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

    /**
     * 加载动态表情数据，结合已解锁的，拼装成一个完成的动态列表
     */
    private void loadExpressions() {
        // The list is built in doSth and delivered to onNext; doSth uses getDefault's empty list
        // when nothing usable is stored.
        RxUtils.io(null, new RxUtils.RxSimpleTask<List<BigExpression>>() {
            /**
             * 加载表情
             */
            @NonNull
            @Override
            public List<BigExpression> doSth(Object... params) {
                //1，已保存的表情列表，
                //2，已解锁的id列表，一条条合并到已保存的表情列表中
                List<BigExpression> list;
                // Both keys include the user id, so each user has separate stored lists; an absent
                // value falls back to the given empty string.
                String expressionJson = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), "expression_data_" + UserSession.getUserId(), "");
                String unlockJson = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), "expression_unlock_data_" + UserSession.getUserId(), "");

                if (!StringUtils.isEmptyOrNullStr(expressionJson)) {
                    list = new Gson().fromJson(expressionJson, new TypeToken<List<BigExpression>>() {
                    }.getType());
                    // Unlock ids are read only when saved expressions exist; if this parse yields
                    // null or an empty list, no entry is marked unlocked here.
                    List<Integer> unLockList = new Gson().fromJson(unlockJson, new TypeToken<List<Integer>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // Each saved expression is compared with every unlock id; saved ids 3, 7,
                        // 9 with unlocked ids 7, 9 mark the second and third entries unlocked and
                        // leave the first as stored.
                        for (int i = 0; i < list.size(); i++) {
                            int id = list.get(i).getId();
                            if (unLockList != null && unLockList.size() > 0) {
                                for (int j = 0; j < unLockList.size(); j++) {
                                    int unlockId = unLockList.get(j);
                                    if (id == unlockId) {
                                        list.get(i).setUnlock(true);
                                    }
                                }
                            }

                        }
                    } else {
                        // A null or empty parsed list falls back to the empty default.
                        list = getDefault();
                    }
                } else {
                    list = getDefault();
                }

                return list;
            }

            @Override
            public List<BigExpression> getDefault() {
                List<BigExpression> data = new ArrayList<>();
                return data;
            }

            @Override
            public void onNext(List<BigExpression> result) {
                super.onNext(result);
                int size = result.size();
                int numPerPage = 5 * 3;
                // Ceiling of size over 15: 17 expressions give one full page plus a remainder of
                // 2, so 2 pages; 0 expressions give 0 pages and the dot row is hidden.
                int pageCount = size / numPerPage;
                if (size % numPerPage != 0) {
                    pageCount += 1;
                }
                pagerAdapter = new BigEmojiPagerAdapter(result, pageCount, numPerPage);
                viewPager.setAdapter(pagerAdapter);
                // Builds the dots with the first page selected.
                updateIndicators(0);
                pageIndicatorLayout.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * Reuses the existing dots when their count matches the page count and is nonzero, only moving
     * the selection; otherwise it clears the layout and builds one dot per page. With zero pages
     * the array is empty and no dot is added. selectIndicator tests the same condition before
     * calling back here, so the two never call each other in a loop.
     */
    private void updateIndicators(int currentPage) {
        int count = pagerAdapter.getCount();
        int currentLength = indicatorViews == null ? 0 : indicatorViews.length;
        if (count == currentLength && count != 0) {
            selectIndicator(currentPage);
            return;
        }
        pageIndicatorLayout.removeAllViews();
        indicatorViews = new ImageView[count];
        int resNormal = R.drawable.icon_gift_point_unselect;
        int resSelected = R.drawable.icon_gift_point_select;

        for (int i = 0; i < count; i++) {
            indicatorViews[i] = createIndicator(i);
            pageIndicatorLayout.addView(indicatorViews[i]);
            if (currentPage == i) {
                indicatorViews[i].setImageResource(resSelected);
            } else {
                indicatorViews[i].setImageResource(resNormal);
            }
        }
    }

    /**
     * 创建一个圆圈
     *
     * @param i 第i位
     */
    private ImageView createIndicator(int i) {
        // The tag holds the page index this dot stands for.
        ImageView imageView = new ImageView(getContext());
        imageView.setTag(i);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Equal left and right margins put twice this dimension between neighbouring dots.
        params.leftMargin = ResUtil.getDimens(getContext(), R.dimen.lyg_padding_1);
        params.rightMargin = ResUtil.getDimens(getContext(), R.dimen.lyg_padding_1);
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * 选中
     *
     * @param position 第几位
     */
    private void selectIndicator(int position) {
        // Highlights the dot at position and resets the rest; when the dot array no longer matches
        // the page count it rebuilds through updateIndicators instead.
        int count = pagerAdapter.getCount();
        int currentLength = indicatorViews == null ? 0 : indicatorViews.length;
        if (count == currentLength && currentLength > 0) {
            int resNormal = R.drawable.icon_gift_point_unselect;
            int resSelected = R.drawable.icon_gift_point_select;

            for (int i = 0; i < count; i++) {
                if (position == i) {
                    indicatorViews[i].setImageResource(resSelected);
                } else {
                    indicatorViews[i].setImageResource(resNormal);
                }
            }
        } else {
            updateIndicators(position);
        }

    }

    public interface OnExpressionSelectedListener {
        /**
         * position is the index within the tapped page's grid, not within the whole list; the
         * first item of the second page reports 0.
         */
        void onExpressionSelected(int position, BigExpression expression);
    }

    /**
     * 动态表情之ViewPager的适配器
     */
    public class BigEmojiPagerAdapter extends PagerAdapter {
        private List<BigExpression> expressions;
        /**
         * 页的长度
         */
        private int pageCount;
        /**
         * 每页的容量
         */
        private int pageSize;

        /**
         * Pages are created on demand: page i shows expressions from i times pageSize up to the
         * next page's start or the end of the list.
         */
        public BigEmojiPagerAdapter(List<BigExpression> expressions, int pageCount, int pageSize) {
            this.expressions = expressions;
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
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever
            // notifyDataSetChanged is called on this adapter.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With 17 expressions and pageSize 15, page 1 starts at 15 and its end of 30 is
            // clipped to 17, so it holds the last two.
            int start = position * pageSize;
            int end = start + pageSize;
            if (expressions == null || expressions.isEmpty()) {
                return super.instantiateItem(container, position);
            }
            int size = expressions.size();
            if (start >= size) {
                return super.instantiateItem(container, position);
            }

            int toIndex = end > size ? size : end;
            RecyclerView recyclerView = new RecyclerView(getContext());
            // subList is a view of the full list, so the page grid works on the same BigExpression
            // objects.
            PageGridHolder holder = new PageGridHolder(recyclerView, expressions.subList(start, toIndex));
            // Storing the holder as the page view's tag keeps it reachable for as long as the page
            // view exists.
            recyclerView.setTag(holder);
            container.addView(recyclerView);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem removes it directly.
            return recyclerView;
        }

        /**
         * 页的管理者，决策如何显示Grid
         */
        public class PageGridHolder {
            RecyclerView recyclerView;
            List<BigExpression> expressions;
            BigExpressionAdapter adapter;

            public PageGridHolder(RecyclerView recyclerView, List<BigExpression> expressions) {
                this.recyclerView = recyclerView;
                this.expressions = expressions;
                setupGrid();
            }

            /**
             * Each page fills the pager, stays out of nested scrolling, shows no overscroll effect
             * and lays items out in 5 columns, matching the 15-per-page split and the itemSize
             * width.
             */
            private void setupGrid() {
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.width = ViewPager.LayoutParams.MATCH_PARENT;
                params.height = ViewPager.LayoutParams.MATCH_PARENT;
                recyclerView.setLayoutParams(params);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new BigExpressionAdapter(getContext(), expressions);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * 适配器适用于BaseRecyclerViewAdapter，BigExpressionAdapter extends BaseRecyclerViewAdapter
     */
    class BigExpressionAdapter extends BaseRecyclerViewAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindExpressionHolder((ExpressionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createExpressionHolder(parent, viewType);
        }

        public BigExpressionAdapter(Context context, List<BigExpression> datas) {
            super(context, datas);
        }

        public ExpressionViewHolder createExpressionHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_chatroom_big_emoji, parent, false);
            ExpressionViewHolder holder = new ExpressionViewHolder(v);
            return holder;
        }

        /**
         * 适配{@link ExpressionViewHolder}，按条件渲染已解锁和未解锁
         */
        public void bindExpressionHolder(ExpressionViewHolder holder, int position) {
            // position counts from the start of this page's slice.
            BigExpression data = (BigExpression) getData(position);
            holder.nameText.setText(data.getName());
            ImageLoader.getInstance().loadImage(data.getSlt(),holder.image,R.color.transparent,R.color.transparent);
            // INVISIBLE keeps the check mark's space so items do not shift when checked; the lock
            // views use GONE instead.
            holder.checkedIcon.setVisibility(data.isChecked() ? View.VISIBLE : View.INVISIBLE);

            // Locked entries show both the lock background and the lock icon; unlocked ones hide
            // both.
            holder.lockBackground.setVisibility(data.isUnlock() ? View.GONE : View.VISIBLE);
            holder.lockIcon.setVisibility(data.isUnlock() ? View.GONE : View.VISIBLE);

            holder.itemRoot.setOnClickListener(v -> {
                // Without a listener a tap does nothing, even on a locked entry.
                if (listener == null) {
                    return;
                }
                if (data.isUnlock()) {
                    // The listener is told before the checked state changes and the dialog closes.
                    listener.onExpressionSelected(position, data);
                    //1，先将所有的都设置为未选中，2，当前选中
                    int size = getDatas().size();
                    // Clears the check on every entry held by this page's adapter; the tapped
                    // entry is then marked and the grid redrawn before dismiss.
                    for (int i = 0; i < size; i++) {
                        ((BigExpression) getData(i)).setChecked(false);
                    }
                    data.setChecked(true);
                    notifyDataSetChanged();
                    dismiss();
                } else {
                    ToastUtil.showShort(ResUtil.getString(R.string.big_expression_locked));
                }
            });

        }

        /**
         * 每项的视图持有者
         */
        class ExpressionViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView nameText;
            ImageView checkedIcon;

            ImageView lockBackground;
            ImageView lockIcon;

            View itemRoot;

            public ExpressionViewHolder(View itemView) {
                super(itemView);
                itemRoot = itemView;
                image = itemView.findViewById(R.id.big_emoji_image);
                nameText = itemView.findViewById(R.id.emoji_name_text);
                checkedIcon = itemView.findViewById(R.id.iv_selector_bg);
                lockBackground = itemView.findViewById(R.id.iv_lock);
                lockIcon = itemView.findViewById(R.id.iv_icon_lock);
                // The cast holds because the item was inflated with the RecyclerView as parent,
                // which gives it RecyclerView layout params; a height of itemSize makes three rows
                // fill the 3 × itemSize part of the pager height.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                layoutParams.height = itemSize;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

    }

}
