/*
 * Shows the recent-match section of a role. refreshLayout takes the WzryRecord from a
 * WzryRoleDetail and feeds its list into a CombatRecordAdapter. It shows a streak badge and text
 * derived from straightWin and straightLose, and a "more" view that opens record.getMore() through
 * UrlClickListener. Hidden or empty records show an inflated empty view with one of two messages.
 * Each row shows win or lose flags, the hero icon, kill, death and assist counts, and either a
 * score grade badge or an animated MVP view.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evmebex.android.rebindgames.listener.UrlClickListener;
import com.evmebex.android.rebindgames.entity.wzry.WzryRecord;
import com.evmebex.android.rebindgames.entity.wzry.WzryRoleDetail;

import java.util.List;

public class WzryRecentCombatRecordLayout extends WzryBaseLayout {

    public final static int MAX_SHOW_NUM = 5;

    private CombatRecordAdapter mAdapter;

    @BindView(R.id.recent_combat_img)
    ImageView mImgOutCome;

    @BindView(R.id.recent_combat_tv)
    TextView mTvOutCome;

    @BindView(R.id.rv_recent_combat_record)
    RecyclerView mRvCombatRecord;

    @BindView(R.id.view_more_data)
    View mViewMoreData;

    public WzryRecentCombatRecordLayout(Context context) {
        super(context);
    }

    public WzryRecentCombatRecordLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.wzry_recent_combat_record, this, true);
        ButterKnife.bind(this);
    }

    /**
     * roleDetail must be non-null. A null record hides this section; the caller shows it again
     * before the next refresh.
     */
    public void refreshLayout(WzryRoleDetail roleDetail) {
        WzryRecord record = roleDetail.getRecord();
        if (record == null) {
            setVisibility(GONE);
            return;
        }
        // A null or empty list becomes null data, so the adapter shows its empty view. For
        // example, an empty list gives records = null.
        boolean isListNull = roleDetail.getRecord() == null || record.getList() == null || record.getList().isEmpty();
        List<WzryRecord.ListBean> records = isListNull ? null : record.getList();
        CombatRecordAdapter adapter = new CombatRecordAdapter(records);
        // When isHideRecord is true, the data is cleared with setNewData(null) even if the list
        // has entries, so only the a_1966 empty view appears. Otherwise a_1956 appears only when
        // the list is empty.
        if (record.isHideRecord()) {
            adapter.setEmptyView(getEmptyView(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail),
                    ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1966)));
            adapter.setNewData(null);
        } else {
            adapter.setEmptyView(getEmptyView(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail),
                    ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1956)));
        }
        mRvCombatRecord.setHasFixedSize(true);
        // Vertical scrolling is turned off, so the list never scrolls on its own.
        mRvCombatRecord.setLayoutManager(new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvCombatRecord.setAdapter(adapter);

        String straightWin = record.getStraightWin();
        String straightLose = record.getStraightLose();
        // Wins take priority over losses. straightWin "3" with straightLose "2" gives the win
        // icon; "0" with "2" gives the loss icon; "0" with "" gives null.
        Drawable outComeDrawable = getOutComeDrawable(straightWin, straightLose);
        if (outComeDrawable == null) {
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            mImgOutCome.setVisibility(View.INVISIBLE);
            mTvOutCome.setVisibility(View.INVISIBLE);
        } else {
            mImgOutCome.setVisibility(View.VISIBLE);
            mTvOutCome.setVisibility(View.VISIBLE);
            mImgOutCome.setImageDrawable(outComeDrawable);
            setTextView(mTvOutCome, getOutComeText(straightWin, straightLose));
            // The color uses the same wins-first rule as the drawable, so the text color always
            // matches the icon shown.
            if (isStraightWin(straightWin)) {
                mTvOutCome.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_19c8a9));
            } else {
                mTvOutCome.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_F993A9));
            }
        }

        // The listener is attached even when the view is GONE with an empty more value.
        mViewMoreData.setVisibility(StringUtils.isEmptyOrNullStr(record.getMore()) ? GONE : VISIBLE);
        mViewMoreData.setOnClickListener(new UrlClickListener(record.getMore(), 4));
    }

    private View getEmptyView(Drawable drawable, String str) {
        // The list's parent is passed only for layout params; attachToRoot is false, so the
        // adapter decides where the view is shown.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, (ViewGroup) mRvCombatRecord.getParent(), false);
        ImageView emptyImg = emptyView.findViewById(R.id.empty_img);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyImg.setImageDrawable(drawable);
        emptyTv.setText(str);
        return emptyView;
    }

    /**
     * A value counts as a streak when it is non-empty and not exactly "0"; "00" therefore counts.
     */
    private Drawable getOutComeDrawable(String streakWins, String streakLoses) {
        boolean isStreakWins = !StringUtils.isEmptyOrNullStr(streakWins) && !"0".equals(streakWins);
        boolean isStreakLoses = !StringUtils.isEmptyOrNullStr(streakLoses) && !"0".equals(streakLoses);
        if (isStreakWins) {
            return ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_liansheng);
        } else if (isStreakLoses) {
            return ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_lianbai);
        } else {
            return null;
        }
    }

    /**
     * Returns the loss count when wins are empty, null or "0". Any other wins value is returned
     * as it is.
     */
    private String getOutComeText(String streakWins, String streakLoses) {
        // For example, wins "0" with losses "4" returns "4", wins "0" with losses "0" returns "",
        // and wins "5" returns "5".
        if (!isStraightWin(streakWins)) {
            if (!"0".equals(streakLoses)) {
                return streakLoses;
            } else {
                return "";
            }
        } else {
            return streakWins;
        }
    }

    private boolean isStraightWin(String streakWins) {
        return !StringUtils.isEmptyOrNullStr(streakWins) && !"0".equals(streakWins);
    }

    /**
     * Binds one WzryRecord.ListBean per item_wzry_recent_combat_record row.
     */
    private class CombatRecordAdapter extends BaseQuickAdapter<WzryRecord.ListBean, BaseViewHolder> {

        public CombatRecordAdapter(@Nullable List<WzryRecord.ListBean> data) {
            super(R.layout.item_wzry_recent_combat_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WzryRecord.ListBean item) {
            convertRecord(helper, item);
        }

        protected void convertRecord(BaseViewHolder helper, WzryRecord.ListBean item) {
            //获取胜负标旗、文字提示
            helper.setImageResource(R.id.win_flag_img, item.isWin() ? R.drawable.icon_win_flag : R.drawable.icon_lose_flag);
            // Both the flag and the text image follow isWin, so they always agree.
            helper.setImageResource(R.id.win_text_img, item.isWin() ? R.drawable.icon_win_text : R.drawable.icon_lose_text);

            setImgView((AppCompatImageView) helper.getView(R.id.hero_icon_img), item.getHeroIcon(), R.drawable.icon_wzry_hero_default);
            setTextView((TextView) helper.getView(R.id.map_name_tv), item.getMapName());
            setTextView((TextView) helper.getView(R.id.dteventtime_tv), item.getDteventtime());
            setTextView((TextView) helper.getView(R.id.killcnt_tv), item.getKillcnt());
            setTextView((TextView) helper.getView(R.id.deadcnt_tv), item.getDeadcnt());
            setTextView((TextView) helper.getView(R.id.assistcnt_tv), item.getAssistcnt());
            StringBuilder builder = new StringBuilder();
            // The two values are joined with a slash: output "a" and occupy "b" give "a/b".
            builder.append(item.getOutput()).append("/").append(item.getOccupy());
            setTextView((TextView) helper.getView(R.id.output_occupy_tv), builder.toString());
            // A drawable is always set, even when the line below then hides the badge.
            helper.setImageDrawable(R.id.score_img, getScoreDrawable(item.getScore()));
            // the score badge is hidden when there is no score or an MVP badge is shown instead
            helper.setGone(R.id.score_img, !(StringUtils.isEmptyOrNullStr(item.getScore()) || item.isMvp() || item.isLoseMvp()));
            WzryMvpView mvpView = helper.getView(R.id.combat_record_mvp_img);
            // The badge shows for either MVP kind; startAnim receives isLoseMvp, so the animation
            // can tell the two apart.
            boolean isMvp = item.isLoseMvp() || item.isMvp();
            if (isMvp) {
                mvpView.setVisibility(VISIBLE);
                mvpView.startAnim(item.isLoseMvp());
            } else {
                mvpView.setVisibility(GONE);
            }

            // A tap anywhere on the row opens that item's url.
            helper.setOnClickListener(R.id.rootView, new UrlClickListener(item.getUrl()));
        }

        /**
         * Matching ignores case: "a" gives the A icon. Null, empty or any other grade falls back
         * to the S icon, so the result is never null.
         */
        public Drawable getScoreDrawable(String score) {
            Drawable drawable = null;
            switch (score == null ? "" : score.toUpperCase()) {
                case "S":
                    drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_wzry_s);
                    break;
                case "A":
                    drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_wzry_a);
                    break;
                case "B":
                    drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_wzry_b);
                    break;
                case "C":
                    drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_wzry_c);
                    break;
                case "D":
                    drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_wzry_d);
                    break;
                default:
                    drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_wzry_s);
            }
            return drawable;
        }
    }
}
