/*
 * Popup with a title and a grid of text options. When an option is tapped, it posts an
 * EventJDQSRefreshSever on the default EventBus carrying the tapped bean and the eventType given
 * at construction. The constructor inflates the content and binds topPopTitle and popContent into
 * this object; setupPopup then builds the adapter. Callers fill the options with setData and may
 * move the highlight with setSelectedPosition before calling showPopup. The highlight follows a
 * position, not a bean, so it marks whatever item sits at that index.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.events.bindgames.EventJDQSRefreshSever;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JdqsSimpleTextPop {
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    @BindView(R.id.top_pop_title)
    TextView topPopTitle;
    @BindView(R.id.pop_content)
    GridView popContent;
    private MyAdapter adapter;
    /**
     * Initial highlighted index from the constructor, copied into the adapter in setupPopup. After
     * that, the adapter keeps its own copy.
     */
    private int selectedPosition = 0;
    private int eventType;

    public void showPopup(View anchor) {
        if (anchor == null) return;

        // On API 24 and above, the popup is placed explicitly with its top at the anchor's visible
        // bottom edge, horizontally centered. Earlier versions use showAsDropDown under the
        // anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, rect.bottom);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public JdqsSimpleTextPop(Context context, int eventType, int selected) {
        this.eventType = eventType;
        popupWindow = new PopupWindow();
        this.selectedPosition = selected;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.jdqs_top_pop_layout, null);
        popupWindow.setContentView(view);
        // Binding has to follow inflation and come before setupPopup, which uses popContent.
        ButterKnife.bind(this, view);
        setupPopup();
    }

    public JdqsSimpleTextPop setData(List<JdqsKeyValueBean> datas) {

        // A null list keeps the current items; any other list, even an empty one, replaces them.
        // The method returns this so calls can chain, as in new JdqsSimpleTextPop(ctx, 1,
        // 0).setData(list).showPopup(anchor).
        if (datas != null) {
            adapter.setItems(datas);
            adapter.notifyDataSetChanged();
        }

        return this;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        adapter.setSelectedPosition(selectedPosition);
    }

    private void setupPopup() {

        adapter = new MyAdapter();
        popContent.setAdapter(adapter);

        adapter.setSelectedPosition(selectedPosition);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background drawable lets the focusable popup close on touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public class MyAdapter extends BaseAdapter {

        /**
         * The adapter owns this list and fills it by copying in setItems, so later changes to the
         * caller's list reach the grid only through another setData call.
         */
        private List<JdqsKeyValueBean> items = new ArrayList<>();

        private int selectedPosition = 0;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        /**
         * addAll would throw on null; setData filters out null before calling this method.
         */
        public void setItems(List<JdqsKeyValueBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            VH vh;
            // A recycled row keeps its VH in the view tag, so the binding lookup runs only once
            // per inflated row.
            if (view == null) {
                view = inflater.inflate(R.layout.jdqs_top_pop_simple_text_item_layout, viewGroup, false);
                vh = new VH(view);
                view.setTag(vh);
            } else {
                vh = (VH) view.getTag();
            }

            final JdqsKeyValueBean bean = items.get(i);
            if (bean != null) {
                if (bean.name != null) {
                    vh.text.setText(bean.getName());
                }
                // The row index goes into the text view's tag and is read back by the click
                // handler.
                vh.text.setTag(i);
            }

            // The color depends only on the index. With selectedPosition 2, row 2 is colorYellowbg
            // and every other row is colorJdqsTextColor, even after setItems replaces the data.
            if (i == selectedPosition) {
                vh.text.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorYellowbg));

            } else {
                vh.text.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorJdqsTextColor));
            }
            final VH holder = vh;
            // The click stores the tapped index, posts the selection, then dismisses the popup.
            // The listener is replaced on each getView, so it captures the bean at the current
            // index.
            vh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int p = (int) holder.text.getTag();
                    selectedPosition = p;
                    dispatchSelection(bean);
                    dismiss();
                }
            });

            return view;
        }

    }

    private void dispatchSelection(JdqsKeyValueBean bean) {

        // Event types 1 and 2 post the same event with the bean and the type. Any other type posts
        // nothing, so the tap only dismisses the popup.
        switch (eventType) {
            case 1:
                EventBus.getDefault().post(new EventJDQSRefreshSever(bean, eventType));
                break;
            case 2:
                EventBus.getDefault().post(new EventJDQSRefreshSever(bean, this.eventType));
                break;

        }

    }


    /**
     * ButterKnife fills text and container from the row view when the holder is constructed;
     * itemView only keeps a reference to the row.
     */
    static class VH {
        @BindView(R.id.top_pop_item_text)
        TextView text;
        @BindView(R.id.mask)
        View container;
        private View itemView;

        VH(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, this.itemView);
        }
    }
}
