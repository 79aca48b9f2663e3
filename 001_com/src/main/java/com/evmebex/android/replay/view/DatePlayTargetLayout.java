/*
 * Builds the order section of a screen. An optional explanation image sits at the top, a
 * full-width order button is pinned to the bottom, and between them a frame stacks two forms (rank
 * and entertainment), showing one at a time. The host passes the available height to
 * setTargetContentMaxH, which decides whether the image fits and sets the frame's top padding,
 * caching the resulting content height in lastContentH. setSelectFillInView then picks a form for
 * a play type and hands it that cached height, which is 0 if sizing has not run yet. Game info and
 * saved choices are pushed into both forms, and the button leads either to login or to the visible
 * form's submit, which reports to the host through OrderListener.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.LastGameBean;
import com.evmebex.android.replay.bean.LevelBean;
import com.evmebex.android.replay.bean.PlayTypeEntity;
import com.evmebex.android.replay.bean.RankPriceBean;
import com.evmebex.android.replay.bean.RegionBean;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;

import java.util.List;

public class DatePlayTargetLayout extends RelativeLayout{
    private final static String TAG = DatePlayTargetLayout.class.getSimpleName();

    private Context mContext;
    private int screenWidth;
    private int textSize16;

    private int padding10;
    private int padding15;
    private int padding20;
    private int padding25;
    private int buttonH44;
    private int padding5;

    /**
     * explainH is the image's base height and orderAndMarginH is the button plus its bottom
     * margin; both are taken out of the height the host offers.
     */
    private int explainH;
    /**
     * Height the form frame needs for its normal layout; setViewVisibility measures the leftover
     * height against it.
     */
    private int contentNormalH;
    private int orderAndMarginH;
    private AppCompatImageView explainImage;
    private AppCompatTextView yourOrderBtn;
    private FrameLayout contentLayout;

    private DatePlayContentRank playRankView;
    private DatePlayEntertainment entertainmentView;
    /**
     * The form chosen by setSelectFillInView. It is null until then, so a logged-in user tapping
     * the button gets no submit before a play type is chosen.
     */
    private View curContentView;

    //关于上一次保存的数据处理
    private LastGameBean lastGameBean;
    /**
     * Set by setLastSaveData even when the bean is null, and cleared by destroy; getCurShowData
     * returns null while it is false.
     */
    private boolean isAddLastData;
    public boolean isAddLastData(){
        return isAddLastData;
    }

    /**
     * True after setTargetContentMaxH receives a positive height, false after a non-positive one
     * or after destroy.
     */
    private boolean rightContentMaxH;

    public void setRightContentMaxH(boolean rightContentMaxH) {
        this.rightContentMaxH = rightContentMaxH;
    }

    public boolean isRightContentMaxH() {
        return rightContentMaxH;
    }

    public void setDatePlayOrderListener(OrderListener datePlayOrderListener) {
        this.datePlayOrderListener = datePlayOrderListener;
    }

    private OrderListener datePlayOrderListener;
    private RankGamesEntity datePlayInfo;
    /**
     * Mirrors the image visibility last chosen by sizing, so addCurContentView can restore it when
     * forms switch.
     */
    private boolean isShowExplain;
    private GamesInfoPayBean playInfoPayData;

    public DatePlayTargetLayout(@NonNull Context context) {
        this(context,null);
    }

    public DatePlayTargetLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DatePlayTargetLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Caches the screen width and dimension resources in pixels before initView, which builds
     * every size from them.
     */
    public void init(Context context){
        this.mContext = context;
        screenWidth = DeviceUtils.getScreenWidth(this.mContext);
        buttonH44 = ResUtil.getDimens(getContext(),R.dimen.lyg_button_height_44);
        padding25 = ResUtil.getDimens(getContext(),R.dimen.lyg_padding_25);
        padding20 = ResUtil.getDimens(getContext(),R.dimen.lyg_padding_20);
        padding15 = ResUtil.getDimens(getContext(),R.dimen.lyg_padding_15);
        padding10 = ResUtil.getDimens(getContext(),R.dimen.lyg_padding_10);
        padding5 = ResUtil.getDimens(getContext(),R.dimen.lyg_padding_5);
        textSize16 = ResUtil.getDimens(getContext(),R.dimen.lyg_font_size_16sp);
        contentNormalH = ResUtil.getDimens(mContext,R.dimen.lyg_padding_170);

        initView();
    }

    private void initView(){
        // Keeps a 290:62 width-to-height ratio over the screen width less twice (padding15 +
        // padding20). For example, a 1080 px screen with padding15 = 45 and padding20 = 60 gives
        // (1080 - 210) * 62 / 290 = 186 px.
        explainH = (screenWidth - (padding15 + padding20) * 2) * 62 / 290;
        RelativeLayout.LayoutParams explainParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, explainH);
        explainImage = new AppCompatImageView(mContext);
        explainImage.setId(R.id.dateplay_target_explain);
        explainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        explainImage.setVisibility(View.GONE);
        explainParams.leftMargin = padding20;
        explainParams.rightMargin = padding20;
        addView(explainImage,explainParams);

        // The image starts GONE, so this stays false until setViewVisibility shows it.
        isShowExplain = explainImage.getVisibility() == View.VISIBLE;

        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,buttonH44);
        yourOrderBtn = new AppCompatTextView(mContext);
        yourOrderBtn.setId(R.id.dateplay_target_orderbtn);
        yourOrderBtn.setText(R.string.a_1972);
        yourOrderBtn.setGravity(Gravity.CENTER);
        yourOrderBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize16);
        yourOrderBtn.setTextColor(ResUtil.getColor(R.color.lyg_white));
        yourOrderBtn.setBackgroundResource(R.drawable.bg_common_green_btn);
        btnParams.leftMargin = padding20;
        btnParams.rightMargin = padding20;
        btnParams.bottomMargin = padding20;
        btnParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(yourOrderBtn,btnParams);

        // Only the bottom margin is added, because the button has no top margin.
        orderAndMarginH = buttonH44 + padding20;

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        contentLayout = new FrameLayout(mContext);
        contentLayout.setId(R.id.dateplay_target_content);
        // Both forms are created up front and stacked in the frame; the entertainment form shows
        // by default, although curContentView stays unset.
        initPlayRankView();
        initEntertainmentView();
        playRankView.setVisibility(View.GONE);
        entertainmentView.setVisibility(View.VISIBLE);
        contentLayout.addView(playRankView,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        contentLayout.addView(entertainmentView,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        contentLayoutParams.addRule(BELOW,explainImage.getId());
        contentLayoutParams.addRule(ABOVE,yourOrderBtn.getId());

        addView(contentLayout,contentLayoutParams);

        yourOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the login screen and the login type is set to -1
                // instead of submitting.
                if(!LoginHelper.isLogin()){
                    mContext.startActivity(new Intent(mContext, RegisterAndLoginActivity.class));
                    UserSession.setLoginType(-1);
                }else{
                    // Dispatch goes by the class of the current form.
                    if(curContentView != null){
                        if(curContentView instanceof DatePlayContentRank){
                            playRankSubmit((DatePlayContentRank)curContentView);
                        }else if(curContentView instanceof DatePlayEntertainment){
                            entertainmentSubmit((DatePlayEntertainment)curContentView);
                        }
                    }
                }
            }
        });

    }

    private int lastContentH;
    /**
     * Returns its argument unchanged. It removes the image and button space from the total, e.g.
     * 1000 - 186 - (132 + 60) = 622 when buttonH44 is 132 and padding20 is 60. It reruns
     * setViewVisibility only when that result differs from the cached height or nothing is cached
     * yet.
     */
    public int setTargetContentMaxH(int contentMaxH){
        if(contentMaxH <= 0){
            rightContentMaxH = false;
        }else {
            rightContentMaxH = true;
            int contentMaxHeight = contentMaxH - explainH - orderAndMarginH;
            if( lastContentH <= 0 || lastContentH != contentMaxHeight){
                setViewVisibility(contentMaxHeight);
            }
        }
        return contentMaxH;
    }

    /**
     * Chooses whether the image shows and the frame's top padding from the leftover content
     * height. The ranges below split cleanly only while the padding dimensions grow from padding5
     * up to padding25. A non-positive input just clears the cache; otherwise lastContentH ends up
     * as the height later handed to the forms.
     */
    private void setViewVisibility(int maxContentH){
        if(maxContentH <= 0){
            lastContentH = 0;
        }else{
            int contentPadding = padding15;
            // The image is kept while the content, allowed up to padding20 of slack, still reaches
            // its normal height; the tighter the fit, the smaller the frame's top padding.
            if( (maxContentH + padding20) >= contentNormalH){
                int explainHeight = explainH;
                int explainTopPadding = 0;
                if((maxContentH + padding15) < contentNormalH && (maxContentH + padding20) >= contentNormalH){
                    contentPadding =0;
                }else if((maxContentH + padding10) < contentNormalH && (maxContentH + padding15) >= contentNormalH){
                    contentPadding =padding5;
                }else if((maxContentH + padding5) < contentNormalH && (maxContentH + padding10) >= contentNormalH){
                    contentPadding =padding10;
                }else if( maxContentH < contentNormalH && (maxContentH + padding5) >= contentNormalH){
                    contentPadding =padding15;
                }else if (maxContentH >= contentNormalH){
                    // With more than three padding25 of spare room, the image also grows by
                    // padding25 and is pushed down by the same top padding. With more than one,
                    // only the frame padding grows; otherwise it stays padding15.
                    if((maxContentH  > (contentNormalH + (padding25 * 3)))){
                        explainHeight += padding25;
                        explainTopPadding = padding25;
                        contentPadding = padding25;
                    }else if((maxContentH  > (contentNormalH + padding25))){
                        contentPadding = padding25;
                    }
                }

                LayoutParams layoutParams = (LayoutParams) explainImage.getLayoutParams();
                layoutParams.height = explainHeight;
                explainImage.setLayoutParams(layoutParams);
                explainImage.setPadding(0,explainTopPadding,0,0);
                explainImage.setVisibility(View.VISIBLE);
                isShowExplain = true;
            }else{
                // Too little room: the image is hidden and its height is given back to the content
                // before the padding check.
                explainImage.setVisibility(View.GONE);
                isShowExplain = false;
                maxContentH += explainH;
                if((maxContentH > (contentNormalH + padding25))){
                    contentPadding = padding25;
                }
            }

            // Cached for the change check in setTargetContentMaxH and passed to the forms by
            // addPlayRankView and addEntertainmentView.
            lastContentH = maxContentH;
            contentLayout.setPadding(0,contentPadding,0,0);
        }
    }

    public void setPlayInfoPayData(GamesInfoPayBean playInfoPayData) {
        this.playInfoPayData = playInfoPayData;
    }

    /**
     * A null entity is stored but not forwarded, so the forms keep what they already had.
     */
    public void setDatePlayInfo(RankGamesEntity datePlayInfo) {
        this.datePlayInfo = datePlayInfo;
        if(this.datePlayInfo != null) {
            if(entertainmentView != null)
                this.entertainmentView.setDatePlayInfo(this.datePlayInfo);

            if(playRankView != null)
                this.playRankView.setDatePlayInfo(this.datePlayInfo);
        }
    }

    public void setLastSaveData(LastGameBean lastGameBean) {
        this.lastGameBean = lastGameBean;
        // Set even for a null bean, in which case getCurShowData builds its result from the forms
        // alone.
        this.isAddLastData = true;

        // The existing forms are updated right away. Forms created later by
        // initPlayRankView() or initEntertainmentView() pick up the stored bean instead.
        if(this.lastGameBean != null){
            if(entertainmentView != null)
                this.entertainmentView.setLastSaveData(this.lastGameBean);

            if(playRankView != null)
                this.playRankView.setLastSaveData(this.lastGameBean,false);
        }
    }

    /**
     * Ids 0 and 2 select the rank form and 1 the entertainment form; any other id, or null,
     * changes nothing.
     */
    public void setSelectFillInView(PlayTypeEntity playType){
        if(playType != null){
            switch (playType.getId()){
                case 0 :
                case 2 :
                    addPlayRankView(playType);
                    break;
                case 1 :
                    addEntertainmentView(playType);
                    break;
            }
        }
    }

    private void addPlayRankView(PlayTypeEntity playRank){
        // The form is rebuilt if destroy cleared it, and it receives the last cached content
        // height.
        if(playRankView == null) initPlayRankView();
        playRankView.setHeightAndType(playRank,lastContentH);
        addCurContentView(playRankView);
        explainImage.setImageResource(R.drawable.icon_play_explain_rank);
    }

    /**
     * Wires rank callbacks to PlayRankCallback and seeds the new form with whatever game info and
     * saved data are stored so far.
     */
    private void initPlayRankView() {
        playRankView = new DatePlayContentRank(mContext);
        playRankView.setOnDatePlayRankListener(new PlayRankCallback());
        playRankView.setDatePlayInfo(datePlayInfo);
        playRankView.setLastSaveData(lastGameBean,true);
    }

    private void addEntertainmentView(PlayTypeEntity playRank){
        if(entertainmentView == null) initEntertainmentView();
        entertainmentView.setHeightAndType(playRank,lastContentH);
        addCurContentView(entertainmentView);
        explainImage.setImageResource(R.drawable.icon_play_explain_play);
    }

    private void initEntertainmentView(){
        entertainmentView = new DatePlayEntertainment(mContext);
        entertainmentView.setDatePlayInfo(datePlayInfo);
        entertainmentView.setLastSaveData(lastGameBean);
    }

    /**
     * Swaps form visibility only when the chosen form changes, then reapplies the image visibility
     * last chosen by sizing.
     */
    private void addCurContentView(View curContentView){
        if(this.curContentView == null || curContentView != this.curContentView){
            if(curContentView == playRankView){
                entertainmentView.setVisibility(View.GONE);
                playRankView.setVisibility(View.VISIBLE);
            }else if(curContentView == entertainmentView){
                playRankView.setVisibility(View.GONE);
                entertainmentView.setVisibility(View.VISIBLE);
            }
            this.curContentView = curContentView;
            explainImage.setVisibility(isShowExplain ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Price results and price failures go only to the rank form.
     */
    public void refreshPlayPrice(RankPriceBean priceBean,int maxMunType){
        this.playRankView.refreshPlayPrice(priceBean,maxMunType);
    }

    public void queryPlayPriceFail(int maxMunType){
        this.playRankView.queryPlayPriceFail(maxMunType);
    }

    private void entertainmentSubmit(DatePlayEntertainment entertainmentView){
        if(entertainmentView != null && datePlayOrderListener != null){
            datePlayOrderListener.onEntertainmentSubmit(entertainmentView.getCurNum(),entertainmentView.getSelectSex());
        }
    }

    private void playRankSubmit(DatePlayContentRank playRankView){
       if(playRankView != null) {
           // The game id falls back to 0 when no game info is set, and the rank form gets the
           // order listener to report through. Afterwards false is stored under the
           // isEntertainment preference key.
           playRankView.playRankSubmit(datePlayInfo != null ? datePlayInfo.getGame_id() : 0L,datePlayOrderListener);
           PreferenceUtil.put(getContext(),"isEntertainment",false);

       }
    }

    /**
     * Returns null until setLastSaveData runs. Rank fields come from the live rank form, otherwise
     * from the stored bean, which is then returned itself and has its count and sex overwritten.
     * Count and sex come from the live entertainment form, otherwise from the stored bean.
     */
    public LastGameBean getCurShowData(){
        LastGameBean lastGameBean = null;
        if( isAddLastData ){
            if(playRankView == null){
                lastGameBean = this.lastGameBean;
            }else {
                lastGameBean = getCurRankMsg(playRankView);
            }

            if(lastGameBean == null) lastGameBean = new LastGameBean();

            if(entertainmentView == null){
                if(this.lastGameBean != null){
                    lastGameBean.setCurNum(this.lastGameBean.getCurNum());
                    lastGameBean.setSelectSex(this.lastGameBean.getSelectSex());
                }

            }else {
                lastGameBean.setCurNum(entertainmentView.getCurNum());
                lastGameBean.setSelectSex(entertainmentView.getSelectSex());
            }
        }

        return lastGameBean;
    }

    private LastGameBean getCurPlayMsg(DatePlayEntertainment entertainmentView){
        LastGameBean lastGameBean = null;
        if(entertainmentView == null){
        }else{
            lastGameBean  = new LastGameBean();
            lastGameBean.setCurNum(entertainmentView.getCurNum());
            lastGameBean.setSelectSex(entertainmentView.getSelectSex());
            lastGameBean.setPlay_type(entertainmentView.getPlayType());

        }
        return lastGameBean;
    }


    private LastGameBean getCurRankMsg(DatePlayContentRank playRankView){
        return playRankView == null ? null : playRankView.getCurRankMsg();
    }

    public interface OrderListener {
        void onRankSubmit(int sex_id, int region_id, int level_id, int game_id, int price, int quantity, int online);

        void onEntertainmentSubmit(int quantity, int sex);

        void onPlayTypeSelected(String game_id, int play_type);

        void onOrderRequested();
    }

    /**
     * Removes all child views, destroys both forms and clears sizing and saved-data state.
     * lastContentH = 0 forces the next setTargetContentMaxH to recompute, and the add methods
     * recreate null forms.
     */
    public void destroy(){
        rightContentMaxH = false;
        lastContentH = 0;
        removeAllViews();
        if(playRankView != null) {
            playRankView.destroy();
            playRankView = null;
        }
        if(entertainmentView != null){
            entertainmentView.destroy();
            entertainmentView = null;
        }
        curContentView = null;
        isShowExplain = true;
        lastGameBean = null;
        isAddLastData = false;
    }

    /**
     * Lets the rank form read region and level lists from the pay data, null when none is set. It
     * forwards data requests and rank submits to the host's listener when one is set.
     */
    class PlayRankCallback implements DatePlayContentRank.DatePlayRankListener {


        @Override
        public void requestData() {
            if(datePlayOrderListener != null) datePlayOrderListener.onOrderRequested();
        }

        @Override
        public List<RegionBean> getRegions() {
            return playInfoPayData == null ? null : playInfoPayData.getRegion1();
        }

        @Override
        public List<LevelBean> getLevels() {
            return playInfoPayData == null ? null : playInfoPayData.getLevel1();
        }

        @Override
        public void submitRank(int sex_id, int region_id, int level_id, int game_id, int price, int quantity, int online) {
            if(datePlayOrderListener != null) datePlayOrderListener.onRankSubmit(sex_id,region_id,level_id,game_id,price,quantity,online);
        }
    }

}
