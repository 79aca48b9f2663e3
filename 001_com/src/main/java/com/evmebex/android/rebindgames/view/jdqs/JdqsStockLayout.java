/*
 * Compound view for an inventory section that inflates view_jdqs_stock into itself and fills it
 * from a JdqsInventoryBean. setInventoryData switches on the bean's type string. Depending on that
 * value it shows a JdqsEmptyLayout panel (no data, unbound account or data not public) or a
 * content panel with a count, a price and a non-scrolling horizontal row of images fed by
 * StockAdapter. The content panel can also show a "more" button. setHeroId must supply the
 * fragment before the "more" button can be clicked in its source-jump mode, because that click
 * reads the fragment's region bean. An optional OnIsBindAccountListener is told false when the
 * type is "0".
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.listener.JdqsJumpAction;
import com.evmebex.android.rebindgames.listener.UrlClickListener;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsInventoryBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsNoData;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsStockBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsStockEntity;
import com.evmebex.android.rebindgames.fragment.RoleDetailJdqsFragment;
import com.evmebex.image.ImageLoader;

import java.util.List;

public class JdqsStockLayout extends RelativeLayout {

    private Context mContext;

    private TextView titleText;
    private TextView moreBtn;
    private TextView stockNumText;
    private TextView stockPriceText;
    private RecyclerView recyclerView;
    private RelativeLayout contentLayout;
    private JdqsEmptyLayout emptyLayout;

    private StockAdapter stockAdapter;
    private View rootView;

    /**
     * Optional; while null, bind state is not reported.
     */
    private OnIsBindAccountListener isBindListener;

    private String heroId;
    /**
     * Read only by the source-jump click of the "more" button.
     */
    private RoleDetailJdqsFragment fragment;

    public void setHeroId(RoleDetailJdqsFragment fragment,String heroId) {
        this.heroId = heroId;
        this.fragment = fragment;
    }

    public JdqsStockLayout(Context context) {
        this(context, null);
    }

    public JdqsStockLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JdqsStockLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors delegate here, so every construction path inflates and wires
        // the views.
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_jdqs_stock, this, true);
        titleText = (TextView) rootView.findViewById(R.id.stock_left_text);
        moreBtn = (TextView) rootView.findViewById(R.id.stock_right_arrow);
        stockNumText = (TextView) rootView.findViewById(R.id.stock_num_text);
        stockPriceText = (TextView) rootView.findViewById(R.id.stock_price_text);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.stock_list_view);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.stock_content_layout);
        emptyLayout = (JdqsEmptyLayout) rootView.findViewById(R.id.stock_fail_layout);
        // Fixed size lets RecyclerView skip relayout of itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        // Horizontal scrolling is disabled, so the row shows only the items that fit its width.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext()){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        stockAdapter = new StockAdapter(mContext);
        recyclerView.setAdapter(stockAdapter);
    }

    /**
     * data must be non-null, since getNoData is called on it first; the texts and URL below
     * default to empty strings when noData or its button is absent.
     */
    public void setInventoryData(JdqsInventoryBean data) {
        JdqsNoData jdqsNoData = data.getNoData();
        String noDataTxt = "";
        String noDataFoot = "";
        String btnText = "";
        String btnUrl = "";
        if (jdqsNoData != null) {
            noDataTxt = jdqsNoData.getMsg();
            noDataFoot = jdqsNoData.getDesc();
            JdqsNoData.JdqsNoDataBtn btn = jdqsNoData.getButton();
            if (btn != null) {
                btnText = btn.getName();
                btnUrl = btn.getLinkUrl();
            }
        }
        // A type other than empty, "0", "1" or "2" matches no branch, so the views keep whatever
        // the previous call set.
        String type = data.getType();
        if (StringUtils.isEmptyOrNullStr(type)) {
            titleText.setText(R.string.a_2094);
            emptyLayout.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
            emptyLayout.setEmptyData(noDataTxt);
        }
        else if ("0".equals(type)) {
            //未绑定账号
            emptyLayout.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
            // The unbound-account panel gets a button that opens btnUrl through UrlClickListener.
            emptyLayout.setNoBindAccount(noDataTxt, btnText, new UrlClickListener(btnUrl));
            if (isBindListener != null)
                isBindListener.onBindChanged(false);
            titleText.setText(R.string.a_2089);
        }
        else if ("1".equals(type)) {
            //数据未公开
            titleText.setText(R.string.a_2094);
            emptyLayout.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
            // Unlike the other empty states, this one also passes the description as a footer
            // line.
            emptyLayout.setNoPublicData(noDataTxt, btnText,noDataFoot,new UrlClickListener(btnUrl));
        }
        else if ("2".equals(type)) {
            //上架
            titleText.setText(R.string.a_2094);
            // For type "2" a null list falls back to the plain empty panel with the noData
            // message; otherwise the content panel replaces it.
            JdqsStockEntity stockEntity = data.getList();
            if (stockEntity == null) {
                emptyLayout.setVisibility(VISIBLE);
                contentLayout.setVisibility(GONE);
                emptyLayout.setEmptyData(noDataTxt);
            } else {
                emptyLayout.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);
                stockNumText.setText(data.getTotal());
                stockPriceText.setText(stockEntity.getPrice());
                List<JdqsStockBean> stocks = stockEntity.getList();
                // The whole list is swapped and then fully redrawn; a null list yields zero items
                // through getItemCount.
                stockAdapter.setStockList(stocks);
                stockAdapter.notifyDataSetChanged();

                String isMore = data.getIsMore();
                // isMore "1" opens moreUrl, "2" jumps by source, anything else hides the button;
                // e.g. isMore "1" with a set moreUrl makes a tap open that URL.
                if (!StringUtils.isEmptyOrNullStr(isMore) && "1".equals(isMore)) {
                    //跳转更多库存
                    moreBtn.setVisibility(VISIBLE);
                    moreBtn.setOnClickListener(new UrlClickListener(data.getMoreUrl()));
                } else if (!StringUtils.isEmptyOrNullStr(isMore) && "2".equals(isMore)) {
                    //按来源跳转
                    moreBtn.setVisibility(VISIBLE);
                    moreBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JdqsJumpAction jumpAction = new JdqsJumpAction();
                            // Passes code 14 with the source id from the fragment given to
                            // setHeroId, which must already be set.
                            jumpAction.jump(mContext, 14,fragment.getRegionBean().getSourceId());
                        }
                    });
                } else {
                    moreBtn.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * A later call replaces the earlier listener; passing null stops the notifications.
     */
    public void setOnIsBindAccountListener(OnIsBindAccountListener listener) {
        isBindListener = listener;
    }

    public interface OnIsBindAccountListener {
        void onBindChanged(boolean isBind);
    }

    /**
     * Inner adapter holding the current stock list; each row shows only the bean's image.
     */
    class StockAdapter extends RecyclerView.Adapter<StockAdapter.StockViewHolder> {

        private Context context;
        private List<JdqsStockBean> stockList;

        public StockAdapter(Context context) {
            this.context = context;
        }

        public void setStockList(List<JdqsStockBean> stockList) {
            this.stockList = stockList;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no holders are bound before setStockList gets a
            // list.
            return stockList == null ? 0 : stockList.size();
        }

        @Override
        public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_jdqs_stock, parent, false);
            return new StockViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final StockViewHolder holder, int position) {
            // stockList is non-null here, because binding only happens when getItemCount is above
            // zero.
            JdqsStockBean bean = stockList.get(position);
            ImageLoader.getInstance().displayImage(bean.getImg(), holder.avatar, 0, 0);
        }

        class StockViewHolder extends RecyclerView.ViewHolder {

            ImageView avatar;

            public StockViewHolder(View v) {
                super(v);
                avatar = (ImageView) v.findViewById(R.id.jdqs_stock_avater);
            }
        }
    }
}
