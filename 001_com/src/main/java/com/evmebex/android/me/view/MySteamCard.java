/*
 * Shows a rounded card for a bound Steam account, or a bind prompt when no account is given. With
 * a null model, setSteam loads a background URL from preferences, hides every account view and
 * makes a click start the bind flow. With a model, it shows avatar, name and background, then
 * either the history rows or a no-data prompt depending on model.isVisible, and makes a click open
 * the Steam detail page. Both click paths record a steamAccount tracking event. History rows use
 * the same row, key and value table as the role card and are filled by setHistoryData.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.greendao.model.GameHistoryData;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.rc.RCRelativeLayout;

import java.util.List;

public class MySteamCard extends RCRelativeLayout {

    private CircleImageView logo;
    private TextView name;
    private ImageView bg;
    private TextView more;
    private View bottomRow;
    private View row1, row2, row3, row4;
    private TextView key1, value1, key2, value2, key3, value3, key4, value4;
    private TextView steamNoData;
    private View[][] history;

    /**
     * Must match the four rows in the history table; a larger value would index past the end of
     * history in setHistoryData.
     */
    public static final int MAX_HISTORY = 4;

    public MySteamCard(Context context) {
        super(context);
        init();
    }

    public MySteamCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySteamCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setRadius(ResUtil.getDimens(getContext(), R.dimen.dp_10));
        inflate(getContext(), R.layout.layout_stream_card_item, this);
        logo = (CircleImageView) findViewById(R.id.steam_logo);
        name = (TextView) findViewById(R.id.steam_name);
        bg = (ImageView) findViewById(R.id.bg);
        more = (TextView) findViewById(R.id.steam_more);
        bottomRow = findViewById(R.id.bottom_row);
        row1 = findViewById(R.id.row1);
        row2 = findViewById(R.id.row2);
        row3 = findViewById(R.id.row3);
        row4 = findViewById(R.id.row4);
        steamNoData = (TextView) findViewById(R.id.steam_no_data);

        key1 = (TextView) findViewById(R.id.key1);
        value1 = (TextView) findViewById(R.id.value1);

        key2 = (TextView) findViewById(R.id.key2);
        value2 = (TextView) findViewById(R.id.value2);

        key3 = (TextView) findViewById(R.id.key3);
        value3 = (TextView) findViewById(R.id.value3);

        key4 = (TextView) findViewById(R.id.key4);
        value4 = (TextView) findViewById(R.id.value4);

        history = new View[][]{
                new View[]{row1, key1, value1},
                new View[]{row2, key2, value2},
                new View[]{row3, key3, value3},
                new View[]{row4, key4, value4},
        };
    }

    public void setSteam(V2GameInfoEntityModel model) {
        if (model == null) {
            String noSetSteamCardBg = PreferenceUtil.getString(getContext(), "bind_no_steam_bg", "");
            // The preference key bind_no_steam_bg supplies the URL, and bg_steam_card_default is
            // passed as the fallback drawable.
            ImageLoader.getInstance().load(noSetSteamCardBg, bg, R.drawable.game_card_loading_bg, R.drawable.bg_steam_card_default);
            logo.setVisibility(GONE);
            name.setVisibility(GONE);
            more.setVisibility(GONE);
            bottomRow.setVisibility(GONE);
            // The no-data prompt is hidden too, so the bind state shows only the background.
            steamNoData.setVisibility(GONE);
            setOnClickListener(v -> {
                if (!DoubleClickCheck.isFastDoubleClick()) {
                    GameNavigator.startBindSteam(getContext());
                }
                // Tracking runs even when a fast double click blocks navigation.
                new EventTracker()
                        .setEventName("steamAccount")
                        .put("clickType", "跳转到绑定页")
                        .track();
            });
        } else {
            // Every view is made visible again because the same card may have been bound to a null
            // model earlier.
            logo.setVisibility(VISIBLE);
            name.setVisibility(VISIBLE);
            more.setVisibility(VISIBLE);
            bottomRow.setVisibility(VISIBLE);
            name.setText(model.getHero_name());
            ImageLoader.getInstance().load(model.getAvatar(), logo, R.drawable.game_area_image_bg, R.drawable.icon_default_bigavatar1);
            ImageLoader.getInstance().load(model.getGame_bg(), bg, R.drawable.game_card_loading_bg, R.drawable.bg_steam_card_default);
            if (!model.isVisible()) {
                // INVISIBLE keeps the bottom row's space while the prompt is shown. Because the
                // prompt is GONE in the other branch, this listener can only fire in this state.
                bottomRow.setVisibility(INVISIBLE);
                steamNoData.setVisibility(VISIBLE);
                steamNoData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DoubleClickCheck.isFastDoubleClick()) {
                            // The URL is read at click time from the stream_h5 preference; nothing
                            // opens when it is empty or the view is null.
                            String h5 = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), "stream_h5", "");
                            if (!StringUtils.isEmpty(h5) && v != null) {
                                GameNavigator.openWebPage(v.getContext(), h5);
                            }
                        }
                    }
                });
            } else {
                bottomRow.setVisibility(VISIBLE);
                steamNoData.setVisibility(GONE);
                // History is refreshed only here; in the hidden state the rows keep earlier text
                // under the INVISIBLE bottom row.
                setHistoryData(model.getGame_history_data());
            }
            // Replaces the bind-flow listener from a previous null bind. The game id is converted
            // with String.valueOf, and the negated visibility flag is passed as the last argument.
            setOnClickListener(v -> {
                if (model != null) {
                    if (!DoubleClickCheck.isFastDoubleClick()) {
                        GameNavigator.startSteamDetail(getContext(), String.valueOf(model.getGame_id()), model.getHero_id(), !model.isVisible());
                    }
                }
                new EventTracker()
                        .setEventName("steamAccount")
                        .put("clickType", "跳转到查看页")
                        .track();
            });
        }
    }

    private void setHistoryData(List<GameHistoryData> data) {
        // On null or empty data, every row is hidden.
        if (history == null) return;
        // A null list is treated as zero entries, so the loop is skipped and every row is hidden
        // below.
        int count = data == null ? 0 : data.size();
        count = count > MAX_HISTORY ? MAX_HISTORY : count;
        for (int i = 0; i < count; i++) {
            GameHistoryData gameHistoryData = data.get(i);
            history[i][0].setVisibility(View.VISIBLE);
            ((TextView) history[i][1]).setText(gameHistoryData.getH_num());
            ((TextView) history[i][2]).setText(gameHistoryData.getH_name());
        }
        // Hides the slots past the data: with count 1, rows at indexes 1 to 3 become INVISIBLE.
        if (count < MAX_HISTORY) {
            for (int i = count; i < MAX_HISTORY; i++) {
                history[i][0].setVisibility(View.INVISIBLE);
            }
        }
    }
}
