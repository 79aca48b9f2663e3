/*
 * Shows one recommended game row in the game library, using the search-result game layout.
 * initView wires the row's views and click handler, and setGameData fills in the name, score,
 * category tags and cover, or hides the row when there is no game. A tap opens the game's detail
 * page and logs a label-click event for the game that is currently bound.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.imageview.RoundedImageView;

public class LibraryRecGame extends BaseGameAreaView {
    private RoundedImageView logoImageView;
    private TextView name;
    private TextView score;
    private FlowLayout flowLayout;
    private RelativeLayout itemLayout;

    /**
     * Holds the game last passed to setGameData; the click handler reads this field at tap time.
     */
    private GameEntity gameData;
    private String libraryLabel;

    public LibraryRecGame(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getResourceId() {
        // The base view inflates this layout and passes the result to initView(View).
        return R.layout.row_search_result_game_item;
    }

    @Override
    protected void initView(View view) {
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        logoImageView = (RoundedImageView) view.findViewById(R.id.game_logo);
        name = (TextView) view.findViewById(R.id.game_name);
        flowLayout = (FlowLayout) view.findViewById(R.id.game_tags);
        score = (TextView) view.findViewById(R.id.game_score);
        itemLayout = (RelativeLayout) view.findViewById(R.id.gameitem_layout);
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpGameDetail();
            }
        });
    }

    public void setLibraryLabel(String libraryLabel) {
        this.libraryLabel = libraryLabel;
    }

    public void setGameData(GameEntity gameData) {
        this.gameData = gameData;
        // A null game hides the whole row, while the earlier field values are left in the views.
        if (gameData==null){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            name.setText(gameData.getGame_name());
            if(StringUtils.isEmpty(gameData.getScore())){
                // INVISIBLE rather than GONE keeps the score's space, so the layout stays the same
                // with or without a score.
                score.setVisibility(View.INVISIBLE);
            }else{
                score.setVisibility(View.VISIBLE);
                score.setText(gameData.getScore());
            }
            // Clearing first stops tags from building up when the same row is bound to another
            // game.
            flowLayout.removeAllViews();
            if(gameData.getCategory() != null){
                for(String item : gameData.getCategory()) {
                    // Empty category strings get no tag view.
                    if(StringUtils.isEmpty(item)) {
                        continue;
                    }
                    View itemTag = mInflater.inflate(R.layout.row_search_result_game_tag_item,flowLayout,false);
                    TextView tag = (TextView) itemTag.findViewById(R.id.tag);
                    tag.setText(item);
                    flowLayout.addView(itemTag);
                }
            }
            // Separate placeholder and error drawables: a failed load shows the no-cover icon.
            ImageLoader.getInstance().load(gameData.getGame_cover(), logoImageView, R.drawable.game_area_image_bg, R.drawable.icon_game_no_cover);
        }
    }

    private void jumpGameDetail() {
        // A tap before any game is bound, or after null was bound, does nothing.
        if (gameData!=null){
            GameNavigator.openGameDetail(mContext, gameData.getGame_id(),"游戏库推荐");
            //游戏库标签点击
            new com.evmebex.analytics.EventTracker()
                    .event("labelclick")
                    .put("labelType", "游戏库-推荐")
                    .put("labelName", "更多游戏")
                    .put("limitTime1", !StringUtils.isEmpty(gameData.getDiscount_time()))
                    .put("gameID", gameData.getGame_id())
                    .put("gameName", gameData.getGame_name())
                    .track();
        }
    }
}
