/*
 * Row type for the contact list; getType returns 1 for LetterHeader rows.
 */
package contact;

/**
 * Item接口
 */
public interface ContactItem {
    int getType();
}
