/*
 * Holds the footer's submit button and ClearEditText, which are looked up once when the holder is
 * built. A text watcher swaps the button background between a selector drawable when the field has
 * text and a pressed-state drawable when it is empty. The adapter reads the field and attaches the
 * click listener through the two getters.
 */
package com.evmebex.android.rebindgames.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evmebex.android.R;
import com.evmebex.widgets.ClearEditText;

public class FootViewHolder extends RecyclerView.ViewHolder {

    private Button submitBtn;
    private ClearEditText gameNameEdit;
    public FootViewHolder(View v) {
        super(v);
        initViews();
    }

    private void initViews() {
        submitBtn = (Button) itemView.findViewById(R.id.submitBtn);
        gameNameEdit = (ClearEditText) itemView.findViewById(R.id.game_name_ed);

        // The background changes only on text edits, so until the first edit the button keeps
        // whatever background the layout gives it.
        gameNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    if (charSequence.length() > 0) {
                        submitBtn.setBackgroundResource(R.drawable.btn_green_selector);
                    } else {
                        submitBtn.setBackgroundResource(R.drawable.btn_green_pressed);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public Button getSubmitBtn() {
        return submitBtn;
    }

    /**
     * Returned as a plain EditText, so callers need only the standard text API.
     */
    public EditText getGameNameEdit() {
        return gameNameEdit;
    }
}
