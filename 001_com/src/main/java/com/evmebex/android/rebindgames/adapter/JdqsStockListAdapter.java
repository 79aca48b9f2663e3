/*
 * Shows a list of stock entries, each in the same row layout with a round image, a name, an amount
 * and a currency. The caller sets the list with setStocks and then triggers a refresh.
 * onCreateViewHolder and onBindViewHolder hand off to createStockHolder and bindStock.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsStockBean;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class JdqsStockListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<JdqsStockBean> stocks;

    public JdqsStockListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and does not notify the RecyclerView.
     */
    public void setStocks(List<JdqsStockBean> stocks) {
        this.stocks = stocks;
    }

    /**
     * Clears the stored list in place, so the caller's list object is emptied too.
     */
    public void clearStocks () {
        if (stocks != null) {
            stocks.clear();
        }
    }

    @Override
    public int getItemCount() {
        return stocks == null ? 0 : stocks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStockHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createStockHolder is the only source of holders for this adapter.
        bindStock((JdqsStockHolder)holder, position);
    }

    public JdqsStockHolder createStockHolder(ViewGroup parent, int viewType) {
        View stockView = LayoutInflater.from(context).inflate(R.layout.adapter_jdqs_stock_list,parent,false);
        return new JdqsStockHolder(stockView);
    }

    public void bindStock(JdqsStockHolder holder, int position) {
        JdqsStockBean stock = stocks.get(position);
        holder.name.setText(stock.getName());
        holder.num.setText(stock.getNum());
        // The currency value is shown in the price view.
        holder.price.setText(stock.getCurrency());
        // INVISIBLE hides the arrow but keeps its space in the row layout.
        holder.arrow.setVisibility(View.INVISIBLE);
        ImageLoader.getInstance().loadCircleImage(stock.getImg(), holder.avatar,0,0);


    }
    public class JdqsStockHolder  extends RecyclerView.ViewHolder{
        CircleImageView avatar;
        TextView num;
        TextView name;
        TextView price;
        ImageView arrow;
        public JdqsStockHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView)itemView.findViewById(R.id.jdqs_stock_avater);
            num = (TextView) itemView.findViewById(R.id.jdqs_stock_num);
            name = (TextView)itemView.findViewById(R.id.jdqs_stock_name);
            price = (TextView) itemView.findViewById(R.id.jdqs_stock_price);
            arrow = (ImageView) itemView.findViewById(R.id.jdqs_stock_arrow);
        }
    }
}
