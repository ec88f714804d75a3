package tools;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Pinyin of Chinese text, through the platform's ICU "Han-Latin" transliterator (tone marks dropped);
 * Latin text passes through.
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    private PinyinUtils() {
    }

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /**
     * The pinyin of the text in lower case without spaces, e.g. "中国" gives "zhongguo".
     */
    public static String getPinYin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String latin = transliterator().transliterate(text);
        return latin.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    /**
     * The upper-case first letter of the text's pinyin, e.g. "中" gives "Z" and "Angola" gives "A";
     * "#" when the text does not start with a letter.
     */
    public static String getFirstSpell(String text) {
        String pinyin = getPinYin(text);
        if (pinyin.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
