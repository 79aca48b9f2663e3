/*
 * Binds the list of yard categories and drives a second adapter: when a category row is shown as
 * selected, its game_yards list is pushed into the YardSelectTypeInfoAdapter given to
 * bindSelection. The selection comes from the "selectardgame" preference when it is non-empty.
 * Otherwise it comes from selectedYardId, falling back to the row at adapter position 0 when no id
 * is set. bindSelection must run before rows are bound, since several branches call infoAdapter
 * directly.
 */
package com.evmebex.android.reyard.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.project.prefs.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class YardSelectTypeAdapter extends BaseQuickAdapter<MyFocusonYardBean, BaseViewHolder> {

    /**
     * One-shot flag: true until the first bind that finds the selected id among the rows, which
     * then loads that row's games and clears it.
     */
    boolean autoSelect = true;

    private YardSelectTypeInfoAdapter infoAdapter;
    private String selectedYardId;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyFocusonYardBean myFocusonBeans) {
        bindTypeItem(baseViewHolder, myFocusonBeans);
    }

    public YardSelectTypeAdapter(@Nullable List<MyFocusonYardBean> data) {
        super(R.layout.re_recycler_item_allyard_type, data);
    }

    public void bindSelection(YardSelectTypeInfoAdapter searchTypeInfoAdapter, String selectedYardId) {
        this.selectedYardId = selectedYardId;
        this.infoAdapter = searchTypeInfoAdapter;
    }

    //判断数据中是否有选中的游戏类型
    private boolean hasSelectedYard() {
        // Scans all rows for one whose yard id equals selectedYardId; an empty or null id never
        // matches, so the result is false.
        boolean hasData = false;
        List<MyFocusonYardBean> data = this.getData();
        for (MyFocusonYardBean datum : data) {
            if (!TextUtils.isEmpty(selectedYardId)) {
                if (datum.getYard_id().equals(selectedYardId)) {
                    hasData = true;
                    break;
                }
            }
        }
        return hasData;
    }

    /**
     * Returns the game_yards list of the first row matching selectedYardId, or null when the id is
     * empty or no row matches.
     */
    private ArrayList<MyFocusonYardBean> getSelectedGames() {
        List<MyFocusonYardBean> data = this.getData();
        ArrayList<MyFocusonYardBean> list = null;
        for (MyFocusonYardBean myFocusonYards : data) {
            if (!TextUtils.isEmpty(selectedYardId)) {
                if (myFocusonYards.getYard_id().equals(selectedYardId)) {
                    list = myFocusonYards.getGame_yards();
                    break;
                }
            }
        }
        if (null != list) {
            return list;
        }
        return null;
    }

    protected void bindTypeItem(BaseViewHolder baseViewHolder, MyFocusonYardBean myFocusonYards) {
        TextView yard_name=baseViewHolder.getView(R.id.yard_name);
        ImageView flagImg=baseViewHolder.getView(R.id.flag_img);
        LinearLayout itemYard=baseViewHolder.getView(R.id.item_yard);
        ArrayList<MyFocusonYardBean>     game_yards=myFocusonYards.getGame_yards();
        yard_name.setText(myFocusonYards.getYard_name());
         // A non-empty preference value takes over the selection entirely, and selectedYardId and
         // autoSelect are then ignored.
         String selectYard = PreferenceUtil.getString(mContext, "selectardgame", "");
        if (TextUtils.isEmpty(selectYard)) {
            // First matching bind only: the matching row's games go to infoAdapter, and the row
            // being bound gets no colour or flag change. For example, with rows A, B, C and
            // selectedYardId B, binding A lands here and loads B's games; B is then highlighted
            // and loads them again, and C is greyed.
            if (hasSelectedYard() && autoSelect) {

                if (hasSelectedYard()) {
                    infoAdapter.setNewData(getSelectedGames());
                }
                autoSelect = false;
            } else {
                if (!TextUtils.isEmpty(selectedYardId) && this.selectedYardId.equals(myFocusonYards.getYard_id())) {
                    itemYard.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_white));
                    yard_name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_4));
                    flagImg.setVisibility(View.VISIBLE);
                    infoAdapter.setNewData(game_yards);
                } else {
                    // With no selected id, the row at adapter position 0 is shown as selected and
                    // supplies the games.
                    if (TextUtils.isEmpty(selectedYardId) && baseViewHolder.getAdapterPosition() == 0) {
                        itemYard.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_white));
                        yard_name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_4));
                        flagImg.setVisibility(View.VISIBLE);
                        infoAdapter.setNewData(game_yards);
                    } else {
                        itemYard.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.yard_all_yard_bg));
                        yard_name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15));
                        flagImg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // Only the row whose id equals the stored preference is highlighted and loads its
            // games; all others are greyed.
            if (selectYard.equals(myFocusonYards.getYard_id())) {
                flagImg.setVisibility(View.VISIBLE);
                itemYard.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_white));
                yard_name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_4));
                infoAdapter.setNewData(game_yards);
            } else {
                itemYard.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.yard_all_yard_bg));
                yard_name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_15));
                flagImg.setVisibility(View.INVISIBLE);
            }
        }


    }
}
