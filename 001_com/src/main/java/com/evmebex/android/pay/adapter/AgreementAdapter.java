/*
 * Binds agreement rows from AgreementBean items. Only the row at adapter position 0 gets a tick
 * box. Tapping that row flips the item's select flag, rebinds the whole list and tells the
 * AgreementListener the new state. On every row, tapping the protocol text opens that item's URL
 * in BaseGreenWebViewActivity.
 */
package com.evmebex.android.pay.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.pay.bean.AgreementBean;
import com.evmebex.android.replay.dialog.AgreementDialog;

import java.util.List;

public class AgreementAdapter extends BaseQuickAdapter<AgreementBean, BaseViewHolder> {

    /**
     * May be null; the click handler checks it before calling.
     */
    private AgreementDialog.AgreementListener listener;

    public AgreementAdapter(List<AgreementBean> data, AgreementDialog.AgreementListener listener) {
        super(R.layout.agreement_left_item, data);
        this.listener = listener;

    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, AgreementBean item) {
        // The position is read at bind time, so which row counts as the checkable first row
        // follows the current adapter order.
        int adapterPosition = helper.getAdapterPosition();
        ImageView imageView = helper.getView(R.id.check);
        TextView textView = helper.getView(R.id.check_text);
        TextView protocol = helper.getView(R.id.protocol);
        LinearLayout left_select = helper.getView(R.id.left_select);
        if (adapterPosition == 0) {
            imageView.setVisibility(View.VISIBLE);
            // The icon is always redrawn from the model flag, so a rebind shows the current state.
            if (item.isSelect()) {
                imageView.setImageResource(R.drawable.icon_agreement_on);
            } else {
                imageView.setImageResource(R.drawable.icon_agreement_off);
            }
            left_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is changed first and then every row is rebound, so the icon
                    // updates. The listener gets the value after the flip; for example, an
                    // unselected item reports true.
                    item.setSelect(!item.isSelect());
                    AgreementAdapter.this.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onAgreementChanged(item.isSelect());
                    }
                }
            });
        } else {
            imageView.setVisibility(View.INVISIBLE);
            // Recycled views may still carry the position-0 click handler, so it is cleared here
            // for every other row.
            left_select.setOnClickListener(null);
        }
        textView.setText(item.getLabel());
        // getData() must not be null for any item, or binding and the link tap will fail.
        protocol.setText(item.getData().getName());
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), BaseGreenWebViewActivity.class);
                intent.putExtra("webview_url", item.getData().getUrl());
                v.getContext().startActivity(intent);
            }
        });
    }

}
