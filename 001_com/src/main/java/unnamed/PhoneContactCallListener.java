/*
 * Handles a click on one contact row in GroupPhoneContactsActivity's adapter. It calls the
 * adapter's sendSms helper with the contact's phone number and the no_2s_su_mes_g_inv string,
 * which is read through the adapter's activity resources on each click.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.services.entitys.FriendContactEntity;
import com.evmebex.android.group.activity.GroupPhoneContactsActivity;

public final class PhoneContactCallListener
    implements View.OnClickListener
{

    public PhoneContactCallListener(GroupPhoneContactsActivity.ContactAdapter contactadapter, FriendContactEntity friendcontactentity)
    {
        adapter = contactadapter;
        contact = friendcontactentity;
    }

    public final void onClick(View view)
    {
        GroupPhoneContactsActivity.ContactAdapter.sendSms(adapter, contact.getPhone(), GroupPhoneContactsActivity.ContactAdapter.getActivity(adapter).getResources().getString(R.string.no_2s_su_mes_g_inv));
    }

    private GroupPhoneContactsActivity.ContactAdapter adapter;
    private FriendContactEntity contact;
}
