package pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.Normalizer;

/**
 * Index letters of names by their first character: lowCodes for characters 0..1871 (a Latin letter
 * becomes its upper-case base letter, any other a space), and hanCodes, midCodes and highCodes for
 * CJK ideographs 19968..24999, 25000..32999 and 33000..40868. The tables are computed when the class
 * loads; a space means no letter.
 */
public class PinyinFirstLetterTable {

    /**
     * This table is filled by the static block below. Index c holds the letter for character c.
     */
    public static final char[] lowCodes = new char[1872];

    /**
     * Character c is found at hanCodes[c - 19968]. For example, 19968 is at index 0 and 24999 at
     * index 5031.
     */
    public static final char[] hanCodes = firstLetters(19968, 25000);

    /**
     * Index letters of CJK ideographs 25000..32999, computed when the class loads; a space means none.
     */
    public static final char[] midCodes = firstLetters(25000, 33000);

    /**
     * Index letters of CJK ideographs 33000..40868, computed when the class loads; a space means none.
     */
    public static final char[] highCodes = firstLetters(33000, 40869);

    static {
        for (char c = 0; c < lowCodes.length; c++) {
            // NFD splits an accented letter into its base plus a mark. For example, 233 (é) gives
            // 'e' and is stored as 'E'.
            char base = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0);
            lowCodes[c] = base < 128 && Character.isLetter(base) ? Character.toUpperCase(base) : ' ';
        }
    }

    /**
     * Upper-case first letter of the first Hanyu Pinyin reading (pinyin4j's data) of each character
     * from..to-1, or a space for a character that has none.
     */
    static char[] firstLetters(int from, int to) {
        char[] codes = new char[to - from];
        for (int i = 0; i < codes.length; i++) {
            // pinyin4j returns null for a character with no reading.
            String[] readings = PinyinHelper.toHanyuPinyinStringArray((char) (from + i));
            // Only the first reading's first character is used. Tone digits further on are never
            // reached.
            codes[i] = readings == null ? ' ' : Character.toUpperCase(readings[0].charAt(0));
        }
        return codes;
    }
}
