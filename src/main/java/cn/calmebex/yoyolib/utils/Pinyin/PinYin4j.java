/*
 * Builds search keys for goods names: initials and full toneless pinyin, and a filter that keeps
 * only Chinese characters. One shared output format, set up in the constructor, is used for every
 * character. Each character is first tried as a Chinese character, and its first reading is used.
 * ASCII letters and digits pass through in lower case, and everything else is dropped.
 */
package cn.calmebex.yoyolib.utils.Pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音, for the goods search.
 */
public class PinYin4j {
    /**
     * Per-instance and fixed after construction, so one PinYin4j can convert many names with the
     * same settings.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public PinYin4j() {
        // Lower case, no tone marks, and ü written as v, so the output is plain ASCII letters.
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * @return the initials and the full pinyin joined by a dot, e.g. "苹果" gives "pg.pingguo";
     * letters and digits are kept (letters in lower case), other characters are dropped
     */
    public String getPinyinSplitWithDot(String name) {
        StringBuilder initials = new StringBuilder();
        StringBuilder full = new StringBuilder();
        if (name != null) {
            for (char c : name.toCharArray()) {
                String[] pinyin = null;
                try {
                    // pinyin4j returns null for characters it has no reading for, such as Latin
                    // letters and punctuation, which leads to the ASCII branch below.
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                if (pinyin != null && pinyin.length > 0) {
                    // A character with several readings contributes only its first one, so "行"
                    // gives a single syllable even where another reading fits.
                    initials.append(pinyin[0].charAt(0));
                    full.append(pinyin[0]);
                } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                    char lower = Character.toLowerCase(c);
                    initials.append(lower);
                    full.append(lower);
                }
            }
        }
        // A null or empty name gives just ".", and "A1苹" gives "a1p.a1ping".
        return initials + "." + full;
    }

    /**
     * @return only the Chinese characters of str
     */
    public static String cleanOtherChar(String str) {
        if (str == null) {
            return "";
        }
        // Keeps only the range U+4E00 to U+9FA5, so digits, Latin letters, spaces and punctuation
        // are all removed.
        return str.replaceAll("[^\\u4e00-\\u9fa5]", "");
    }
}
