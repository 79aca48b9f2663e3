/*
 * Shows kill records, one row per JdqsRDKillBean, each with a name and up to three label/value
 * pairs for kills, damage and distance. The constructor takes the list by reference, and
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward to createHolder and
 * bindHolder. bindHolder writes the name and resets every stat view to "-". It then passes the
 * record's stat list to bindKills, which fills each pair by the entry's position in that list. Any
 * name or value that StringUtils.isEmpty rejects is shown as "-".
 */
package com.evmebex.android.rebindgames.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDKillBean;

import java.util.ArrayList;

public class JdqsMyDataKillAdapter extends RecyclerView.Adapter<JdqsMyDataKillAdapter.KillHolder>{

    private ArrayList<JdqsRDKillBean> killRecords;

    public JdqsMyDataKillAdapter(ArrayList<JdqsRDKillBean> killRecords){
        this.killRecords = killRecords;
    }

    /**
     * Uses the adapter position as the item id, so an id follows the slot rather than the record
     * in it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return killRecords == null ? 0 :killRecords.size();
    }

    @Override
    public KillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final KillHolder holder, final int position) {
        bindHolder(holder, position);
    }

    public KillHolder createHolder(ViewGroup parent, int viewType){
        // Inflates from the parent's context, so this adapter keeps no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_jdqs_my_data_kill, parent, false);
        return new KillHolder(view);
    }

    public void bindHolder(KillHolder holder, int position){
        if(killRecords == null || killRecords.isEmpty())return;

        JdqsRDKillBean bean = killRecords.get(position);
        if(bean == null)return;

        String name = bean.getName();
        holder.nameView.setText(StringUtils.isEmpty(name) ? "-" : name);
        // The stat views start at "-", so a reused row keeps no stat of an earlier record.
        holder.killTextView.setText("-");
        holder.killNumView.setText("-");
        holder.hurtTextView.setText("-");
        holder.hurtNumView.setText("-");
        holder.distanceTextView.setText("-");
        holder.distanceNumView.setText("-");

        ArrayList<JdqsKeyValueBean> list = bean.getList();
        // Without stats the stat views stay at "-".
        if(list == null || list.isEmpty())return;

        bindKills(holder,list);
    }

    // entries 0..2 are kills, damage and distance; further entries are ignored
    private void bindKills(KillHolder holder,ArrayList<JdqsKeyValueBean> list) {
        // Null entries are skipped without shifting the others. For [kills, null, distance], the
        // damage views stay at "-" and distance still binds at index 2.
        for(int i = 0; i < list.size(); i++ ){
            JdqsKeyValueBean bean = list.get(i);
            if(bean == null)continue;

            // Position alone decides which pair an entry fills. For the entry at i = 1, the name
            // goes to hurtTextView and the value to hurtNumView. Name and value are checked
            // separately, so an entry with a name and an empty value shows its label beside "-".
            switch (i){
                case 0:
                    // name and value are declared in case 0 and reused in cases 1 and 2, because
                    // all cases of a switch share one scope.
                    String name = bean.getName();
                    holder.killTextView.setText(StringUtils.isEmpty(name) ? "-" : name);
                    String value = bean.getValue();
                    holder.killNumView.setText(StringUtils.isEmpty(value) ? "-" : value);
                    break;
                case 1:
                    name = bean.getName();
                    holder.hurtTextView.setText(StringUtils.isEmpty(name) ? "-" : name);
                    value = bean.getValue();
                    holder.hurtNumView.setText(StringUtils.isEmpty(value) ? "-" : value);
                    break;
                case 2:
                    name = bean.getName();
                    holder.distanceTextView.setText(StringUtils.isEmpty(name) ? "-" : name);
                    value = bean.getValue();
                    holder.distanceNumView.setText(StringUtils.isEmpty(value) ? "-" : value);
                    break;
            }
        }
    }

    /**
     * Holds the name view and three label/value pairs. The *Num views take an entry's value and
     * the matching *Text views take its name, both from the same list entry.
     */
    class KillHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView killNumView;
        private TextView killTextView;
        private TextView hurtNumView;
        private TextView hurtTextView;
        private TextView distanceNumView;
        private TextView distanceTextView;

        KillHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            killNumView = itemView.findViewById(R.id.tv_kill_num);
            killTextView = itemView.findViewById(R.id.tv_kill_num_text);
            hurtNumView = itemView.findViewById(R.id.tv_hurt_num);
            hurtTextView = itemView.findViewById(R.id.tv_hurt_num_text);
            distanceNumView = itemView.findViewById(R.id.tv_distance_num);
            distanceTextView = itemView.findViewById(R.id.tv_distance_num_text);
        }
    }
}
