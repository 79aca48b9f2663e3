/*
 * A game-area section that shows a title with a GameRecUserView of recommended users below it,
 * both built in code. setMasterData passes the section's game, tag, item type, position and
 * isFromArea values to the child before the list. It then copies the child's visibility, so the
 * section shows or hides as the child decided for that list.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.RecUserEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;

import java.util.List;

/***
 *
 * 游戏专区推荐大神View分组
 *
 */
public class GameAreaMaster extends BaseGameAreaView {

    private AppCompatTextView descText;

    private GameRecUserView recUserView;

    public GameAreaMaster(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {

        int padding_4 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_4);
        int padding_8 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_8);
        int padding_10 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10);
        int padding_15 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15);

        descText = new AppCompatTextView(mContext);
        // The id lets the RelativeLayout.BELOW rule place the user view under the title.
        descText.setId(R.id.gamearea_rec_master);
        descText.setTextColor(ResUtil.getColor(R.color.lyg_font_color_12));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getDimens(mContext, R.dimen.lyg_padding_14));
        descText.setIncludeFontPadding(false);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = padding_15;
        descParams.bottomMargin = padding_8;
        descParams.topMargin = padding_10;
        addView(descText, descParams);

        recUserView = new GameRecUserView(mContext);
        RelativeLayout.LayoutParams recUserViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        recUserViewParams.addRule(RelativeLayout.BELOW, descText.getId());
        addView(recUserView, recUserViewParams);

        descText.setText(R.string.gamearea_rec_master_title);
    }

    public void setMasterData(List<RecUserEntity> recUserDataList) {
        // Label values and item type go to the child before the list, so they are already set when
        // setRecUserData runs.
        recUserView.setLabelData(gameId, tagId, tagType, childTagId, isFromArea);
        recUserView.setItemType(itemType);
        recUserView.setPosition(position);
        recUserView.setRecUserData(recUserDataList);
        // Read after setRecUserData so it reflects the child's state for this list.
        setVisibility(recUserView.getVisibility());
    }

}
