package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmebex.android.common.BaseGreenWebViewActivity;

/**
 * What the header of a PUBG section shows: the index mark, title, subtitle, rank badge and the
 * "more" button (ShowMoreConfig).
 */
public interface HeaderBean {

    boolean getleftIndex();

    String getTitle();

    String getSubTittle();

    String getRank();

    ShowMoreConfig getShowMoreConfig();

    /**
     * The "more" button: shown when the section has more ("1") or a more link; a tap opens the
     * target page with its bundle, else the more link.
     */
    class ShowMoreConfig {
        private String moreUrl;
        private String isMore;
        private Class<?> target;
        private Bundle bundle;

        public ShowMoreConfig setMoreUrl(String moreUrl) {
            this.moreUrl = moreUrl;
            return this;
        }

        public ShowMoreConfig setIsMore(String isMore) {
            this.isMore = isMore;
            return this;
        }

        public ShowMoreConfig setTarget(Class<?> target, Bundle bundle) {
            this.target = target;
            this.bundle = bundle;
            return this;
        }

        public boolean isVisible() {
            return "1".equals(isMore) || !TextUtils.isEmpty(moreUrl);
        }

        public void execute(Context context) {
            Intent intent = null;
            if (target != null && "1".equals(isMore)) {
                intent = new Intent(context, target);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
            } else if (!TextUtils.isEmpty(moreUrl)) {
                intent = new Intent(context, BaseGreenWebViewActivity.class);
                intent.putExtra("webview_url", moreUrl);
            }
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * A header built field by field: a title (with the index mark), a subtitle, the text of the
     * "more" button and its config.
     */
    class SeasonHeaderBuilder implements HeaderBean {
        private String title;
        private String subtitle;
        private String moreText;
        private String rank = "";
        private ShowMoreConfig showMoreConfig;

        public SeasonHeaderBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SeasonHeaderBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public SeasonHeaderBuilder setMoreText(String moreText) {
            this.moreText = moreText;
            return this;
        }

        public String getMoreText() {
            return moreText;
        }

        public SeasonHeaderBuilder setRank(String rank) {
            this.rank = rank;
            return this;
        }

        public SeasonHeaderBuilder setShowMoreConfig(ShowMoreConfig showMoreConfig) {
            this.showMoreConfig = showMoreConfig;
            return this;
        }

        @Override
        public boolean getleftIndex() {
            return true;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getSubTittle() {
            return subtitle;
        }

        @Override
        public String getRank() {
            return rank;
        }

        @Override
        public ShowMoreConfig getShowMoreConfig() {
            return showMoreConfig;
        }
    }
}
