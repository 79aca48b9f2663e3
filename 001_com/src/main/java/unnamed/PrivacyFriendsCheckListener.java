/*
 * When its button becomes checked, this listener calls uncheckOthers on SetPrivancyActivity,
 * returns RESULT_OK with curr_privancy "1" and finishes the activity. The three privacy listeners
 * differ only in this value.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.evmebex.android.profile.activity.SetPrivancyActivity;

public final class PrivacyFriendsCheckListener implements
        CompoundButton.OnCheckedChangeListener {

    private SetPrivancyActivity activity;

    public PrivacyFriendsCheckListener(SetPrivancyActivity activity) {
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
            Intent intent3 = new Intent();
            intent3.putExtra("curr_privancy", "1");
            activity.setResult(Activity.RESULT_OK, intent3);
            activity.finish();
        }
    }
}
