/*
 * Binds one GameDetailInfo into the game info layout, where every text field or row is hidden when
 * its value is empty and shown with that value otherwise. The category and platform lists are
 * joined with "/". The synopsis goes into a FolderTextView whose fold click reveals tv_up, reports
 * an analytics event and calls back with the caller's position. setGameDetailData reads the view
 * fields, so initView must have run first. toggleEllipsize is a separate helper that swaps a
 * TextView between full and cut-down text on its next layout pass.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.GameDetailInfo;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.analytics.EventTracker;

import java.util.List;

public class GameInfoView extends BaseGameAreaView {

    private TextView tvNameCN;
    private TextView tvNameEN;
    private TextView tvGameTag;
    private LinearLayout llDeveloper;
    private TextView tvDeveloperName;
    private LinearLayout llIssuer;
    private TextView tvIssuerName;
    private LinearLayout llIssuingDate;
    private TextView tvIssuingDate;
    private LinearLayout llPlatform;
    private TextView tvPlatformName;
    private LinearLayout llScore;
    private TextView tvScore;
    private FolderTextView tvSynopsis;
    private TextView tv_up;
    /**
     * The last synopsis bound to tvSynopsis. It starts as "", and an empty synopsis is hidden
     * before this field is compared, so the first non-empty synopsis is always applied.
     */
    private String synopsis = "";

    public GameInfoView(@NonNull Context context) {
        this(context, null);
    }

    public GameInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceId() {
        // The layout whose views initView looks up by id.
        return R.layout.game_general_info;
    }

    @Override
    protected void initView(View generalView) {
        // Every field set here is dereferenced in setGameDetailData, so a call made before this
        // method has run throws a NullPointerException.
        tvNameCN = (TextView) generalView.findViewById(R.id.tv_name_cn);
        tvNameEN = (TextView) generalView.findViewById(R.id.tv_name_en);
        tvGameTag = (TextView) generalView.findViewById(R.id.tv_game_tag);
        llDeveloper = (LinearLayout) generalView.findViewById(R.id.ll_developer);
        tvDeveloperName = (TextView) generalView.findViewById(R.id.tv_developer_name);
        llIssuer = (LinearLayout) generalView.findViewById(R.id.ll_issuer);
        tvIssuerName = (TextView) generalView.findViewById(R.id.tv_issuer_name);
        llIssuingDate = (LinearLayout) generalView.findViewById(R.id.ll_issuing_date);
        tvIssuingDate = (TextView) generalView.findViewById(R.id.tv_issuing_date);
        llPlatform = (LinearLayout) generalView.findViewById(R.id.ll_platform);
        tvPlatformName = (TextView) generalView.findViewById(R.id.tv_platform_name);
        llScore = (LinearLayout) generalView.findViewById(R.id.ll_score);
        tvScore = (TextView) generalView.findViewById(R.id.tv_score);
        tvSynopsis = (FolderTextView) generalView.findViewById(R.id.tv_synopsis);
        tv_up = (TextView) generalView.findViewById(R.id.tv_up);
    }

    /**
     * A null gameDetailInfo returns at once and leaves every view showing the previous game's
     * data. position is not used for binding and is only handed back through
     * onDetailActionListener.
     */
    public void setGameDetailData(GameDetailInfo gameDetailInfo, int position, OnDetailActionListener onDetailActionListener) {
        if (gameDetailInfo == null) {
            return;
        }
        if (StringUtils.isEmpty(gameDetailInfo.getGame_name())) {
            tvNameCN.setVisibility(GONE);
        } else {
            tvNameCN.setVisibility(VISIBLE);
            tvNameCN.setText(gameDetailInfo.getGame_name());
        }
        if (StringUtils.isEmpty(gameDetailInfo.getOriginal_name())) {
            tvNameEN.setVisibility(GONE);
        } else {
            tvNameEN.setVisibility(VISIBLE);
            tvNameEN.setText(gameDetailInfo.getOriginal_name());
        }
        // Empty entries are skipped so no stray separators appear; ["RPG", "", "Action"] becomes
        // "RPG/Action", and a null or all-empty list leaves "" and hides tvGameTag.
        List<String> categoryList = gameDetailInfo.getCategory();
        String gameTag = "";
        if (categoryList != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (StringUtils.isEmpty(categoryList.get(i))) {
                    continue;
                }
                if (gameTag.isEmpty()) {
                    gameTag = categoryList.get(i);
                } else {
                    gameTag += "/" + categoryList.get(i);
                }
            }
        }
        if (StringUtils.isEmpty(gameTag)) {
            tvGameTag.setVisibility(GONE);
        } else {
            tvGameTag.setVisibility(VISIBLE);
            tvGameTag.setText(gameTag);
        }
        if (StringUtils.isEmpty(gameDetailInfo.getDeveloper())) {
            llDeveloper.setVisibility(GONE);
        } else {
            llDeveloper.setVisibility(VISIBLE);
            tvDeveloperName.setText(gameDetailInfo.getDeveloper());
        }
        if (StringUtils.isEmpty(gameDetailInfo.getPublisher())) {
            llIssuer.setVisibility(GONE);
        } else {
            llIssuer.setVisibility(VISIBLE);
            tvIssuerName.setText(gameDetailInfo.getPublisher());
        }
        if (StringUtils.isEmpty(gameDetailInfo.getPublish_time())) {
            llIssuingDate.setVisibility(GONE);
        } else {
            llIssuingDate.setVisibility(VISIBLE);
            tvIssuingDate.setText(gameDetailInfo.getPublish_time());
        }
        // Same joining rule as the categories, but an empty result hides the whole llPlatform row
        // rather than only its text view.
        List<String> platformList = gameDetailInfo.getPlatform();
        String platform = "";
        if (platformList != null) {
            for (int i = 0; i < platformList.size(); i++) {
                if (StringUtils.isEmpty(platformList.get(i))) {
                    continue;
                }
                if (platform.isEmpty()) {
                    platform = platformList.get(i);
                } else {
                    platform += "/" + platformList.get(i);
                }
            }
        }
        if (StringUtils.isEmpty(platform)) {
            llPlatform.setVisibility(GONE);
        } else {
            llPlatform.setVisibility(VISIBLE);
            tvPlatformName.setText(platform);
        }
        if (StringUtils.isEmpty(gameDetailInfo.getScore())) {
            llScore.setVisibility(GONE);
        } else {
            llScore.setVisibility(VISIBLE);
            tvScore.setText(gameDetailInfo.getScore());
        }
        // Resetting synopsis to "" means that if the same text comes back later, it is set again
        // and its listeners are attached again.
        if (StringUtils.isEmpty(gameDetailInfo.getSynopsis())) {
            tvSynopsis.setVisibility(GONE);
            tv_up.setVisibility(GONE);
            synopsis = "";
        } else {
            tvSynopsis.setVisibility(VISIBLE);
            // Text, fold state and both listeners are only rebuilt when the synopsis text changes.
            // Binding the same synopsis with a new position or listener keeps the ones captured by
            // the earlier call.
            if (!synopsis.equals(gameDetailInfo.getSynopsis())) {
                synopsis = gameDetailInfo.getSynopsis();
                tvSynopsis.setText(gameDetailInfo.getSynopsis());
                tvSynopsis.doUnFoldTextClick();
                tv_up.setVisibility(GONE);
                // On a fold click, tv_up is shown, the listener is told which position changed,
                // and a "gameAbstract" event is sent with gameId and the game name.
                tvSynopsis.setFoldTextClick(new FolderTextView.OnFoldTextClickListener() {
                    @Override
                    public void onFoldTextClick(View view) {
                        tv_up.setVisibility(VISIBLE);
                        onDetailActionListener.onAction(position);
                        new EventTracker()
                                .track("gameAbstract")
                                .put("gameID", gameId)
                                .put("gameName", gameDetailInfo.getGame_name())
                                .report();
                    }
                });
                // tv_up calls doUnFoldTextClick on the synopsis, hides itself again and notifies
                // the listener with the same position.
                tv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvSynopsis.doUnFoldTextClick();
                        tv_up.setVisibility(GONE);

                        onDetailActionListener.onAction(position);
                    }
                });
            }
        }

    }

    /**
     * Receives the position passed to setGameDetailData whenever the synopsis is folded or
     * unfolded through tv_up.
     */
    public interface OnDetailActionListener {
        void onAction(int position);
    }

    /**
     * Used twice in toggleEllipsize: as the number of text sizes reserved at the end, and as the
     * multiplier on the usable line width.
     */
    private static final int ELLIPSIZE_PERCENT = 2;

    /**
     * @param text
     *            需要显示的text值
     */
    public void toggleEllipsize(final Context context, final TextView textView, final String text) {
        // A null text registers no listener, so the view and its tag stay unchanged.
        if (text == null) {
            return;
        }

        ViewTreeObserver observer = textView.getViewTreeObserver();

        // The work waits for the next layout pass so that getWidth() returns the measured width.
        // The listener removes itself at the end, so each call toggles the view exactly once.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                boolean ellipsize = false;
                // The view's tag holds a Boolean toggle. A null or false tag takes the shortening
                // branch and sets the tag to true, while a true tag restores the full text and
                // sets it back to false.
                if (textView.getTag() != null && !textView.getTag().equals(false)) {
                    ellipsize = (Boolean) textView.getTag();
                }
                if (ellipsize) {
                    textView.setTag(false);
                    textView.setText(text);
                } else {
                    textView.setTag(true);
                    // 获取左右的内间距
                    int paddingLeft = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    // 获取文字编辑
                    TextPaint paint = textView.getPaint();
                    // 获取每个文字的宽度
                    float textWidth = textView.getTextSize();
                    float ellipsizeWidth = textWidth * ELLIPSIZE_PERCENT;
                    // 获取textview真实的宽度
                    int width = textView.getWidth();
                    // 获取整个contentview允许的宽度
                    float contentWidth = (width - paddingLeft - paddingRight) * ELLIPSIZE_PERCENT - ellipsizeWidth;
                    
                    CharSequence displayText = TextUtils.ellipsize(text, paint, contentWidth, TextUtils.TruncateAt.END);
                    // A shorter result means the text was cut. A "." is appended as a placeholder
                    // character for the arrow image; text that fits is set unchanged.
                    if (displayText.length() < text.length()) {
                        displayText = displayText + ".";
                        SpannableStringBuilder builder = new SpannableStringBuilder(displayText);
                        
                        // 添加更多展开的箭头
                        Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_gray);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        // Both bounds equal the new length, less one at the start, so the span
                        // covers only the appended "." and the arrow is drawn in its place.
                        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), builder.length() - 1, displayText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        
                        textView.setText(builder);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        textView.setText(text);
                    }
                }

                // The listener removal method was renamed in API 16 (JELLY_BEAN), so older devices
                // need the earlier name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }
}
