/*
 * Binds pending game orders to three row layouts keyed by view type 0, 1 and 3. Each row gets a
 * time, a title badge and a game icon, and then either dispatch details or a grab-order control.
 * Dispatch rows, type 3, show gender and requirements plus a jump button that reports the order
 * through OrderActionListener.onOrderClick. Other rows show a grab button; its click puts the row
 * into a loading state and hands the click handler itself to onGrabOrder. When that handler's
 * onButtonClicked runs, a guide overlay is anchored on the card 200 ms later, and dismissGuide
 * closes the overlay after the same delay.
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
import com.evmebex.widgets.guideview.Guide;
import com.evmebex.widgets.guideview.GuideBuilder;
import com.evmebex.widgets.imageview.CircleImageView;

public class TakeOrderCenterGameAdapter extends BaseMultiItemQuickAdapter {
    private OrderActionListener listener;
    private int clickedPosition = 0;
    /**
     * Overlay most recently shown by setupGuide; it stays null until a guide has been shown, and
     * dismissGuide checks for that.
     */
    private Guide guideView;

    /**
     * Registers one layout for each item type; there is no layout here for any type other than 0,
     * 1 and 3.
     */
    public TakeOrderCenterGameAdapter() {
        super(null);
        addItemType(0, R.layout.item_pending_order_sh);
        addItemType(1, R.layout.item_pending_order_em);
        addItemType(3, R.layout.item_pending_order_pd);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item must be a PendingOrder, or the cast throws ClassCastException.
        bindPendingOrder(holder, (PendingOrder) item);
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    protected void bindPendingOrder(final BaseViewHolder holder, final PendingOrder item) {

        // The timestamp is multiplied by 1000 to give milliseconds before formatting with style 3;
        // the 1000L literal makes the multiplication use long arithmetic.
        holder.setText(R.id.split_time, DateUtil.getDateString(item.getCreate_timestamp() * 1000L, 3).trim());
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        tvTitle.setText(item.getType_name());
        CircleImageView pendingOrderGameiconImg = (CircleImageView) holder.getView(R.id.pending_order_gameicon_img);

        // Looks up the game by id; for an unknown game the empty URL is passed on, with the same
        // color resource given for the placeholder and the error image.
        RankGamesEntity upRankGamesEntity = RankGamesManager.getInstance().getGame((long) item.getGame_id());
        String url = upRankGamesEntity != null ? upRankGamesEntity.getGame_icon() : "";
        ImageLoader.getInstance().load(url, pendingOrderGameiconImg, R.color.lyg_bg_color_10, R.color.lyg_bg_color_10);
        // The badge background follows the order type: types 1 and 3 have their own shapes, and
        // any other type, 0 included, uses the default shape.
        switch (item.getType()) {
            case 1:
                tvTitle.setBackgroundResource(R.drawable.shape_push_title_entertainment_bg);
                break;
            case 3:
                tvTitle.setBackgroundResource(R.drawable.shape_push_title_dispatch_bg);
                break;
            default:
                tvTitle.setBackgroundResource(R.drawable.shape_push_title_strength_bg);
                break;
        }
        // View type 3 uses a different layout from the other two, so each branch looks up only ids
        // that exist in its own layout.
        if (holder.getItemViewType() == 3) {
            TextView tvJumper = (TextView) holder.getView(R.id.tv_jumper);
            final TextView tvReq = (TextView) holder.getView(R.id.pending_order_req);
            final TextView tvSex = (TextView) holder.getView(R.id.pending_order_sex);
            TextView tvOrderStatus = (TextView) holder.getView(R.id.tv_order_status);
            TextView pending_order_title = (TextView) holder.getView(R.id.pending_order_title);

            // Dispatch rows show a fixed label on the badge and move the type name to
            // pending_order_title.
            tvTitle.setText("派单");
            pending_order_title.setText(item.getType_name());
            // Gender 1 and 2 map to their own strings; any other value gets a third, fallback
            // string.
            switch (item.getGender()) {
                case 1:
                    tvSex.setText(ResUtil.getString(R.string.a_0061));
                    break;
                case 2:
                    tvSex.setText(ResUtil.getString(R.string.a_0062));
                    break;
                default:
                    tvSex.setText(ResUtil.getString(R.string.a_3000006));
                    break;
            }
            tvReq.setText(item.getRequire_mark());

            // Status 1 shows the jump button and status 2 shows the status text; any other status
            // changes neither, so the row keeps whatever visibility the recycled view had.
            switch (item.getStatus()) {
                case 1:
                    tvJumper.setVisibility(View.VISIBLE);
                    tvOrderStatus.setVisibility(View.GONE);
                    break;
                case 2:
                    tvJumper.setVisibility(View.GONE);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // Reads the position when clicked rather than when bound, so inserts or removals above
            // the row are counted; the listener is checked for null here.
            tvJumper.setOnClickListener(view -> {
                if (this.listener != null) {
                    this.listener.onOrderClick(holder.getAdapterPosition(), item.getRoom_id(), item.getTemplate(), item.getOrder_id());
                }
            });
        } else {

            final RelativeLayout cardView = (RelativeLayout) holder.getView(R.id.rl_card_view);
            ((TextView) holder.getView(R.id.pending_order_gametimes)).setText(ResUtil.getString(R.string.a_2517, item.getGame()));
            TextView orderStatustextView = (TextView) holder.getView(R.id.customer_wait_region_level_tv);
            orderStatustextView.setText(item.getRegion_level());
            final LinearLayout receive = (LinearLayout) holder.getView(R.id.ll_button);
            final TextView order_status_tv = (TextView) holder.getView(R.id.pending_order_status_tv);
            // The grab flag decides between the button and the status text, and exactly one of the
            // two is made visible.
            boolean need_grab = item.isGrabOrder();
            receive.setVisibility(need_grab ? View.VISIBLE : View.GONE);
            order_status_tv.setVisibility(need_grab ? View.GONE : View.VISIBLE);

            final TextView receiptView = (TextView) holder.getView(R.id.tv_receipt);
            final ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progressBar);
            if (need_grab) {
                // Status 1 with last event 71 disables the button and shows another label; every
                // other case enables it again, which also resets a recycled row that was left
                // disabled.
                if (item.getStatus() == 1 && item.getLast_event() == 71) {
                    receiptView.setText(ResUtil.getString(R.string.a_2515));
                    receive.setBackgroundResource(R.drawable.btn_green_enabled_false);
                    receive.setEnabled(false);
                } else {
                    receiptView.setText(ResUtil.getString(R.string.a_1761));
                    receive.setBackgroundResource(R.drawable.btn_green_new_selector);
                    receive.setEnabled(true);
                }
                // The spinner is hidden on every bind, so a recycled row does not keep a loading
                // indicator from an earlier tap.
                progressBar.setVisibility(View.GONE);
                // Unlike the jump handler, this one calls the listener without a null check, so
                // setListener must be called before a grab button is tapped.
                receive.setOnClickListener(new ProgressButton.ProgressButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        clickedPosition = holder.getAdapterPosition();
                        progressBar.setVisibility(View.VISIBLE);
                        receiptView.setText(ResUtil.getString(R.string.a_1785));
                        receiptView.setClickable(false);
                        // Passes the handler itself so the listener's code can call back into it,
                        // for example onButtonClicked.
                        listener.onGrabOrder(item.getOrder_id(), "" + item.getGame_id(), holder.getAdapterPosition(), this);

                    }

                    @Override
                    public void onButtonClicked() {
                        // Anchors the guide on this row's card after a 200 ms delay posted to that
                        // view.
                        cardView.postDelayed(() -> {
                            setupGuide(cardView);
                        }, 200);

                    }
                });
            } else {
                // Rows that are not grabbed show the status text built by PendingOrder, which also
                // receives the TextView.
                order_status_tv.setText(item.getStatusString(order_status_tv));
            }
        }
        // Only view type 0 has a price view; it shows the price string after a yuan sign.
        switch (holder.getItemViewType()) {
            case 0:
                ((TextView) holder.getView(R.id.pending_order_price_tv)).setText("¥" + item.getPrice_str());
                break;
            default:
                break;
        }
    }

    /**
     * 设置引导
     */
    private void setupGuide(View view) {
        // Builds an overlay around the anchor with alpha 210 and corner radius 30; touchable,
        // outsideTouchable and autoDismiss are all false, so closing it is left to dismissGuide or
        // to cancelling.
        GuideBuilder builder = new GuideBuilder();
        builder.
                anchor(view)
                .alpha(210)
                .touchable(false)
                .outsideTouchable(false)
                .autoDismiss(false)
                .radius(30);
        guideView = builder.build();
        guideView.setCancelable(true);
        // mContext must be an Activity, or the cast throws.
        guideView.show((Activity) mContext);
    }

    /**
     * 关闭引导
     */
    public void dismissGuide(RecyclerView cardView) {
        // Uses the same 200 ms delay as the show path, and does nothing if no guide has been shown
        // yet.
        cardView.postDelayed(() -> {
            if (guideView != null) {
                guideView.dismiss();
            }
        }, 200);
    }

    public interface OrderActionListener {

        void onOrderClick(int positon, long roomId, int template, String order_id);

        void onGrabOrder(String orderId, String gameId, int position, ProgressButton.ProgressButtonClickListener callback);


    }


}
