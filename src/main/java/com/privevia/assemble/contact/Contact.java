/*
 * Serializable holder of a contact's name, an array of phone numbers and a selection flag, with
 * getters and setters over the public fields.
 */
package com.privevia.assemble.contact;

import java.io.Serializable;

public class Contact implements Serializable {

    public String name;

    /**
     * 电话号码 可能有多个
     */
    public String[] phones;

    public boolean selected;

    public Contact() {
    }

    /**
     * Varargs: phones gets the passed array, or an empty array when no number is given.
     */
    public Contact(String name, String... phones) {
        this.name = name;
        this.phones = phones;
    }

    public String getName() {
        return name;
    }

    /**
     * A single number is returned as is. With two or more, each number is followed by a semicolon,
     * so {"1","2"} gives "1;2;". An empty array gives an empty string.
     */
    public String getPhoneStr() {
        if (phones.length == 1) {
            return phones[0];
        }
        StringBuilder s = new StringBuilder();
        for (String phone : phones) {
            s.append(phone);
            s.append(";");
        }
        return s.toString();
    }

    public String[] getPhones() {
        return phones;
    }

    public boolean isSelect() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String... phones) {
        this.phones = phones;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
    }
}
