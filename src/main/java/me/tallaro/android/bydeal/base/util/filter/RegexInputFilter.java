package me.tallaro.android.bydeal.base.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets only characters of a class through: new RegexInputFilter("0-9") keeps digits. The
 * argument is what goes between the brackets of a regular expression character class.
 */
public class RegexInputFilter implements InputFilter {

    private final Pattern allowed;

    public RegexInputFilter(String characterClass) {
        allowed = Pattern.compile("[" + characterClass + "]");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean ok = allowed.matcher(String.valueOf(c)).matches();
            if (!ok && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (ok && kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input as typed.
        return kept == null ? null : kept;
    }
}
