/*
 * Shows a horizontal strip of games a user plays, each with an icon and a name inflated from one
 * row layout. Tapping a game looks up its yard in the local GameYardDao by game id and opens that
 * yard through ScrollUtils. The constructor's context is the one used to open it, and each
 * holder's views are filled through ButterKnife binding.
 */
package com.evmebex.android.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.greendao.dao.GameYardDao;
import com.evmebex.android.greendao.model.GameYardEntity;
import com.evmebex.android.greendao.model.PlayGameListEntityModel;
import com.evmebex.android.reyard.util.ScrollUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class UserInfoGameLikeAdapter extends RecyclerView.Adapter {

    private List<PlayGameListEntityModel> games;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createGameViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        bindGame((UserInfoGameLikeAdapter.ViewHolder) viewholder,i);
    }


    public UserInfoGameLikeAdapter(Context context,List<PlayGameListEntityModel> gameList){
        this.games=gameList;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero items.
        return games != null && !games.isEmpty() ? games.size() : 0;
    }

    public ViewHolder createGameViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the view itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_game_like_horizontal_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindGame(ViewHolder viewholder, int position) {
        // A null entry skips binding entirely, so a recycled row keeps its earlier text, image and
        // click listener.
        if(games.get(position)!=null){
            final PlayGameListEntityModel game=games.get(position);
            if (game!=null){
                viewholder.tvCourseName.setText(game.getGame_name());
                ImageLoader.getInstance().loadImage(game.getGame_icon(),viewholder.circleImageView,R.drawable.customer_play_loding_default,R.drawable.customer_play_error_default);
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The numeric game id becomes a string key for the lookup. With no
                        // matching yard, the tap does nothing.
                        GameYardEntity gameYardEntity = GameYardDao.getInstance().findYardByGameId(game.getGame_id()+"");
                        if (gameYardEntity != null){
                            ScrollUtils.openYard(context,gameYardEntity.getYard_id(),"");
                        }
                    }
                });
            }
        }

    }

    public  class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.role_icon_img)
        CircleImageView circleImageView;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;

        public ViewHolder(View view){
            super(view);
            // Fills circleImageView and tvCourseName from the row, and the binding throws if
            // either id is missing from the layout.
            ButterKnife.bind(this,view);
         }

    }
}
