/*
 * A TextView that holds up to two selected ids and two scores for a rank choice, with INVALIDE_ID
 * (-1) meaning "none". Getters turn an unset id into 0, and isSelected is overridden to report
 * whether either id is positive instead of the view's own selected state.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RankSelectTextView extends AppCompatTextView {

    /**
     * Both ids start as INVALIDE_ID, so a new view reports isSelected() false.
     */
    private int selectId1 = INVALIDE_ID, selectId2 = INVALIDE_ID;

    private int score1 = -1, score2 = -1;

    public static final int INVALIDE_ID = -1;

    public RankSelectTextView(Context context) {
        super(context);
    }

    public RankSelectTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectId(int selectId1, int selectId2) {
        this.selectId1 = selectId1;
        this.selectId2 = selectId2;
    }

    /**
     * Also clears the second id, so a single selection never keeps an earlier pair's second value.
     */
    public void setSelectId(int selectId) {
        setSelectId(selectId, INVALIDE_ID);
    }

    public void setScore(int score1, int score2) {
        this.score1 = score1;
        this.score2 = score2;
    }

    public void setScore(int score) {
        setScore(score, INVALIDE_ID);
    }

    public int getSelectId1() {
        // Reports an unset id as 0; any other value, including other negatives, is returned
        // unchanged.
        return selectId1 == INVALIDE_ID ? 0 : selectId1;
    }

    public int getSelectId2() {
        return selectId2 == INVALIDE_ID ? 0 : selectId2;
    }

    public int getScore1() {
        return score1;
    }

    public int getScore2() {
        return score2;
    }

    @Override
    public boolean isSelected() {
        // Ignores setSelected: ids (3, -1) give true, while (0, -1) give false.
        return selectId1 > 0 || selectId2 > 0;
    }

    public void invalidId() {
        score1 = -1;
        score2 = -1;
        selectId1 = -1;
        selectId2 = -1;
    }

}
