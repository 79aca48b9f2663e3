/*
 * Backs a RecyclerView that shows either a user's game roles (adapter type 1) or a list of liked
 * games (adapter type 2) from one shared list of V2GameInfoEntity. For roles, it adds a trailing
 * slot for adding a role and marks roles whose bind record is in a failed or maintenance state.
 * Edit mode decides whether delete icons appear and how the trailing slot is typed. Click
 * listeners are created during binding and hold the row position at that moment. They either start
 * BindGameActivity with intent extras or report to the two listener interfaces that the host
 * registers.
 */
package com.evmebex.android.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.BindRecord;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.greendao.store.GameInfoStore;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.rebindgames.util.BindGameTagStore;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.listener.ImageLoadCallback;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class MeGameAdapter extends RecyclerView.Adapter {

    private static final String TAG = MeGameAdapter.class.getSimpleName();

    private final int maxCount = 20;

    private LayoutInflater inflater;
    private List<V2GameInfoEntity> games;
    /**
     * Chooses the row layout and holder class in onCreateViewHolder: 1 means role rows, 2 means
     * liked-game rows; any other value makes onCreateViewHolder return null.
     */
    private int adapterType;
    private OnGameDeleteListener deleteListener;
    private OnGameActionListener actionListener;
    private boolean editable = true;
    /**
     * Always 0 or 1 after setEditMode; 1 shows delete icons and turns the trailing role slot into
     * view type 1.
     */
    private int editMode = 0;

    public MeGameAdapter(int adapterType, List<V2GameInfoEntity> games) {
        this.games = games;
        this.adapterType = adapterType;
    }

    @Override
    public int getItemCount() {
        // For role lists the count is capped at 20 and includes one extra add slot: with 5 games
        // this returns 6, with 19 it returns 20, and with 25 it stays 20, so the add slot
        // disappears once 20 or more roles exist.
        int count = 20;
        switch (adapterType) {
            case 1:
                if (this.games.size() < count) {
                    count = this.games.size() + 1;
                }
                break;
            default:
                count = this.games.size();
                break;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only edit mode separates the trailing slot from real rows; outside edit mode every
        // position, including the add slot, is type 0 and is told apart in onBindViewHolder by
        // getGame returning null.
        int viewType = 0;
        if (editMode != 0) {
            if (position < this.games.size()) viewType = 0;
            else viewType = 1;
        }
        return viewType;
    }

    public void setEditMode(int mode) {
        // Any non-zero mode collapses to 1; rows already on screen keep their old look until the
        // host refreshes the adapter.
        this.editMode = (mode == 0) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The inflater is taken from the parent's context on every call, so it always matches the
        // RecyclerView being filled.
        inflater = LayoutInflater.from(parent.getContext());
        switch (adapterType) {
            case 1:
                holder = new GameRoleItemViewHolder(inflater.inflate(R.layout.row_perfile_my_role_item, parent, false));
                break;
            case 2:
                holder = new GameLikeItemViewHolder(inflater.inflate(R.layout.row_perfile_game_role_item, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hld, int position) {
        // For role rows past the end of the list entity is null; getGame guards that index instead
        // of throwing.
        int viewType = getItemViewType(position);
        V2GameInfoEntity entity = getGame(position);
        if (hld instanceof GameRoleItemViewHolder) {
            GameRoleItemViewHolder holder = (GameRoleItemViewHolder) hld;
            // The background, and with it the role content, is hidden for the edit-mode add slot
            // (type 1), which only shows addView.
            holder.background.setVisibility(viewType == 0 ? View.VISIBLE : View.GONE);
            if (viewType == 0) {
                // Delete and change icons are exclusive: edit mode shows delete, normal mode shows
                // the bind-state change icon.
                holder.deleteView.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
                holder.changeView.setVisibility(editMode == 1 ? View.GONE : View.VISIBLE);
                if (entity != null) {
                    holder.addView.setVisibility(View.GONE);
                    BindRecord bindRecord = entity.getBindRecords();
                    if (bindRecord != null) {
                        // A null or empty type becomes "" so the switch never gets null and falls
                        // to the default branch.
                        String bindType = TextUtils.isEmpty(bindRecord.getType()) ? "" : bindRecord.getType();
                        switch (bindType) {
                            case "-1":
                                holder.stateView.setVisibility(View.VISIBLE);
                                holder.changeView.setImageResource(R.drawable.icon_bg_fail_change);
                                holder.stateView.setText(ResUtil.getString(MyApplication.appContext, R.string.a_0083));
                                break;
                            case "-2":
                                holder.stateView.setVisibility(View.VISIBLE);
                                holder.stateView.setText(ResUtil.getString(MyApplication.appContext, R.string.a_1324));
                                holder.changeView.setImageResource(R.drawable.icon_bg_weihu_change);
                                break;
                            case "0":
                                holder.stateView.setVisibility(View.GONE);
                                // Holders are recycled, so states "0" and unknown types must
                                // restore the layout's original change icon captured in the
                                // holder, or a recycled row would keep a failure or maintenance
                                // icon.
                                holder.changeView.setImageDrawable(holder.defaultChange);
                                break;
                            default:
                                holder.stateView.setVisibility(View.GONE);
                                holder.changeView.setImageDrawable(holder.defaultChange);
                                break;
                        }
                    } else {
                        // With no bind record the change icon is cleared entirely rather than
                        // reset to the default.
                        holder.changeView.setImageBitmap(null);
                        holder.stateView.setVisibility(View.GONE);
                    }
                    String lastIcon;
                    // Names longer than 7 characters are cut: a 10-character name shows its first
                    // 7 characters followed by "...".
                    if (!TextUtils.isEmpty(entity.getHero_name()) && entity.getHero_name().length() > 7) {
                        lastIcon = entity.getHero_name().substring(0, 7);
                        holder.nameView.setText(lastIcon + "...");
                    } else {
                        holder.nameView.setText(entity.getHero_name());
                    }
                    final String gameIcon;
                    // The stored game icon is only the fallback image for the avatar when the
                    // avatar URL fails to load.
                    gameIcon = GameInfoStore.getGameIcon("" + entity.getGame_id());
                    loadAvatar(holder.photoView, entity.getAvatar(), gameIcon, entity.getUser_id());

                    // lastIcon is reused here for the app's cached icon URL; when that is empty
                    // the entity's own game_icon is used for the small icon.
                    lastIcon = MyApplication.getInstance().getGameIconUrl("" + entity.getGame_id());
                    final String rankIcon;
                    rankIcon = TextUtils.isEmpty(lastIcon) ? entity.getGame_icon() : lastIcon;

                    ImageLoader.getInstance().loadImage(rankIcon, holder.liftView, 0, 0);
                } else {
                    // Non-edit trailing slot: entity is null, so only the add button is shown, and
                    // tapping it opens the add-game screen with add type 1.
                    holder.addView.setVisibility((viewType == 0 || viewType == 1) ? View.VISIBLE : View.GONE);
                    holder.addView.setOnClickListener(new OnAddClickListener(1));
                }
                // For the trailing slot this captures a null entity, but deleteView is hidden
                // there because editMode is 0 whenever this branch runs with no entity.
                holder.deleteView.setOnClickListener(new OnDeleteClickListener(getGame(position), position));
                holder.heroItemLayout.setOnClickListener(new OnRelAddrelClickListener(position));
            } else {
                holder.addView.setVisibility((viewType == 0 || viewType == 1) ? View.VISIBLE : View.GONE);
                holder.addView.setOnClickListener(new OnAddClickListener(1));
            }
        } else {
            GameLikeItemViewHolder holder = (GameLikeItemViewHolder) hld;
            // Liked-game rows assume every position has an entity, which holds because the count
            // for non-role types equals the list size.
            holder.nameView.setText(entity.getGame_name());
            //photo
            ImageLoader.getInstance().displayImage(entity.getGame_icon(),
                    holder.photoView,
                    R.drawable.game_area_image_bg,
                    R.drawable.game_area_image_bg);

            // The delete icon appears in edit mode only; tapping it forwards id, name and captured
            // position to deleteListener.
            holder.deleteView.setVisibility(editMode == 0 ? View.GONE : View.VISIBLE);
            holder.deleteView.setOnClickListener(new OnDeleteGameClick(entity, position));
        }
    }

    private void loadAvatar(final ImageView imageView, String avatar, final String icon , String userId) {
        // The placeholder depends on userId, so each user gets a stable default avatar, used both
        // while loading and as the error image.
        final int pdrawableId = ImageLoader.getInstance().getDefaultAvatar(userId);
        ImageLoader.getInstance().loadImageWithCallback(avatar, imageView, pdrawableId, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(@NonNull Bitmap bitmap) {
                // A null bitmap falls back to the per-user default avatar even on the success
                // path.
                if (bitmap != null)
                    imageView.setImageBitmap(bitmap);
                else
                    imageView.setImageResource(pdrawableId);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // fall back to the game icon when the avatar cannot be loaded
                ImageLoader.getInstance().loadImage(icon, imageView, pdrawableId, pdrawableId);
            }
        });
    }

    public void setOnGameActionListener(OnGameActionListener listener) {
        this.actionListener = listener;
    }

    private void openBindGame(V2GameInfoEntity entity, View v) {
        Context c = v.getContext();
        // Opens the bind screen on fragment 2 so an existing role can be rebound; the tag info
        // lookup may yield null if the game id is absent from the stored tag list.
        IntentManager im = IntentManager.get().setClass(c, BindGameActivity.class);
        im.put("key_intent_fragment", 2);
        BindGameTagInfo bindGameTagInfo = findBindGameTagInfo("" + entity.getGame_id(), v);
        // userBindId is put only when non-empty, so the receiving screen can tell a rebind from a
        // fresh bind.
        if (entity.getBindRecords() != null && !TextUtils.isEmpty(entity.getBindRecords().getUserBindId()))
            im.put("userBindId", entity.getBindRecords().getUserBindId());
        im.put("bind_game_tagInfo", bindGameTagInfo);
        im.put("whereFrom", 0);
        im.startActivity(c);
    }

    private void openAddGame(int add_type, View v) {
        Context context = v.getContext();
        IntentManager intentManager = IntentManager.get().setClass(context, BindGameActivity.class);
        // Type 0 goes to fragment 2 preset to game id "15" and adds the game_wzry extra; type 1
        // goes to fragment 0. Any other value starts the activity with no extras.
        if (add_type == 0) {
            intentManager.put("key_intent_fragment", 2);
            BindGameTagInfo bindGameTagInfo = findBindGameTagInfo("15", v);
            intentManager.put("bind_game_tagInfo", bindGameTagInfo);
            intentManager.put("whereFrom", 0);
            intentManager.put("game_wzry", 8);
        } else if (add_type == 1) {
            intentManager.put("key_intent_fragment", 0);
            intentManager.put("whereFrom", 0);
        }
        intentManager.startActivity(context);
    }

    private class OnAddClickListener implements View.OnClickListener {
        /**
         * Despite its name this holds the add type passed to openAddGame, not a row position.
         */
        int position;
        private OnAddClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View mview) {
            openAddGame(position, mview);
        }
    }

    private BindGameTagInfo findBindGameTagInfo(String gameId, View v) {
        // Does a linear scan over every tag group in the stored "bindgamelist" and returns the
        // first info whose game id equals gameId exactly, or null when nothing matches.
        List<BindGameTag> bindGameTags = BindGameTagStore.getBindGameTags(v.getContext(), "bindgamelist");
        for (BindGameTag bindGameTag : bindGameTags) {
            List<BindGameTagInfo> bindGameTagInfos = bindGameTag.getTagInfoList();
            for (BindGameTagInfo bindGameTagInfo : bindGameTagInfos) {
                if (gameId.equals(bindGameTagInfo.getGameId())) {
                    return bindGameTagInfo;
                }
            }
        }
        return null;
    }

    public V2GameInfoEntity getGame(int position) {
        // Returns null for a missing list or an index at or past the end; a negative index would
        // still reach List.get and throw.
        if (this.games == null || position >= this.games.size()) return null;
        return this.games.get(position);
    }

    public void setOnGameDeleteListener(OnGameDeleteListener listener) {
        this.deleteListener = listener;
    }

    public class GameLikeItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        CircleImageView photoView;
        ImageView deleteView;

        public GameLikeItemViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            photoView = (CircleImageView) view.findViewById(R.id.mImage_photo);
            deleteView = (ImageView) view.findViewById(R.id.mImage_delete);
        }
    }

    private class OnRelAddrelClickListener implements View.OnClickListener {
        /**
         * Captured at bind time; if the list changes without a rebind, the click acts on whatever
         * entity now sits at this index.
         */
        private int position;

        public OnRelAddrelClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens without an action listener, even for the rebind path that does not
            // use it.
            if (actionListener != null) {
                try {
                    if (position < games.size()) {
                        V2GameInfoEntity entity = getGame(position);
                        if (entity.getBindRecords() != null) {
                            String bindType = entity.getBindRecords().getType();
                            // Roles in the failed ("-1") or maintenance ("-2") state open the
                            // rebind screen; other bind types are ignored, and only rows with no
                            // bind record report onRoleAdd.
                            if ("-2".equals(bindType) || "-1".equals(bindType)) {
                                openBindGame(entity, v);
                            }
                        } else {
                            actionListener.onRoleAdd(entity, position);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions while handling the click are printed and swallowed so a bad row
                    // cannot crash the tap.
                    e.printStackTrace();
                }
            }
        }
    }

    private class OnDeleteGameClick implements View.OnClickListener {

        private V2GameInfoEntity entity;
        private int position;

        public OnDeleteGameClick(V2GameInfoEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (deleteListener != null) {
                deleteListener.onGameDelete(entity.getGame_id(), entity.getGame_name(), position);
            }
        }

    }

    public class GameRoleItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout background;
        TextView nameView;
        TextView infoView;
        TextView stateView;
        CircleImageView photoView;
        ImageView changeView;
        Drawable defaultChange;
        ImageView liftView;
        ImageView deleteView;
        FrameLayout heroItemLayout;
        RelativeLayout addView;

        public GameRoleItemViewHolder(View itemView) {
            super(itemView);
            background = (RelativeLayout) itemView.findViewById(R.id.mRel_bg);
            nameView = (TextView) itemView.findViewById(R.id.name);
            infoView = (TextView) itemView.findViewById(R.id.mTv_info);
            stateView = (TextView) itemView.findViewById(R.id.mTV_state);
            photoView = (CircleImageView) itemView.findViewById(R.id.mImage_photo);
            changeView = (ImageView) itemView.findViewById(R.id.mImage_change);
            // Read right after lookup, before any bind changes it, so it holds the layout's own
            // icon for restoring recycled rows.
            defaultChange = changeView.getDrawable();
            liftView = (ImageView) itemView.findViewById(R.id.mImage_lift);
            deleteView = (ImageView) itemView.findViewById(R.id.mImage_delete);
            heroItemLayout = (FrameLayout) itemView.findViewById(R.id.my_hero_item_layout);
            addView = (RelativeLayout) itemView.findViewById(R.id.mImage_add);
        }
    }

    private class OnDeleteClickListener implements View.OnClickListener {
        private V2GameInfoEntity entity;
        private int position;

        public OnDeleteClickListener(V2GameInfoEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (actionListener != null) {
                String heroName = entity.getHero_name();
                // Empty hero names are replaced with a string resource so the delete callback
                // always gets a displayable name.
                heroName = TextUtils.isEmpty(heroName) ?
                        ResUtil.getString(MyApplication.appContext, R.string.a_1967) :
                        heroName;
                actionListener.onRoleDelete(entity.getGame_id(), entity.getHero_id(), heroName, position);
            }
        }
    }

    public interface OnGameActionListener {
        void onRoleAdd(V2GameInfoEntity entity, int position);
        /**
         * Reports the game id, hero id, display name and bound position of the role the user asked
         * to delete.
         */
        void onRoleDelete(int gameId, String heroId, String heroName, int position);
    }

    public interface OnGameDeleteListener {
        void onGameDelete(int id, String name, int position);
    }
}
