/*
 * Inflates its own layout and shows an account's value: a headline value text plus three tappable
 * rows for hero, rune and skin, each with a price and a count title. The constructor inflates the
 * layout and then init looks up every child once, so setUp can be called any time after
 * construction. setUp fills a row only when its item is non-null, and a row left unfilled keeps
 * whatever it showed before. Each row's title has its count highlighted by setMultiText, and
 * tapping a row hands the item's URL to UrlClickListener with a per-row number (5, 6 or 7).
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.listener.UrlClickListener;
import com.evmebex.android.rebindgames.entity.wzry.WzryUserPrice;
import com.evmebex.android.rebindgames.entity.wzry.WzryUserPriceItem;

public class WzryAccountValueLayout extends LinearLayout {

    private TextView mRoleDetailValueTV;
    private RelativeLayout mMyheroLayout;
    private TextView mMyheroTitleTV;
    private TextView mMyheroValueTV;
    private RelativeLayout mRuneLayout;
    private TextView mRuneTitleTV;
    private TextView mRuneValueTV;
    private RelativeLayout mSkinLayout;
    private TextView mSkinTitleTV;
    private TextView mSkinValueTV;

    /**
     * There is no single-argument constructor, so this view is built from XML or with an explicit
     * attribute set, and the default style attribute is 0.
     */
    public WzryAccountValueLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WzryAccountValueLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the inflated children direct descendants, which is what
        // lets init find them by id right after.
        LayoutInflater.from(getContext()).inflate(R.layout.wzry_account_value,this,true);
        init();
    }

    private void init(){
        mRoleDetailValueTV = (TextView) findViewById(R.id.role_detail_value_TV);
        // The font is loaded from assets on every construction; createFromAsset throws if the
        // asset path is absent.
        Typeface typeface= Typeface.createFromAsset(getContext().getAssets(),"fonts/impact.ttf");
        mRoleDetailValueTV.setTypeface(typeface);
        mMyheroLayout = (RelativeLayout) findViewById(R.id.role_detail_value_myhero_layout);
        mMyheroTitleTV = (TextView) findViewById(R.id.role_detail_value_myhero_title_TV);
        mMyheroValueTV = (TextView) findViewById(R.id.role_detail_value_myhero_value_TV);
        mRuneLayout = (RelativeLayout) findViewById(R.id.role_detail_value_rune_layout);
        mRuneTitleTV = (TextView) findViewById(R.id.role_detail_value_rune_title_TV);
        mRuneValueTV = (TextView) findViewById(R.id.role_detail_value_rune_value_TV);
        mSkinLayout = (RelativeLayout) findViewById(R.id.role_detail_value_skin_layout);
        mSkinTitleTV = (TextView) findViewById(R.id.role_detail_value_skin_title_TV);
        mSkinValueTV = (TextView) findViewById(R.id.role_detail_value_skin_value_TV);

    }

    /**
     * 数据设置
     * @param mWzryUserPrice
     */
    public void setUp(WzryUserPrice mWzryUserPrice,String mPriceDetail){
        // A null price object skips all three rows, but the detail text below is still applied.
        if (mWzryUserPrice != null){
            WzryUserPriceItem myhero = mWzryUserPrice.getHero();
            WzryUserPriceItem rune = mWzryUserPrice.getRune();
            WzryUserPriceItem skin = mWzryUserPrice.getSkin();

            if (myhero != null) {
                mMyheroValueTV.setText(myhero.getPrice());
                // The hero and skin strings are formatted with count and total, while the rune
                // string takes only the count.
                String heroContent = getContext().getResources().getString(R.string.wzry_my_hero_count, myhero.getCount(), myhero.getTotal_count());
                // The highlight length is the count string's length, so getCount must be non-null
                // here.
                setMultiText(mMyheroTitleTV, heroContent, myhero.getCount().length());

                mMyheroLayout.setOnClickListener(new UrlClickListener(myhero.getUrl(), 5));
            }

            if (rune != null) {
                mRuneValueTV.setText(rune.getPrice());
                String runeContent = getContext().getResources().getString(R.string.wzry_rune_count, rune.getCount());
                setMultiText(mRuneTitleTV, runeContent, rune.getCount().length());

                mRuneLayout.setOnClickListener(new UrlClickListener(rune.getUrl(), 6));
            }

            if (skin != null) {
                mSkinValueTV.setText(skin.getPrice());
                String skinContent = getContext().getResources().getString(R.string.wzry_skin_count, skin.getCount(), skin.getTotal_count());
                setMultiText(mSkinTitleTV, skinContent, skin.getCount().length());
                mSkinLayout.setOnClickListener(new UrlClickListener(skin.getUrl(), 7));
            }
        }

        // A null or empty detail leaves the headline text unchanged instead of clearing it.
        if (!StringUtils.isEmptyOrNullStr(mPriceDetail)) {
            mRoleDetailValueTV.setText(mPriceDetail);
        }
    }


    /**
     * Colors the length characters that start right after the first "(" in content. Example:
     * "Heroes (12/80)" with length 2 gives indexOf 7 and location 8, so the span [8,10) covers
     * "12". With no "(", indexOf is -1, location becomes 0 and the first characters are colored. A
     * span running past the end of content makes setSpan throw.
     */
    private void setMultiText(TextView textView,String content,int length) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The color is resolved through the application context, not this view's context.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResUtil.getColor( AppMaster.getInstance().getAppContext(),
                R.color.color_7ddbc7));
        int location = content.indexOf("(") + 1;
        builder.setSpan(colorSpan, location , location + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
