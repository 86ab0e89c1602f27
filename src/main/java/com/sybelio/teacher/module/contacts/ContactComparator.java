/*
 * Orders contacts by their sortLetters string, placing "#" after every other value. Both contacts
 * must have non-null sortLetters; compare casts raw Objects, so the list must hold only Contact
 * instances.
 */
package com.sybelio.teacher.module.contacts;

import java.util.Comparator;

public class ContactComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Contact contact1 = (Contact) o1;
        Contact contact2 = (Contact) o2;
        return compareContacts(contact1, contact2);
    }

    // "#" entries sort after all letters
    public int compareContacts(Contact contact1, Contact contact2){
        if (contact1.getSortLetters().equals("#") && contact2.getSortLetters().equals("#")) {
            return 0;
        } else if (contact2.getSortLetters().equals("#")) {
            return -1;
        } else if (contact1.getSortLetters().equals("#")) {
            return 1;
        } else {
            // Plain String order, so "A" < "B" < "Z" for the single upper-case letters the loader
            // produces.
            return contact1.getSortLetters().compareTo(contact2.getSortLetters());
        }
    }
}
