package com.evmebex.android.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

import com.evmebex.android.widget.ChatListView;

/**
 * The swipe-menu list of the older screens: the same list, with their creator and listener
 * types, and their menus of type SwipeMenu of this package.
 */
public class SwipeMenuListView extends com.evmebex.widgets.swipemenulistview.SwipeMenuListView {

    /** Told about a tap on a menu button. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** Told about a tap on a menu button. */
    public interface MenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private MenuCreator shortCreator;
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener listener;
    private MenuItemClickListener shortListener;
    private ChatListView.OnRefreshListener refreshListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(MenuCreator creator) {
        this.shortCreator = creator;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.shortListener = listener;
    }

    public void setOnRefreshListener(ChatListView.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    protected com.evmebex.widgets.swipemenulistview.SwipeMenu newMenu(Context context) {
        return new SwipeMenu(context);
    }

    @Override
    protected void createMenu(com.evmebex.widgets.swipemenulistview.SwipeMenu menu) {
        super.createMenu(menu);
        if (shortCreator != null) {
            shortCreator.create((SwipeMenu) menu);
        }
        if (creator != null) {
            creator.create((SwipeMenu) menu);
        }
    }

    @Override
    protected void onMenuItemClicked(int position, com.evmebex.widgets.swipemenulistview.SwipeMenu menu, int index) {
        super.onMenuItemClicked(position, menu, index);
        if (listener != null) {
            listener.onMenuItemClick(position, (SwipeMenu) menu, index);
        }
        if (shortListener != null) {
            shortListener.onMenuItemClick(position, (SwipeMenu) menu, index);
        }
    }

    @Override
    protected void onPulledDown() {
        super.onPulledDown();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
