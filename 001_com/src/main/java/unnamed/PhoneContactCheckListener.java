/*
 * Keeps GroupPhoneContactsActivity's selected-contact map in step with one contact's check box,
 * and enables the getBtnInvite button only while the map is non-empty. Checking puts the contact
 * under its key, and unchecking removes that key. The button's colour and enabled state are then
 * recomputed from the whole map, not from this change alone.
 */
package unnamed;

import android.widget.CompoundButton;

import com.evmebex.android.R;
import com.evmebex.android.core.services.entitys.FriendContactEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.GroupPhoneContactsActivity;

public final class PhoneContactCheckListener implements CompoundButton.OnCheckedChangeListener {

    public PhoneContactCheckListener(
        GroupPhoneContactsActivity.ContactAdapter contactadapter, String s, FriendContactEntity friendcontactentity)
    {
        adapter = contactadapter;
        key = s;
        contact = friendcontactentity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // A contact with an empty or null key is never added or removed, and the button state is
        // left as it was.
        if (StringUtils.isEmptyOrNull(key)) {
            return;
        }

        // Because entries are keyed, two rows sharing a key share one entry: checking both stores
        // a single contact, and unchecking either removes it.
        if (flag)
            GroupPhoneContactsActivity.getSelectedContacts(GroupPhoneContactsActivity.ContactAdapter.getActivity(adapter)).put(key, contact);
        else
            GroupPhoneContactsActivity.getSelectedContacts(GroupPhoneContactsActivity.ContactAdapter.getActivity(adapter)).remove(key);

        // For example, unchecking the last of two selected contacts leaves the map empty, so the
        // button turns text_group_gray and is disabled; checking any contact turns it bg_green and
        // enables it.
        if (GroupPhoneContactsActivity.getSelectedContacts(GroupPhoneContactsActivity.ContactAdapter.getActivity(adapter)).isEmpty())
        {
            GroupPhoneContactsActivity.getBtnInvite(GroupPhoneContactsActivity.ContactAdapter.getActivity(adapter)).setTextColor(GroupPhoneContactsActivity.ContactAdapter.getActivity(adapter).getResources().getColor(R.color.text_group_gray));
            GroupPhoneContactsActivity.getBtnInvite(GroupPhoneContactsActivity.ContactAdapter.getActivity(adapter)).setEnabled(false);
        } else
        {
            GroupPhoneContactsActivity.getBtnInvite(GroupPhoneContactsActivity.ContactAdapter.getActivity(adapter)).setTextColor(GroupPhoneContactsActivity.ContactAdapter.getActivity(adapter).getResources().getColor(R.color.bg_green));
            GroupPhoneContactsActivity.getBtnInvite(GroupPhoneContactsActivity.ContactAdapter.getActivity(adapter)).setEnabled(true);
        }
    }

    private GroupPhoneContactsActivity.ContactAdapter adapter;
    private FriendContactEntity contact;
    private String key;
}
