/*
 * Fills an inflated order-detail card from an OrderDetailBean and opens follow-up screens from its
 * two buttons. The constructor inflates the layout and caches every child view. setOrderInfo then
 * writes names, prices, times and visibility, and stores the order id and two URLs in fields.
 * onClick reads those stored fields, so the buttons do nothing until setOrderInfo has run with a
 * non-empty id or URL. The game icon and unit come from RankGamesManager, looked up by the parsed
 * game id.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ViewUtils;
import com.evmebex.android.replay.activity.UploadGameProgressActivity;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class OrderDetailInfoLayout extends LinearLayout implements View.OnClickListener {
    public static final String TAG = OrderDetailInfoLayout.class.getSimpleName();
    private TextView orderDetailGameNameTV;
    private CircleImageView iv_result_avatar;
    private TextView orderDetailGoodsUnitpriceTV;
    private TextView orderDetailRegionAndLevelTV;
    private TextView orderDetailGoodsNumTV;
    private TextView orderDetailPriceTV;
    private TextView orderDetailPriceDiffTV;
    private TextView orderDetailCreateTimeTV;
    private TextView orderDetailOrderIdTV;
    private TextView orderDetailOrderDiscountTV;
    private LinearLayout ll_yuxia;
    private View yuxia_line;
    private TextView tvb_upload;
    private TextView tvb_message;
    /**
     * Set only by setOrderInfo and read only by onClick, as are the two URL fields below; it stays
     * null until the first setOrderInfo call.
     */
    private String mOrderId;
    private String screen_list_url;
    private String level_msg_url;
    private LinearLayout ll_fish_man, ll_fish_man_price;

    public OrderDetailInfoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this (third argument true) makes the inflated children descendants of this
        // view, so the findViewById calls that follow can resolve them; they must run after
        // inflation.
        LayoutInflater.from(context).inflate(R.layout.order_detail_info_layout, this, true);
        orderDetailGameNameTV = (TextView) findViewById(R.id.order_detail_game_name_TV);
        iv_result_avatar = (CircleImageView) findViewById(R.id.iv_result_avatar);
        orderDetailGoodsUnitpriceTV = (TextView) findViewById(R.id.order_detail_goods_unitprice_TV);
        orderDetailRegionAndLevelTV = (TextView) findViewById(R.id.order_detail_region_and_level_TV);
        orderDetailGoodsNumTV = (TextView) findViewById(R.id.order_detail_goods_num_TV);
        orderDetailPriceDiffTV = (TextView) findViewById(R.id.order_detail_price_diff_TV);
        orderDetailPriceTV = (TextView) findViewById(R.id.order_detail_price_TV);
        orderDetailCreateTimeTV = (TextView) findViewById(R.id.order_detail_create_time_TV);
        orderDetailOrderIdTV = (TextView) findViewById(R.id.order_detail_order_id_TV);
        orderDetailOrderDiscountTV = (TextView) findViewById(R.id.order_detail_discount_TV);
        ll_yuxia = (LinearLayout) findViewById(R.id.ll_yuxia);
        yuxia_line = findViewById(R.id.yuxia_line);
        tvb_upload = (TextView) findViewById(R.id.tvb_upload);
        tvb_message = (TextView) findViewById(R.id.tvb_message);
        ll_fish_man = (LinearLayout) findViewById(R.id.ll_fish_man);
        ll_fish_man_price = (LinearLayout) findViewById(R.id.ll_fish_man_price);
        // Both buttons route to this view's onClick, which tells them apart by view id.
        tvb_upload.setOnClickListener(this);
        tvb_message.setOnClickListener(this);
    }

    /**
     * Rebuilds two text columns from string lists, one TextView per entry. A null or empty list
     * skips its block entirely, so that container keeps its previous children and visibility. A
     * non-empty list clears the old children first, so repeated calls do not stack rows.
     */
    private void initYuXiaOrderData(List<String> orderExts, List<String> priceExts) {
        if (orderExts != null && orderExts.size() > 0) {
            ll_fish_man.removeAllViews();
            ll_fish_man.setVisibility(VISIBLE);
            for (int i = 0; i < orderExts.size(); i++) {
                String ext_name = orderExts.get(i);
                TextView tv = new TextView(getContext());
                tv.setText(ext_name);
                tv.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15));
                tv.setTextSize(14);
                ll_fish_man.addView(tv);
                // Every order-ext row gets the same lyg_padding_10 bottom gap, including the last
                // one.
                ViewUtils.setMargins(tv, 0, 0, 0,
                        ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10));
            }
        }

        if (priceExts != null && priceExts.size() > 0) {
            ll_fish_man_price.setVisibility(VISIBLE);
            ll_fish_man_price.removeAllViews();
            for (int i = 0; i < priceExts.size(); i++) {
                String ext_name = priceExts.get(i);
                TextView tv = new TextView(getContext());
                tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                tv.setText(ext_name);
                tv.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15));
                tv.setTextSize(12);
                ll_fish_man_price.addView(tv);
                // Only the last price row gets no bottom margin. With three entries, rows 0 and 1
                // get lyg_padding_10 and row 2 (i == size - 1) gets 0, so no gap trails the list.
                ViewUtils.setMargins(tv, 0, 0, 0,
                        i == priceExts.size() - 1 ? 0 : ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10));
            }
        }
    }

    /**
     * A null bean leaves every view and stored field unchanged. Each TextView is null-checked
     * before it is written. Whether the current user is on the god side decides which total is
     * shown and whether the discount line appears.
     */
    public void setOrderInfo(OrderDetailBean orderDetailBean) {
        if (orderDetailBean != null) {
            int source = orderDetailBean.getSource();
            // The ll_yuxia block and its divider show only when source equals 1; for any other
            // value they are GONE and take no space.
            ll_yuxia.setVisibility(source == 1 ? View.VISIBLE : View.GONE);
            yuxia_line.setVisibility(source == 1 ? View.VISIBLE : View.GONE);
            initYuXiaOrderData(orderDetailBean.getOrder_exts(), orderDetailBean.getPrice_exts());
            final boolean isGodOrder = PlayUtil.isCurrentUserGod(orderDetailBean);
            if (orderDetailGameNameTV != null) {
                orderDetailGameNameTV.setText(orderDetailBean.getOrder_name());
            }
            mOrderId = orderDetailBean.getOrder_id();
            screen_list_url = orderDetailBean.getScreen_list_url();
            level_msg_url = orderDetailBean.getLevel_msg_url();
            // An empty game id becomes 0, which is then looked up like any other id. If no entity
            // is found, the avatar keeps its current image and unit stays empty.
            long game_id = !TextUtils.isEmpty(orderDetailBean.getGame_id()) ? Long.parseLong(orderDetailBean.getGame_id()) : 0;
            String unit = "";
            RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getGameById(game_id);
            if (rankGamesEntity != null) {
                ImageLoader.getInstance().load(rankGamesEntity.getGame_icon(), iv_result_avatar, R.drawable.icon_def_order, R.drawable.icon_def_order, 50, 50);
                unit = rankGamesEntity.getUnit();
            }
            int order_type = orderDetailBean.getOrder_type();

            int orgin_price = orderDetailBean.getOrgin_price();
            if (orderDetailGoodsUnitpriceTV != null) {
                String goods_unitprice_str = StringUtils.priceFromat(orderDetailBean.getGoods_unitprice());
                // Order_type 1 shows the formatted goods unit price plus the game unit through
                // string a_2399. Any other type shows "￥" followed by
                // StringUtils.priceFromat(orgin_price); for example, order_type 2 ignores
                // goods_unitprice entirely.
                orderDetailGoodsUnitpriceTV.setText(order_type == 1 ? getContext().getString(R.string.a_2399, goods_unitprice_str, unit) : "￥" + StringUtils.priceFromat(orgin_price));
            }
            if (orderDetailRegionAndLevelTV != null) {
                orderDetailRegionAndLevelTV.setText(orderDetailBean.getRegion_level());
            }
            if (orderDetailGoodsNumTV != null) {
                orderDetailGoodsNumTV.setText(getContext().getString(R.string.a_1698, orderDetailBean.getGoods_num()));
            }
            if (orderDetailPriceTV != null) {
                StringBuilder builder = new StringBuilder();
                // Builds HTML in which the currency symbol sits inside one big tag and the amount
                // inside two nested ones, so the amount renders larger; Html.fromHtml turns the
                // tags into spans.
                builder.append("合计：").append("<font><big>").append(getContext().getString(R.string.a_1650)).append("</big></font>").append("<font><big><big>");
                // A god order shows god_total_price and any other order shows user_total_price,
                // each passed through MoneyUtils.feeToYuan.
                builder.append(isGodOrder ? MoneyUtils.feeToYuan(Long.valueOf(orderDetailBean.getGod_total_price())) : MoneyUtils.feeToYuan(Long.valueOf(orderDetailBean.getUser_total_price()))).append("</big></big></font>");
                orderDetailPriceTV.setText(Html.fromHtml(builder.toString()));
            }
            if (orderDetailPriceDiffTV != null) {
                final int supplement = orderDetailBean.getSupplement();
                // The text is still built when supplement is zero or negative, but the view is
                // then hidden; only a positive supplement is visible.
                orderDetailPriceDiffTV.setVisibility(supplement > 0 ? VISIBLE : GONE);
                StringBuilder builder = new StringBuilder();
                builder.append(getContext().getString(R.string.a_1921)).append("<font><big>").append(getContext().getString(R.string.a_1650)).append("</big></font>").append("<font><big>").append(MoneyUtils.feeToYuan(Long.valueOf(orderDetailBean.getSupplement()))).append("</big></font>");
                orderDetailPriceDiffTV.setText(Html.fromHtml(builder.toString()));
            }
            if (orderDetailCreateTimeTV != null) {
                orderDetailCreateTimeTV.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1773) + StringUtils.convertTimestampToYYYYMMDDHHmmss(orderDetailBean.getCreate_timestamp()));
            }
            if (orderDetailOrderIdTV != null) {
                orderDetailOrderIdTV.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1774) + orderDetailBean.getOrder_id());
            }
            if (orderDetailOrderDiscountTV != null) {
                // Discount text shows only to the non-god side and only when a description exists.
                // Otherwise the view is hidden, so a description from an earlier bean cannot
                // remain on screen.
                if (!TextUtils.isEmpty(orderDetailBean.getDiscount_activity_desc()) && !isGodOrder) {
                    orderDetailOrderDiscountTV.setVisibility(VISIBLE);
                    orderDetailOrderDiscountTV.setText(orderDetailBean.getDiscount_activity_desc());
                } else {
                    orderDetailOrderDiscountTV.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent serves both branches; a click on any other id matches no case and starts
        // nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvb_upload:
                // Without an order id, for example before setOrderInfo has run, the upload screen
                // is not opened.
                if (!TextUtils.isEmpty(mOrderId)) {
                    intent.putExtra("orderId", mOrderId);
                    intent.putExtra("screen_list_url", screen_list_url);
                    intent.setClass(getContext(), UploadGameProgressActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.tvb_message:
                // An empty or null level_msg_url blocks the web view launch; the URL is passed
                // under the webview_url key.
                if (!TextUtils.isEmpty(level_msg_url)) {
                    intent.setClass(getContext(), BaseGreenWebViewActivity.class);
                    intent.putExtra("webview_url", level_msg_url);
                    getContext().startActivity(intent);
                }
                break;
        }
    }
}
