/*
 * Renders one game-role card from a V2GameInfoEntityModel: hero name, a position/level line,
 * avatar, background, an optional tag icon and up to four history rows. init inflates the layout
 * once and groups each history row with its key and value views into the history table, which
 * setHistoryData then fills by index. setRoleCard also installs a click listener that opens either
 * the bind-game list or the game detail page. On the same click it may send a tracking event and
 * post an exit-type event, depending on the value given to setFrom.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.events.gamearea.EventGameDetailsExitType;
import com.evmebex.android.greendao.model.GameHistoryData;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyRoleCard extends RelativeLayout {

    private View root;
    private TextView name;
    private TextView info;
    private CircleImageView logo;
    private ImageView label;
    private ImageView bg;
    private View row1, row2, row3, row4;
    private TextView key1, value1, key2, value2, key3, value3, key4, value4;
    /**
     * Each inner array is {row container, key TextView, value TextView}; slot 0 is shown or
     * hidden, and slots 1 and 2 are cast to TextView when filled.
     */
    private View[][] history;
    /**
     * Read inside the click listener at click time, so setFrom may be called before or after
     * setRoleCard; only 1 and 2 trigger tracking, and any other value, including the default 0,
     * tracks nothing.
     */
    private int from;

    public void setFrom(int from) {
        this.from = from;
    }

    public MyRoleCard(Context context) {
        super(context);
        init();
    }

    public MyRoleCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRoleCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's children to the card, so the findViewById
        // calls below search the inflated layout.
        inflate(getContext(), R.layout.layout_role_card_item, this);
        root = findViewById(R.id.card_root);
        name = (TextView) findViewById(R.id.role_name);
        info = (TextView) findViewById(R.id.role_info);
        logo = (CircleImageView) findViewById(R.id.role_logo);
        label = (ImageView) findViewById(R.id.role_label);
        bg = (ImageView) findViewById(R.id.bg);

        row1 = findViewById(R.id.row1);
        row2 = findViewById(R.id.row2);
        row3 = findViewById(R.id.row3);
        row4 = findViewById(R.id.row4);

        key1 = (TextView) findViewById(R.id.key1);
        value1 = (TextView) findViewById(R.id.value1);

        key2 = (TextView) findViewById(R.id.key2);
        value2 = (TextView) findViewById(R.id.value2);

        key3 = (TextView) findViewById(R.id.key3);
        value3 = (TextView) findViewById(R.id.value3);

        key4 = (TextView) findViewById(R.id.key4);
        value4 = (TextView) findViewById(R.id.value4);

        // Row order matches the list order, so history[i] shows entry i of the model's history
        // data.
        history = new View[][]{
                new View[]{row1, key1, value1},
                new View[]{row2, key2, value2},
                new View[]{row3, key3, value3},
                new View[]{row4, key4, value4},
        };
    }

    //设置根布局的margin值
    public void setRootLeftAndRightMargin(int margin) {
        if (root != null) {
            // The cast needs root's layout params to be RelativeLayout.LayoutParams, i.e. root
            // must sit directly in a RelativeLayout, otherwise it throws ClassCastException.
            LayoutParams params = (LayoutParams) root.getLayoutParams();
            if (null != params) {
                params.leftMargin = margin;
                params.rightMargin = margin;
            }
        }
    }

    public void setRoleCard(V2GameInfoEntityModel model) {
        if (model != null) {
            name.setText(model.getHero_name());
            // With both values present, the text comes from the a_7009 string resource with
            // position then level as arguments. Otherwise whichever values are present are joined
            // with no separator: position "X" alone gives "X", and neither gives empty text.
            if (!StringUtils.isEmptyOrNullStr(model.getGame_position()) && !StringUtils.isEmptyOrNullStr(model.getGame_level())) {
                info.setText(ResUtil.getString(R.string.a_7009, model.getGame_position(), model.getGame_level()));
            } else {
                StringBuilder builder = new StringBuilder();
                if (!StringUtils.isEmptyOrNullStr(model.getGame_position())) {
                    builder.append(model.getGame_position());
                }
                if (!StringUtils.isEmptyOrNullStr(model.getGame_level())) {
                    builder.append(model.getGame_level());
                }
                info.setText(builder.toString());
            }
            ImageLoader.getInstance().load(model.getAvatar(), logo, R.drawable.game_area_image_bg, R.drawable.icon_default_bigavatar1);
            ImageLoader.getInstance().load(model.getGame_bg(), bg, R.drawable.game_card_loading_bg, R.drawable.game_card_loading_bg);
            // INVISIBLE rather than GONE keeps the label's space, so the rest of the card does not
            // shift when there is no tag.
            if (StringUtils.isEmpty(model.getGame_tag_icon())) {
                label.setVisibility(INVISIBLE);
            } else {
                label.setVisibility(VISIBLE);
                ImageLoader.getInstance().load(model.getGame_tag_icon(), label, R.drawable.game_area_image_bg, R.drawable.trans);
            }
            // Runs on every bind, so rows left from a previously bound model are overwritten or
            // hidden.
            setHistoryData(model.getGame_history_data());
            // Replaces any earlier listener, so after rebinding, clicks act on the newest model.
            setOnClickListener(v -> {

                // Only navigation is guarded; the tracking below still runs on a fast double
                // click.
                if (!DoubleClickCheck.isFastDoubleClick()) {
                    // Case-insensitive comparison with "1"; any other faker value, or an empty
                    // one, goes to the game detail page.
                    if (!StringUtils.isEmpty(model.getFaker()) && "1".equalsIgnoreCase(model.getFaker())) {
                        //进入游戏绑定列表
                        IntentManager.get().setClass(getContext(), BindGameActivity.class)
                                .put( "key_intent_fragment", 0)
                                .put( "whereFrom", 0).startActivity(getContext());

                    } else {//其他直接进入游戏内页
                        GameRealmHelper.startGameDetail(getContext(), model.getGame_id(), model.getHero_id(), model.getHero_name(),
                                model.getIsNative(), model.getUrl());
                    }
                }
                if (from == 1) {
                    new EventTracker()
                            .setEventName("clickbingroles")
                            .put("gameID", model.getGame_id())
                            .put("gameName", model.getGame_name())
                            .track();
                } else if (from == 2) {
                    new EventTracker()
                            .setEventName("clickbingroles")
                            .put("gameID", model.getGame_id())
                            .put("gameName", model.getGame_name())
                            .track();
                    EventBus.getDefault().post(new EventGameDetailsExitType(3));
                }
            });
        }
    }

    private void setHistoryData(List<GameHistoryData> data) {
        // A null or empty list hides all four rows and leaves their old text in place.
        if (data == null || data.isEmpty() || history == null) {
            if (history != null) {
                for (int i = 0; i < history.length; i++) {
                    history[i][0].setVisibility(View.INVISIBLE);
                }
            }
            return;
        }
        int count = data.size();
        // Capped at the four row slots: a list of 6 entries shows only entries 0 to 3.
        count = count > 4 ? 4 : count;
        for (int i = 0; i < count; i++) {
            GameHistoryData gameHistoryData = data.get(i);
            history[i][0].setVisibility(View.VISIBLE);
            ((TextView) history[i][1]).setText(gameHistoryData.getH_num());
            ((TextView) history[i][2]).setText(gameHistoryData.getH_name());
        }
        // Hides the unused slots: with count 2, rows at indexes 2 and 3 become INVISIBLE.
        if (count < 4) {
            for (int i = count; i < 4; i++) {
                history[i][0].setVisibility(View.INVISIBLE);
            }
        }
    }
}
