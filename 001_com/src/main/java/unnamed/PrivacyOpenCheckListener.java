/*
 * When its button becomes checked, this listener calls uncheckOthers on SetPrivancyActivity,
 * returns RESULT_OK with curr_privancy "0" and finishes the activity. It differs from the other
 * two privacy listeners only in this value.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.evmebex.android.profile.activity.SetPrivancyActivity;

public final class PrivacyOpenCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    private SetPrivancyActivity activity;

    public PrivacyOpenCheckListener(SetPrivancyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        // An uncheck event returns without setting a result, so only the option being selected
        // reports back to the caller.
        if (isChecked) {
            SetPrivancyActivity.uncheckOthers(activity, buttonView);
            // 返回
            Intent intent2 = new Intent();
            intent2.putExtra("curr_privancy", "0");
            activity.setResult(Activity.RESULT_OK, intent2);
            activity.finish();
        }
    }
}
