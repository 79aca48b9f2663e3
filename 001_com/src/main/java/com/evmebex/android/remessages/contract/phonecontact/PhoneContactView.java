package com.evmebex.android.remessages.contract.phonecontact;

import com.evmebex.android.core.services.entitys.PhoneContact;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.ArrayList;

/**
 * Phone contacts screen.
 */
public interface PhoneContactView extends MvpView {

    void showContacts(ArrayList<PhoneContact> phoneContacts);

    void showEmptyState();
}
