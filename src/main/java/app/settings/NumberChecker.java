/*
 * Tells whether a string is an unsigned number in the notation Expression.format writes, by
 * matching the whole string against one anchored regular expression.
 */
package app.settings;

import java.util.regex.Pattern;

public class NumberChecker {

    /**
     * Digits with at most one decimal point and an optional exponent as results write it
     * ("1.5e20", "2e-7"). No sign: the converters strip it first.
     */
    public static boolean isNumeric(String str) {
        return Pattern.compile("^(\\d+\\.?\\d*|\\.\\d+)(e-?\\d+)?$").matcher(str).matches();
    }
}
