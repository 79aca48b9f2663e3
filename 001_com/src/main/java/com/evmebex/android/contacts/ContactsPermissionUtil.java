package com.evmebex.android.contacts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Access to the phone book: the permission check and reading the numbers with their names. The
 * numbers read last are kept until the next read.
 */
public class ContactsPermissionUtil {

    /** phone number -> name in the phone book */
    private static final Map<String, String> contacts = new LinkedHashMap<>();

    public static boolean hasContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below Android 6 the permission is granted at install, but the user may still block the
     * phone book; this tries to read it.
     */
    public static boolean canReadContacts(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            return cursor != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads every phone number of the phone book; spaces and dashes are dropped from numbers.
     */
    public static synchronized void readContacts(Context context) {
        contacts.clear();
        if (context == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (number == null) {
                    continue;
                }
                number = number.replace(" ", "").replace("-", "");
                if (!number.isEmpty()) {
                    contacts.put(number, cursor.getString(1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static synchronized List<String> getPhoneNumbers() {
        return new ArrayList<>(contacts.keySet());
    }

    public static synchronized String getName(String phone) {
        return contacts.get(phone);
    }
}
