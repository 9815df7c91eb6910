/*
 * Static checks on calculator input text: whether it holds a digit or one of the listed function
 * tokens, whether it is a plain signed decimal, and whether it is exactly one operator character.
 */
package app.settings;

import java.util.regex.Pattern;

public class ExpressionValidator {
    /**
     * Matched as plain substrings, so the "." entry makes any text containing a dot pass
     * hasDigitsOrFunction.
     */
    private static String[] functionNames = {"sin", "lg", "tan", "cos", ".", "ln"};

    public static boolean hasDigitsOrFunction(String str) {
        if (Pattern.compile(".*\\d+.*").matcher(str).matches()) {
            return true;
        }
        for (int i = 0; i < functionNames.length; i++) {
            if (str.contains(functionNames[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNumber(String str) {
        if (str == null) {
            return false;
        }
        // Accepts an optional ASCII minus, digits and at most one fraction part: "-3.5" passes,
        // while ".5", "3." and "1e3" do not.
        return Pattern.compile("^-?\\d+(\\.\\d+)?$").matcher(str).matches();
    }

    public static boolean hasOperator(String str) {
        if (str == null) {
            return false;
        }
        // matches() requires the whole string to be one of these characters, so "+" passes and
        // "1+2" does not.
        return Pattern.compile("[+\\-\u00d7\u00f7.]").matcher(str).matches();
    }
}
