package com.evmebex.android.find.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of the team recruitment filter, shown in the filter grid after an "all games" item
 * (position 0, whose item is null). The chosen game is highlighted; with none chosen, "all games"
 * is.
 */
public class GameSreeningAdapter extends BaseAdapter {

    private final Context context;
    private final int type;
    private List<V2GroupThemeInfo> games;
    private String gameId;

    /**
     * @param type the kind of filter grid (1 for the game filter)
     */
    public GameSreeningAdapter(Context context, List<V2GroupThemeInfo> games, int type, String gameId, String gameName) {
        this.context = context;
        this.type = type;
        this.games = games == null ? new ArrayList<V2GroupThemeInfo>() : games;
        this.gameId = gameId;
    }

    /**
     * Shows the games again; chosen is the stored choice "gameId,gameName", or "" for all games.
     */
    public void setDataSetChanged(List<V2GroupThemeInfo> games, String chosen) {
        this.games = games == null ? new ArrayList<V2GroupThemeInfo>() : games;
        this.gameId = chosen == null || chosen.isEmpty() ? null : chosen.split(",")[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return games.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position > 0 && position <= games.size() ? games.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screening_game, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.screening_name);
        V2GroupThemeInfo game = (V2GroupThemeInfo) getItem(position);
        boolean chosen;
        if (game == null) {
            name.setText(context.getString(R.string.all_games));
            chosen = gameId == null || gameId.isEmpty();
        } else {
            name.setText(game.getGame_name());
            chosen = gameId != null && gameId.equals(game.getGame_id());
        }
        name.setSelected(chosen);
        name.setTextColor(context.getResources().getColor(chosen ? R.color.lyg_color_green_3 : R.color.lyg_font_color_6));
        return convertView;
    }
}
