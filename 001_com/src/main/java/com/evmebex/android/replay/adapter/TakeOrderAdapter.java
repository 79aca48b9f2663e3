/*
 * Binds pending-order rows in a two-type RecyclerView list. View type 0 uses item_pending_order_sh
 * and also shows a price, while type 1 uses item_pending_order_em. For each PendingOrder, bindItem
 * fills the time, type badge, game icon, game text and level, then shows either a grab button or a
 * status text. A grab click records the row position, puts the button into a busy state and hands
 * the order to the OnGrabListener along with the click listener. That listener's onButtonClicked
 * later shows a highlight guide over the card, which dismissGuide removes.
 */
package com.evmebex.android.replay.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.PendingOrder;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.view.ProgressButton;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.guideview.GuideBuilder;
import com.evmebex.widgets.guideview.GuideController;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

/**
 * 待接订单
 */

public class TakeOrderAdapter extends BaseMultiItemQuickAdapter {
    private OnGrabListener grabListener;
    private GuideController guideController;
    /**
     * Adapter position of the last row whose grab button was clicked. clearOrders resets it to 0.
     */
    private int selectedPosition = 0;

    public void clearOrders() {
        if (orders != null) {
            orders.clear();
            orders = null;
        }
        selectedPosition = 0;
    }

    public void setGrabListener(OnGrabListener grabListener) {
        this.grabListener = grabListener;
    }

    private List<PendingOrder> orders;

    public TakeOrderAdapter() {
        super(null);
        addItemType(0, R.layout.item_pending_order_sh);
        addItemType(1, R.layout.item_pending_order_em);
    }

    protected void bindItem(BaseViewHolder holder, PendingOrder order) {
        // create_timestamp is multiplied by the long 1000, so 1500 becomes 1500000 and the product
        // is computed as a long rather than wrapping as an int could.
        holder.setText(R.id.split_time, DateUtil.getDateString(order.getCreate_timestamp() * 1000l, 3).trim());
        //订单类型
        TextView orderType = (TextView) holder.getView(R.id.tv_title);
        orderType.setText(order.getType_name());
        // Type 1 gets the entertainment background; any other type value gets the strength
        // background.
        orderType.setBackgroundResource(order.getType() == 1 ? R.drawable.shape_push_title_entertainment_bg : R.drawable.shape_push_title_strength_bg);
        CircleImageView pic = (CircleImageView) holder.getView(R.id.pending_order_gameicon_img);
        final RelativeLayout card = (RelativeLayout) holder.getView(R.id.rl_card_view);
        RankGamesEntity  game = RankGamesManager.getInstance().getGame(order.getGame_id());
        String url = game!=null?game.getGame_icon():"";
        ImageLoader.getInstance().displayImage(url, pic, R.color.lyg_bg_color_10, R.color.lyg_bg_color_10);
        //游戏时间
        TextView gametimeTv = (TextView) holder.getView(R.id.pending_order_gametimes);
        gametimeTv.setText(ResUtil.getString(R.string.a_2517, order.getGame()));
        //目标段位
        TextView regionLevel = (TextView) holder.getView(R.id.customer_wait_region_level_tv);
        regionLevel.setText(order.getRegion_level());
        //抢单状态
        LinearLayout statusLayout = (LinearLayout) holder.getView(R.id.ll_button);
        TextView orderStatusTv = (TextView) holder.getView(R.id.pending_order_status_tv);
        boolean isGrab = order.isGrabOrder();
        // The grab layout and the status text are mutually exclusive, so exactly one of them is
        // visible per row.
        statusLayout.setVisibility(isGrab ? View.VISIBLE : View.GONE);
        orderStatusTv.setVisibility(isGrab ? View.GONE : View.VISIBLE);
        final TextView receiptView = (TextView) holder.getView(R.id.tv_receipt);
        final ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progressBar);
        if (isGrab) {
            // Only the exact pair status 1 with last event 71 shows the disabled a_2515 button.
            // Every other combination shows the enabled a_1761 button.
            if (order.getStatus() == 1 && order.getLast_event() == 71) {
                receiptView.setText(ResUtil.getString(R.string.a_2515));
                statusLayout.setBackgroundResource(R.drawable.btn_green_enabled_false);
                statusLayout.setEnabled(false);
            } else {
                receiptView.setText(ResUtil.getString(R.string.a_1761));
                statusLayout.setBackgroundResource(R.drawable.btn_green_new_selector);
                statusLayout.setEnabled(true);
            }
            // Rows are recycled, so the progress bar is hidden on every bind in case an earlier
            // click left it visible.
            progressBar.setVisibility(View.GONE);
            statusLayout.setOnClickListener(new ProgressButton.ProgressButtonClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // The position is read at click time rather than bind time, so it follows any
                    // shift in the row's place in the list.
                    selectedPosition = holder.getAdapterPosition();
                    progressBar.setVisibility(View.VISIBLE);
                    receiptView.setText(ResUtil.getString(R.string.a_1785));
                    receiptView.setClickable(false);
                    // grabListener is used without a null check, so setGrabListener must be called
                    // before any grab can be clicked. This listener is passed along so the caller
                    // can drive its callbacks.
                    grabListener.onGrabOrder(order.getOrder_id(), order.getGame_id() + "", holder.getAdapterPosition(), this);
                }

                @Override
                public void onButtonClicked() {
                    // The guide appears 200 ms later, posted on the card view.
                    card.postDelayed(() -> showGuide(card), 200);
                }
            });
        } else {
            orderStatusTv.setText(order.getStatusString(orderStatusTv));
        }
        switch (holder.getItemViewType()) {
            case 0:
                ((TextView) holder.getView(R.id.pending_order_price_tv)).setText("¥" + order.getPrice_str());
                break;
            case 1:
                break;
        }
    }

    private void showGuide(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setRadius(210)
                .setOutsideCancelable(false)
                .setAutoDismiss(false)
                .setCancelable(false)
                .setOffset(30);
        // Each call builds a new controller and replaces the stored one, so dismissGuide reaches
        // only the most recent guide.
        guideController = builder.build();
        guideController.setShouldCheckLocation(true);
        // The adapter's context is cast to Activity, so the adapter must run with an Activity
        // context for the guide to show.
        guideController.show((Activity) mContext);
    }

    public void dismissGuide(RecyclerView view) {
        view.postDelayed(() -> {
            // Nothing happens if no guide has been shown yet.
            if (guideController != null) {
                guideController.dismiss();
            }
        }, 200);
    }

    public interface OnGrabListener {
        void onGrabOrder(String id, String gameId, int position, ProgressButton.ProgressButtonClickListener listener);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (PendingOrder) item);
    }
}
