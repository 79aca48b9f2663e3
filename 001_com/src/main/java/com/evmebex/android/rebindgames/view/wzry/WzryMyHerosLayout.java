/*
 * Shows a player's hero summary: a count and occupancy line, up to three top heroes with heads and
 * win counts, and up to five hero-pool rows. The constructor inflates the layout, and init caches
 * every view, grouping the five pool rows into parallel arrays. setUp hides the whole view when
 * there is nothing to show. Otherwise it fills the header, the heads and each pool row, then wires
 * the more link.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.rebindgames.listener.UrlClickListener;
import com.evmebex.android.rebindgames.entity.wzry.WzryHero;
import com.evmebex.android.rebindgames.entity.wzry.WzryHeroPool;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class WzryMyHerosLayout extends LinearLayout {

    private TextView mMyHeroCountTV;
    private TextView mMyHeroOccupyTV;
    private LinearLayout mMyHeroLeftLayout;
    private LinearLayout mMyHeroMiddleLayout;
    private LinearLayout mMyHeroRightLayout;
    private CircleImageView mMyHeroLeftHeadCIV;
    private CircleImageView mMyHeroMiddleHeadCIV;
    private CircleImageView mMyHeroRightHeadCIV;
    private TextView mMyHeroLeftWinrateTV;
    private TextView mMyHeroMiddleWinrateTV;
    private TextView mMyHeroRightWinrateTV;
    private TextView mHeroPoolTV1;
    private TextView mHeroPoolTV2;
    private TextView mHeroPoolTV3;
    private TextView mHeroPoolTV4;
    private TextView mHeroPoolTV5;
    private TextView mTotalTV1;
    private TextView mTotalTV2;
    private TextView mTotalTV3;
    private TextView mTotalTV4;
    private TextView mTotalTV5;
    private TextView mWinrateTV1;
    private TextView mWinrateTV2;
    private TextView mWinrateTV3;
    private TextView mWinrateTV4;
    private TextView mWinrateTV5;
    private TextView mJobTV1;
    private TextView mJobTV2;
    private TextView mJobTV3;
    private TextView mJobTV4;
    private TextView mJobTV5;
    private LinearLayout mHeroPoolLayout1;
    private LinearLayout mHeroPoolLayout2;
    private LinearLayout mHeroPoolLayout3;
    private LinearLayout mHeroPoolLayout4;
    private LinearLayout mHeroPoolLayout5;
    private TextView mMoreTV;

    /**
     * These five arrays are parallel: index i in each holds the views of pool row i+1, which
     * setHeroPool picks by pool type.
     */
    private TextView[] mHeroPoolTVArray;
    private TextView[] mTotalTVArray;
    private TextView[] mWinrateTVArray;
    private TextView[] mJobTVArray;
    private LinearLayout[] mHeroPoolLayoutArray;

    /**
     * Only XML-style construction is offered, and the default style attribute is 0.
     */
    public WzryMyHerosLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WzryMyHerosLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.wzry_my_heros, this, true);
        init();
    }

    private void init() {
        mMyHeroCountTV = (TextView) findViewById(R.id.wzry_myhero_hero_count_TV);
        mMyHeroOccupyTV = (TextView) findViewById(R.id.wzry_myhero_hero_occupy_TV);

        mMyHeroLeftLayout = (LinearLayout) findViewById(R.id.wzry_myhero_left_layout);
        mMyHeroMiddleLayout = (LinearLayout) findViewById(R.id.wzry_myhero_middle_layout);
        mMyHeroRightLayout = (LinearLayout) findViewById(R.id.wzry_myhero_right_layout);

        mMyHeroLeftHeadCIV = (CircleImageView) findViewById(R.id.wzry_myhero_left_head_CIV);
        mMyHeroMiddleHeadCIV = (CircleImageView) findViewById(R.id.wzry_myhero_middle_head_CIV);
        mMyHeroRightHeadCIV = (CircleImageView) findViewById(R.id.wzry_myhero_right_head_CIV);

        mMyHeroLeftWinrateTV = (TextView) findViewById(R.id.wzry_myhero_left_winrate_TV);
        mMyHeroMiddleWinrateTV = (TextView) findViewById(R.id.wzry_myhero_middle_winrate_TV);
        mMyHeroRightWinrateTV = (TextView) findViewById(R.id.wzry_myhero_right_winrate_TV);


        mHeroPoolTV1 = (TextView) findViewById(R.id.wzry_myhero_hero_pool_TV1);
        mHeroPoolTV2 = (TextView) findViewById(R.id.wzry_myhero_hero_pool_TV2);
        mHeroPoolTV3 = (TextView) findViewById(R.id.wzry_myhero_hero_pool_TV3);
        mHeroPoolTV4 = (TextView) findViewById(R.id.wzry_myhero_hero_pool_TV4);
        mHeroPoolTV5 = (TextView) findViewById(R.id.wzry_myhero_hero_pool_TV5);

        mHeroPoolTVArray = new TextView[]{mHeroPoolTV1, mHeroPoolTV2, mHeroPoolTV3, mHeroPoolTV4, mHeroPoolTV5};

        mTotalTV1 = (TextView) findViewById(R.id.wzry_myhero_total_TV1);
        mTotalTV2 = (TextView) findViewById(R.id.wzry_myhero_total_TV2);
        mTotalTV3 = (TextView) findViewById(R.id.wzry_myhero_total_TV3);
        mTotalTV4 = (TextView) findViewById(R.id.wzry_myhero_total_TV4);
        mTotalTV5 = (TextView) findViewById(R.id.wzry_myhero_total_TV5);

        mTotalTVArray = new TextView[]{mTotalTV1, mTotalTV2, mTotalTV3, mTotalTV4, mTotalTV5};

        mWinrateTV1 = (TextView) findViewById(R.id.wzry_myhero_winrate_TV1);
        mWinrateTV2 = (TextView) findViewById(R.id.wzry_myhero_winrate_TV2);
        mWinrateTV3 = (TextView) findViewById(R.id.wzry_myhero_winrate_TV3);
        mWinrateTV4 = (TextView) findViewById(R.id.wzry_myhero_winrate_TV4);
        mWinrateTV5 = (TextView) findViewById(R.id.wzry_myhero_winrate_TV5);

        mWinrateTVArray = new TextView[]{mWinrateTV1, mWinrateTV2, mWinrateTV3 ,mWinrateTV4 ,mWinrateTV5};

        mJobTV1 = (TextView) findViewById(R.id.wzry_myhero_job_TV1);
        mJobTV2 = (TextView) findViewById(R.id.wzry_myhero_job_TV2);
        mJobTV3 = (TextView) findViewById(R.id.wzry_myhero_job_TV3);
        mJobTV4 = (TextView) findViewById(R.id.wzry_myhero_job_TV4);
        mJobTV5 = (TextView) findViewById(R.id.wzry_myhero_job_TV5);

        mJobTVArray = new TextView[]{mJobTV1, mJobTV2, mJobTV3, mJobTV4, mJobTV5};

        mHeroPoolLayout1 = (LinearLayout) findViewById(R.id.wzry_myhero_hero_pool_layout1);
        mHeroPoolLayout2 = (LinearLayout) findViewById(R.id.wzry_myhero_hero_pool_layout2);
        mHeroPoolLayout3 = (LinearLayout) findViewById(R.id.wzry_myhero_hero_pool_layout3);
        mHeroPoolLayout4 = (LinearLayout) findViewById(R.id.wzry_myhero_hero_pool_layout4);
        mHeroPoolLayout5 = (LinearLayout) findViewById(R.id.wzry_myhero_hero_pool_layout5);

        mHeroPoolLayoutArray = new LinearLayout[]{mHeroPoolLayout1, mHeroPoolLayout2, mHeroPoolLayout3, mHeroPoolLayout4, mHeroPoolLayout5};

        mMoreTV = (TextView) findViewById(R.id.wzry_myhero_more_TV);

    }

    /**
     * 赋值
     */
    public void setUp(String mHeroCount,String mHeroOccupy,List<WzryHeroPool> mHeroPoolList,List<WzryHero> mHeroList,String mMoreUrl){
        // The view hides itself and returns when there is no pool list, the count is empty, or the
        // count is the string "0". The hero list is not checked here; a null list just leaves the
        // heads unchanged.
        if (mHeroPoolList == null || TextUtils.isEmpty( mHeroCount) || "0".equals(mHeroCount)){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        mMyHeroCountTV.setText(mHeroCount);
        mMyHeroOccupyTV.setText(mHeroOccupy);

        setHeroHead(mHeroList);

        // Each entry is placed by its own pool type, not by its list position, so a later entry of
        // the same type overwrites an earlier one. Rows no entry targets are never hidden here and
        // keep their prior visibility.
        for (int i = 0; i < mHeroPoolList.size(); i++) {
            setHeroPool(mHeroPoolList.get(i));
        }

        // The listener is set even when mMoreUrl is null or empty.
        mMoreTV.setOnClickListener(new UrlClickListener(mMoreUrl));

    }

    private void setHeroPool(WzryHeroPool wzryHeroPool){
        // Null pools, an empty share and the exact string "0%" are skipped, leaving that row as it
        // was.
        if (wzryHeroPool == null || TextUtils.isEmpty(wzryHeroPool.getHero_pool()) || "0%".equals(wzryHeroPool.getHero_pool())) {
            return;
        }
        try {
            // Pool type "1" maps to index 0. The type must be 1 to 5: 0 or negative is skipped
            // below, and non-numeric text is caught. Anything above 5 would index past the
            // five-element arrays.
            int poolNameType = Integer.parseInt(wzryHeroPool.getPool_name_type()) - 1;
            if (poolNameType >= 0) {
                mHeroPoolLayoutArray[poolNameType].setVisibility(VISIBLE);
                mHeroPoolTVArray[poolNameType].setText(wzryHeroPool.getHero_pool());
                mTotalTVArray[poolNameType].setText(wzryHeroPool.getTotal());
                mWinrateTVArray[poolNameType].setText(wzryHeroPool.getWinrate());
                mJobTVArray[poolNameType].setText(wzryHeroPool.getJob());
            }
        } catch (NumberFormatException e) {
            // 类型不是数字时不显示该英雄池
        }

    }

    private void setHeroHead (List<WzryHero> mHeroList){
        if (mHeroList == null){
            return;
        }
        // With one hero only the middle slot shows. With two, the left and right slots show and
        // the middle is hidden. With three, the first hero goes in the middle and the next two go
        // left and right. Any other size, including 0 or more than 3, leaves the slots unchanged.
        switch (mHeroList.size()) {
            case 1:
                mMyHeroLeftLayout.setVisibility(GONE);
                mMyHeroRightLayout.setVisibility(GONE);
                mMyHeroMiddleLayout.setVisibility(VISIBLE);
                setMiddleHero(mHeroList.get(0));
                break;
            case 2:
                mMyHeroLeftLayout.setVisibility(VISIBLE);
                mMyHeroRightLayout.setVisibility(VISIBLE);
                mMyHeroMiddleLayout.setVisibility(GONE);
                setLeftHero(mHeroList.get(0));
                setRightHero(mHeroList.get(1));
                break;
            case 3:
                mMyHeroLeftLayout.setVisibility(VISIBLE);
                mMyHeroRightLayout.setVisibility(VISIBLE);
                mMyHeroMiddleLayout.setVisibility(VISIBLE);
                setMiddleHero(mHeroList.get(0));
                setLeftHero(mHeroList.get(1));
                setRightHero(mHeroList.get(2));
                break;
            default:
                break;
        }
    }

    private void setLeftHero(WzryHero wzryHero) {
        setHeroItem(mMyHeroLeftWinrateTV, mMyHeroLeftHeadCIV, wzryHero);
    }

    private void setMiddleHero(WzryHero wzryHero) {
        setHeroItem(mMyHeroMiddleWinrateTV, mMyHeroMiddleHeadCIV, wzryHero);
    }

    private void setRightHero(WzryHero wzryHero) {
        setHeroItem(mMyHeroRightWinrateTV, mMyHeroRightHeadCIV, wzryHero);
    }

    private void setHeroItem(TextView tvWinrate, CircleImageView img, WzryHero wzryHero) {
        // The default hero image is both the loading placeholder and the error image.
        ImageLoader.getInstance().loadHeadImage(wzryHero.getImgurl(), img, R.drawable.icon_wzry_hero_default, R.drawable.icon_wzry_hero_default);
        String winNum = wzryHero.getWinNum();
        // For a win count "12" and rate "60%" this builds "12/60%". winNum must be non-null,
        // because its length is used next.
        String winrate = winNum + "/" + wzryHero.getWinRate();
        setMultiText(tvWinrate, winrate, winNum.length());
    }


    /**
     * Colors the first length characters and sets them to 17dp, since true means the size is in
     * dip. The size span reaches one character further, to include the slash. For "12/60%" with
     * length 2, the color covers [0,2), "12", and the size covers [0,3), "12/". Because content
     * always has "/" after the win count, length + 1 stays within the text.
     */
    private void setMultiText(TextView textView, String content, int length) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResUtil.getColor( AppMaster.getInstance().getAppContext(),
                R.color.color_7ddbc7));
        int location = 0;
        builder.setSpan(colorSpan, location, location + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(17, true);
        builder.setSpan(sizeSpan, location, location + length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
