/*
 * A section header that reads its title, subtitle, rank icon name, a show-more flag and a choice
 * of two layouts from XML attributes, inflates the chosen layout and applies the XML values.
 * Callers can then override these through chained setters, or replace them all with setHeaderBean,
 * which falls back to the XML title and subtitle where the bean's are empty. The XML showMore flag
 * acts as a gate: when it is false, setHeaderBean never shows the more button. A click on that
 * button runs the bean's config and then any listener set through setOnClickMoreListener.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;

public class JdqsCommonItemHeadLayout extends FrameLayout {

    @BindView(R.id.common_item_left_index)
    ImageView commonItemLeftIndex;
    @BindView(R.id.common_item_title)
    TextView commonItemTitle;
    @BindView(R.id.common_title_sub_title)
    TextView commonTitleSubTitle;
    @BindView(R.id.common_item_more)
    TextView commonItemMore;
    @BindView(R.id.rank_img)
    ImageView commonImageView;

    //是否全部显示查看更多 ，默认显示
    private boolean showMore = true;
    private String title;
    private String subTitle;
    private OnClickMoreListener onClickMoreListener;
    /**
     * Rank name from XML; inside setHeaderBean, a local variable of the same name hides it.
     */
    private String rank;

    public JdqsCommonItemHeadLayout(@NonNull Context context) {
        this(context, null);
    }

    public JdqsCommonItemHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The indices below are positions in the jdqs_head_item_view styleable array: 0 rank, 1
        // showMore, 2 layout choice, 3 subtitle, 4 title.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.jdqs_head_item_view, 0, 0);
        int innerLayout = 1;
        if (a != null) {
            showMore = a.getBoolean(1, true);
            subTitle = a.getString(3);
            title = a.getString(4);
            rank = a.getString(0);
            //1-正常头 其他-内部头
            innerLayout = a.getInt(2, 1);
        }
        a.recycle();
        // Example: a value of 1, or no value, picks jdqs_common_item_head; 2 picks
        // jdqs_common_item_head_inside.
        int layoutId = innerLayout == 1 ? R.layout.jdqs_common_item_head : R.layout.jdqs_common_item_head_inside;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        // Must follow inflation. The binding requires all five ids and throws if one is missing,
        // so both layouts need every id.
        ButterKnife.bind(this);
        // Runs after binding because it writes to the bound views.
        setHeaderWithoutBean();
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    /**
     * Returns this so setters can be chained, e.g. setTitle(t).hideMore(). Unlike setHeaderBean,
     * an empty title here is shown as given.
     */
    public JdqsCommonItemHeadLayout setTitle(String title) {
        if (commonItemTitle != null) {
            commonItemTitle.setVisibility(View.VISIBLE);
            commonItemTitle.setText(title);
        }

        return this;
    }

    public JdqsCommonItemHeadLayout hideMore() {
        if (commonItemMore != null) {
            commonItemMore.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置段位Icon图
     */
    public JdqsCommonItemHeadLayout setRank(String icon) {
        if (commonImageView != null) {
            commonImageView.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
            commonImageView.setImageDrawable(GameRealmHelper.getRankDrawable(icon));
        }
        return this;
    }

    /**
     * 直接在标签中设置的头名称，副标题
     */
    private void setHeaderWithoutBean() {
        // The title is set even if empty, and the subtitle is hidden when empty. The rank is
        // applied only when one is named, so otherwise the rank image keeps its layout default.
        commonItemTitle.setText(title);
        commonTitleSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        commonTitleSubTitle.setText(subTitle);
        if (!TextUtils.isEmpty(rank)) {
            setRank(rank);
        }
    }

    /**
     * 设置对应的头部属性
     *
     * @param headerBean 通过控制对应的参数来控制对应的显示
     */
    public void setHeaderBean(HeaderBean headerBean) {
        // A null bean falls back to the XML title, subtitle and rank. The left index, the more button
        // and, without an XML rank, the rank keep their current state.
        if (headerBean != null) {
            boolean leftIndex = headerBean.getleftIndex();
            commonItemLeftIndex.setVisibility(leftIndex ? View.VISIBLE : View.GONE);

            String headerTitle = headerBean.getTitle();
            if (!TextUtils.isEmpty(headerTitle))
                commonItemTitle.setText(headerTitle);
            else commonItemTitle.setText(title);

            String subTittle = headerBean.getSubTittle();
            // The subtitle is shown even when both the bean's and the XML subtitle are empty,
            // unlike setHeaderWithoutBean, which hides it.
            commonTitleSubTitle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(subTittle)) {
                commonTitleSubTitle.setText(subTittle);
            } else {
                commonTitleSubTitle.setText(subTitle);
            }
            final HeaderBean.ShowMoreConfig showMoreConfig = headerBean.getShowMoreConfig();
            // Example: showMore false in XML hides the button even with a visible config. showMore
            // true with isVisible() false hides the button but still installs the listener.
            if (showMoreConfig != null && showMore) {
                commonItemMore.setVisibility(showMoreConfig.isVisible() ? View.VISIBLE : View.GONE);
                commonItemMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The config runs first, then the optional listener. The listener field is
                        // read at click time, so it may be set after setHeaderBean.
                        showMoreConfig.execute(getContext());
                        if (onClickMoreListener != null)
                            onClickMoreListener.onMoreClicked();
                    }
                });
            } else {
                commonItemMore.setVisibility(GONE);
            }
            // Only the bean's rank is used: an empty one hides the image and ignores the XML rank.
            String rank = headerBean.getRank();
            commonImageView.setVisibility(TextUtils.isEmpty(rank) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(rank))
                commonImageView.setImageDrawable(GameRealmHelper.getRankDrawable(rank));
        } else {
            setHeaderWithoutBean();
        }

    }

    /**
     * Called after the show-more config has run, on each click of the more button.
     */
    public interface OnClickMoreListener {
        void onMoreClicked();
    }
}
