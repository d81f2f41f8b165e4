/*
 * Two unrelated helpers. getThumbList turns the server's thumbnail JSON into a list of non-empty
 * URLs using fastjson. The EditText methods append a shared emoji-removing InputFilter, optionally
 * followed by a length limit, after whatever filters the field already has.
 */
package net.lanlemex.news.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers: thumbnail lists from the server and input filters for EditTexts.
 */
public class StringUtil {

    /**
     * Parses a thumb2 value: the JSON array text of absolute image URLs, e.g.
     * ["http://a.example/1.jpg","http://a.example/2.jpg"]. Empty or unreadable text gives an
     * empty list.
     */
    public static List<String> getThumbList(String thumb2) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(thumb2)) {
            return list;
        }
        try {
            // A parse error jumps to the catch before anything is added, so bad text yields an
            // empty list rather than a partial one. Null and empty entries are skipped, so
            // ["u1","",null] gives just ["u1"].
            List<String> parsed = JSON.parseArray(thumb2, String.class);
            if (parsed != null) {
                for (String url : parsed) {
                    if (!TextUtils.isEmpty(url)) {
                        list.add(url);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Blocks emoji and other pictographic symbols typed or pasted into the field.
     */
    public static void setEditTextCharFilter(EditText editText) {
        addFilters(editText, EMOJI_FILTER);
    }

    /**
     * As setEditTextCharFilter, and limits the text to maxLength characters.
     */
    public static void setEditTextCharFilterWithLength(EditText editText, int maxLength) {
        // Android runs filters in array order, so emoji are removed before the added length limit
        // counts what is left.
        addFilters(editText, EMOJI_FILTER, new InputFilter.LengthFilter(maxLength));
    }

    /**
     * Keeps the filters the field already has (e.g. android:maxLength) and adds the given ones.
     */
    private static void addFilters(EditText editText, InputFilter... added) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + added.length];
        System.arraycopy(old, 0, filters, 0, old.length);
        System.arraycopy(added, 0, filters, old.length, added.length);
        // Each call appends again, so calling the same method twice puts the emoji filter on the
        // field twice.
        editText.setFilters(filters);
    }

    /**
     * One stateless instance is shared by every field it is added to.
     */
    private static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            // Example: pasting "a", a surrogate pair, then "b" creates kept as "a" at the first
            // surrogate, skips the second, appends "b" and returns "ab". Input made only of emoji
            // returns "", so nothing is inserted.
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Surrogate pairs (most emoji), the symbol and dingbat blocks, and the emoji
                // variation selector and joiner.
                boolean emoji = Character.isSurrogate(c) || (c >= '\u2600' && c <= '\u27BF')
                        || (c >= '\u2B00' && c <= '\u2BFF') || c == '\uFE0F' || c == '\u200D';
                if (emoji && kept == null) {
                    // The builder is created only at the first emoji and starts with the
                    // characters before it. Input with no emoji therefore never allocates and
                    // returns null.
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (!emoji && kept != null) {
                    kept.append(c);
                }
            }
            // null keeps the input as it is.
            return kept;
        }
    };
}
