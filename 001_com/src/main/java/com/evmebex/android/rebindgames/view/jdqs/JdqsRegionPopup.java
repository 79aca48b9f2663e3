/*
 * Full-width popup that lists regions in a 4-column grid and reports the tapped one. The caller
 * fills it with updateItems, passing the list and the current selection, may register a
 * RegionSelectListener, and shows it with showAtOffset. The inner RegionAdapter highlights the
 * item equal to the selection. A tap calls the listener, if there is one, and then dismisses the
 * popup. The popup is focusable and closes on touches outside it.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;

import java.util.List;

public class JdqsRegionPopup extends PopupWindow {

    private RecyclerView regionList;
    private Context context;
    private RegionAdapter adapter;
    private TextView regionText;

    public void setListener(RegionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; a tap then only dismisses the popup.
     */
    private RegionSelectListener listener;

    /**
     * The content view is inflated with no parent, so its root layout params are not applied; the
     * size comes from the WRAP_CONTENT height and MATCH_PARENT width set afterwards. The
     * transparent background drawable, set together with outside touchability, lets a touch
     * outside close the popup.
     */
    @SuppressLint("WrongConstant")
    public JdqsRegionPopup(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_jdqs_region, null);
        bindViews(view);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Runs after context is assigned, because the grid manager and the adapter are both built from
     * it.
     */
    private void bindViews(View view) {
        regionText = view.findViewById(R.id.jdqs_popup_region_text);
        regionList = (RecyclerView) view.findViewById(R.id.jdqs_popup_listview);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        regionList.setLayoutManager(manager);
        adapter = new RegionAdapter(context);
        regionList.setAdapter(adapter);

    }

    /**
     * Both references are stored as given, not copied. notifyDataSetChanged redraws every row, so
     * the highlight moves to the new selection. Null regions give an empty grid.
     */
    public void updateItems(List<JdqsKeyValueBean> regions, JdqsKeyValueBean selected) {
        adapter.setSelected(selected);
        adapter.setItems(regions);
        adapter.notifyDataSetChanged();
    }

    public interface RegionSelectListener {
        void onSelected(JdqsKeyValueBean region);
    }

    /**
     * Places the popup's top at the owner's visible top plus offset, horizontally centered. For
     * example, a visible top of 300px with offset 120 puts the popup at y=420.
     */
    public void showAtOffset(View owner, int offset) {
        Rect rect = new Rect();
        owner.getGlobalVisibleRect(rect);
        showAtLocation(owner, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, rect.top + offset);
    }

    class RegionAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<JdqsKeyValueBean> items;
        private JdqsKeyValueBean selected;

        public RegionAdapter(Context context) {
            this.context = context;
        }

        public void setSelected(JdqsKeyValueBean selected) {
            this.selected = selected;
        }

        public void setItems(List<JdqsKeyValueBean> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid shows nothing before updateItems is called.
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            return createItemViewHolder(parent, i);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((RegionViewHolder) viewHolder, i);
        }

        public RegionViewHolder createItemViewHolder(ViewGroup parent, int index) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_jdqs_popup_region, parent, false);
            RegionViewHolder holder = new RegionViewHolder(view);
            return holder;
        }

        public void bindItem(RegionViewHolder holder, int index) {
            // Selection is tested with equals, so it follows JdqsKeyValueBean's equality; a null
            // selected highlights no item.
            JdqsKeyValueBean item = items.get(index);
            holder.text.setText(item.getName());
            if (item.equals(selected)) {
                holder.text.setSelected(true);
            } else {
                holder.text.setSelected(false);
            }
            // A new listener is set on every bind, so a recycled holder reports the item now at
            // its position.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onSelected(item);
                    dismiss();
                }
            });
        }

        class RegionViewHolder extends RecyclerView.ViewHolder {
            TextView text;

            public RegionViewHolder(@NonNull View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.region_text);
            }
        }

    }
}
