package pinyin;

/**
 * Index letters of CJK ideographs 25000..32999, computed when the class loads; a space means none.
 */
public class PinyinTableMid {

    public static final char[] midCodes = PinyinFirstLetterTable.firstLetters(25000, 33000);
}
