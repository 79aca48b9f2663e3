package com.evmebex.android.gamearea.dao;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.gamearea.activity.GameHeroActivity;
import com.evmebex.android.gamearea.activity.GameLabelContentActivity;
import com.evmebex.android.gamearea.entity.ChildLabelInfo;
import com.evmebex.android.gamearea.entity.CourseHeaderInfo;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.HeroListInfo;
import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.project.prefs.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Persistence for GameAreaEntity rows (all operations come from BaseDao), and the state of the
 * game area tab that outlives its screens: the games of the tab strip and the current game, the
 * names of the selected tabs (for tracking), the one-time guide flags and the yard post draft.
 * The game list, the flags and the draft are kept in the preferences.
 */
public class GameAreaManager extends BaseDao<GameAreaEntity> {
    private static final String KEY_GAME_LIST = "game_area_game_list";
    private static final String KEY_CURRENT_GAME = "game_area_current_game";
    private static final String KEY_SELECT_GUIDE = "game_area_show_select_guide";
    private static final String KEY_CANCEL_DIALOG = "game_area_show_cancel_dialog";
    private static final String KEY_DRAFT_CONTENT = "yard_draft_content";
    private static final String KEY_DRAFT_TITLE = "yard_draft_title";
    private static final String KEY_DRAFT_PARENT_YARD = "yard_draft_parent_yard_id";
    private static final String KEY_DRAFT_YARD_ID = "yard_draft_yard_id";
    private static final String KEY_DRAFT_YARD_NAME = "yard_draft_yard_name";

    private static GameAreaManager instance;

    private final Context context;
    private List<GameEntity> games;
    private GameEntity currentGame;
    private String oneTabName;
    private String twoTabName;
    private String dataParams;

    public GameAreaManager(Context paramContext) {
        super(paramContext);
        context = paramContext.getApplicationContext() == null ? paramContext : paramContext.getApplicationContext();
    }

    public static synchronized GameAreaManager getInstance() {
        if (instance == null) {
            instance = new GameAreaManager(AppMaster.getInstance().getAppContext());
        }
        return instance;
    }

    // ---- games of the tab strip

    /**
     * Keeps the games the game area tab shows, so a game can later be found by its id.
     */
    public void setGames(List<GameEntity> list) {
        games = list == null ? new ArrayList<GameEntity>() : new ArrayList<>(list);
        PreferenceUtil.putString(context, KEY_GAME_LIST, JSON.toJSONString(games));
    }

    public List<GameEntity> getGames() {
        if (games == null) {
            String json = PreferenceUtil.getString(context, KEY_GAME_LIST, "");
            games = new ArrayList<>();
            if (!StringUtils.isEmpty(json)) {
                try {
                    games.addAll(JSON.parseArray(json, GameEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return games;
    }

    /**
     * The game with this id among the tab strip's games and the current game, or null.
     */
    public static GameEntity queryGameEntity(String gameId) {
        if (StringUtils.isEmpty(gameId)) {
            return null;
        }
        GameAreaManager manager = getInstance();
        GameEntity current = manager.getCurrentGame();
        if (current != null && gameId.equals(current.getGame_id())) {
            return current;
        }
        for (GameEntity game : manager.getGames()) {
            if (game != null && gameId.equals(game.getGame_id())) {
                return game;
            }
        }
        return null;
    }

    /**
     * Forgets the games and the current game (after the account changed), so the game area
     * loads them again.
     */
    public static void refresh() {
        GameAreaManager manager = getInstance();
        manager.games = null;
        manager.currentGame = null;
        manager.oneTabName = null;
        manager.twoTabName = null;
        PreferenceUtil.remove(manager.context, KEY_GAME_LIST);
        PreferenceUtil.remove(manager.context, KEY_CURRENT_GAME);
    }

    public void setCurrentGame(GameEntity game) {
        currentGame = game;
        PreferenceUtil.putString(context, KEY_CURRENT_GAME, game == null ? "" : JSON.toJSONString(game));
    }

    public GameEntity getCurrentGame() {
        if (currentGame == null) {
            String json = PreferenceUtil.getString(context, KEY_CURRENT_GAME, "");
            if (!StringUtils.isEmpty(json)) {
                try {
                    currentGame = JSON.parseObject(json, GameEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return currentGame;
    }

    /**
     * The id of the current game, or "" when there is none.
     */
    public String getGameId() {
        GameEntity game = getCurrentGame();
        return game == null || game.getGame_id() == null ? "" : game.getGame_id();
    }

    /**
     * Parameters that a link left for the game area to show; empty when there are none.
     */
    public String getDataParams() {
        return dataParams;
    }

    // ---- selected tab names, reported with the game area's tracking events

    public void setSelectedTabNames(String oneTabName, String twoTabName) {
        this.oneTabName = oneTabName;
        this.twoTabName = twoTabName;
    }

    public String getOneTabName() {
        return oneTabName == null ? "" : oneTabName;
    }

    public String getTwoTabName() {
        return twoTabName == null ? "" : twoTabName;
    }

    // ---- one-time hints

    /**
     * True until the user has opened the game picker once.
     */
    public boolean isShowSelectGuide() {
        return PreferenceUtil.getBoolean(context, KEY_SELECT_GUIDE, true);
    }

    public void setShowSelectGuide(boolean show) {
        PreferenceUtil.putBoolean(context, KEY_SELECT_GUIDE, show);
    }

    /**
     * True until the unfollow confirmation of a column has been shown once.
     */
    public boolean shouldShowCancelDialog() {
        return PreferenceUtil.getBoolean(context, KEY_CANCEL_DIALOG, true);
    }

    public void setShowCancelDialog(boolean show) {
        PreferenceUtil.putBoolean(context, KEY_CANCEL_DIALOG, show);
    }

    // ---- draft of a yard post

    /**
     * Saves the draft of a yard post: its content as JSON, its title, the parent yard and the
     * yard it goes to. Empty strings clear the draft.
     */
    public void saveDraft(String contentJson, String title, String parentYardId, String yardId, String yardName) {
        PreferenceUtil.putString(context, KEY_DRAFT_CONTENT, contentJson);
        PreferenceUtil.putString(context, KEY_DRAFT_TITLE, title);
        PreferenceUtil.putString(context, KEY_DRAFT_PARENT_YARD, parentYardId);
        PreferenceUtil.putString(context, KEY_DRAFT_YARD_ID, yardId);
        PreferenceUtil.putString(context, KEY_DRAFT_YARD_NAME, yardName);
    }

    public String getDraftContent() {
        return PreferenceUtil.getString(context, KEY_DRAFT_CONTENT, "");
    }

    public String getDraftTitle() {
        return PreferenceUtil.getString(context, KEY_DRAFT_TITLE, "");
    }

    public String getDraftParentYardId() {
        return PreferenceUtil.getString(context, KEY_DRAFT_PARENT_YARD, "");
    }

    /**
     * The yard the draft goes to, or null when the draft names none.
     */
    public MyFocusonYardBean getDraftYard() {
        String yardId = PreferenceUtil.getString(context, KEY_DRAFT_YARD_ID, "");
        if (StringUtils.isEmpty(yardId)) {
            return null;
        }
        MyFocusonYardBean yard = new MyFocusonYardBean();
        yard.setYard_id(yardId);
        yard.setYard_name(PreferenceUtil.getString(context, KEY_DRAFT_YARD_NAME, ""));
        return yard;
    }

    // ---- navigation from the game area's rows

    /**
     * Opens the hero pages of a course row: one tab per hero tag of the course.
     */
    public static void openCourse(Context context, CourseHeaderInfo info, String tagType) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = new Intent(context, GameHeroActivity.class);
        intent.putExtra("intent_key_contenttitle", info.getChild_content_title());
        intent.putExtra("intent_key_childcontentid", info.getChild_content_id());
        intent.putExtra("intent_key_fromwhere", tagType);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the content of one hero as a label page of the current game.
     */
    public static void openHero(Context context, HeroListInfo info, String sourceTag) {
        if (context == null || info == null) {
            return;
        }
        ChildLabelInfo label = new ChildLabelInfo();
        label.setChild_tag_id(info.getHero_id());
        label.setChild_tag_title(info.getHero_name());
        label.setTag_type(sourceTag);
        ArrayList<ChildLabelInfo> labels = new ArrayList<>();
        labels.add(label);
        Intent intent = new Intent(context, GameLabelContentActivity.class);
        intent.putExtra("key_game_id", getInstance().getGameId());
        intent.putExtra("key_game_name", info.getHero_name());
        intent.putExtra("key_child_label", label);
        intent.putParcelableArrayListExtra("key_List", labels);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
