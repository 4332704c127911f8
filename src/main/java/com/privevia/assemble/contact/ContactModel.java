/*
 * One contact row in the selection list: ID, name, first letter, number and an optional
 * caller-show name. It reports item type 2, so the adapter renders it as a contact rather than a
 * header. Identity is the contact ID alone: equals and hashCode ignore every other field, so a set
 * matches any model with the same ID whatever its name or number. It can be passed as a
 * Parcelable, with fields written and read in a fixed order, or through Java serialization.
 */
package com.privevia.assemble.contact;

import contact.ContactItem;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class ContactModel implements ContactItem, Parcelable, Serializable {
    /**
     * Rebuilds models from a parcel through the Parcel constructor, for example when an intent's
     * parcelable list extra is read.
     */
    public static final Parcelable.Creator<ContactModel> CREATOR = new Parcelable.Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

    /**
     * 联系人ID
     */
    private int mContactId;
    private String mContactName;
    private String mFirstLetter;
    private String mNumber;
    /**
     * The four-argument constructor does not set this field, so it stays null until
     * setCallerShowName, yet it is parceled like the other fields.
     */
    private String mCallerShowName;

    public ContactModel(int id, String name, String firstLetter, String number) {
        mContactId = id;
        mContactName = name;
        mFirstLetter = firstLetter;
        mNumber = number;
    }

    /**
     * Must read in exactly the order writeToParcel writes: int ID, then name, first letter, number
     * and caller-show name. Any mismatch would shift every later field.
     */
    public ContactModel(Parcel in) {
        this.mContactId = in.readInt();
        this.mContactName = in.readString();
        this.mFirstLetter = in.readString();
        this.mNumber = in.readString();
        this.mCallerShowName = in.readString();
    }

    public ContactModel() {
    }

    @NonNull
    @Override
    public String toString() {
        // The caller-show name is left out of this text.
        return "ContactModel{" +
                "mContactId=" + mContactId +
                ", mContactName='" + mContactName + '\'' +
                ", mFirstLetter='" + mFirstLetter + '\'' +
                ", mNumber='" + mNumber + '\'' +
                '}';
    }

    public String getCallerShowName() {
        return mCallerShowName;
    }

    public int getContactId() {
        return mContactId;
    }

    public String getContactName() {
        return mContactName;
    }

    public String getFirstLetter() {
        return mFirstLetter;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setCallerShowName(String callerShowName) {
        mCallerShowName = callerShowName;
    }

    public void setContactId(int contactId) {
        mContactId = contactId;
    }

    public void setContactName(String contactName) {
        mContactName = contactName;
    }

    public void setFirstLetter(String firstLetter) {
        mFirstLetter = firstLetter;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    @Override
    public int getType() {
        // The same code that ContactAdapter maps to the contact row layout and that ContactDivider
        // draws lines under.
        return 2;
    }

    @Override
    public int hashCode() {
        // Hashes only the ID, matching equals, so HashSet lookups agree with equality.
        return Objects.hash(this.mContactId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass means a subclass instance never equals a plain ContactModel, even
        // with the same ID.
        if (obj == null || getClass() != obj.getClass()) return false;
        ContactModel that = (ContactModel) obj;
        return this.mContactId == that.mContactId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mContactId);
        dest.writeString(this.mContactName);
        dest.writeString(this.mFirstLetter);
        dest.writeString(this.mNumber);
        dest.writeString(this.mCallerShowName);
    }
}
