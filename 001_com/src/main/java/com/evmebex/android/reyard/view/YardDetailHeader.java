/*
 * Builds the header for a yard's detail screen: the constructor inflates a fixed layout into this
 * LinearLayout and caches its child views. setYardInfo fills the icon, follow count, title and
 * summary from a MyFocusonYardBean, and three state methods restyle the watch button. A click on
 * the button's container only forwards to the registered OnAddWatchClickListener. The header never
 * changes its own state on click, so the caller switches it with setLoadingState and then
 * setWatchedState or setAddWatchState as its request proceeds.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

public class YardDetailHeader extends LinearLayout {

    private CircleImageView mYardIconIV;
    private TextView mYardFollowNumTV;
    private TextView mYardTitleTV;
    private TextView mYardSummaryTV;
    private RelativeLayout mInfoContainer;

    private FrameLayout mYardInfoAddContainerFL;

    private LinearLayout mYardInfoAddLL;

    private ImageView mYardInfoAddIV;

    private TextView mYardInfoAddTV;

    private ProgressBar mYardInfoAddPB;

    /**
     * Optional; while it is null, clicks on the watch button are ignored.
     */
    private OnAddWatchClickListener mOnAddWatchClickListener;

    public interface OnAddWatchClickListener {
        void onAddWatchClick();
    }

    public void setOnAddWatchClickListener(OnAddWatchClickListener onAddWatchClickListener) {
        mOnAddWatchClickListener = onAddWatchClickListener;
    }

    /**
     * There is no one-argument constructor, so code must supply an AttributeSet. This one
     * delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    public YardDetailHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public YardDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true adds the layout under this view. That must happen
        // before the findViewById calls below, or they would find nothing.
        LayoutInflater.from(context).inflate(R.layout.header_yard_info, this, true);

        mYardIconIV = findViewById(R.id.yard_header_info_icon_IV);

        mYardFollowNumTV = findViewById(R.id.yard_header_info_follow_num_TV);
        mYardTitleTV = findViewById(R.id.yard_header_info_title_TV);
        mYardSummaryTV = findViewById(R.id.yard_header_info_summary_TV);

        mInfoContainer = findViewById(R.id.yard_header_info_container);

        mYardInfoAddContainerFL = findViewById(R.id.yard_header_info_add_container);

        mYardInfoAddLL = findViewById(R.id.yard_header_info_add_LL);

        mYardInfoAddIV = findViewById(R.id.yard_header_info_add_IV);

        mYardInfoAddTV = findViewById(R.id.yard_header_info_add_TV);

        mYardInfoAddPB = findViewById(R.id.yard_header_info_add_PB);




        mYardInfoAddContainerFL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still takes
                // effect.
                if (mOnAddWatchClickListener != null) {
                    mOnAddWatchClickListener.onAddWatchClick();
                }
            }
        });
    }

    public RelativeLayout getInfoContainer() {
        return mInfoContainer;
    }

    /**
     * A null bean does nothing. Each text or image field is written only when non-empty, so an
     * empty value leaves whatever the view already showed, such as text from an earlier call.
     * link_yard_type 1 selects the watched style; any other value, such as 0, selects the
     * add-watch style.
     */
    public void setYardInfo(MyFocusonYardBean bean) {
        if (bean != null) {
            String follow_num = bean.getYard_num();
            if (!TextUtils.isEmpty(follow_num)) {
                mYardFollowNumTV.setText(follow_num);
            }

            String title = bean.getYard_name();
            if (!TextUtils.isEmpty(title)) {
                mYardTitleTV.setText(title);
            }

            String des = bean.getYard_description();
            if (!TextUtils.isEmpty(des)) {
                mYardSummaryTV.setText(des);
            }

            String url = bean.getYard_icon();
            if (!TextUtils.isEmpty(url)) {
                // The same color resource is passed for both drawable arguments of the loader.
                ImageLoader.getInstance().loadImage(url, mYardIconIV, R.color.color_bind_game_unselect, R.color.color_bind_game_unselect);
            }

            if (bean.getLink_yard_type() == 1) {
                setWatchedState();
            } else {
                setAddWatchState();
            }
        }
    }

    public void setAddWatchState() {
        mYardInfoAddLL.setVisibility(VISIBLE);
        mYardInfoAddPB.setVisibility(GONE);
        // Both state methods make the button row visible and hide the progress bar, so either one
        // ends the loading state. The background drawable is resolved through the application
        // context rather than this view's context.
        mYardInfoAddContainerFL.setBackground(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.yard_detail_watch_normal));
        mYardInfoAddIV.setImageResource(R.drawable.icon_focuson_add);
        mYardInfoAddTV.setText(R.string.a_1402);

    }


    public void setWatchedState() {
        mYardInfoAddLL.setVisibility(VISIBLE);
        mYardInfoAddPB.setVisibility(GONE);
        mYardInfoAddContainerFL.setBackground(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.yard_detail_unwatch_normal));
        mYardInfoAddIV.setImageResource(R.drawable.check_mark);
        mYardInfoAddTV.setText(R.string.a_1403);

    }

    /**
     * This only swaps the visibility of the row and the progress bar. The background, icon and
     * text stay as the previous state method set them.
     */
    public void setLoadingState() {
        mYardInfoAddLL.setVisibility(GONE);
        mYardInfoAddPB.setVisibility(VISIBLE);

    }
}
