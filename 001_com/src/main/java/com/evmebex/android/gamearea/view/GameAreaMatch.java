/*
 * A single match card inflated from a layout, with an image, title, update text and a status
 * button, which opens its web URL when tapped. setMatchData stores the entity and refills the
 * views. A finish type of "2" and one of "1" each get their own text and background, and any other
 * value, null included, gets the start style. The click listener is set on the whole card and
 * reads the stored entity when tapped.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

/***
 * 赛事View
 */
public class GameAreaMatch extends BaseGameAreaView {

    /**
     * Read when the card is clicked, so a later setMatchData also changes where an existing
     * listener leads.
     */
    private MixedFlowEntity matchData;
    private CircleImageView matchImage;

    private TextView matchTitle;

    private TextView matchUpdata;

    private TextView matchSubBtn;

    public GameAreaMatch(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_gamearea_match;
    }

    @Override
    protected void initView(View rootView) {
        matchImage = (CircleImageView) rootView.findViewById(R.id.gamearea_match_image);
        matchTitle = (TextView) rootView.findViewById(R.id.gamearea_match_title);
        matchUpdata = (TextView) rootView.findViewById(R.id.gamearea_match_updata);
        matchSubBtn = (TextView) rootView.findViewById(R.id.gamearea_match_finish);
    }

    public void setMatchData(MixedFlowEntity matchData) {
        this.matchData = matchData;
        initData();
    }

    private void initData() {
        // A null entity leaves the previous text, image and listener in place.
        if (matchData != null) {
            matchTitle.setText(matchData.getContent_title());
            matchUpdata.setText(matchData.getContent_update_title());
            String finishType = matchData.getContent_finish_type();

            if (!StringUtils.isEmptyOrNullStr(finishType) && "2".equals(finishType)) {
                matchSubBtn.setText(R.string.gamearea_match_finish);
                matchSubBtn.setBackgroundResource(R.drawable.bg_gamearea_match_finish);
            } else if (!StringUtils.isEmptyOrNullStr(finishType) && "1".equals(finishType)) {
                matchSubBtn.setText(R.string.gamearea_match_state);
                matchSubBtn.setBackgroundResource(R.drawable.bg_column_state);
            } else {
                matchSubBtn.setText(R.string.gamearea_match_start);
                matchSubBtn.setBackgroundResource(R.drawable.bg_column_start);
            }
            // The same drawable serves as placeholder and as error image.
            ImageLoader.getInstance().displayImage(matchData.getContent_bg(), matchImage, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
            // Set on the whole card, not only the button, and replaced on each call.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchData != null) {
                        String url = matchData.getWeb_url();
                        // The URL is passed to AgreementNavigator unchecked; empty or null
                        // handling is up to it.
                        AgreementNavigator.openUrl(mContext, url);
                    }
                }
            });

        }
    }


}
