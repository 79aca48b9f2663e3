/*
 * Main game-area screen: a header shows the selected game, a popup lets the user pick another, and
 * that game's labels appear as scrollable tabs, each backed by a child fragment in
 * containerLayout. loadInitialData either opens the selector or calls initGame and then
 * requestLabels. Results come back through showAreaEntity, with showNoData and showEmpty as
 * empty-state paths. buildTabs rebuilds the tabs and selects one, and the tab listener then drives
 * showLabelFragment and switchFragment. The requesting flag, labels, currentTag, currentFragment
 * and the fragment cache form shared state, and each reset path clears them together.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.analytics.AnalyticsTracker;
import com.evmebex.android.R;
import com.evmebex.android.utils.AppInstallUtils;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.gamearea.mvp.contract.GameAreaPresenter;
import com.evmebex.android.gamearea.mvp.contract.GameAreaView;
import com.evmebex.android.gamearea.presenter.GameAreaPresenterImpl;
import com.evmebex.android.gamearea.entity.ChildLabelInfo;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.GameLabelInfo;
import com.evmebex.android.gamearea.entity.GameSelectEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.report.GameAreaReporter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.gamearea.view.GameSelectPopup;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.reyard.manager.ReyardManager;
import com.evmebex.android.video.lygvideoplayer.VideoPlayerManager;
import com.evmebex.android.video.lygvideoplayer.video.base.LYGVideoPlayer;
import com.evmebex.dialog.ToastUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameAreaMainFragment extends BaseMvpFragment<GameAreaView, GameAreaPresenter> implements GameAreaView, GameSelectPopup.GameSelectListener {
    public static final String TAG = GameAreaMainFragment.class.getSimpleName();
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.game_arrow)
    ImageView gameArrow;
    @BindView(R.id.game_layout)
    LinearLayout gameLayout;
    @BindView(R.id.main_tab_layout)
    TabLayout mainTabLayout;
    @BindView(R.id.container_layout)
    FrameLayout containerLayout;
    @BindView(R.id.label_layout)
    FrameLayout labelLayout;
    @BindView(R.id.gamearea_emptylayout)
    GameEmptyView emptylayout;
    Unbinder unbinder;
    @BindView(R.id.tag_avator)
    CircleImageView gameAvatar;
    @BindView(R.id.tag_name)
    TextView gameName;
    /**
     * Stops overlapping requestGameArea calls. requestLabels sets it; showAreaEntity (on the tab
     * path), showNoData, showEmpty and onDestroyView clear it.
     */
    private boolean requesting;
    /**
     * The label list currently shown as tabs. buildTabs compares against it to skip rebuilding an
     * equal list, and the empty-state methods clear the screen only while it is null or empty.
     */
    private List<GameLabelInfo> labels;
    private Fragment currentFragment;
    private String currentTag;
    private GameSelectEntity selectedGame;
    private GameSelectPopup gameSelectPopup;
    /**
     * Bundle.getString returns null when the "name" key is absent, so this can become null after
     * onCreate.
     */
    protected String argName = "";
    /**
     * Maps a tag id to a soft reference to its label fragment so switching back reuses it. A
     * reference cleared by the garbage collector makes showLabelFragment create a fresh fragment.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache;

    public GameAreaMainFragment() {
        fragmentCache = new HashMap<>();
    }

    @Override
    public MvpPresenter createPresenter() {
        return newGameAreaPresenter();
    }

    private String getSelectedGameId() {
        return selectedGame != null ? selectedGame.getGame_id() : "";
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public GameAreaPresenter newGameAreaPresenter() {
        return new GameAreaPresenterImpl();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            argName = arguments.getString("name");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_main_gamearea, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTabs();
        loadInitialData();
    }


    @Override
    public void onPause() {
        VideoPlayerManager.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pending presenter requests are cancelled and requesting is reset before unbinding, so a
        // recreated view can request again.
        if (presenter != null) {
            presenter.cancelRequestOnDestroy();
        }
        requesting = false;
        unbinder.unbind();
        if (labels != null) {
            labels.clear();
        }
        fragmentCache.clear();
        if (containerLayout != null) {
            containerLayout.removeAllViews();
        }
        if (mainTabLayout != null) {
            mainTabLayout.removeAllTabs();
        }
        if (gameSelectPopup != null && gameSelectPopup.isShowing()) {
            gameSelectPopup.dismiss();
        }
        gameSelectPopup = null;
        ReyardManager.release();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // Runs only while attached to an activity; otherwise nothing is shown.
        if (isAdded()) {
            this.getBaseActivity().showLoadingDialog(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            this.getBaseActivity().dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String err) {

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }


    private void setupTabs() {
        mainTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mainTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Selecting a tab marks its label and shows its fragment. Unselecting only clears the
        // label's selected state, and reselecting does nothing.
        mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTabLabel(tab);
                AnalyticsTracker.onEvent("游戏专区_点击首页tab");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                deselectTabLabel(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void loadInitialData() {
        GameSelectEntity gameSelectEntity = presenter.getSelectedGame();
        showGame(gameSelectEntity);
        // When there is no stored game (null entity or empty id) and selection was not skipped,
        // the selector opens instead of loading labels.
        if (!AppInstallUtils.isGameSelectSkipped() && (gameSelectEntity == null || StringUtils.isEmptyOrNullStr(gameSelectEntity.getGame_id()))) {
            gameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the popup opens once, after gameLayout (its
                    // anchor) has been laid out.
                    gameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showGameSelector(null);
                }
            });
        } else {
            // initGame runs before requestLabels, and both use the id that showGame just stored.
            presenter.initGame(getSelectedGameId());
            requestLabels();
        }

    }

    @Override
    public void showGame(GameSelectEntity entity) {
        // Null or id-less entities are ignored, so selectedGame and the header keep their previous
        // values.
        if (entity != null && !StringUtils.isEmptyOrNullStr(entity.getGame_id())) {
            this.selectedGame = entity;
            gameName.setText(entity.getGame_name());
            ImageLoader.getInstance().loadImage(entity.getGame_icon(), gameAvatar, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
        }
    }

    @Override
    public void showLabels(List<GameLabelInfo> entities) {
        if (entities != null && !entities.isEmpty()) {
            // No mixed items are passed, so buildTabs attaches none to any child label.
            buildTabs(entities, null);
        }
    }

    @OnClick({R.id.game_layout, R.id.gamearea_emptylayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.game_layout:
                showGameSelector(selectedGame);
                AnalyticsTracker.onEvent("游戏专区_点击设置游戏");
                break;
            case R.id.gamearea_emptylayout:
                requestLabels();
                break;
            default:
                break;
        }
    }

    private void showGameSelector(GameSelectEntity gameSelectEntity) {
        // Any open popup is dismissed and replaced. The arrow shows the open-state icon until
        // onSelectorDismissed restores the default. A null argument means no game is preselected.
        if (gameSelectPopup != null && gameSelectPopup.isShowing()) {
            gameSelectPopup.dismiss();
        }
        gameSelectPopup = null;
        gameArrow.setImageResource(R.drawable.icon_game_select);
        gameSelectPopup = new GameSelectPopup(GameAreaMainFragment.this.getActivity(), gameSelectEntity);
        gameSelectPopup.setGameSelectListener(this);
        gameSelectPopup.showBelow(gameLayout);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getSelectedGameId();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String gameId = getSelectedGameId();
        String currentGameId = GameAreaReporter.getInstance().getGameId();
        FragmentActivity activity = getActivity();
        // MainActivity is notified only when both this fragment's selected id and the reporter's
        // game id are non-empty.
        if (activity != null && activity instanceof MainActivity && !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(currentGameId)) {
            ((MainActivity) activity).onGameAreaResumed();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onGameChosen(GameSelectEntity game) {
        // Equality goes by game id, so choosing the current game only closes the popup. Example:
        // with current id "7", choosing "7" sends no request; choosing "9" updates the header and
        // reporter, clears labels, passes old id "7" to the presenter and requests labels for "9".
        if (game != null && !game.equals(selectedGame)) {
            // The old id must be captured before showGame replaces selectedGame, which is then
            // passed as the new game.
            String oldGameId = getSelectedGameId();
            showGame(game);
            GameAreaReporter.getInstance().setGameId(game.getGame_id());
            if (labels != null) {
                // Emptying the list guarantees that buildTabs treats the next non-empty result as
                // different and rebuilds.
                labels.clear();
            }
            presenter.onGameChanged(oldGameId, selectedGame);
            requestLabels();
        }
        if (gameSelectPopup != null && gameSelectPopup.isShowing()) {
            gameSelectPopup.dismiss();
        }
        gameSelectPopup = null;
        AnalyticsTracker.onEvent("游戏专区_点击选中游戏");
    }

    @Override
    public void onSelectorDismissed(boolean selected) {
        if (gameSelectPopup != null && gameSelectPopup.isShowing()) {
            gameSelectPopup.dismiss();
        }
        gameSelectPopup = null;
        if (gameArrow != null) {
            // The dismiss is closed without a pick, with no game chosen and no tabs shown, so
            // labels are requested with an empty game id to keep the screen from staying blank.
            // After unbinding gameArrow is null and this whole block is skipped.
            if (!selected && (selectedGame == null || StringUtils.isEmptyOrNullStr(getSelectedGameId())) && (labels == null || labels.isEmpty())) {
                //获取标签接口
                requestLabels();
            }
            gameArrow.setImageResource(R.drawable.icon_game_default);
        }
    }

    private void requestLabels() {
        // When offline, a toast and the empty state are shown and no request is sent.
        if (!DeviceUtils.isNetWorkConnected(MyApplication.instance)) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.a_0210));
            showEmpty();
            return;
        }
        // Only one request runs at a time; requesting stays true until a result or an empty-state
        // path clears it.
        if (!requesting && presenter != null) {
            requesting = true;
            presenter.requestGameArea(getSelectedGameId());
        }
    }

    @Override
    public void showAreaEntity(GameAreaEntity entity) {
        if (entity == null) {
            // showNoData also clears requesting, so the null and empty-tag paths need no reset
            // here.
            showNoData();
        } else {
            List<GameLabelInfo> game_tag = entity.getGame_tag();
            if (game_tag != null && !game_tag.isEmpty()) {
                buildTabs(game_tag, entity.getMixed_item());
                requesting = false;
            } else {
                showNoData();
            }
        }

    }

    public void showNoData() {
        // The screen is cleared only when no tabs are displayed; existing tabs stay if a later
        // refresh returns nothing.
        if (labels == null || labels.isEmpty()) {
            emptylayout.setSucNoData();
            currentTag = null;
            currentFragment = null;
            fragmentCache.clear();
            containerLayout.removeAllViews();
            mainTabLayout.removeAllTabs();
        }
        requesting = false;
    }

    @Override
    public void showEmpty() {
        // Same clearing rule as showNoData, but it makes the empty view visible instead of calling
        // setSucNoData.
        if (labels == null || labels.isEmpty()) {
            emptylayout.setVisibility(View.VISIBLE);
            currentTag = null;
            currentFragment = null;
            fragmentCache.clear();
            containerLayout.removeAllViews();
            mainTabLayout.removeAllTabs();
        }

        requesting = false;
    }

    private void buildTabs(List<GameLabelInfo> labels, List<MixedFlowEntity> mixedItem) {
        // An equal list skips the rebuild, so repeated identical results keep the current tabs and
        // fragment.
        if (this.labels == null || !this.labels.equals(labels)) {
            int size = labels.size();
            currentTag = null;
            currentFragment = null;
            fragmentCache.clear();
            List<Fragment> oldFragments = getChildFragmentManager().getFragments();
            // Only child fragments placed in containerLayout are removed. commitAllowingStateLoss
            // lets the removal run even after state has been saved.
            if (oldFragments != null && !oldFragments.isEmpty()) {
                FragmentTransaction removal = getChildFragmentManager().beginTransaction();
                for (Fragment f : oldFragments) {
                    if (f != null && f.getId() == containerLayout.getId()) {
                        removal.remove(f);
                    }
                }
                removal.commitAllowingStateLoss();
            }
            containerLayout.removeAllViews();
            mainTabLayout.removeAllTabs();
            boolean actFound = false;
            int actIdx = 0;
            // The first addTab selects its tab, because TabLayout selects the first tab added, so
            // that label's fragment is shown during the loop.
            for (int i = 0; i < size; i++) {
                GameLabelInfo l = labels.get(i);
                if (l != null) {
                    View labelView = createLabelView(l);
                    TabLayout.Tab tab = mainTabLayout.newTab().setCustomView(labelView);
                    mainTabLayout.addTab(tab);
                    /*第一个是动态就显示动态*/
                    if (actFound) continue;
                    if (!"1".equals(l.getSwitch_type())) {
                        continue;
                    }
                    // Without mixed items, or without children to hold them, the label is chosen
                    // as is.
                    if (mixedItem == null || mixedItem.isEmpty()) {
                        actFound = true;
                        actIdx = i;
                        continue;
                    }
                    List<ChildLabelInfo> childLabels = l.getChild_tag();
                    if (childLabels == null) {
                        actFound = true;
                        actIdx = i;
                        continue;
                    }
                    if (childLabels.isEmpty()) {
                        actFound = true;
                        actIdx = i;
                        continue;
                    }
                    // Mixed items go only to the first child whose child_switch_type is "1". If no
                    // child matches, the label is still chosen and nothing is attached.
                    for (int j = 0; j < childLabels.size(); j++) {
                        ChildLabelInfo childLabel = childLabels.get(j);
                        if (childLabel == null) continue;
                        if ("1".equals(childLabel.getChild_switch_type())) {
                            childLabel.setMixed_item(mixedItem);
                            break;
                        }
                    }
                    actFound = true;
                    actIdx = i;
                }
            }
            // When no label has switch_type "1", mixed items still go to the first label. They
            // attach to its first child with child_switch_type "1", or else to its first child,
            // and tab 0 stays selected. Callers pass only non-empty lists, so get(0) exists.
            if (!actFound && mixedItem != null && !mixedItem.isEmpty()) {
                /*自己构造一个动态列表*/
                GameLabelInfo l = labels.get(0);
                if (l != null) {
                    List<ChildLabelInfo> childLabels = l.getChild_tag();
                    if (childLabels != null && !childLabels.isEmpty()) {
                        boolean childActFound = false;
                        for (int j = 0; j < childLabels.size(); j++) {
                            ChildLabelInfo childLabel = childLabels.get(j);
                            if (childLabel == null) continue;
                            if ("1".equals(childLabel.getChild_switch_type())) {
                                childActFound = true;
                                childLabel.setMixed_item(mixedItem);
                                break;
                            }
                        }
                        if (!childActFound) {
                            ChildLabelInfo childLabel = childLabels.get(0);
                            if (childLabel != null)
                                childLabel.setMixed_item(mixedItem);
                        }
                    }
                }
            }
            // Padding is adjusted on the first pre-draw, once the tab views exist. The listener
            // removes itself so it runs once, and returning true lets the draw go ahead.
            mainTabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (mainTabLayout != null) {
                        mainTabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        adjustTabPadding();
                    }
                    return true;
                }
            });
            TabLayout.Tab tab = mainTabLayout.getTabAt(actIdx);
            // If actIdx is 0, that tab is already selected by addTab, so select counts as a
            // reselect and does nothing further.
            if (tab != null) tab.select();
            // Stored only after the rebuild so the next equality check compares against what is
            // shown.
            this.labels = labels;
            emptylayout.setVisibility(View.GONE);
        }
    }

    private void adjustTabPadding() {
        try {
            // Reflection into TabLayout internals: child 0 is cast to the tab strip, and each tab
            // view's private mCustomView field gives the label view. Each tab is sized to its text
            // width, with lyg_padding_10 as left and right margins. A missing or inaccessible
            // field prints a stack trace and stops adjusting the remaining tabs.
            LinearLayout tabStrip = (LinearLayout) mainTabLayout.getChildAt(0);
            int padding = ResUtil.getDimens(MyApplication.instance, R.dimen.lyg_padding_10);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                Field mCustomView = tabView.getClass().getDeclaredField("mCustomView");
                mCustomView.setAccessible(true);
                tabView.setPadding(0, 0, 0, 0);
                View customView = (View) mCustomView.get(tabView);
                TextView labelView = customView.findViewById(R.id.gamearea_label_text);
                int w = labelView.getWidth();
                // Width 0 means the text has not been laid out yet. measure(0, 0) passes
                // UNSPECIFIED specs, so the text reports its natural width.
                if (w == 0) {
                    labelView.measure(0, 0);
                    w = labelView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = w;
                params.leftMargin = padding;
                params.rightMargin = padding;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    private View createLabelView(GameLabelInfo labels) {
        // The holder is stored as the view's tag so the tab listeners can map a tab back to its
        // label data.
        LabelHolder holder = new LabelHolder();
        // Inflated without a parent; TabLayout attaches it when the tab is added.
        View v = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_gamearea_label, null);
        holder.label = v.findViewById(R.id.gamearea_label_text);
        holder.label.setText(labels.getTag_title());
        holder.label.setSelected(false);
        holder.info = labels;
        v.setTag(holder);
        return v;
    }

    public void selectTabLabel(TabLayout.Tab tab) {
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                LabelHolder holder = (LabelHolder) tabView.getTag();
                if (holder != null) {
                    holder.label.setSelected(true);
                    showLabelFragment(holder.info);
                }
            }
        }
    }

    public void deselectTabLabel(TabLayout.Tab tab) {
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                LabelHolder holder = (LabelHolder) tabView.getTag();
                if (holder != null) {
                    holder.label.setSelected(false);
                }
            }
        }
    }

    public void reloadIfEmpty() {
        // Requests again when there are no tabs or no game, but not while the selector is open.
        if (labels == null || labels.isEmpty() || StringUtils.isEmptyOrNullStr(getSelectedGameId())) {
            if (gameSelectPopup == null || !gameSelectPopup.isShowing()) {
                requestLabels();
            }
        }
    }

    private void showLabelFragment(GameLabelInfo label) {
        if (label == null) return;
        String tagId = label.getTag_id();

        // The empty check first avoids calling equals on a null currentTag. Reselecting the
        // current tag id does nothing.
        if (StringUtils.isEmptyOrNullStr(currentTag) || !currentTag.equals(tagId)) {
            Fragment fragment = null;
            if (fragmentCache.containsKey(tagId)) {
                SoftReference<Fragment> refer = fragmentCache.get(tagId);
                if (refer != null) {
                    fragment = refer.get();
                }
            }
            if (fragment == null) {
                // A cache miss creates a fragment bound to the currently selected game id.
                fragment = GameLabelFragment.newInstance(getSelectedGameId(), tagId, label);
            }
            switchFragment(fragment, tagId);
        }
    }

    public void switchFragment(Fragment fragment, String tagName) {
        // Passing the current fragment does nothing. Otherwise an already-added fragment is shown
        // while the current one is hidden, and a new one is added to containerLayout under
        // tagName, hiding the current one when there is one.
        if (currentFragment == null || currentFragment != fragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (currentFragment != null && fragment.isAdded()) {
                transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            } else {
                if (currentFragment == null) {
                    transaction.add(containerLayout.getId(), fragment, tagName).commitAllowingStateLoss();
                } else {
                    transaction.hide(currentFragment).add(containerLayout.getId(), fragment, tagName).commitAllowingStateLoss();
                }
            }
            // Cache, current fragment and tag are updated after the commit, and every video is
            // released on each switch.
            fragmentCache.put(tagName, new SoftReference<>(fragment));
            currentFragment = fragment;
            currentTag = tagName;
            LYGVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * The tag object on a tab's custom view, linking it to its text view and label data.
     */
    class LabelHolder {
        TextView label;
        GameLabelInfo info;
    }
}
