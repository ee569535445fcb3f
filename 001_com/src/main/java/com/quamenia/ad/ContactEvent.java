package com.quamenia.ad;

import com.syvevan.entity.Contact;

import java.util.List;

/**
 * The contacts a key goes to, handed to the sending step.
 */
public class ContactEvent {
    private final List<Contact> contacts;

    public ContactEvent(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Contact> getContacts() {
        return contacts;
    }
}
