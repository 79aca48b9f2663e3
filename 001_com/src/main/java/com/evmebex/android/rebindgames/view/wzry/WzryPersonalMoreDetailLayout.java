/*
 * Fills a statistics panel from one WzryRoleDetail. refreshLayout copies the career counts into
 * fixed icon-with-text cells and feeds the competition and matching lists into two non-scrolling
 * RecyclerViews through the inner adapters. init inflates the layout into this view and binds the
 * annotated fields, so refreshLayout can only work after init has run. Each section is hidden when
 * its data is null, and the whole career area is hidden when the career block is null. Both
 * adapters format their counts the same way: a label string resource and a value are passed to
 * ResUtil.getColorString with two palette colors.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.entity.wzry.WzryCareer;
import com.evmebex.android.rebindgames.entity.wzry.WzryCompetition;
import com.evmebex.android.rebindgames.entity.wzry.WzryMatching;
import com.evmebex.android.rebindgames.entity.wzry.WzryRoleDetail;

import java.util.List;

public class WzryPersonalMoreDetailLayout extends WzryBaseLayout{

    @BindView(R.id.more_detail_past_season_layout)
    View mTvPastSeasonLayout;
    @BindView(R.id.more_detail_past_season)
    RecyclerView mPastSeasonRv;

    @BindView(R.id.more_detail_matching_layout)
    View mMoreDetailMatchingLayout;
    @BindView(R.id.more_detail_matching)
    RecyclerView mMatchingRv;

    /**
     * Counts are written into each cell's mTvUp child, not into the IconWithTextView itself. The
     * same holds for the MVP, god, first-blood and highest-record cells below.
     */
    @BindView(R.id.kill5_tv)
    IconWithTextView mTvKill5;
    @BindView(R.id.kill4_tv)
    IconWithTextView mTvKill4;
    @BindView(R.id.kill3_tv)
    IconWithTextView mTvKill3;

    @BindView(R.id.mvp_tv)
    IconWithTextView mTvMvp;
    @BindView(R.id.god_tv)
    IconWithTextView mTvGod;
    @BindView(R.id.firstBlood_tv)
    IconWithTextView mTvFirstBolld;

    @BindView(R.id.kill_tv)
    IconWithTextView mTvKill;
    @BindView(R.id.assist_tv)
    IconWithTextView mTvAssist;
    @BindView(R.id.straightWin_tv)
    IconWithTextView mTvStraightWin;

    @BindView(R.id.highest_record_layout)
    View mLayoutHighestRecord;



    public WzryPersonalMoreDetailLayout(Context context) {
        super(context);
    }

    public WzryPersonalMoreDetailLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // attachToRoot is true, so the inflated views become children of this layout. This must
        // run before ButterKnife.bind, because binding looks the ids up among those children.
        LayoutInflater.from(getContext()).inflate(R.layout.wzry_personal_more_details, this, true);
        // The matching WzryPersonalMoreDetailLayout_ViewBinding fills every @BindView field. It
        // throws if any required id is missing from the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * roleDetail must be non-null, because it is dereferenced at once. Visibility is set again on
     * every call, so a refresh with data restores sections hidden by an earlier refresh.
     */
    public void refreshLayout(WzryRoleDetail roleDetail) {
        WzryCareer career = roleDetail.getCareer();
        if (career == null) {
            // With no career, neither list is touched, so adapters set by an earlier call stay
            // attached under the hidden wrappers.
            mTvPastSeasonLayout.setVisibility(GONE);
            mMoreDetailMatchingLayout.setVisibility(GONE);
        } else {
            mTvPastSeasonLayout.setVisibility(VISIBLE);
            mMoreDetailMatchingLayout.setVisibility(VISIBLE);
            setTextView(mTvKill5.mTvUp, career.getKill5());
            setTextView(mTvKill4.mTvUp, career.getKill4());
            setTextView(mTvKill3.mTvUp, career.getKill3());
            setTextView(mTvMvp.mTvUp, career.getMvp());
            setTextView(mTvGod.mTvUp, career.getGod());
            setTextView(mTvFirstBolld.mTvUp, career.getFirstBlood());
            // Any one empty value hides the whole row. For example, kill "12", assist "" and
            // straightWin "3" give GONE, and no text is set for any of the three.
            if (StringUtils.isEmptyOrNullStr(career.getKill()) || StringUtils.isEmptyOrNullStr(career.getAssist()) || StringUtils.isEmptyOrNullStr(career.getStraightWin())) {
                mLayoutHighestRecord.setVisibility(GONE);
            } else {
                mLayoutHighestRecord.setVisibility(VISIBLE);
                setTextView(mTvKill.mTvUp, career.getKill());
                setTextView(mTvAssist.mTvUp, career.getAssist());
                setTextView(mTvStraightWin.mTvUp, career.getStraightWin());
            }

            if (roleDetail.getCompetition() == null) {
                // The wrapper was made visible above before competition was checked, so it is
                // hidden again here together with the list.
                mTvPastSeasonLayout.setVisibility(GONE);
                mPastSeasonRv.setVisibility(GONE);
            } else {
                mPastSeasonRv.setVisibility(VISIBLE);
                // A new adapter is built on each refresh and replaces the previous one; rows are
                // not diffed.
                PastSeasonAdapter adapter = new PastSeasonAdapter(roleDetail.getCompetition());
                mPastSeasonRv.setHasFixedSize(true);
                // canScrollVertically returns false, so this list never scrolls vertically on its
                // own.
                mPastSeasonRv.setLayoutManager(new WrapContentLinearLayoutManager(getContext()){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                mPastSeasonRv.setAdapter(adapter);
            }

            if (roleDetail.getMatching() == null) {
                mMoreDetailMatchingLayout.setVisibility(GONE);
            } else {
                mMoreDetailMatchingLayout.setVisibility(VISIBLE);
                MatchingAdapter adapter = new MatchingAdapter(roleDetail.getMatching());
                mMatchingRv.setHasFixedSize(true);
                mMatchingRv.setLayoutManager(new WrapContentLinearLayoutManager(getContext()){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                mMatchingRv.setAdapter(adapter);
            }
        }
    }


    /**
     * Binds one WzryCompetition per item_past_season row: an image, the season name and three
     * colored stat labels.
     */
    public class PastSeasonAdapter extends BaseQuickAdapter<WzryCompetition,BaseViewHolder> {

        public PastSeasonAdapter(@Nullable List<WzryCompetition> data) {
            super(R.layout.item_past_season, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, WzryCompetition item) {
            convertCompetition(helper, item);
        }

        protected void convertCompetition(BaseViewHolder helper, WzryCompetition item) {
            // R.drawable.icon_wzry_level_default is passed to setImgView together with the
            // competition image value.
            setImgView((ImageView) helper.getView(R.id.competition_image_img), item.getCompetition_image(), R.drawable.icon_wzry_level_default);
            setTextView((TextView) helper.getView(R.id.season_tv), item.getCompetition_name());

            // The label resource and the value go to getColorString with lyg_font_color_20 and
            // lyg_font_color_15. The same three-call pattern repeats for wins and win rate, and
            // again in MatchingAdapter.
            String matches = ResUtil.getColorString(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1917),item.getCompetition_total(),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15));
            setTextView((TextView)helper.getView(R.id.competition_total_tv), matches);

            String wins = ResUtil.getColorString(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1910),item.getCompetition_total_win(),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15));
            setTextView((TextView)helper.getView(R.id.wins_tv), wins);

            String winPercentage = ResUtil.getColorString(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1911),item.getCompetition_total_winrate(),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15));
            setTextView((TextView)helper.getView(R.id.winPercentage_tv), winPercentage);
        }
    }

    /**
     * Binds one WzryMatching per row: a mode icon chosen from pattern, then total, win and
     * win-rate labels.
     */
    public class MatchingAdapter extends BaseQuickAdapter<WzryMatching,BaseViewHolder> {

        public MatchingAdapter(@Nullable List<WzryMatching> data) {
            super(R.layout.item_wzry_more_detail_matching, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, WzryMatching item) {
            convertMatching(helper, item);
        }

        protected void convertMatching(BaseViewHolder helper, WzryMatching item) {
            // When the pattern has no icon, the image view is hidden through setVisible(false)
            // instead of being given a drawable.
            Drawable drawable = getPatternDrawable(item.getPattern());
            if (drawable != null) {
                helper.setImageDrawable(R.id.matching_pattern_img, drawable);
            } else {
                helper.setVisible(R.id.matching_pattern_img, false);
            }

            String matches = ResUtil.getColorString(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1917),item.getTotal(),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15));
            setTextView((TextView)helper.getView(R.id.total_tv), matches);

            String wins = ResUtil.getColorString(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1910),item.getWin(),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15));
            setTextView((TextView)helper.getView(R.id.win_tv), wins);

            String winPercentage = ResUtil.getColorString(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1911),item.getWinrate(),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20),
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15));
            setTextView((TextView)helper.getView(R.id.winrate_tv), winPercentage);
        }

        /**
         * Only "0", "1", "3" and "5" map to icons; any other value returns null. pattern must be
         * non-null, because switching on a null String throws NullPointerException.
         */
        public Drawable getPatternDrawable(String pattern) {
            Drawable drawable = null;
            switch (pattern) {
                case "0":
                    drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_matching_fun);
                    break;
                case "1":
                    drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_1v1);
                    break;
                case "3":
                    drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_3v3);
                    break;
                case "5":
                    drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_5v5);
                    break;
            }
            return drawable;
        }
    }
}
