/*
 * Displays a four-step progress row in which setStep marks as selected every step icon and label
 * below the given step and clears the rest.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;

public class OrderStatusLayout extends LinearLayout {

    TextView step1TV;
    TextView step2TV;
    TextView step3TV;
    TextView step4TV;

    TextView step1NameTV;
    TextView step2NameTV;
    TextView step3NameTV;
    TextView step4NameTV;


    private TextView[] stepTVs;
    private TextView[] stepNameTVs;

    /**
     * This two-argument constructor is the one used when the view is inflated from XML; it
     * delegates with a default style of 0.
     */
    public OrderStatusLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.order_detail_status_layout, this, true);
        step1TV = findViewById(R.id.step1_TV);
        step2TV = findViewById(R.id.step2_TV);
        step3TV = findViewById(R.id.step3_TV);
        step4TV = findViewById(R.id.step4_TV);

        step1NameTV = findViewById(R.id.step1_name_TV);
        step2NameTV = findViewById(R.id.step2_name_TV);
        step3NameTV = findViewById(R.id.step3_name_TV);
        step4NameTV = findViewById(R.id.step4_name_TV);

        // Index 0 holds step 1 through index 3 holding step 4, matching stepNameTVs, so one loop
        // index updates an icon and its label together.
        stepTVs = new TextView[]{
                step1TV,
                step2TV,
                step3TV,
                step4TV,
        };


        stepNameTVs = new TextView[]{
                step1NameTV,
                step2NameTV,
                step3NameTV,
                step4NameTV,
        };
    }

    /**
     * 更新步骤
     *
     * @param step 步骤
     */
    public void setStep(int step) {
        // For step 2, indices 0 and 1 are selected and 2 and 3 are cleared; a step of 0 or less
        // clears all four, and 4 or more selects all four.
        for (int i = 0; i < stepTVs.length; i++) {
            if (i < step) {
                //图标
                stepTVs[i].setSelected(true);
                //文字
                stepNameTVs[i].setSelected(true);
            } else {
                //图标
                stepTVs[i].setSelected(false);
                //文字
                stepNameTVs[i].setSelected(false);
            }
        }
    }

}
