/*
 * A RelativeLayout form in which the user picks a server region, a current rank and a target rank
 * from wheel pickers, gets a price quote for the rank order and pays for it. Region and rank lists
 * come from the host through DatePlayRankListener. Once all three fields are selected,
 * queryPlayPrice asks the host for a quote through submitRank, and the host answers by calling
 * refreshPlayPrice or queryPlayPriceFail. After each pick, showUnSelectPickView opens the picker
 * of the first empty field, which walks the user through region, current rank and target rank in
 * that order. Rank picks are checked so that the current rank is lower than the target; a failed
 * check stores choiceErrMsg and shows the placeholder price, which blocks playRankSubmit.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventPlayChangeFragment;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ContextHolder;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.pay.bean.PayOrderInfo;
import com.evmebex.android.pay.utils.OrderPayCallback;
import com.evmebex.android.pay.utils.PayUtils;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.LastGameBean;
import com.evmebex.android.replay.bean.LevelBean;
import com.evmebex.android.replay.bean.PlayTypeEntity;
import com.evmebex.android.replay.bean.RankPriceBean;
import com.evmebex.android.replay.bean.RegionBean;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.listener.OnSelectListener;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DatePlayContentRank extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = DatePlayContentRank.class.getSimpleName();

    /**
     * Host side of the form: it supplies the picker data, loads that data when it is missing and
     * computes prices. Every call is made only when a listener has been set.
     */
    public interface DatePlayRankListener {

        /**
         * Called instead of opening a picker when getRegions or getLevels returns null or an empty
         * list.
         */
        void requestData();
        /**
         * Receives the play type and six ids: the first- and second-level ids of the region, the
         * current rank and the target rank. refreshPlayPrice and queryPlayPriceFail accept a
         * result only when its play type equals getPlayType().
         */
        void submitRank(int playType,int region1,int region2,int currentLevel1,int carrentLevel2,int targetLevel1,int targetLevel2);
        List<RegionBean> getRegions();
        List<LevelBean> getLevels();
    }

    private TextView tipText;
    private Context mContent;


    private RankSelectTextView mTvRegion;
    private RankSelectTextView mTvCurrentSelect;
    private RankSelectTextView mTvTargetSelect;

    private int contentHeight;
    private TextView priceText;

    private com.bigkoo.pickerview.OptionsPickerView mPvSelect;
    private PlayTypeEntity typeEntity;
    /**
     * Price from the last successful quote, read by MoneyUtils.feeToYuan and by the pay call;
     * resetPriceTextStyle sets it to 0, and playRankSubmit starts a payment only while it is above
     * 0.
     */
    private int mMoney;
    /**
     * Placeholder price text. playRankSubmit compares the shown text with it to tell a real quote
     * from no quote.
     */
    private String defaultPrice;
    private String mOrderName;
    /**
     * Last rank-order error message. refreshPlayPrice clears it, and destroy sets it to "". While
     * it is non-empty, setHeightAndType and setLastSaveData re-check the saved ranks before asking
     * for a price, and playRankSubmit shows it as a toast.
     */
    private String choiceErrMsg;
    private RankGamesEntity datePlayInfo;
    /**
     * Last picker positions, passed back to showSelect so that a reopened picker starts on the
     * previous choice. setLastSaveData restores ids but never these indices.
     */
    private int regionIndex1;
    private int regionIndex2;
    private int currentIndex1;
    private int currentIndex2;
    private int targetIndex1;
    private int targetIndex2;
    private DatePlayRankListener datePlayRankListener;
    /**
     * One-shot guard so that setLastSaveData applies saved data only once; destroy clears it.
     */
    private boolean isAddLastData;

    public boolean isAddLastData() {
        return isAddLastData;
    }

    public int getPlayType() {
        // -1 while no type has been set, so a price result tagged with any real type does not
        // match.
        return typeEntity == null ? -1 : typeEntity.getId();
    }

    public String getPlayName(){
        return typeEntity == null ? "" : typeEntity.getName();
    }

    public void setOnDatePlayRankListener(DatePlayRankListener datePlayRankListener) {
        this.datePlayRankListener = datePlayRankListener;
    }

    public DatePlayContentRank(Context context) {
        this(context,null);
    }

    public DatePlayContentRank(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DatePlayContentRank(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContent = context;
        // The placeholder is the price format string filled with "- -" instead of an amount.
        defaultPrice = mContent.getString(R.string.a_2041, "- -");
        // attachToRoot is true, so the returned view is this layout itself and the views below are
        // found among its children.
        View parentView = LayoutInflater.from(context).inflate(R.layout.view_dateplay_rank, this,true);
        initView(parentView);
    }

    private void initView(View parentView) {
        mTvRegion = parentView.findViewById(R.id.rank_region_tv);
        mTvRegion.setOnClickListener(this);
        mTvCurrentSelect = parentView.findViewById(R.id.rank_current_select_tv);
        mTvCurrentSelect.setOnClickListener(this);
        mTvTargetSelect = parentView.findViewById(R.id.rank_target_select_tv);
        mTvTargetSelect.setOnClickListener(this);
        priceText =  parentView.findViewById(R.id.customer_price_order_tv);
        // The price line stays hidden and the tip line visible until a quote arrives or
        // resetPriceTextStyle shows the placeholder.
        priceText.setVisibility(View.GONE);
        tipText = parentView.findViewById(R.id.customer_tip_tv);
        tipText.setVisibility(View.VISIBLE);
    }

    /**
     * Selected values are written as real text in the darker 14sp style. Unselected prompts are
     * written only as the hint in the lighter 13sp style, which leaves any existing text in place.
     * Sizes come from dimension resources, so they are applied in pixels.
     */
    private void setSelectRegionText(TextView textView, String text, boolean isSelected){
        if(isSelected){
            textView.setText(text);
            textView.setTextColor(ResUtil.getColor(R.color.lyg_font_color_24));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getDimens(mContent,R.dimen.lyg_font_size_14sp));
        }else {
            textView.setHint(text);
            textView.setHintTextColor(ResUtil.getColor(R.color.lyg_font_color_12));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getDimens(mContent,R.dimen.lyg_font_size_13sp));
        }

    }

    /**
     * Setting the game info shows its prompts as hints and its payment tip, and hides the price
     * line.
     */
    public void setDatePlayInfo(RankGamesEntity datePlayInfo) {
        this.datePlayInfo = datePlayInfo;
        setDefaultData();
    }

    /**
     * Does nothing when no info has been set.
     */
    private void setDefaultData() {
        if(datePlayInfo != null){
            setSelectRegionText(mTvRegion, datePlayInfo.getRegion_select_text(), false);
            setSelectRegionText(mTvCurrentSelect, datePlayInfo.getLevel_select_start(), false);
            setSelectRegionText(mTvTargetSelect, datePlayInfo.getLevel_select_end(), false);
            tipText.setText(datePlayInfo.getPay_confirm_text());
            priceText.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores a saved selection (as built by getCurRankMsg). After restoring, it asks for a price
     * unless the play is accompanied or a stored error still applies to the restored ranks.
     */
    public void setLastSaveData(LastGameBean lastGameBean, boolean isAccompanied){
        if(lastGameBean != null && !isAddLastData){
            isAddLastData = true;
            //大区
            int region_id1 = lastGameBean.getRegion_Id1();
            int region_id2 = lastGameBean.getRegion_Id2();
            String platform_area = lastGameBean.getPlatform_area();
            // A region is restored only with a name and both ids. A rank needs a name and at least
            // one id other than -1, because a rank without sub-levels has a second id of -1.
            if (!TextUtils.isEmpty(platform_area) && region_id1 != -1 && region_id2 != -1) {
                setSelectRegionText(mTvRegion, platform_area, true);
                mTvRegion.setSelectId(region_id1, region_id2);
            }
            //当前段位
            String currentDan = lastGameBean.getCurrentDan();
            int current_id1 = lastGameBean.getCurrent_id1();
            int current_id2 = lastGameBean.getCurrent_id2();
            int current_score1 = lastGameBean.getCurrent_score1();
            int current_score2 = lastGameBean.getCurrent_score2();
            if (!TextUtils.isEmpty(currentDan) && (current_id1 != -1 || current_id2 != -1)) {
                setSelectRegionText(mTvCurrentSelect, currentDan, true);
                mTvCurrentSelect.setSelectId(current_id1, current_id2);
                mTvCurrentSelect.setScore(current_score1, current_score2);
            }
            //目标段位
            int target_id1 = lastGameBean.getTarget_id1();
            int target_id2 = lastGameBean.getTarget_id2();
            int target_score1 = lastGameBean.getTarget_score1();
            int target_score2 = lastGameBean.getTarget_score2();
            String targetDan = lastGameBean.getTargetDan();
            if (!TextUtils.isEmpty(targetDan) && (target_id1 != -1 || target_id2 != -1)) {
                setSelectRegionText(mTvTargetSelect, targetDan, true);
                mTvTargetSelect.setSelectId(target_id1, target_id2);
                mTvTargetSelect.setScore(target_score1, target_score2);
            }
            // A saved error is adopted only when no error is held yet. If all three fields are
            // then selected and no price is shown, the placeholder replaces the tip, which keeps
            // submission blocked.
            if (StringUtils.isEmpty(choiceErrMsg)) {
                choiceErrMsg = lastGameBean.getChoiceErrMsg();
                if (mTvRegion.isSelected() && mTvCurrentSelect.isSelected() && mTvTargetSelect.isSelected() && StringUtils.isEmpty(priceText.getText().toString().trim())) {
                    resetPriceTextStyle();
                }
            }
            // Accompanied plays restore the fields but never ask for a price here.
            if (isAccompanied){
                return;
            }

            // With an error pending, the quote is skipped when current and target have the same
            // real ids, or when the current rank is not at or below the target. Example: current
            // (8,-1) and target (6,-1): 8 > 6 fails the first check, and (8,-1) against (6,-1)
            // fails the second, so the method returns. tip2 is false, so no toast is shown and
            // choiceErrMsg is not replaced.
            if (!StringUtils.isEmpty(choiceErrMsg)) {
                if ((mTvCurrentSelect.getSelectId1() == mTvTargetSelect.getSelectId1() && mTvCurrentSelect.getSelectId1() != -1)
                        && (mTvCurrentSelect.getSelectId2() == mTvTargetSelect.getSelectId2() && mTvCurrentSelect.getSelectId2() != -1)) {
                    return;
                }
                if (!(compareLevel(mTvCurrentSelect.getScore1(), mTvTargetSelect.getScore1(), true, false)
                        || compareLevel(mTvCurrentSelect.getScore1(), mTvCurrentSelect.getScore2(), mTvTargetSelect.getScore1(), mTvTargetSelect.getScore2(), true, false))) {
                    return;
                }
            }

            queryPlayPrice();
        }
    }

    /**
     * Sets the play type used to tag price requests, then runs the same pending-error check as
     * setLastSaveData before asking for a price.
     */
    public void setHeightAndType(PlayTypeEntity type, int height) {
        typeEntity = type;
        contentHeight = height;
        if (!StringUtils.isEmpty(choiceErrMsg)) {
            if ((mTvCurrentSelect.getSelectId1() == mTvTargetSelect.getSelectId1() && mTvCurrentSelect.getSelectId1() != -1)
                    && (mTvCurrentSelect.getSelectId2() == mTvTargetSelect.getSelectId2() && mTvCurrentSelect.getSelectId2() != -1)) {
                return;
            }
            if (!(compareLevel(mTvCurrentSelect.getScore1(), mTvTargetSelect.getScore1(), true, false)
                    || compareLevel(mTvCurrentSelect.getScore1(), mTvCurrentSelect.getScore2(), mTvTargetSelect.getScore1(), mTvTargetSelect.getScore2(), true, false))) {
                return;
            }
        }

        queryPlayPrice();

    }


    @Override
    public void onClick(View v) {
        // Both rank fields share one handler, which tells them apart by the view that was passed.
        switch (v.getId()) {
            case R.id.rank_region_tv://大区
                playRegionSelect();
                break;
            case R.id.rank_current_select_tv:
            case R.id.rank_target_select_tv:
                playRankSelect(v);
                break;


        }
    }

    /**
     * Opens the region picker. With one region the picker shows a single column of that region's
     * sub-regions; with several regions it shows two linked columns. Without data it asks the
     * listener to load data instead.
     */
    private void playRegionSelect() {
        if (datePlayRankListener != null) {
            List<RegionBean> regions = datePlayRankListener.getRegions();
            if (regions != null && !regions.isEmpty()) {
                if (regions.size() == 1) {
                    final RegionBean region = regions.get(0);
                    final List<IdNameBean> region2 = region.getRegion2();
                    showSelect(true, mTvRegion.getText().toString(), ResUtil.getString(R.string.a_1996), new OnSelectListener() {
                        @Override
                        public void onSelect(int options1, int options2, int options3, View v) {
                            // In the one-region case the label is the sub-region's toString(), and
                            // the stored first id is always that single region's id.
                            String regionName = region2.get(options1).toString();
                            setSelectRegionText(mTvRegion, regionName, true);
                            mTvRegion.setSelectId(region.getId(), region2.get(options1).getId());
                            regionIndex1 = options1;
                            mPvSelect.dismiss();
                            // The picker is dismissed before showUnSelectPickView, because that
                            // call may build a new picker into mPvSelect; dismissing afterwards
                            // would close the new picker instead. If a picker was opened, the
                            // price query waits until all fields are filled.
                            if (showUnSelectPickView()) return;
                            queryPlayPrice();
                        }
                    }, region2, null, "ckRegion",regionIndex1);
                } else {
                    // Builds parallel lists: regionList[i] is region i's name and region2List[i]
                    // holds its sub-region names, so the picker's indices map straight back into
                    // regions.
                    final List<String> regionList = new ArrayList<>();
                    final List<List<String>> region2List = new ArrayList<>();
                    for (RegionBean bean : regions) {
                        regionList.add(bean.getName());
                        List<String> pics = new ArrayList<>();
                        List<IdNameBean> region2 = bean.getRegion2();
                        for (IdNameBean level2 : region2) {
                            pics.add(level2.getName());
                        }
                        region2List.add(pics);
                    }
                    showSelect(true, mTvRegion.getText().toString(), ResUtil.getString(R.string.a_1996), new OnSelectListener() {
                        @Override
                        public void onSelect(int options1, int options2, int options3, View v) {
                            if (regions.get(options1) != null) {
                                regionIndex1 = options1;
                                regionIndex2 = options2;
                                String region = regionList.get(options1);
                                IdNameBean level2 = regions.get(options1).getRegion2().get(options2);
                                // The label joins both levels with "-", for example region "A" and
                                // sub-region "B" become "A-B".
                                region += "-" + level2.getName();
                                setSelectRegionText(mTvRegion, region, true);
                                mTvRegion.setSelectId(regions.get(options1).getId(), level2.getId());
                                mPvSelect.dismiss();
                                if (showUnSelectPickView()) return;
                                queryPlayPrice();
                            }
                        }
                    }, regionList, region2List, "ckRegion",regionIndex1, regionIndex2);
                }
            } else {
                // The picker is not opened in this case.
                datePlayRankListener.requestData();
            }
        }
    }

    /**
     * Opens the rank picker for whichever rank field v is. One top-level group gives a single
     * column of its sub-levels, scored by each sub-level's own score. Several groups give one or
     * two columns, with a score pair taken from the group and the optional sub-level.
     */
    private void playRankSelect(final View v) {
        if (datePlayRankListener != null) {
            final List<LevelBean> levels = datePlayRankListener.getLevels();
            if (levels != null && !levels.isEmpty()) {
                String currentString;
                // The field's current text becomes the picker title.
                if (v == mTvCurrentSelect) {
                    currentString = mTvCurrentSelect.getText().toString();
                } else {
                    currentString = mTvTargetSelect.getText().toString();
                }
                if (levels.size() == 1) {
                    final List<IdNameBean> region2 = levels.get(0).getLevel2();
                    showSelect(true, currentString, new OnSelectListener() {
                        @Override
                        public void onSelect(int options1, int options2, int options3, View view) {
                            // region2.get(options1) runs before the size check, so the size-0
                            // branch is reached only when that get succeeds.
                            if (region2 != null && region2.get(options1) != null) {
                                if (region2.size() == 0) {
                                    mPvSelect.dismiss();
                                } else {
                                    IdNameBean level2 = region2.get(options1);
                                    if (v == mTvCurrentSelect) {
                                        currentIndex1 = options1;
                                        setSelectRegionText(mTvCurrentSelect, level2.getName(), true);
                                        mTvCurrentSelect.setSelectId(level2.getId());
                                        // The new current score must be lower than the target's.
                                        // Example: target 30 and picked 30 means
                                        // compareLevel(30,30,false,true) finds 30 not greater,
                                        // shows the a_2071 toast and returns true, so the
                                        // placeholder is shown. The text and id are already
                                        // updated, but the stored score keeps its old value.
                                        boolean tip = mTvTargetSelect.isSelected() && compareLevel(mTvTargetSelect.getScore1(), level2.getScore(), false, true);
                                        if (tip) {
                                            resetPriceTextStyle();
                                            mPvSelect.dismiss();
                                        } else {
                                            mTvCurrentSelect.setScore(level2.getScore());
                                            mPvSelect.dismiss();
                                            if (showUnSelectPickView()) return;
                                            queryPlayPrice();
                                        }
                                    } else if (v == mTvTargetSelect) {
                                        targetIndex1 = options1;
                                        setSelectRegionText(mTvTargetSelect, level2.getName(), true);
                                        mTvTargetSelect.setSelectId(level2.getId());
                                        // The new target must be higher than the current score.
                                        // Example: picked 20 against current 30 finds 20 not
                                        // greater, shows the a_2039 toast and returns true, so the
                                        // placeholder is shown and the score is not stored.
                                        boolean tip2 = mTvCurrentSelect.isSelected() && compareLevel(level2.getScore(), mTvCurrentSelect.getScore1(), true, true);
                                        if (tip2) {
                                            resetPriceTextStyle();
                                            mPvSelect.dismiss();
                                        } else {
                                            mTvTargetSelect.setScore(level2.getScore());
                                            mPvSelect.dismiss();
                                            if (showUnSelectPickView()) return;
                                            queryPlayPrice();
                                        }

                                    }
                                }
                            }


                        }
                    }, region2, "ckLevel");
                } else {
                    // levelList and region2List are parallel. A group with a null level list is
                    // treated as empty, so indices stay aligned.
                    final List<String> levelList = new ArrayList<>();
                    final List<List<String>> region2List = new ArrayList<>();
                    boolean hasLevel2 = false;
                    for (LevelBean bean : levels) {
                        levelList.add(bean.getName());
                        List<String> pics = new ArrayList<>();
                        List<IdNameBean> region2 = bean.getLevel2();
                        if (region2 == null) {
                            region2 = new ArrayList<>();
                        }
                        for (IdNameBean level2 : region2) {
                            pics.add(level2.getName());
                        }
                        // Levels with no sub-levels add an empty second-column list, so region2List
                        // stays aligned with levelList. When every list is empty the picker is shown
                        // with one column.
                        if(!pics.isEmpty()){
                            hasLevel2 = true;
                        }
                        region2List.add(pics);

                    }

                    // Here, unlike the one-group case, the score pair is stored before the order
                    // check, so a rejected pick still keeps its score.
                    OnSelectListener listener = new OnSelectListener() {
                        @Override
                        public void onSelect(int options1, int options2, int options3, View view) {
                            if (levels.get(options1) != null) {
                                String part = levelList.get(options1);

                                IdNameBean pic = null;
                                StringBuilder sb = new StringBuilder();
                                sb.append(part);
                                // score2 stays -1 when the group has no sub-levels, so (score1,
                                // -1) compares only on the group score unless the other side has a
                                // real second score.
                                int score1 = levels.get(options1).getScore();
                                int score2 = -1;
                                List<IdNameBean> region3 = levels.get(options1).getLevel2();

                                // Only groups with sub-levels use options2 and add " — " and the
                                // sub-level name to the label.
                                if (region3 != null && region3.size() > 0) {//带3级的
                                    pic = region3.get(options2);
                                    sb.append(" — ").append(pic.getName());
                                    score2 = pic.getScore();
                                }
                                if (v == mTvCurrentSelect) {
                                    currentIndex1 = options1;
                                    setSelectRegionText(mTvCurrentSelect, sb.toString(), true);
                                    if (pic != null) {
                                        currentIndex2 = options2;
                                        mTvCurrentSelect.setSelectId(levels.get(options1).getId(), pic.getId());
                                    } else {
                                        mTvCurrentSelect.setSelectId(levels.get(options1).getId());
                                    }
                                    mTvCurrentSelect.setScore(score1, score2);

                                    if (mTvTargetSelect.isSelected()) {
                                        // Example: current (5,2) against target (5,3): 5 > 5 is
                                        // false and 2 >= 3 is false, so the current is lower and
                                        // the quote is requested. Current (5,3) against (5,3)
                                        // counts as not lower, so the a_2071 toast and the
                                        // placeholder are shown.
                                        if (!compareLevel(score1, score2, mTvTargetSelect.getScore1(), mTvTargetSelect.getScore2(), false, true)) {
                                            resetPriceTextStyle();
                                            mPvSelect.dismiss();
                                            return;
                                        }
                                    }
                                    mPvSelect.dismiss();
                                    if (showUnSelectPickView()) return;
                                    queryPlayPrice();
                                } else if (v == mTvTargetSelect) {
                                    targetIndex1 = options1;
                                    setSelectRegionText(mTvTargetSelect, sb.toString(), true);
                                    if (pic != null) {
                                        targetIndex2 = options2;
                                        mTvTargetSelect.setSelectId(levels.get(options1).getId(), pic.getId());
                                    } else {
                                        mTvTargetSelect.setSelectId(levels.get(options1).getId());
                                    }
                                    mTvTargetSelect.setScore(score1, score2);
                                    if (mTvCurrentSelect.isSelected()) {
                                        // Example: current (4,-1) and new target (6,-1): the
                                        // current is lower, so the check passes. Equal pairs fail
                                        // with the a_2039 toast.
                                        if (!compareLevel(mTvCurrentSelect.getScore1(), mTvCurrentSelect.getScore2(), score1, score2, true, true)) {//目标段位小于前段位
                                            resetPriceTextStyle();
                                            mPvSelect.dismiss();
                                            return;
                                        }
                                    }
                                    mPvSelect.dismiss();
                                    if (showUnSelectPickView()) return;
                                    queryPlayPrice();
                                }

                            }
                        }
                    };

                    // Without any sub-levels the picker is shown with one column and only the
                    // first saved index; otherwise both columns and both saved indices are passed.
                    if(!hasLevel2){
                        showSelect(true, currentString, getResources().getString(R.string.a_1975), listener, levelList, null, v == mTvCurrentSelect ? "ckTarget" : "ckCurrent",v == mTvCurrentSelect ? currentIndex1 : targetIndex1);
                    }else {
                        showSelect(true, currentString, getResources().getString(R.string.a_1975), listener, levelList, region2List, v == mTvCurrentSelect ? "ckTarget" : "ckCurrent",v == mTvCurrentSelect ? currentIndex1 : targetIndex1,v == mTvCurrentSelect ? currentIndex2 : targetIndex2);
                    }
                }
            } else {
                datePlayRankListener.requestData();
            }
        }
    }

    /**
     * Shows the placeholder price in bold 18sp (TextView.setTextSize without a unit uses sp)
     * instead of the tip. It clears mMoney and mOrderName, so playRankSubmit cannot pay until a
     * new quote arrives.
     */
    private void resetPriceTextStyle() {
        mMoney = 0;
        mOrderName = "";
        priceText.setTextColor(ResUtil.getColor(R.color.lyg_font_color_24));
        priceText.setTextSize(18);
        priceText.getPaint().setFakeBoldText(true);
        priceText.setText(defaultPrice);
        priceText.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
    }

    /**
     * Sends a request only when all three fields report selected. An incomplete form is silently
     * skipped.
     */
    private void queryPlayPrice() {
        if (datePlayRankListener != null) {
            if (mTvRegion.isSelected() && mTvCurrentSelect.isSelected() && mTvTargetSelect.isSelected()) {
                datePlayRankListener.submitRank(getPlayType(),mTvRegion.getSelectId1(),mTvRegion.getSelectId2(),mTvCurrentSelect.getSelectId1(),mTvCurrentSelect.getSelectId2(),mTvTargetSelect.getSelectId1(),mTvTargetSelect.getSelectId2());
            }
        }
    }

    /**
     * Failures for a play type other than the current one are ignored.
     */
    public void queryPlayPriceFail(int playType) {
        if (playType == getPlayType()) {
            resetPriceTextStyle();
        }
    }

    /**
     * Displays a quote for the current play type. A null bean for that type falls back to the
     * placeholder.
     */
    public void refreshPlayPrice(RankPriceBean rankPriceBean, int playType) {
        if (rankPriceBean != null && playType == getPlayType()) {
            // A successful quote clears any earlier order error, so later pending-error checks no
            // longer block quotes.
            choiceErrMsg = "";
            mOrderName = rankPriceBean.getOrder_name();
            mMoney = rankPriceBean.getPrice();
            priceText.getPaint().setFakeBoldText(false);
            // The discount layout is "description price original-price". The description is 12dp
            // in one colour, the price is bold and 18dp, and the original price is 11dp with a
            // strikethrough. Each span range is found with indexOf on the combined text.
            if (rankPriceBean.isDiscountAcitivity()) {
                String type = rankPriceBean.getDiscount_activity_desc();
                String price = mContent.getString(R.string.a_2041, MoneyUtils.feeToYuan(rankPriceBean.getPrice()));
                String origin_price = mContent.getString(R.string.a_2041, MoneyUtils.feeToYuan(rankPriceBean.getOrigin_price()));

                String content = type + " " + price + " " + origin_price;
                StringBuilder s = new StringBuilder(content);
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), s.indexOf(type),
                        s.indexOf(type) + type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foreColor = new ForegroundColorSpan(ResUtil.getColor(R.color.lyg_font_color_7));
                spannableString.setSpan(foreColor,
                        s.indexOf(type), s.indexOf(type) + type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new AbsoluteSizeSpan(18, true), s.indexOf(price),
                        s.indexOf(price) + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.lyg_font_color_24)),
                        s.indexOf(price), s.indexOf(price) + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan,
                        s.indexOf(price), s.indexOf(price) + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new AbsoluteSizeSpan(11, true), s.indexOf(origin_price),
                        s.indexOf(origin_price) + origin_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.lyg_font_color_39)),
                        s.indexOf(origin_price), s.indexOf(origin_price) + origin_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StrikethroughSpan set = new StrikethroughSpan();
                spannableString.setSpan(set,
                        s.indexOf(origin_price), s.indexOf(origin_price) + origin_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                priceText.setText(spannableString);

            } else {
                // The plain layout is a 14dp label followed directly by the bold 18dp price.
                String type = ResUtil.getString(R.string.a_1797);
                String price = mContent.getString(R.string.a_2041, MoneyUtils.feeToYuan(rankPriceBean.getPrice()));

                String content = type + price;
                StringBuilder s = new StringBuilder(content);
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), s.indexOf(type),
                        s.indexOf(type) + type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foreColor = new ForegroundColorSpan(ResUtil.getColor(R.color.lyg_font_color_30));
                spannableString.setSpan(foreColor,
                        s.indexOf(type), s.indexOf(type) + type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new AbsoluteSizeSpan(18, true), s.indexOf(price),
                        s.indexOf(price) + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.lyg_font_color_24)),
                        s.indexOf(price), s.indexOf(price) + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan,
                        s.indexOf(price), s.indexOf(price) + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                priceText.setText(spannableString);
            }
            priceText.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
        } else {
            queryPlayPriceFail(playType);
        }
    }

    /**
     * Opens the picker of the first unselected field, checked in the order region, current rank,
     * target rank, and returns true if a picker was opened. It returns false only when all three
     * are selected, which is what lets callers go on to the price query or payment.
     */
    private boolean showUnSelectPickView() {
        boolean isContinue = true;
        if (!mTvRegion.isSelected()) {
            playRegionSelect();
        } else if (!mTvCurrentSelect.isSelected()) {
            playRankSelect(mTvCurrentSelect);
            Log.i("YY","mTvCurrentSelect: ");
        } else if (!mTvTargetSelect.isSelected()) {
            playRankSelect(mTvTargetSelect);
            Log.i("YY","mTvTargetSelect: ");
        } else {
            isContinue = false;
        }
        return isContinue;
    }


    // 两级分数比较：前者低于后者返回true；否则按需提示并返回false
    private boolean compareLevel(int score1_1, int score2_1, int score1_2, int score2_2, boolean tip1, boolean tip2) {
        // Compares (first, second) pairs, first level before second. Example: (3,2) against (3,5):
        // 3 > 3 is false and 2 >= 5 is false, so greater is false and true is returned. (3,5)
        // against (3,5) gives greater, and returns false. The toast and the stored error happen
        // only on false with tip2 set; tip1 picks the a_2039 message, otherwise a_2071.
        boolean greater = score1_1 > score1_2 || score1_1 == score1_2 && score2_1 >= score2_2;
        if (greater) {
            if (tip2) {
                if (tip1) {
                    choiceErrMsg = ResUtil.getString(R.string.a_2039);
                    ToastUtil.showShort(choiceErrMsg);
                } else {
                    choiceErrMsg = ResUtil.getString(R.string.a_2071);
                    ToastUtil.showShort(choiceErrMsg);
                }
            }
        }
        return !greater;
    }

    // 前者不高于后者时按需提示并返回true
    private boolean compareLevel(int score1, int score2, boolean tip1, boolean tip2) {
        // Unlike the pair version, equality counts as passing: 30 against 30 is not greater and
        // returns true. Here the toast and stored error happen on the true result when tip2 is
        // set.
        boolean greater = score1 > score2;
        if (!greater) {
            if (tip2) {
                if (tip1) {
                    choiceErrMsg = ResUtil.getString(R.string.a_2039);
                    ToastUtil.showShort(choiceErrMsg);
                } else {
                    choiceErrMsg = ResUtil.getString(R.string.a_2071);
                    ToastUtil.showShort(choiceErrMsg);
                }
            }
        }
        return !greater;
    }


    /**
     * The shorter overloads fill in no second column, an empty hint, and start positions of 0.
     */
    public <T> void showSelect(boolean parentIsSuspend, String tip, final OnSelectListener listener, List<T> options1Items, String methodId) {
        showSelect(parentIsSuspend, tip, listener, options1Items, null, methodId);
    }

    public <T> void showSelect(boolean parentIsSuspend, String tip, final OnSelectListener listener, List<T> options1Items, List<List<T>> options2Items, String methodId) {
        showSelect(parentIsSuspend, tip, "", listener, options1Items, options2Items, methodId,0);
    }

    public <T> void showSelect(boolean parentIsSuspend, String tip, String tip2, final OnSelectListener listener, List<T> options1Items, List<List<T>> options2Items, String methodId,int index1) {
        showSelect(parentIsSuspend, tip, tip2, listener, options1Items, options2Items, methodId,index1,0);
    }

    /**
     * Builds a new picker each time and replaces mPvSelect. The selection callbacks dismiss
     * mPvSelect, so they reach whichever picker is newest at that moment.
     */
    public <T> void showSelect(boolean parentIsSuspend, String tip, String tip2, final OnSelectListener listener, List<T> options1Items, List<List<T>> options2Items, String methodId,int index1,int index2) {
        WeakReference<Context> content = new WeakReference<>(getContext());
        Context context = content != null ? content.get() : getContext();
        mPvSelect = new com.bigkoo.pickerview.OptionsPickerView.Builder(context, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options, View v) {
                if (listener != null) {
                    listener.onSelect(options1, options2, options, v);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_select_level, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv = v.findViewById(R.id.select_title_tv);
                        TextView select_tip_tv;
                        // With an empty tip2 the layout's own hint text is left unchanged.
                        if (!TextUtils.isEmpty(tip2)) {
                            select_tip_tv = v.findViewById(R.id.dialog_play_select_tip_tv);
                            select_tip_tv.setText(tip2);
                        }
                        tv.setText(tip);
                        View layout = v.findViewById(R.id.play_select_tip_layout);
                        // Every caller in this class passes true, so the tip area is always shown.
                        layout.setVisibility(parentIsSuspend ? View.VISIBLE : View.GONE);
                        //控制自定义布局点击事件
                        v.findViewById(R.id.tv_finish).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The custom finish button calls returnData, which is how the
                                // chosen indices reach the select listener above.
                                mPvSelect.returnData();
                            }
                        });
                    }
                }).build();
        // options2Items may be null, which gives a one-column picker.
        mPvSelect.setPicker(options1Items, options2Items);
        mPvSelect.setSelectOptions(index1, index2);
        mPvSelect.show();
    }

    /**
     * Starts payment for the quoted rank order. The steps go in order: fill missing fields
     * (opening a picker and stopping), require a real quote, require a network connection, then
     * pay.
     */
    public void playRankSubmit(long gameId, DatePlayTargetLayout.OrderListener orderListener) {
        if (showUnSelectPickView()) return;
        String content = priceText.getText().toString().trim();
        // An empty price or the placeholder means no valid quote. The stored order error, if any,
        // tells the user why.
        if (StringUtils.isEmptyOrNullStr(content) || content.equals(defaultPrice)) {
            if (!StringUtils.isEmpty(choiceErrMsg)) {
                ToastUtil.showShort(choiceErrMsg);
            }
            return;
        }
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showShort(ResUtil.getString(mContent,R.string.a_0210));
            return;
        }
        // These keys carry the same six ids that submitRank used for the quote, plus the game id.
        Map<String, Object> playTargetParams = new HashMap<>();
        playTargetParams.put("game_id", gameId);
        playTargetParams.put("region_id1", mTvRegion.getSelectId1());
        playTargetParams.put("region_id2", mTvRegion.getSelectId2());
        playTargetParams.put("start_level1", mTvCurrentSelect.getSelectId1());
        playTargetParams.put("start_level2", mTvCurrentSelect.getSelectId2());
        playTargetParams.put("end_level1", mTvTargetSelect.getSelectId1());
        playTargetParams.put("end_level2", mTvTargetSelect.getSelectId2());
        playTargetParams.put("orderpage", "即时约");
        OrderPayCallback callback = new OrderPayCallback() {

            @Override
            public void onPayFailed() {
            }

            @Override
            public void onPlayPushResult(EventPlayPushPopup eventPlayPushPopup, String errorMessage) {
                if (eventPlayPushPopup != null) {
                    EventBus.getDefault().post(eventPlayPushPopup);
                }
            }

            @Override
            public void onPaySuccess(EventPlayPushPopup eventPlayPushPopup1, String orderNo, PayOrderInfo orderInfo) {
                // Play type 2 hands the order number to the caller's listener. Play type 0
                // switches to the customer fragment and shows the wait dialog only on the first
                // successful payment, tracked by the play_wait_take_order_sp preference.
                if (getPlayType() == 2) {
                    if (orderListener != null) {
                        orderListener.onPlayTypeSelected(orderNo, getPlayType());
                    }
                } else if (getPlayType() == 0) {
                    EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));
                    boolean playWaitTakeOrder = PreferenceUtil.getBoolean(ContextHolder.getContext(), "play_wait_take_order_sp",false);
                    if (!playWaitTakeOrder) {
                        PreferenceUtil.putBoolean(getContext(), "play_wait_take_order_sp",true);
                        PlayPlaceOrderWaitDialog playPlaceOrderWaitDialog = new PlayPlaceOrderWaitDialog(mContent, R.style.NoTitleDialog1);
                        playPlaceOrderWaitDialog.show();
                    }
                }
            }
        };
        // Maps the play type to the pay type: 2 stays 2, 0 becomes 1, and any other type gives 0.
        int type = 0;
        switch (getPlayType()) {
            case 2:
                type = 2;
                break;
            case 0:
                type = 1;
                break;
        }
        // The session state is set only when a payment was actually started.
        if (mMoney > 0) {
            PayUtils.getInstance().pay(getContext(), type, playTargetParams, MoneyUtils.feeToYuan(mMoney), mOrderName, callback);
            UserSession.setState(-1);
        }
    }


    /**
     * Snapshots the form for setLastSaveData. Rank labels, ids and both scores are read from the
     * picker fields, and the pending error is kept so that a restored form stays blocked. Fields
     * shown only as hints save empty text, which setLastSaveData skips.
     */
    public LastGameBean getCurRankMsg() {
        LastGameBean lastGameBean = new LastGameBean();
        lastGameBean.setPlay_type(getPlayType());
        lastGameBean.setRegion_Id1(mTvRegion.getSelectId1());
        lastGameBean.setRegion_Id2(mTvRegion.getSelectId2());
        lastGameBean.setPlatform_area(mTvRegion.getText().toString().trim());
        lastGameBean.setCurrent_id1(mTvCurrentSelect.getSelectId1());
        lastGameBean.setCurrent_score1(mTvCurrentSelect.getScore1());
        lastGameBean.setCurrent_id2(mTvCurrentSelect.getSelectId2());
        lastGameBean.setCurrent_score2(mTvCurrentSelect.getScore2());
        lastGameBean.setCurrentDan(mTvCurrentSelect.getText().toString().trim());
        lastGameBean.setTarget_id1(mTvTargetSelect.getSelectId1());
        lastGameBean.setTarget_score1(mTvTargetSelect.getScore1());
        lastGameBean.setTarget_id2(mTvTargetSelect.getSelectId2());
        lastGameBean.setTarget_score2(mTvTargetSelect.getScore2());
        lastGameBean.setTargetDan(mTvTargetSelect.getText().toString().trim());
        lastGameBean.setChoiceErrMsg(choiceErrMsg);
        return lastGameBean;
    }

    /**
     * Closes any open picker and clears the quote, the error and the restore guard, so the next
     * setLastSaveData call applies its data again.
     */
    public void destroy() {
        if (mPvSelect != null) {
            if (mPvSelect.isShowing()) {
                mPvSelect.dismiss();
            }
            mPvSelect = null;
        }
        mMoney = 0;
        mOrderName = "";
        choiceErrMsg = "";
        isAddLastData = false;
    }
}
