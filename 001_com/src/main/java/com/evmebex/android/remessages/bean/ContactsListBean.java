package com.evmebex.android.remessages.bean;

import java.util.List;

/**
 * The phone numbers of the phone book, handed to the presenter to match against users.
 */
public class ContactsListBean {

    private final List<String> contacts;

    public ContactsListBean(List<String> contacts) {
        this.contacts = contacts;
    }

    public List<String> getContacts() {
        return contacts;
    }
}
