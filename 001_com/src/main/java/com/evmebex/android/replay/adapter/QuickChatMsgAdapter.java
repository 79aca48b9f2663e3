/*
 * Shows a list of quick chat messages as tappable tags. Each QuickMsgEntity's key is the label
 * shown, and its value is what a tap passes to the OnQuickMsgClickListener along with the item's
 * adapter position. The RecyclerView callbacks delegate to createItemViewHolder and bindMsgItem,
 * which inflate quick_chat_item and fill the holder's single TextView.
 */
package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.entity.QuickMsgEntity;

import java.util.ArrayList;
import java.util.List;

public class QuickChatMsgAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private OnQuickMsgClickListener listener;
    /**
     * The empty list from the initializer is replaced by the constructor argument. getItemCount
     * calls size() on it, so that argument must not be null.
     */
    private List<QuickMsgEntity> msgs = new ArrayList<>();

    public QuickChatMsgAdapter(Context context, List<QuickMsgEntity> msgs, OnQuickMsgClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.msgs = msgs;
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.quick_chat_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindMsgItem(ViewHolder holder, int position) {
        // The entity is captured here, and the click handler reads its value later, at tap time.
        final QuickMsgEntity obj = msgs.get(position);
        holder.tagName.setText(obj.getKey());
        // The last item gets margins on all sides.
        if (holder.getAdapterPosition() == getItemCount() -  1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tagName.getLayoutParams();
            // Both sizes come from resources through the application context: lyg_padding_15 for
            // left and right, lyg_padding_6 for top and bottom.
            int marginHorizontal = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15);
            int marginVertical = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_6);
            layoutParams.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when there is no listener or the value is null or empty. The
                // reported position is read at tap time, so it follows any shift in the list since
                // binding.
                String value = obj.getValue();
                if (listener != null && !TextUtils.isEmpty(value))
                    listener.onMsgClick(holder.getAdapterPosition(), value);
            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMsgItem((ViewHolder) holder, position);
    }

    /**
     * Holds the tag TextView that is looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tagName;

        public ViewHolder(View itemView) {
            super(itemView);
            tagName = (TextView) itemView.findViewById(R.ViewIds.tv_tag_name);
        }
    }

    /**
     * Receives the tapped item's position and its non-empty value.
     */
    public interface OnQuickMsgClickListener {
        void onMsgClick(int position, String value);
    }
}
