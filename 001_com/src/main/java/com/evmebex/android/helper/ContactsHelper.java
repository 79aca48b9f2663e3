package com.evmebex.android.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.evmebex.android.contacts.ContactsPermissionUtil;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FriendContactsService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone book friends screen: whether the phone book can be read, and which of its numbers
 * belong to users of the app (the phone book is read on a worker thread, the numbers go to the
 * server). One request at a time.
 */
public final class ContactsHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static FriendContactsService contactsService;
    /** Counts the loads, so the answer of a cancelled one is dropped. */
    private static int generation;

    private ContactsHelper() {
    }

    /** Below Android 6, whether the phone book can be read (the user may have blocked it). */
    public static boolean hasContactsPermission(Context context) {
        return ContactsPermissionUtil.canReadContacts(context);
    }

    /**
     * The app users among the phone book's numbers, as a list of FriendContactEntity (null when
     * none); the callback runs on the main thread.
     */
    public static void loadFriendContacts(final IVolleyRequestResult callback) {
        final int load;
        synchronized (ContactsHelper.class) {
            cancelRequest();
            load = ++generation;
        }
        final Context context = AppMaster.getInstance().getAppContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContactsPermissionUtil.readContacts(context);
                final List<String> phones = ContactsPermissionUtil.getPhoneNumbers();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        request(context, load, phones, callback);
                    }
                });
            }
        }, "contacts-read").start();
    }

    private static synchronized void request(Context context, final int load, List<String> phones,
                                             final IVolleyRequestResult callback) {
        if (load != generation) {
            return;
        }
        if (phones == null || phones.isEmpty()) {
            if (callback != null) {
                callback.onRequestSuccess(true, null, new IVolleyRequestResult.ErrorMessage());
            }
            return;
        }
        contactsService = new FriendContactsService(context);
        contactsService.setContactsParams(UserSession.getUserId(), UserSession.getToken(),
                new JSONArray(new ArrayList<Object>(phones)).toJSONString());
        contactsService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage error) {
                synchronized (ContactsHelper.class) {
                    if (load != generation) {
                        return;
                    }
                    contactsService = null;
                }
                if (callback != null) {
                    callback.onRequestSuccess(isSuccess, result, error);
                }
            }
        });
        ServiceManager.getInstance().addRequest(contactsService);
    }

    /** Drops the load in progress; its answer no longer arrives. */
    public static synchronized void cancelRequest() {
        generation++;
        if (contactsService != null) {
            contactsService.cancel();
            contactsService = null;
        }
    }
}
