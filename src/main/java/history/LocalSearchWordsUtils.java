/*
 * Keeps the words as one newline-joined string in a private SharedPreferences file; every call
 * reads and splits it fresh, edits the list and writes it back, with no copy held in memory.
 */
package history;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cysator.riverchief.framework.FrameApplication;

import java.util.ArrayList;
import java.util.List;

/** The search history kept on the device: newest first, no duplicates, at most MAX_SIZE words. */
public final class LocalSearchWordsUtils {

    private static final int MAX_SIZE = 10;
    private static final String PREFS = "local_search_words";
    private static final String KEY = "words";
    private static final String SEPARATOR = "\n";
    private static final LocalSearchWordsUtils INSTANCE = new LocalSearchWordsUtils();

    private LocalSearchWordsUtils() {
    }

    public static LocalSearchWordsUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return FrameApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public List<String> getHistory() {
        List<String> words = new ArrayList<>();
        String stored = prefs().getString(KEY, "");
        if (!TextUtils.isEmpty(stored)) {
            // Empty pieces are skipped so an empty stored string or stray separators give no blank
            // entries.
            for (String word : stored.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(word)) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    private void save(List<String> words) {
        prefs().edit().putString(KEY, TextUtils.join(SEPARATOR, words)).apply();
    }

    /** Puts keyword first (moving it if already there); blank words are not kept. */
    public void addHistory(String keyword) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        // A newline inside a word would split it in two on the next read, so it becomes a space.
        String word = keyword.trim().replace(SEPARATOR, " ");
        List<String> words = getHistory();
        // Duplicates are matched by exact, case-sensitive equality on the trimmed word, e.g.
        // history [b, a, c] plus " a " becomes [a, b, c].
        words.remove(word);
        words.add(0, word);
        // Only the oldest words are dropped; adding an eleventh word removes the last one.
        while (words.size() > MAX_SIZE) {
            words.remove(words.size() - 1);
        }
        save(words);
    }

    /** Removes the word at position, or every word when all is true. */
    public void removeHistory(int position, boolean all) {
        if (all) {
            save(new ArrayList<>());
            return;
        }
        List<String> words = getHistory();
        // A position outside the list is ignored and nothing is written.
        if (position >= 0 && position < words.size()) {
            words.remove(position);
            save(words);
        }
    }
}
