/*
 * Shows three mutually exclusive visibility choices and returns the one picked to the caller. The
 * incoming "curr_privancy" code ("0", "1", anything else) picks the box that starts checked. Each
 * box has a listener that, on becoming checked, records a tracking event, unchecks the other
 * boxes, returns the matching code with RESULT_OK and closes the screen. Tapping a row only checks
 * its box, leaving the rest to that listener.
 */
package com.evmebex.android.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.MyPrivacyDetermineAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.utils.StringUtils;

/***********************
 * 设置隐私页面
 **********************/
public class SetPrivancyActivity extends BaseActivity {
    private View defaultItem;
    private View onlyFriendItem;
    private View onlySelfItem;

    private CheckBox defaultCheck;
    private CheckBox onlyFriendCheck;
    private CheckBox onlySelfCheck;

    /**
     * The two arrays are index-aligned, so checkListeners[i] is the listener that belongs to
     * checkBoxes[i]. updateCheckedState relies on this to reattach the right listener.
     */
    private CheckBox[] checkBoxes;
    private CompoundButton.OnCheckedChangeListener[] checkListeners;
    /**
     * Privacy code: "0" for the default, "1" for friends only, and any other value for self only.
     */
    private String currPrivancy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent != null) {
            currPrivancy = intent.getStringExtra("curr_privancy");
        }
        // A missing or empty extra falls back to "0", the default choice.
        if (StringUtils.isEmpty(currPrivancy)) {
            currPrivancy = "0";
        }
        setContentView(R.layout.activity_set_privancy);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(getResources().getString(R.string.a_0516));
        ImageView mButtonReturn = (ImageView) findViewById(R.id.iv_title_left);
        mButtonReturn.setVisibility(View.VISIBLE);
        mButtonReturn.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        defaultItem = findViewById(R.id.default_item);
        defaultItem.setOnClickListener(this);
        onlyFriendItem = findViewById(R.id.only_friend_item);
        onlyFriendItem.setOnClickListener(this);
        onlySelfItem = findViewById(R.id.only_self_item);
        onlySelfItem.setOnClickListener(this);

        defaultCheck = (CheckBox) findViewById(R.id.default_check);
        onlyFriendCheck = (CheckBox) findViewById(R.id.only_friend_check);
        onlySelfCheck = (CheckBox) findViewById(R.id.only_self_check);

        checkBoxes = new CheckBox[]{
                defaultCheck,
                onlyFriendCheck,
                onlySelfCheck
        };

        // The starting box is checked before any listener is attached, so showing the current
        // choice does not track an event or close the screen.
        if (!StringUtils.isEmpty(currPrivancy)) {
            if (currPrivancy.equalsIgnoreCase("0")) {
                defaultCheck.setChecked(true);
            } else if (currPrivancy.equalsIgnoreCase("1")) {
                onlyFriendCheck.setChecked(true);
            } else {
                onlySelfCheck.setChecked(true);
            }
        } else {
            defaultCheck.setChecked(true);
        }

        CompoundButton.OnCheckedChangeListener defaultListenter = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyPrivacyDetermineAction action =
                            new MyPrivacyDetermineAction(SetPrivancyActivity.this);
                    // The tracked state runs one higher than the returned code. The default choice
                    // tracks "1" but returns "0"; the others track "2" and "3" and return "1" and
                    // "2".
                    action.setSwitchState("1");
                    action.track();
                    //更新选择状态
                    updateCheckedState(buttonView);
                    //回调
                    Intent intent = new Intent();
                    intent.putExtra("curr_privancy", "0");
                    setResult(Activity.RESULT_OK, intent);
                    SetPrivancyActivity.this.finish();
                }
            }
        };
        defaultCheck.setOnCheckedChangeListener(defaultListenter);
        CompoundButton.OnCheckedChangeListener onlyFriendListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyPrivacyDetermineAction action =
                            new MyPrivacyDetermineAction(SetPrivancyActivity.this);
                    action.setSwitchState("2");
                    action.track();
                    //更新选择状态
                    updateCheckedState(buttonView);
                    //回调
                    Intent intent = new Intent();
                    intent.putExtra("curr_privancy", "1");
                    setResult(Activity.RESULT_OK, intent);
                    SetPrivancyActivity.this.finish();
                }
            }
        };
        onlyFriendCheck.setOnCheckedChangeListener(onlyFriendListener);
        CompoundButton.OnCheckedChangeListener onlySelfListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyPrivacyDetermineAction action =
                            new MyPrivacyDetermineAction(SetPrivancyActivity.this);
                    action.setSwitchState("3");
                    action.track();
                    //更新选择状态
                    updateCheckedState(buttonView);
                    //回调
                    Intent intent = new Intent();
                    intent.putExtra("curr_privancy", "2");
                    setResult(Activity.RESULT_OK, intent);
                    SetPrivancyActivity.this.finish();
                }
            }
        };
        onlySelfCheck.setOnCheckedChangeListener(onlySelfListener);

        checkListeners = new CompoundButton.OnCheckedChangeListener[]{
                defaultListenter,
                onlyFriendListener,
                onlySelfListener
        };

    }


    /**
     * Unchecks every box except the one given, so only one stays checked.
     */
    private void updateCheckedState(CompoundButton button) {
        for (int index = 0, size = checkBoxes.length; index < size; index++) {
            if (checkBoxes[index] != button) {
                // Each listener is detached while its box is unchecked from code, so none of them
                // runs during the reset, then it is put back.
                checkBoxes[index].setOnCheckedChangeListener(null);
                checkBoxes[index].setChecked(false);
                checkBoxes[index].setOnCheckedChangeListener(checkListeners[index]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a row checks its box. If that box is already checked, its state does not change,
        // so no listener runs and the screen stays open.
        switch (v.getId()) {
            case R.id.default_item:
                defaultCheck.setChecked(true);
                break;
            case R.id.only_friend_item:
                onlyFriendCheck.setChecked(true);
                break;
            case R.id.only_self_item:
                onlySelfCheck.setChecked(true);
                break;
            case R.id.iv_title_left:
                // Closes without setResult, so the caller gets the default cancelled result and no
                // code.
                finish();
                break;
        }
    }
}
