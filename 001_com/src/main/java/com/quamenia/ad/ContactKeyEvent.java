package com.quamenia.ad;

import com.syvevan.entity.Contact;

import java.util.List;

/**
 * The contacts picked from the phone book, handed to the key settings step.
 */
public class ContactKeyEvent {
    private final List<Contact> contacts;

    public ContactKeyEvent(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Contact> getContacts() {
        return contacts;
    }
}
