/*
 * Shows a user's bound game roles as a horizontal, paging row of cards, or a clickable fallback
 * background image when there are none. Callers set the origin (FROM_ME or FROM_GAME_DETAIL), the
 * default background, the game id and the game name before calling setRoleCards, because
 * setRoleCards and bindNewRole read these fields when they run. A click on the fallback image runs
 * bindNewRole. It checks on an IO thread whether the locally stored game info has reached its bind
 * limit, then shows a toast or opens a bind screen. In game-detail mode the view also posts
 * EventGameDetailsExitType events and looks up this game's stored tag info before opening
 * BindGameActivity.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.events.gamearea.EventGameDetailsExitType;
import com.evmebex.android.gamearea.view.RecyclerViewPager;
import com.evmebex.android.greendao.GreenDaoManager;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.adapter.RoleCardAdapter;
import com.evmebex.android.me.utils.RecyclerViewHelper;
import com.evmebex.android.me.utils.GameInfoUtils;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.base.AppConfig;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.imageview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoleCards extends RelativeLayout {

    /**
     * Values for `from`. FROM_GAME_DETAIL changes the background source, the posted events and the
     * bind path. Any other value, including the default 0 before setFrom, takes the FROM_ME
     * branches.
     */
    public static final int FROM_ME = 1;
    public static final int FROM_GAME_DETAIL = 2;


    private RecyclerViewPager pager;
    private RoundedImageView bg;

    private RoleCardAdapter adapter;
    /**
     * Read by setRoleCards, the page listener and bindNewRole. The adapter only receives it inside
     * setRoleCards, so call setFrom before that.
     */
    private int from;
    /**
     * Fallback image URL, used only when from is FROM_GAME_DETAIL and the role list is null or
     * empty.
     */
    private String noGameDefaultBg;

    /**
     * Used in game-detail mode for the "clickbind" tracking event and to find the matching tag
     * info in goToBindRole.
     */
    private String gameId;
    private String gameName;

    public RoleCards(Context context) {
        super(context);
        init();
    }

    public RoleCards(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoleCards(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setFrom(int from){
        this.from = from;
    }

    public void setNoGameDefaultBg(String bg){
        this.noGameDefaultBg = bg;
    }

    public void setGameId(String gameId){
        this.gameId = gameId;
    }
    public void setGameName(String gameName){
        this.gameName = gameName;
    }

    /**
     * All three constructors call this, so pager, bg and adapter are non-null once the view is
     * built. The layout must be inflated into this view before findViewById can return the pager
     * and image.
     */
    private void init(){
        inflate(getContext(), R.layout.layout_my_role_view, this);
        pager =  findViewById(R.id.my_roles);
        bg = findViewById(R.id.bg);
        pager.setLastFullSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        adapter = new RoleCardAdapter();
        pager.setAdapter(adapter);
        pager.addOnItemTouchListener(new RecyclerViewHelper());

        pager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {

            // Belongs to this one listener, so the exit-type 2 event is posted at most once per
            // view: on the first page change seen while in game-detail mode. Page changes in other
            // modes leave the flag set.
            boolean isFirst = true;

            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                if (isFirst && from == FROM_GAME_DETAIL){
                    EventBus.getDefault().post(new EventGameDetailsExitType(2));
                    isFirst = false;
                }
            }
        });
    }

    /**
     * Null or empty lists show the fallback image; otherwise the pager is shown. With one card,
     * both side adjustments are 0 and the card is full width. With two or more, for example 3,
     * each side gets the dp_6 dimension and full width is off, so neighbouring cards show at the
     * edges.
     */
    public void setRoleCards(List<V2GameInfoEntityModel> list){

        // The adapter gets the current origin on every call, so a later setFrom takes effect on
        // the next setRoleCards.
        if (null != adapter) {
            adapter.setFrom(from);
        }

        if (list == null || list.isEmpty()){
            pager.setVisibility(View.GONE);
            bg.setVisibility(View.VISIBLE);

            if (from == FROM_GAME_DETAIL){
                ImageLoader.getInstance().load(noGameDefaultBg, bg, R.drawable.game_area_image_bg, R.drawable.bg_role_card_default);
            } else {
                // Outside game-detail mode the URL comes from the "bind_no_game_bg" preference, or
                // an empty string if it is unset. The same two drawables are passed as in the
                // game-detail branch.
                String url = PreferenceUtil.getString(getContext(), "bind_no_game_bg", "");
                ImageLoader.getInstance().load(url, bg, R.drawable.game_area_image_bg, R.drawable.bg_role_card_default);
            }

            // The listener is set on every empty call and replaces any earlier one.
            bg.setOnClickListener(v -> bindNewRole());

            // Returning here skips the adapter update, so the adapter keeps whatever roles it held
            // before.
            return;
        }

        pager.setVisibility(View.VISIBLE);
        bg.setVisibility(View.GONE);

        if (list.size() == 1){
            pager.setLeftAdjust(0);
            pager.setRightAdjust(0);
            adapter.setFullWidth(true);
        } else {
            int padding = ResUtil.getDimens(getContext(), R.dimen.dp_6);
            pager.setLeftAdjust(padding);
            pager.setRightAdjust(padding);
            adapter.setFullWidth(false);
        }

        adapter.setRoles(list);
        adapter.notifyDataSetChanged();
        // Keeps the pager on the page index it already had, rather than jumping back to the first
        // card after new data.
        pager.smoothScrollToPosition(pager.getCurrentPosition());
    }

    /**
     * In game-detail mode, the exit-type 3 event and the tracking event are sent before the
     * double-click check, so they fire even for a rapid second click. Only clicks that pass the
     * check run the bind-limit lookup off the main thread.
     */
    public void bindNewRole() {
        if (from == FROM_GAME_DETAIL){
            EventBus.getDefault().post(new EventGameDetailsExitType(3));
            new EventTracker().event("clickbind").put("gameID", gameId).put("gameName",  gameName).send();
        }

        if (!DoubleClickCheck.isFastDoubleClick()){
            RxUtils.io(null, new RxUtils.RxSimpleTask<Boolean>() {

                @Override
                public Boolean doSth(Object... objects) {
                    boolean flag = false;
                    // Stored game info for the current user. If none is stored, the flag stays
                    // false and binding is allowed.
                    V2GameInfoResult v2BindGameInfoResult = GreenDaoManager.getGameInfoManager().getGameInfoResult(AppConfig.getUserId());
                    if (v2BindGameInfoResult != null) {
                        GameInfoUtils.prepareGameInfo(v2BindGameInfoResult.getGameinfo());
                        int count = 0;
                        if (v2BindGameInfoResult.getGameinfo() != null) {
                            count = v2BindGameInfoResult.getGameinfo().size();
                        }
                        // The limit counts as reached when the bound count is at least
                        // getMax_bind. For example, 3 bound with a max of 3 gives true, and 2 with
                        // a max of 3 gives false. A null game list counts as 0.
                        flag = count >= v2BindGameInfoResult.getMax_bind();
                    }
                    return flag;
                }

                @Override
                public void onNext(Boolean isMax) {
                    super.onNext(isMax);
                    // The result arrives back at the view, so the context is checked before it is
                    // used for a toast or navigation.
                    if (RoleCards.this.getContext() == null){return;}
                    if (isMax) {
                        ToastUtil.showToast(RoleCards.this.getContext(), ResUtil.getString(R.string.a_1320));
                    } else {
                        // Game-detail mode opens the bind screen for this specific game. Other
                        // modes open the general bind-game flow.
                        if (from == FROM_GAME_DETAIL){
                            goToBindRole();
                        } else {
                            GameNavigator.openBindGame(RoleCards.this.getContext());
                        }
                    }
                }
            });
        }
    }

    /**
     * Searches the stored "bindgamelist" tags in order and returns the first BindGameTagInfo whose
     * game id equals gameId. Every no-match path returns an empty BindGameTagInfo, and getDefault
     * supplies one too, so onNext always receives a non-null object.
     */
    private void goToBindRole() {
        RxUtils.io(null, new RxUtils.RxSimpleTask<BindGameTagInfo>() {

            @Override
            public BindGameTagInfo getDefault() {
                return new BindGameTagInfo();
            }

            @Override
            public BindGameTagInfo doSth(Object... objects) {

                if (RoleCards.this.getContext() == null){
                    return new BindGameTagInfo();
                }

                List<BindGameTag> mLocalList = GameRealmHelper.getTagList(RoleCards.this.getContext(), "bindgamelist");

                if (mLocalList != null) {
                    for (BindGameTag mBindGameTag : mLocalList) {
                        if (mBindGameTag.getTagInfoList() != null) {
                            for (BindGameTagInfo tagInfo : mBindGameTag.getTagInfoList()) {
                                if (tagInfo.getGameId().equals(gameId)) {
                                    return tagInfo;
                                }
                            }
                        }
                    }
                } else {
                    return new BindGameTagInfo();
                }
                return new BindGameTagInfo();
            }

            @Override
            public void onNext(BindGameTagInfo result) {
                super.onNext(result);
                // An empty result has no game id, which means no match was found, so nothing is
                // opened.
                if (!StringUtils.isEmptyOrNullStr(result.getGameId())) {
                    // Opens BindGameActivity with fragment key 2, whereFrom 0 and the matched tag
                    // info.
                    IntentManager.get().setClass(RoleCards.this.getContext(), BindGameActivity.class)
                            .put("key_intent_fragment", 2)
                            .put("whereFrom", 0)
                            .put("bind_game_tagInfo", result)
                            .startActivity(RoleCards.this.getContext());
                }
            }
        });
    }
}
