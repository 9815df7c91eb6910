/*
 * Spells a number string as English words. formatSpoken strips the Unicode minus sign, checks the
 * text with NumberChecker, rewrites exponent forms and cuts the fraction to two digits, then calls
 * toWords. toWords splits the text at the dot: the integer part goes to appendGroupedWords
 * (three-digit groups plus scale words) and the fraction part goes to appendDecimalDigits. Both
 * builders draw their words from the smallWords and scaleWords tables.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;

public class LocaleConverter {

    /**
     * Indexed by value. wordsUnderHundred only reads entries 0 to 20 and the multiples of ten up
     * to 90, so the other slots are never used.
     */
    public static final String[] smallWords = {"zero", "one", "two", "three", "four",
            "five", "six", "seven", "eight", "nine", "ten",
            "eleven", "twelve", "thirteen", "fourteen", "fifteen",
            "sixteen", "seventeen", "eighteen", "nineteen", "twenty",
            "-", "-","-", "-", "-","-", "-", "-", "-", "thirty",
            "-", "-", "-", "-", "-","-", "-", "-", "-", "forty",
            "-", "-", "-", "-", "-","-", "-", "-", "-", "fifty",
            "-", "-", "-", "-", "-","-", "-", "-", "-", "sixty",
            "-", "-", "-", "-", "-","-", "-", "-", "-", "seventy",
            "", "-", "-", "-", "-","-", "-", "-", "-", "eighty",
            "-", "-", "-", "-", "-","-", "-", "-", "-", "ninety"};

    /**
     * Entry 0 serves as the word inside a group. An entry k ≥ 1 names the group that has k groups
     * to its right. The length of the table caps a number at six groups.
     */
    public static final String[] scaleWords = {"hundred", "thousand", "million", "billion", "trillion", "quintillion"};

    // Splits the digits into groups of three and spells each group with its scale word.
    private static StringBuilder appendGroupedWords(String str, StringBuilder words) {
        // Ceiling division: 7 digits give 7 / 3 + 1 = 3 groups.
        int groups = (str.length() % 3 == 0) ? (str.length() / 3) : (str.length() / 3 + 1);
        if (groups > scaleWords.length) {
            words = new StringBuilder("Overflow");
            return words;
        }

        String[] groupDigits = new String[groups];

        // Fills groups from the right end, so only the leading group can be short: "1234567" gives
        // "1", "234", "567".
        int i = str.length();
        int last = groups - 1;
        int count = last;
        while (i > 0) {
            groupDigits[count] = str.substring(Math.max(i - 3, 0), i);
            i -= 3;
            count--;
        }

        for (i = 0; i < groups; i++) {
            int number = Integer.valueOf(groupDigits[i]);
            // A group of all zeros is skipped whole, scale word included, so "1000000" reads "one
            // million" with no "thousand".
            boolean zero = (number == 0);
            if (number >= 100) {
                words.append(smallWords[number / 100]);
                words.append(" ");
                words.append(scaleWords[0]);
                words.append(" ");
                number = number % 100;

                if (number != 0) {
                    words.append("and ");
                }
            }
            if (zero == true) {
                continue;
            }

            if (number != 0) {
                words.append(wordsUnderHundred(number));
            }

            // The last group has no scale word. For three groups, group 0 gets scaleWords[2]
            // ("million") and group 1 gets scaleWords[1] ("thousand").
            if (i != last) {
                words.append(scaleWords[last - i]);
                words.append(" ");
            }
        }
        return words;
    }

    /**
     * Returns an empty buffer for 0. Every other value ends with a trailing space, so callers can
     * join words without adding their own.
     */
    public static StringBuffer wordsUnderHundred (int n) {
        StringBuffer words = new StringBuffer();
        if (n == 0) return words;
        // 45 becomes smallWords[40] + "-" + smallWords[5], giving "forty-five ". Teens and round
        // tens like 30 are looked up directly.
        if (n >= 20 && n % 10 != 0) {
            words.append(smallWords[n - (n % 10)]);
            words.append("-");
            words.append(smallWords[n % 10]);
            words.append(" ");
        } else {
            words.append(smallWords[n]);
            words.append(" ");
        }
        return words;
    }

    public static String formatSpoken(Context context, String s) {
        try {
            if (s == null) {
                return context.getString(2131755098);
            }
            boolean positive = true;
            // An empty string throws here and ends in the outer catch, which returns the same
            // message used for null.
            if (s.charAt(0) == '\u2212') {
                positive = false;
                s = s.substring(1);
            }
            if (!NumberChecker.isNumeric(s)) {
                return context.getString(2131755209);
            }
            // The exponent form is expanded to plain digits and truncated (not rounded) to two
            // decimals, so "1.239e2" becomes "123.90".
            if (s.contains("e")) {
                Double value = Double.valueOf(s);
                BigDecimal big = new BigDecimal(value);
                s = big.setScale(2, BigDecimal.ROUND_DOWN).toString();
            } else if (s.contains(".")) {
                try {
                    // Keep at most two digits after the decimal point.
                    int fractionLength = s.length() - (s.indexOf("."));
                    // fractionLength counts the dot and every digit after it. "3.14159" gives 6
                    // and keeps "3.14"; "2.5" gives 2 and is kept whole.
                    int length = (fractionLength < 3) ? s.length() : s.indexOf(".") + 2 + 1;
                    s = s.substring(0,  length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String spoken = toWords(s);
            // The sign is spoken as a prefix taken from a string resource, joined to the words
            // with a space.
            return positive ? spoken : context.getString(2131755140) + " " + spoken;
        } catch (Exception e) {
            e.printStackTrace();
            return context.getString(2131755098);
        }
    }


    /**
     * Expects plain digits with an optional dot and no sign; formatSpoken strips the sign and
     * reshapes the text before calling this.
     */
    public static String toWords(String s) {
        String dollar = null;
        String cent = null;
        if (s.contains(".")) {
            dollar = s.split("\\.")[0];
            cent = s.split("\\.")[1];
            s = dollar;
        }
        // 13 integer digits make at most five groups, so appendGroupedWords never reaches its own
        // six-group limit from this path.
        if (s.length() > 13) {
            return "Overflow";
        }
        StringBuilder words = new StringBuilder();
        StringBuilder cents = new StringBuilder();
        // "" comes from input like ".5", whose split gives an empty integer part, which is read as
        // "zero".
        if (TextUtils.isEmpty(s)) {
            words.append("zero");
        } else if (s.length() == 1) {
            words.append(smallWords[Integer.valueOf(s)]);
        } else
            words = appendGroupedWords(s, words);

        if (cent != null) {
            try {
                cent = cent.substring(0,  ((cent.length() <= 2) ?  cent.length() : 2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An all-zero fraction such as "00" is dropped, so "7.00" reads like "7".
            if (Integer.valueOf(cent) != 0) {
                words.append(" point");
                cents = appendDecimalDigits(cent, cents);
            }
        }
        // The trailing space and the cents builder are appended even when cents is empty.
        words.append(" ").append(cents);
        return words.toString();
    }

    // Spells up to two decimal digits one by one; a trailing zero is skipped.
    private static StringBuilder appendDecimalDigits(String s, StringBuilder words) {
        char[] digits = s.toCharArray();

        int i = 0;
        int len = (digits.length < 2) ? digits.length : 2;
        while (i < len) {
            if (i == 1) {
                if ((Integer.valueOf(String.valueOf(digits[i])) == 0)) {
                    break;
                }
            }
            words.append(smallWords[Integer.valueOf(String.valueOf(digits[i]))]);
            words.append(" ");
            i++;
        }
        return words;
    }
}
