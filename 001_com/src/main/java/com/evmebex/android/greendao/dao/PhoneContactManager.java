/*
 * Reads, encodes and updates phone contacts stored in the local database. getEncodedContacts wraps
 * each stored phone number in a fixed text frame and passes it through DensityUtils.encode.
 * updateContacts and markContactRegistered find stored rows by hash and write each one back
 * through the shared manager from DaoSessionManager. The static methods use the static
 * databaseManager, so they can run without an instance.
 */
package com.evmebex.android.greendao.dao;

import android.content.Context;
import android.util.Log;

import com.green.dao.PhoneContactDao;
import com.evmebex.android.R;
import com.evmebex.base.UserSession;
import com.evmebex.android.core.services.entitys.PhoneContact;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.BaseDao;
import com.evmebex.android.greendao.DaoSessionManager;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactManager extends BaseDao<PhoneContact> {

    /**
     * Values written to a contact's register field: 1 marks a registered user and 0 an
     * unregistered one.
     */
    public static int REGISTERED_VALUE = 1;
    public static int UNREGISTERED_VALUE = 0;

    public PhoneContactManager(Context context) {
        super(context);
    }

    /**
     * Returns an empty list, never null, when nothing is stored. For example, a contact with phone
     * 123 becomes DensityUtils.encode("CONTACT:123:END").
     */
    public List<String> getEncodedContacts() {
        List<PhoneContact> contactList = databaseManager.getDaoSession().loadAll(PhoneContact.class);

        List<String> contacts = new ArrayList<>();
        if (contactList != null && contactList.size() > 0) {
            for (PhoneContact pc : contactList) {
                StringBuffer contact = new StringBuffer();
                contact.append("CONTACT:").append(pc.getPhone()).append(":END");
                contacts.add(DensityUtils.encode(contact.toString()));
            }
        }
        return contacts;
    }

    /**
     * Copies the loaded rows into a new ArrayList, so the caller gets a list it can modify of that
     * concrete type.
     */
    public ArrayList<PhoneContact> getAllContacts() {
        ArrayList<PhoneContact> contactList = new ArrayList<>();
        contactList.addAll(databaseManager.getDaoSession().loadAll(PhoneContact.class));
        return contactList;
    }




    /**
     * 按 hash 查找本地联系人并逐个保存，如果是注册用户，先更新其用户信息
     */
    public void updateContacts(List<PhoneContact> contacts, boolean isRegistered) {
        // A null or empty list does nothing. Every stored row that shares an incoming contact's
        // hash is written back. When isRegistered is false, the rows are updated with no field
        // changed.
        if (contacts != null && contacts.size() > 0) {
            for (PhoneContact pc : contacts) {
                // A blank hash makes findContactsByHash return null, so such contacts are skipped
                // by the null check below.
                List<PhoneContact> pcs = findContactsByHash(pc.getHash());

                if (pcs != null) {
                    for (PhoneContact tc : pcs) {
                        if (isRegistered) {
                            // Only reached when isRegistered is true, so the row always gets
                            // REGISTERED_VALUE. It then takes the user fields from the incoming
                            // contact.
                            tc.setRegister(isRegistered ? REGISTERED_VALUE : UNREGISTERED_VALUE);
                            tc.setUsername(pc.getUsername());
                            tc.setSubtitle(pc.getSubtitle());
                            tc.setUser_id(pc.getUser_id());
                            tc.setUpdate_time(pc.getUpdate_time());
                            tc.setGouhao(pc.getGouhao());
                        }
                        DaoSessionManager.getPhoneContactManager().update(tc);
                    }
                }

            }
        }
    }


    /**
     * Writes the whole list in one greenDAO transaction, replacing rows whose key already exists.
     * A null or empty list is ignored.
     */
    public void insertOrReplaceContacts(List<PhoneContact> contacts) {
        if (contacts != null && contacts.size() > 0) {
            databaseManager.getDaoSession().getPhoneContactDao().insertOrReplaceInTx(contacts);
        }

    }


    /**
     * Marks every stored contact with this hash as registered and sets its subtitle from a string
     * resource, the given uid and the current session user id. A blank hash does nothing. Any
     * exception is caught and logged under the tag "pushcontact", so callers never see a failure.
     */
    public static void markContactRegistered(Context context, String hash, String uid) {
        try {
            List<PhoneContact> contacts;
            if (!StringUtils.isEmpty(hash)) {
                contacts = databaseManager.getDaoSession().queryBuilder(PhoneContact.class)
                        .where(PhoneContactDao.Properties.hash.eq(hash))
                        .list();
                if (contacts != null) {
                    for (PhoneContact dbPc : contacts) {
                        if (dbPc != null) {
                            dbPc.setRegister(REGISTERED_VALUE);
                            dbPc.setSubtitle(context.getString(R.string.a_1522));
                            dbPc.setUser_id(uid);
                            dbPc.setThecontacttname(dbPc.getThecontacttname());
                            dbPc.setCur_user_id(UserSession.getUserId());
                            DaoSessionManager.getPhoneContactManager().update(dbPc);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("pushcontact", e.toString());
        }

    }

    /**
     * Returns null, not an empty list, when the hash is empty, so callers must null-check the
     * result.
     */
    public static List<PhoneContact> findContactsByHash(String hash) {
        List<PhoneContact> contacts = null;
        if (!StringUtils.isEmpty(hash)) {
            contacts = databaseManager.getDaoSession().queryBuilder(PhoneContact.class)
                    .where(PhoneContactDao.Properties.hash.eq(hash))
                    .list();
        }
        return contacts;
    }

}
