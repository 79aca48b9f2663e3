package com.evmebex.android.common.dialog;

import android.content.Context;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.entity.ScoreListEntity;

/**
 * Asks the user to rate the app in the store. type is why it shows now: 1 the first time, 2
 * after seven days, 3 after thirty days (see ScoresDialog).
 */
public class ScoreDialog {

    /**
     * The drawable shown above the question, looked up by name.
     */
    private static final String ICON = "icon_score_dialog";

    public static ScoresDialog show(int type, Context context, View.OnClickListener owner) {
        ScoreListEntity score = new ScoreListEntity();
        score.setScoreTitle(context.getString(R.string.score_title));
        score.setScoreIntroduction(context.getString(R.string.score_advice));
        score.setScoreButton(context.getString(R.string.score_comment));
        score.setScoreIcon(ICON);
        return new ScoresDialog.Builder(context).withScore(score, type).create();
    }
}
