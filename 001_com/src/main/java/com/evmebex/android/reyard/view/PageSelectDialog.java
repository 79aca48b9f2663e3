package com.evmebex.android.reyard.view;

import android.content.Context;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.dialog.CommonListDialog;

/**
 * Picks a page of a paged comment list: one row per page, from 1 to the page count. The choice is
 * reported with the page the list was on and the page count.
 */
public class PageSelectDialog {

    /**
     * oldPage is the page the list was on, newPage the one picked.
     */
    public interface PageSelectListener {
        void onPageSelected(int oldPage, int newPage, int totalPages);
    }

    /**
     * index is the picked row (0-based), pageNum the picked page.
     */
    public interface OnPageSelectListener {
        void onPageSelect(int index, int pageNum, int totalPages);
    }

    private final Context context;
    private final int currentPage;
    private final int totalPages;
    private PageSelectListener pageSelectListener;
    private OnPageSelectListener onPageSelectListener;
    private CommonListDialog dialog;

    public PageSelectDialog(Context context, int currentPage, int totalPages) {
        this.context = context;
        this.currentPage = currentPage;
        this.totalPages = Math.max(totalPages, 1);
    }

    public void setPageSelectListener(PageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.onPageSelectListener = listener;
    }

    public void show() {
        CommonListDialog.Builder builder = new CommonListDialog.Builder(context);
        for (int page = 1; page <= totalPages; page++) {
            final int picked = page;
            String text = context.getString(R.string.yard_page_number, page);
            CommonListDialog.ListMenuItem item = page == currentPage
                    ? new CommonListDialog.ListMenuItem(text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select(picked);
                        }
                    }, context.getResources().getColor(R.color.colorPrimary))
                    : new CommonListDialog.ListMenuItem(text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select(picked);
                        }
                    });
            builder.addItem(item);
        }
        dialog = builder.create();
    }

    private void select(int page) {
        dismiss();
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelected(currentPage, page, totalPages);
        }
        if (onPageSelectListener != null) {
            onPageSelectListener.onPageSelect(page - 1, page, totalPages);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
