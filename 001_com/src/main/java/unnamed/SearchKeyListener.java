/*
 * Key listener that runs a member search with the trimmed search box text when Enter is released.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

/**
 * 在搜索框中松开回车键时执行搜索.
 */
public final class SearchKeyListener implements View.OnKeyListener {
    private PersonalGroupMemberListActivity activity;

    public SearchKeyListener(PersonalGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of Enter triggers a search, so one press searches once rather than on
        // both key down and key up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            PersonalGroupMemberListActivity.searchMembersFor(activity, PersonalGroupMemberListActivity.getSearchInput(activity).getText().toString().trim());
        }
        // Returning false leaves the event unconsumed, so the view still handles the key itself.
        return false;
    }
}
