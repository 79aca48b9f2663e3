/*
 * Builds the header of a game-area list section from one MixedFlowEntity: a title, an optional
 * more button and a nested GameCourseHeaderView. setChvHeroData stores the entity and runs
 * initData. initData first copies the label fields held by BaseGameAreaView (gameId, tagId,
 * tagType, childTagId, isFromArea, itemType, position) into the nested view, so those fields must
 * be set before the data call. After the nested view receives the content list, the header takes
 * on that view's visibility.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.activity.GameHeroActivity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.utils.ResUtil;

public class GameMoreHeaderView extends BaseGameAreaView {
    private TextView btnMore;
    private TextView leftName;
    private GameCourseHeaderView chvHero;

    public GameMoreHeaderView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        // With attachToRoot true the layout's children are added to this view and the returned
        // View is this view, so the lookups below search the new children.
        View inflate = mInflater.inflate(R.layout.view_game_more_header,this,true);
        chvHero = (GameCourseHeaderView) inflate.findViewById(R.id.chv_hero);
        btnMore = (TextView) inflate.findViewById(R.id.btn_more);
        leftName = (TextView) inflate.findViewById(R.id.tv_hot_hero);
    }

    public void setChvHeroData(MixedFlowEntity mixedData) {
        this.mixedData = mixedData;
        initData();
    }

    private void initData() {
        // Label fields go to the nested view even when mixedData is null, so it always has current
        // values.
        chvHero.setLabelData(gameId,tagId,tagType,childTagId,isFromArea);
        chvHero.setItemType(itemType);
        chvHero.setPosition(position);
        // A null entity hides the whole header and skips the title, button and content.
        if (mixedData==null){
            setVisibility(GONE);
        }else {
            leftName.setText(mixedData.getChild_content_sub_title());
            // Only the exact string "1" shows the more button and sets its listener; any other
            // value, null included, hides it.
            if ("1".equals(mixedData.getChild_content_sub_title_more())){
                btnMore.setVisibility(VISIBLE);
                btnMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, GameHeroActivity.class);
                        if (mixedData != null) {
                            intent.putExtra("intent_key_contenttitle", mixedData.getChild_content_sub_title());
                        }
                        // childTagId and tagType are read when the click happens, not when the
                        // listener is created, so they carry the view's values at tap time.
                        intent.putExtra("intent_key_childcontentid", childTagId);
                        intent.putExtra("intent_key_fromwhere", tagType);
                        mContext.startActivity(intent);
                    }
                });
            }else {
                btnMore.setVisibility(GONE);
            }
            chvHero.setCourseData(mixedData.getChild_contents());
            // The header is shown or hidden together with the nested view once that view has taken
            // the content list.
            setVisibility(chvHero.getVisibility());
        }
    }


}
