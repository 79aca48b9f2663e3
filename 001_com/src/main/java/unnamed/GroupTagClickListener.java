/*
 * Reacts to a tap on one impression tag. It restyles every tag view the activity holds, so the
 * tapped one is highlighted and the rest look plain. It then posts the tapped category's tip and
 * records that category's type as the selected type. The tapped view is found by comparing each
 * list index with the Integer tag set on the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GroupTagAndCategory;
import com.evmebex.android.group.activity.SetGroupTagActivity;

public final class GroupTagClickListener implements View.OnClickListener {
    private SetGroupTagActivity activity;
    /**
     * Used only to choose the highlight colour; a negative value leaves every tag, including the
     * tapped one, in the plain style.
     */
    private int position;
    private TextView view;
    private V2GroupTagAndCategory category;

    public GroupTagClickListener(final SetGroupTagActivity activity, final int position, final TextView view, final V2GroupTagAndCategory category) {
        this.activity = activity;
        this.position = position;
        this.view = view;
        this.category = category;
    }

    @Override
    public final void onClick(View v) {
        // A null or empty tag view list makes the click do nothing at all: no restyling, no tip
        // message and no change of selected type.
        if (SetGroupTagActivity.getGroupTagViews(this.activity) != null && SetGroupTagActivity.getGroupTagViews(this.activity).size() > 0) {
            for (int i = 0; i < SetGroupTagActivity.getGroupTagViews(this.activity).size(); ++i) {
                // Null entries are skipped. The clicked view's tag must hold an Integer, because
                // the comparison below casts and unboxes it.
                if (SetGroupTagActivity.getGroupTagViews(this.activity).get(i) != null) {
                    // the clicked tag gets one of three highlight styles by position, all others the plain style
                    if (i == (Integer) (v.getTag()) && this.position >= 0) {
                        // Colour cycles red, yellow, blue by position modulo 3. For example,
                        // position 4 gives 4 % 3 = 1 and the yellow style, while position 6 gives
                        // 0 and red.
                        if (this.position % 3 == 0) {
                            SetGroupTagActivity.getGroupTagViews(this.activity).get(i).setTextColor(this.activity.getResources().getColor(R.color.tag_text_red));
                            SetGroupTagActivity.getGroupTagViews(this.activity).get(i).setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.tag_red_selected));
                        } else if (this.position % 3 == 1) {
                            SetGroupTagActivity.getGroupTagViews(this.activity).get(i).setTextColor(this.activity.getResources().getColor(R.color.tag_text_yellow));
                            SetGroupTagActivity.getGroupTagViews(this.activity).get(i).setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.tag_yellow_selected));
                        } else {
                            SetGroupTagActivity.getGroupTagViews(this.activity).get(i).setTextColor(this.activity.getResources().getColor(R.color.tag_text_blue));
                            SetGroupTagActivity.getGroupTagViews(this.activity).get(i).setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.tag_blue_selected));
                        }
                        // Padding is set again after the background change, because setting a
                        // background drawable can replace the view's padding.
                        SetGroupTagActivity.getGroupTagViews(this.activity).get(i).setPadding(SetGroupTagActivity.getPaddingLeft(this.activity), 0, SetGroupTagActivity.getPaddingRight(this.activity), 0);
                    } else {
                        SetGroupTagActivity.getGroupTagViews(this.activity).get(i).setTextColor(this.activity.getResources().getColor(R.color.tag_text_unselected));
                        SetGroupTagActivity.getGroupTagViews(this.activity).get(i).setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.tag_unselected));
                        SetGroupTagActivity.getGroupTagViews(this.activity).get(i).setPadding(SetGroupTagActivity.getPaddingLeft(this.activity), 0, SetGroupTagActivity.getPaddingRight(this.activity), 0);
                    }
                }
            }

            if (SetGroupTagActivity.getTipHandler(this.activity) != null) {
                // Message what 2 carries the tip text as obj, which is the code
                // GroupTagMessageHandler uses to fill the impression tip view.
                SetGroupTagActivity.getTipHandler(this.activity).obtainMessage(2, this.category.getTip()).sendToTarget();
            }

            SetGroupTagActivity.setSelectedType(this.activity, this.category.getType());
        }
    }
}
