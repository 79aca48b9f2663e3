package com.evmebex.android.remessages.contract.phonecontact;

import com.evmebex.android.core.services.entitys.PhoneContact;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.remessages.bean.ContactsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone contacts: matching the phone book against users.
 */
public interface PhoneContactPresenter extends MvpPresenter<PhoneContactView> {

    /**
     * The phone numbers read from the phone book.
     */
    List<String> getContactList();

    /**
     * The contacts of the last match.
     */
    ArrayList<PhoneContact> getCachedContacts();

    /**
     * Sends the numbers to the server, which tells which of them are users and friends.
     */
    void syncContacts(ContactsListBean bean);
}
