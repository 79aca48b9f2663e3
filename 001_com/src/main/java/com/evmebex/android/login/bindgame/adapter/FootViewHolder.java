/*
 * Holds the footer under the last game section: a text field for a wished game name and the button
 * that submits it, both found once at creation.
 */
package com.evmebex.android.login.bindgame.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evmebex.android.R;

public class FootViewHolder extends RecyclerView.ViewHolder {

    private Button submitBtn;
    /**
     * BindGameEntityAdapter reads this field's text when the button is tapped, not when the footer
     * is bound.
     */
    private EditText gameEditText;

    public FootViewHolder(final View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        submitBtn = (Button) itemView.findViewById(R.id.submitBtn);
        gameEditText = (EditText) itemView.findViewById(R.id.game_name_ed);
    }

    public Button getSubmitBtn() {
        return submitBtn;
    }

    public void setSubmitBtn(Button submitBtn) {
        this.submitBtn = submitBtn;
    }

    public EditText getGameEditText() {
        return gameEditText;
    }

    public void setGameEditText(EditText gameEditText) {
        this.gameEditText = gameEditText;
    }
}
