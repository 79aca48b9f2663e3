/*
 * Shows the detail of one V2LylTags received as the "tags" intent extra: two WebViews render its
 * two HTML texts, and its item list fills one of three layouts holding one, two or three avatars
 * with names. Tapping an avatar wraps the matching V2Tags in a V2TagWithState, opens ChatActivity
 * with chat type 2, finishes this screen and asks AppManager to finish LYLActivity. Item views are
 * found once in initViews, which also picks the visible layout; onClick then maps each view id
 * back to an index in the same list.
 */
package com.evmebex.android.lyl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.parse.entity.base.V2LylTags;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.VolleyImageUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/**
 * 标签详情Activity
 */
public class LYLTagActivity extends BaseActivity {
    /**
     * Set in onCreate from the intent; onClick also reads it without a null check.
     */
    private V2LylTags tags;
    /**
     * descWebView shows words_1 and is hidden in the empty state; detailWebView shows words_2 and
     * its visibility is not changed here.
     */
    private WebView descWebView;
    private WebView detailWebView;
    /**
     * Three-item layout with three clickable rows, avatars and names; item n of the list fills
     * slot n.
     */
    private View tripleLayout;
    private View tripleItem0;
    private View tripleItem1;
    private View tripleItem2;
    private CircleImageView tripleAvatar0;
    private CircleImageView tripleAvatar1;
    private CircleImageView tripleAvatar2;
    private TextView tripleName0;
    private TextView tripleName1;
    private TextView tripleName2;
    /**
     * Two-item layout, filled the same way from items 0 and 1.
     */
    private View pairLayout;
    private View pairItem0;
    private View pairItem1;
    private CircleImageView pairAvatar0;
    private CircleImageView pairAvatar1;
    private TextView pairName0;
    private TextView pairName1;
    /**
     * One-item layout for item 0.
     */
    private View singleLayout;
    private View singleItemView;
    private CircleImageView singleAvatar;
    private TextView singleName;
    /**
     * Shown in place of the item layouts when there is nothing to display.
     */
    private View emptyView;

    /**
     * Picks the default zoom from screen density: 240 dpi gets FAR, 160 dpi gets MEDIUM, and every
     * other density gets CLOSE, so a 320 dpi or 120 dpi screen is CLOSE.
     */
    private void configureZoom(WebView webView) {
        switch (getResources().getDisplayMetrics().densityDpi) {
            case 240:
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                return;
            case 160:
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                return;
            default:
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                return;
        }
    }

    @Override
    protected final void initData() {
        ((TextView) findViewById(R.id.label_buy_tv)).setText("详情");
        ImageView back = (ImageView) findViewById(R.id.btn_iv_back);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back);
        back.setOnClickListener(this);
    }

    @Override
    protected final void initViews() {
        descWebView = (WebView) findViewById(R.id.wv_tag_desc);
        detailWebView = (WebView) findViewById(R.id.wv_step);
        configureZoom(descWebView);
        configureZoom(detailWebView);
        // The color is made transparent and the background drawable's alpha set to 0, so what lies
        // behind each WebView shows through.
        descWebView.setBackgroundColor(Color.TRANSPARENT);
        descWebView.getBackground().setAlpha(0);
        detailWebView.setBackgroundColor(Color.TRANSPARENT);
        detailWebView.getBackground().setAlpha(0);
        tripleItem0 = findViewById(R.id.rl_item_triple_0);
        tripleItem1 = findViewById(R.id.rl_item_triple_1);
        tripleItem2 = findViewById(R.id.rl_item_triple_2);
        tripleItem0.setOnClickListener(this);
        tripleItem1.setOnClickListener(this);
        tripleItem2.setOnClickListener(this);
        tripleAvatar0 = (CircleImageView) findViewById(R.id.iv_tag_triple_0);
        tripleAvatar1 = (CircleImageView) findViewById(R.id.iv_tag_triple_1);
        tripleAvatar2 = (CircleImageView) findViewById(R.id.iv_tag_triple_2);
        tripleName0 = (TextView) findViewById(R.id.tv_tag_name_triple_0);
        tripleName1 = (TextView) findViewById(R.id.tv_tag_name_triple_1);
        tripleName2 = (TextView) findViewById(R.id.tv_tag_name_triple_2);
        tripleLayout = findViewById(R.id.ll_tag_triple_layout);
        pairItem0 = findViewById(R.id.rl_item_pair_0);
        pairItem1 = findViewById(R.id.rl_item_pair_1);
        pairItem0.setOnClickListener(this);
        pairItem1.setOnClickListener(this);
        pairAvatar0 = (CircleImageView) findViewById(R.id.iv_tag_pair_0);
        pairAvatar1 = (CircleImageView) findViewById(R.id.iv_tag_pair_1);
        pairName0 = (TextView) findViewById(R.id.tv_tag_name_pair_0);
        pairName1 = (TextView) findViewById(R.id.tv_tag_name_pair_1);
        pairLayout = findViewById(R.id.ll_tag_pair_layout);
        singleItemView = findViewById(R.id.rl_item_single);
        singleItemView.setOnClickListener(this);
        singleAvatar = (CircleImageView) findViewById(R.id.iv_tag_single_avatar);
        singleName = (TextView) findViewById(R.id.tv_tag_name_single);
        singleLayout = findViewById(R.id.ll_tag_single_layout);
        emptyView = findViewById(R.id.tv_empty_tag);
        // Each HTML text loads only when present, with no base URL, as text/html in UTF-8; a
        // missing text leaves its WebView without content.
        if (tags.getWords_1() != null) {
            descWebView.loadDataWithBaseURL(null, tags.getWords_1(), "text/html", "utf-8", null);
        }
        if (tags.getWords_2() != null) {
            detailWebView.loadDataWithBaseURL(null, tags.getWords_2(), "text/html", "utf-8", null);
        }
        ArrayList<V2Tags> tagInfos = tags.getItems();
        // A null or empty list skips the switch and falls to the empty state below; otherwise the
        // count picks which layout is shown.
        if (tagInfos != null && tagInfos.size() > 0) {
            switch (tagInfos.size()) {
                case 0:
                    tripleLayout.setVisibility(View.GONE);
                    pairLayout.setVisibility(View.GONE);
                    singleLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    descWebView.setVisibility(View.GONE);
                    return;
                // One item: the single layout shows it, or, when that item is null, the screen
                // switches to the empty state instead.
                case 1:
                    tripleLayout.setVisibility(View.GONE);
                    pairLayout.setVisibility(View.GONE);
                    singleLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    descWebView.setVisibility(View.VISIBLE);
                    if (tagInfos.get(0) != null) {
                        VolleyImageUtils.getInstance(this)
                                .loadImageToImageView(tagInfos.get(0).getPic(), singleAvatar, R.drawable.ic_launcher, R.drawable.ic_launcher);
                        singleName.setText(tagInfos.get(0).getName());
                        return;
                    }
                    tripleLayout.setVisibility(View.GONE);
                    pairLayout.setVisibility(View.GONE);
                    singleLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    descWebView.setVisibility(View.GONE);
                    return;
                // Two items: the pair layout shows, and each slot hides on its own when its item
                // is null, so [null, b] shows only the second avatar.
                case 2:
                    tripleLayout.setVisibility(View.GONE);
                    pairLayout.setVisibility(View.VISIBLE);
                    singleLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    descWebView.setVisibility(View.VISIBLE);
                    if (tagInfos.get(0) != null) {
                        pairItem0.setVisibility(View.VISIBLE);
                        VolleyImageUtils.getInstance(this)
                                .loadImageToImageView(tagInfos.get(0).getPic(), pairAvatar0, R.drawable.ic_launcher, R.drawable.ic_launcher);
                        pairName0.setText(tagInfos.get(0).getName());
                    } else {
                        pairItem0.setVisibility(View.GONE);
                    }
                    if (tagInfos.get(1) != null) {
                        pairItem1.setVisibility(View.VISIBLE);
                        VolleyImageUtils.getInstance(this)
                                .loadImageToImageView(tagInfos.get(1).getPic(), pairAvatar1, R.drawable.ic_launcher, R.drawable.ic_launcher);
                        pairName1.setText(tagInfos.get(1).getName());
                        return;
                    }
                    pairItem1.setVisibility(View.GONE);
                    return;
                // Three items: the same per-slot rule in the triple layout.
                case 3:
                    tripleLayout.setVisibility(View.VISIBLE);
                    pairLayout.setVisibility(View.GONE);
                    singleLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    descWebView.setVisibility(View.VISIBLE);
                    if (tagInfos.get(0) != null) {
                        tripleItem0.setVisibility(View.VISIBLE);
                        VolleyImageUtils.getInstance(this)
                                .loadImageToImageView(tagInfos.get(0).getPic(), tripleAvatar0, R.drawable.ic_launcher, R.drawable.ic_launcher);
                        tripleName0.setText(tagInfos.get(0).getName());
                    } else {
                        tripleItem0.setVisibility(View.GONE);
                    }
                    if (tagInfos.get(1) != null) {
                        tripleItem1.setVisibility(View.VISIBLE);
                        VolleyImageUtils.getInstance(this)
                                .loadImageToImageView(tagInfos.get(1).getPic(), tripleAvatar1, R.drawable.ic_launcher, R.drawable.ic_launcher);
                        tripleName1.setText(tagInfos.get(1).getName());
                    } else {
                        tripleItem1.setVisibility(View.GONE);
                    }
                    if (tagInfos.get(2) != null) {
                        tripleItem2.setVisibility(View.VISIBLE);
                        VolleyImageUtils.getInstance(this)
                                .loadImageToImageView(tagInfos.get(2).getPic(), tripleAvatar2, R.drawable.ic_launcher, R.drawable.ic_launcher);
                        tripleName2.setText(tagInfos.get(2).getName());
                        return;
                    }
                    tripleItem2.setVisibility(View.GONE);
                    return;
                // More than three items: returns without changing any visibility, so every layout
                // keeps the state the layout file gave it.
                default:
                    return;
            }
        }
        // Reached for a null or empty list; the pair and single layouts are not touched here and
        // keep their layout-file visibility.
        tripleLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        descWebView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_iv_back:
                finish();
                break;
            // Every first slot maps to item 0; the size check keeps get(0) in range, and a null
            // item makes the tap do nothing.
            case R.id.rl_item_pair_0:
            case R.id.rl_item_single:
            case R.id.rl_item_triple_0:
                if (tags.getItems() != null && tags.getItems().size() > 0) {
                    V2Tags taginfo = tags.getItems().get(0);
                    if (taginfo != null) {
                        V2TagWithState tag = new V2TagWithState();
                        tag.setTaginfo(taginfo);
                        Intent intent = new Intent(this, ChatActivity.class);
                        // The cast selects the Serializable overload of putExtra; the chat screen
                        // gets the wrapped tag under "chat_tag" and chat type 2.
                        intent.putExtra("chat_tag", (java.io.Serializable) tag);
                        intent.putExtra("Chat_Type", 2);
                        startActivity(intent);
                        // This screen finishes first, then AppManager is asked to finish
                        // LYLActivity as well.
                        finish();
                        AppManager.getAppManager().finishActivity(LYLActivity.class);
                        break;
                    }
                }
                break;
            // Second slots map to item 1 and need at least two items.
            case R.id.rl_item_pair_1:
            case R.id.rl_item_triple_1:
                if (tags.getItems() != null && tags.getItems().size() >= 2) {
                    V2Tags taginfo = tags.getItems().get(1);
                    if (taginfo != null) {
                        V2TagWithState tag = new V2TagWithState();
                        tag.setTaginfo(taginfo);
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("chat_tag", (java.io.Serializable) tag);
                        intent.putExtra("Chat_Type", 2);
                        startActivity(intent);
                        finish();
                        AppManager.getAppManager().finishActivity(LYLActivity.class);
                        break;
                    }
                }
                break;
            // The third slot maps to item 2 and needs at least three items.
            case R.id.rl_item_triple_2:
                if (tags.getItems() != null && tags.getItems().size() >= 3) {
                    V2Tags taginfo = tags.getItems().get(2);
                    if (taginfo != null) {
                        V2TagWithState tag = new V2TagWithState();
                        tag.setTaginfo(taginfo);
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("chat_tag", (java.io.Serializable) tag);
                        intent.putExtra("Chat_Type", 2);
                        startActivity(intent);
                        finish();
                        AppManager.getAppManager().finishActivity(LYLActivity.class);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set only when a non-null "tags" extra arrives. initViews() reads tags
        // without a null check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The result is cast straight to V2LylTags, so an extra of another type throws
            // ClassCastException here.
            tags = (V2LylTags) bundle.getSerializable("tags");
            if (tags != null) {
                setContentView(R.layout.activity_lyl_tags);
            }
        }
    }
}
