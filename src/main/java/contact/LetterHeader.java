/*
 * Section header row for one index letter; getType returns 1.
 */
package contact;

public class LetterHeader implements ContactItem {
    public String letter;

    @Override
    public int getType() {
        return 1;
    }
}
