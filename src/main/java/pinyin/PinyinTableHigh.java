package pinyin;

/**
 * Index letters of CJK ideographs 33000..40868, computed when the class loads; a space means none.
 */
public class PinyinTableHigh {

    public static final char[] highCodes = PinyinFirstLetterTable.firstLetters(33000, 40869);
}
