package com.evmebex.android.remessages.presenter;

import com.alibaba.fastjson.JSONArray;
import com.evmebex.android.contacts.ContactsPermissionUtil;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FriendContactsService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.FriendContactEntity;
import com.evmebex.android.core.services.entitys.PhoneContact;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.remessages.bean.ContactsListBean;
import com.evmebex.android.remessages.contract.phonecontact.PhoneContactPresenter;
import com.evmebex.android.remessages.contract.phonecontact.PhoneContactView;
import com.evmebex.base.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the phone book against users (/friend/contacts) and keeps the last result.
 */
public class PhoneContactPresenterImpl extends MvpBasePresenter<PhoneContactView> implements PhoneContactPresenter {

    private static final ArrayList<PhoneContact> cachedContacts = new ArrayList<>();

    private FriendContactsService contactsService;

    @Override
    public List<String> getContactList() {
        return ContactsPermissionUtil.getPhoneNumbers();
    }

    @Override
    public ArrayList<PhoneContact> getCachedContacts() {
        synchronized (cachedContacts) {
            return new ArrayList<>(cachedContacts);
        }
    }

    @Override
    public void syncContacts(ContactsListBean bean) {
        List<String> phones = bean == null ? null : bean.getContacts();
        if (phones == null || phones.isEmpty()) {
            if (isViewAttached()) {
                getMvpView().showEmptyState();
            }
            return;
        }
        if (contactsService != null) {
            contactsService.cancel();
        }
        contactsService = new FriendContactsService(getContext());
        contactsService.setContactsParams(UserSession.getUserId(), UserSession.getToken(), new JSONArray(new ArrayList<Object>(phones)).toJSONString());
        contactsService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
                contactsService = null;
                ArrayList<PhoneContact> contacts = new ArrayList<>();
                if (isSuccess && result instanceof List) {
                    // FriendContactsService gives each number as a FriendContactEntity; a number
                    // with userinfo belongs to a registered user.
                    for (Object item : (List<?>) result) {
                        FriendContactEntity entity = (FriendContactEntity) item;
                        PhoneContact contact = new PhoneContact();
                        contact.setPhone(entity.getPhone());
                        contact.setFriendship(entity.getStatus());
                        String name = ContactsPermissionUtil.getName(entity.getPhone());
                        contact.setThecontacttname(name != null ? name : entity.getName());
                        if (entity.getUserinfo() != null) {
                            contact.setRegister(1);
                            contact.setUser_id(entity.getUserinfo().getUser_id());
                            contact.setUsername(entity.getUserinfo().getUsername());
                            contact.setGouhao(entity.getUserinfo().getGouhao());
                            contact.setUpdate_time(entity.getUserinfo().getUpdate_time());
                        }
                        contacts.add(contact);
                    }
                    synchronized (cachedContacts) {
                        cachedContacts.clear();
                        cachedContacts.addAll(contacts);
                    }
                }
                if (!isViewAttached()) {
                    return;
                }
                if (!isSuccess) {
                    getMvpView().showError(errorMessage == null ? null : errorMessage.getErrorMsg());
                }
                if (contacts.isEmpty()) {
                    getMvpView().showEmptyState();
                } else {
                    getMvpView().showContacts(contacts);
                }
            }
        });
        ServiceManager.getInstance().addRequest(contactsService);
    }
}
