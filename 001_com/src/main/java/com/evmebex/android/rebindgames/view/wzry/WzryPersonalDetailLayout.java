/*
 * A vertical LinearLayout that shows one role's profile and battle stats, plus a "more data" panel
 * that can be expanded and collapsed. init, which overrides the base class, inflates
 * wzry_personal_details into this view and binds its views. Callers then use refreshLayoutLoading
 * while an update runs, and refreshLayoutSuc or refreshLoadingView once a result arrives.
 * refreshLayoutSuc keeps the WzryRoleDetail in mRoleDetail so the more-detail panel, built on the
 * first expand, can be filled from it. The expanded state is held only in the show-more label's
 * text, which each animation sets when it ends and the click handler reads back.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.entity.wzry.WzryRoleDetail;

public class WzryPersonalDetailLayout extends WzryBaseLayout{
    @BindView(R.id.person_detail_second_part)
    LinearLayout lySecondPart;
    @BindView(R.id.show_more_data_tv)
    TextView mTvShowMoreData;
    @BindView(R.id.role_icon_img)
    ImageView roleIconImg;
    @BindView(R.id.role_name_tv)
    TextView mTvRoleName;
    @BindView(R.id.role_area_server_tv)
    TextView mTvAreaServer;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBarUpdate;
    @BindView(R.id.update_tv)
    TextView mTvUpdate;
    @BindView(R.id.lastUpdateTime_tv)
    TextView mTvLastUpdateTime;

    @BindView(R.id.jobIcon_img)
    ImageView mImgJob;
    @BindView(R.id.current_jobName_img)
    TextView mTvJobName;
    @BindView(R.id.totalCount_tv)
    TextView mTvTotalCount;
    @BindView(R.id.winRate_tv)
    TextView mTvWinRate;
    @BindView(R.id.mvpNum_tv)
    TextView mTvMvpNum;
    @BindView(R.id.user_total_prcie_tv)
    TextView mTvTotalPrice;


    @BindView(R.id.current_total_tv)
    TextView mTvCurrentToatal;
    @BindView(R.id.current_total_winrate_tv)
    TextView mTvCurrentToatalWinRate;
    @BindView(R.id.current_total_battle_tv)
    TextView mTvCurrentToatalBattle;
    @BindView(R.id.current_jobName_tv)
    TextView mTvCurrentJobName;


    //展示更多数据的layout
    WzryPersonalMoreDetailLayout moreDetailLayout;
    /**
     * Stays 0 until the first pullDown measures the new panel; every later expand animates to this
     * stored value without measuring again.
     */
    private int moreDetailLayoutHeight = 0;

    /** role detail data source*/
    WzryRoleDetail mRoleDetail;

    public WzryPersonalDetailLayout(Context context) {
        super(context);
    }

    public WzryPersonalDetailLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // With attachToRoot true the inflated views become children of this layout, so
        // ButterKnife.bind must run after this line to find them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.wzry_personal_details,this,true);
        this.setOrientation(LinearLayout.VERTICAL);
        ButterKnife.bind(this);
    }

    /**
     * Shows the spinner and the a_1887 text; the last-update line keeps whatever it showed before.
     */
    public void refreshLayoutLoading(){
        mProgressBarUpdate.setVisibility(VISIBLE);
        setTextView(mTvUpdate,ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1887));
    }

    /**
     * Hides the spinner and sets the a_1923 text, then builds the last-update line as a_1924
     * followed by either the time or a_1965. A null or empty updateUnixTime shows "-".
     */
    public void refreshLoadingView(String updateUnixTime, boolean isSuc){
        mProgressBarUpdate.setVisibility(GONE);
        setTextView(mTvUpdate,ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1923));
        String timeStr = "-";
        if(!StringUtils.isEmptyOrNullStr(updateUnixTime)){
            // falls back to the raw value when it can't be parsed
            timeStr = updateUnixTime;
            try{
                Long unixTime = Long.valueOf(updateUnixTime);
                // The value is taken as seconds and scaled to milliseconds, so "60" becomes 60000
                // before it is formatted with style 3.
                timeStr = DateUtil.getDateString(unixTime * 1000L, 3).trim();
            }catch (Exception e){

            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1924));
        // When isSuc is false, a_1965 replaces the time even if the time parsed.
        sb.append(isSuc ? timeStr : ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1965));
        setTextView(mTvLastUpdateTime,sb.toString());
    }

    /**
     * A null detail is ignored, which leaves the previous values on screen. Passing true below
     * means this path always shows the parsed time.
     */
    public void refreshLayoutSuc(WzryRoleDetail roleDetail){
        if(roleDetail == null)return;
        mRoleDetail = roleDetail;
        setImgView(roleIconImg,roleDetail.getRoleIcon(),R.drawable.icon_wzry_role_default);
        setTextView(mTvRoleName,roleDetail.getRoleName());
        setTextView(mTvAreaServer,roleDetail.getAreaServerText());
        refreshLoadingView(roleDetail.getLastUpdateTime(),true);
        setImgView(mImgJob,roleDetail.getJobIcon(),R.drawable.icon_wzry_level_default);
        setTextView(mTvJobName,roleDetail.getCurrent_jobName());
        setTextView(mTvTotalCount,roleDetail.getTotalCount());
        setTextView(mTvWinRate,roleDetail.getWinRate());
        setTextView(mTvMvpNum,roleDetail.getMvpNum());
        // An empty or null price shows "-"; otherwise it gets a yen prefix, so "128" shows as
        // "￥128".
        if(StringUtils.isEmptyOrNullStr(roleDetail.getUser_total_prcie())){
            setTextView(mTvTotalPrice,"-");
        }else{
            StringBuilder sb = new StringBuilder();
            sb.append("￥").append(roleDetail.getUser_total_prcie());
            setTextView(mTvTotalPrice,sb.toString());
        }
        setTextView(mTvCurrentToatal,roleDetail.getCurrent_total());
        setTextView(mTvCurrentToatalWinRate,roleDetail.getCurrent_total_winrate());
        setTextView(mTvCurrentToatalBattle,roleDetail.getCurrent_total_battle());
        setTextView(mTvCurrentJobName,roleDetail.getCurrent_jobName());
    }

    /**
     * Does nothing until both the panel and the data exist, so it is safe to call before either is
     * set.
     */
    private void refreshMoreDetailLayout(){
        if(moreDetailLayout == null)return;
        if(mRoleDetail == null)return;
        moreDetailLayout.refreshLayout(mRoleDetail);
    }

    @OnClick(R.id.show_more_data_ly)
    void ckShowMoreData(View view){
        // The direction comes from the label text, so it always matches the state that the last
        // finished animation left.
        if(isExpanded()){
            pullUp();
        }else{
            pullDown();
        }

    }

    /**
     * The first call creates the panel, fills it, appends it as the last child of lySecondPart and
     * measures it. It must be measured before the animator starts, because the animator needs the
     * target height.
     */
    private void pullDown(){
        //展开
        if(moreDetailLayout == null){
            moreDetailLayout = new WzryPersonalMoreDetailLayout(getContext());
            refreshMoreDetailLayout();
            lySecondPart.addView(moreDetailLayout,lySecondPart.getChildCount());
            // (1 << 30) - 1 is the largest size a MeasureSpec's 30-bit size field holds, so
            // AT_MOST with it lets the panel take its natural size.
            int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            moreDetailLayout.measure(widthSpec, heightSpec);
            moreDetailLayoutHeight = moreDetailLayout.getMeasuredHeight();
        }
        ValueAnimator va = pullAnimate(0, moreDetailLayoutHeight);
        LogUtils.e("luy","pulldown:" + moreDetailLayout.getMeasuredHeight() + "," + moreDetailLayout.getHeight());
        va.start();
    }

    private void pullUp(){
        //收起
        ValueAnimator va = pullAnimate(moreDetailLayout.getMeasuredHeight(), 0);
        va.start();
    }

    private boolean isExpanded(){
        // Expanded means the label equals a_1913, the text that an expand animation sets when it
        // ends.
        return mTvShowMoreData.getText().toString().equals(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1913));
    }

    /**
     * Each frame writes the animated int into the panel's layout height and reapplies the params
     * so layout runs again. For example, going from 0 to 300 grows the panel through the values in
     * between. Every call needs moreDetailLayout to be non-null. end is final so the end listener
     * can tell expand from collapse.
     */
    private ValueAnimator pullAnimate(int start,final int end){
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start,end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int)animation.getAnimatedValue();
                ViewGroup.LayoutParams params = moreDetailLayout.getLayoutParams();
                params.height = curValue;
                moreDetailLayout.setLayoutParams(params);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the height change, so the label is set to the state this animation
                // ends in: collapsed shows a_1888 with the pull-down icon, expanded shows a_1913
                // with the pull-up icon.
                if(end <= 0){
                    mTvShowMoreData.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1888));
                    mTvShowMoreData.setCompoundDrawablesWithIntrinsicBounds(null,null, ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_pulldown),null);
                }else{
                    mTvShowMoreData.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1913));
                    mTvShowMoreData.setCompoundDrawablesWithIntrinsicBounds(null,null, ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_pullup),null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return valueAnimator;
    }

}
