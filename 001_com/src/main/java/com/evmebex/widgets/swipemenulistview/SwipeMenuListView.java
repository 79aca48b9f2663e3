package com.evmebex.widgets.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A list whose rows can be swiped left to show a menu of buttons (made for each row by the menu
 * creator). Tapping a button tells the listener the row, the menu and the button's index, and
 * closes the menu. Reaching the last row tells the load-more listener once per change of the
 * data; pulling the list down at its top tells the refresh listener.
 */
public class SwipeMenuListView extends ListView {

    /** Told about a tap on a button of a row's swipe menu. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** Told when the last row has come into view. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Told when the list has been pulled down at its top. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private OnRefreshListener refreshListener;
    private String pullText;
    private String releaseText;
    private String refreshingText;
    private int topViewBackgroundColor;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    private boolean pulling;
    private RowLayout touchedRow;
    private RowLayout openRow;
    private boolean loadMoreTold;
    private OnScrollListener outerScrollListener;
    private MenuAdapter menuAdapter;
    private DataSetObserver loadMoreObserver;
    private boolean observing;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // the top row that is pulled down (empty while not pulled): the adapter's rows start at list position 1
        addHeaderView(new View(context), null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loadMoreTold
                        && loadMoreListener != null) {
                    loadMoreTold = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** The listener is told about scrolling alongside the list's own load-more check. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.outerScrollListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullText(String text) {
        this.pullText = text;
    }

    public void setReleaseText(String text) {
        this.releaseText = text;
    }

    public void setRefreshingText(String text) {
        this.refreshingText = text;
    }

    public void setTopView_Background_color(int color) {
        this.topViewBackgroundColor = color;
    }

    /** Makes the menu of a new row. Subclasses may return their own menu type. */
    protected SwipeMenu newMenu(Context context) {
        return new SwipeMenu(context);
    }

    /** Fills the menu through the creator. */
    protected void createMenu(SwipeMenu menu) {
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
    }

    /** Tells the listener about a tapped button. */
    protected void onMenuItemClicked(int position, SwipeMenu menu, int index) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(position, menu, index);
        }
    }

    /** Tells the refresh listener that the list was pulled down. */
    protected void onPulledDown() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Closes the open menu, if any. */
    public void closeMenu() {
        if (openRow != null) {
            openRow.setOffset(0);
            openRow = null;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        stopObserving();
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
        loadMoreTold = false;
        if (adapter != null) {
            adapter.registerDataSetObserver(loadMoreObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    loadMoreTold = false;
                }
            });
            observing = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startObserving();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopObserving();
        super.onDetachedFromWindow();
    }

    private void startObserving() {
        if (menuAdapter != null && !observing) {
            menuAdapter.adapter.registerDataSetObserver(menuAdapter.observer);
            menuAdapter.adapter.registerDataSetObserver(loadMoreObserver);
            observing = true;
        }
    }

    private void stopObserving() {
        if (menuAdapter != null && observing) {
            menuAdapter.adapter.unregisterDataSetObserver(menuAdapter.observer);
            menuAdapter.adapter.unregisterDataSetObserver(loadMoreObserver);
            observing = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                pulling = false;
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touchedRow = child instanceof RowLayout ? (RowLayout) child : null;
                if (openRow != null && openRow != touchedRow) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (touchedRow != null && touchedRow.menuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (swiping && touchedRow != null) {
                    int base = touchedRow == openRow ? touchedRow.menuWidth() : 0;
                    touchedRow.setOffset(Math.max(0, Math.min(touchedRow.menuWidth(), base - (int) (ev.getX() - downX))));
                    return true;
                }
                if (!pulling && getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0)
                        && ev.getY() - downY > touchSlop * 6) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && touchedRow != null) {
                    boolean open = touchedRow.offset() > touchedRow.menuWidth() / 2;
                    touchedRow.setOffset(open ? touchedRow.menuWidth() : 0);
                    openRow = open ? touchedRow : null;
                    swiping = false;
                    return true;
                }
                if (pulling) {
                    pulling = false;
                    onPulledDown();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Wraps the rows of the app's adapter into rows with a menu.
     */
    private class MenuAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;
        private final DataSetObserver observer;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                SwipeMenu menu = newMenu(getContext());
                menu.type = adapter.getItemViewType(position);
                menu.viewType = menu.type;
                createMenu(menu);
                row = new RowLayout(getContext(), content, menu);
            }
            if (row == openRow && row.position != position) {
                openRow = null;
            }
            row.position = position;
            row.setOffset(row == openRow ? row.menuWidth() : 0);
            return row;
        }
    }

    /**
     * A row: the app's view with the menu buttons to its right, moved in by the swipe offset.
     */
    private class RowLayout extends FrameLayout {

        final View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        int position;
        private int offset;

        RowLayout(Context context, View content, SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, lp != null && lp.height > 0 ? lp.height : LayoutParams.WRAP_CONTENT));
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(itemView(menu.getMenuItem(i), i));
            }
            LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
            addView(menuView, menuParams);
        }

        private View itemView(SwipeMenuItem item, final int index) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.title);
            view.setTextColor(item.titleColor == 0 ? Color.WHITE : item.titleColor);
            if (item.titleSize > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            }
            view.setBackground(item.background);
            if (item.icon != null) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            }
            if (item.padding != null && item.padding.length == 4) {
                view.setPadding(item.padding[0], item.padding[1], item.padding[2], item.padding[3]);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT);
            if (item.margins != null && item.margins.length == 4) {
                params.setMargins(item.margins[0], item.margins[1], item.margins[2], item.margins[3]);
            }
            view.setLayoutParams(params);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClicked(position, menu, index);
                    closeMenu();
                }
            });
            return view;
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.width;
            }
            return width;
        }

        int offset() {
            return offset;
        }

        void setOffset(int offset) {
            this.offset = offset;
            content.setTranslationX(-offset);
            menuView.setTranslationX(menuWidth() - offset);
        }
    }
}
