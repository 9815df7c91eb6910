/*
 * Turns a number string into a Chinese financial amount written in capital numerals.
 * toChineseCurrency trims the text, strips a leading Unicode minus, checks the rest with
 * NumberChecker, then parses it as a double. formatChineseAmount rounds to whole fen and spells
 * the integer digits in groups of four, then the jiao and fen digits. A negative value gets a
 * prefix from a string resource, and any failure returns the fallback message also used for null.
 */
package app.settings;

import android.content.Context;

import java.math.BigDecimal;

public class ScriptConverter {

    public static String toChineseCurrency(Context context, String s, boolean financial) {
        try {
            if (s == null) {
                return context.getString(2131755098);
            }
            boolean positive = true;
            s = s.trim();
            if (s.charAt(0) == '\u2212') {
                positive = false;
                s = s.substring(1);
            }
            if (!NumberChecker.isNumeric(s)) {
                return context.getString(2131755209);
            }
            if (positive) {
                return formatChineseAmount(Double.valueOf(s), financial);
            } else {
                return context.getString(2131755140) + formatChineseAmount(Double.valueOf(s), financial);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return context.getString(2131755098);
        }
    }

    public static String formatChineseAmount(double amount, boolean financial) {
        int MAX_INTEGER = 13;
        char[] CHINESE_NUMBERS = "零壹贰叁肆伍陆柒捌玖".toCharArray();
        String[] CHINESE_3_POSITIONS = {"", "拾", "佰", "仟"};
        String[] CHINESE_4_POSITIONS = {"", "万", "亿", "万亿"};
        // Rounds to whole cents: 12.345 becomes 1235. A value whose rounded amount is negative
        // would give a string that starts with '-', but the caller has already stripped the sign.
        long unit = Math.round(amount * 100);
        String numberAmount = new BigDecimal(unit).toString();
        StringBuilder chineseAmount = new StringBuilder();
        StringBuilder sFractional = new StringBuilder();

        // One or two digits means less than one yuan: "5" gives 零元伍分, "35" gives 零元叁角伍分.
        if (numberAmount.length() <= 2) {
            chineseAmount.append("零元");
            if (numberAmount.equals("0"))
                sFractional.append("零角零分");
            else if (numberAmount.length() == 1) {
                sFractional.append(CHINESE_NUMBERS[numberAmount.charAt(0) - '0']);
                sFractional.append("分");
            } else {
                sFractional.append(CHINESE_NUMBERS[numberAmount.charAt(0) - '0']);
                sFractional.append("角");
                sFractional.append(CHINESE_NUMBERS[numberAmount.charAt(1) - '0']);
                sFractional.append("分");
            }
        } else {
            String sInteger = numberAmount.substring(0, numberAmount.length() - 2);
            String sFractionalTemp = numberAmount.substring(numberAmount.length() - 2);
            // Thirteen integer digits fill the 万亿 group; longer values return the error text
            // instead.
            if (sInteger.length() > MAX_INTEGER) {
                return "数值太大(最大支持" + MAX_INTEGER + "位整数)，无法处理。";
            }

            char[] sIntegerChar = sInteger.toCharArray();
            int pendingZeros = 0;

            for (int i = 0; i < sIntegerChar.length; i++) {
                // Position inside a group of four digits and index of that group.
                int p1 = (sIntegerChar.length - i - 1) % 4;
                int p2 = (sIntegerChar.length - i - 1) / 4;

                // pendingZeros counts zeros in a row. A run of zeros becomes a single 零 before the
                // next nonzero digit, unless that digit opens a group (p1 == 3); 10005 gives 壹万零伍.
                if (sIntegerChar[i] == '0') {
                    pendingZeros++;
                } else {
                    if (pendingZeros != 0) {
                        if (p1 != 3)
                            chineseAmount.append("零");
                        pendingZeros = 0;
                    }
                    chineseAmount.append(CHINESE_NUMBERS[sIntegerChar[i] - '0']);
                    chineseAmount.append(CHINESE_3_POSITIONS[p1]);
                }

                // A group of four zeros gets no group word: 100000000 gives 壹亿 and no 万, because
                // pendingZeros reaches 4 before the 万 position.
                if (p1 == 0 && pendingZeros < 4) {
                    chineseAmount.append(CHINESE_4_POSITIONS[p2]);
                }
            }
            chineseAmount.append("元");
            // "05" skips the zero jiao and gives 伍分, while "50" keeps the zero fen and gives 伍角零分.
            if (sFractionalTemp.equals("00")) {
                sFractional.append("整");
            } else if (sFractionalTemp.startsWith("0")) {
                sFractional.append(CHINESE_NUMBERS[sFractionalTemp.charAt(1) - '0']);
                sFractional.append("分");
            } else {
                sFractional.append(CHINESE_NUMBERS[sFractionalTemp.charAt(0) - '0']);
                sFractional.append("角");
                sFractional.append(CHINESE_NUMBERS[sFractionalTemp.charAt(1) - '0']);
                sFractional.append("分");
            }
        }
        chineseAmount.append(sFractional);
        return chineseAmount.toString();
    }
}
