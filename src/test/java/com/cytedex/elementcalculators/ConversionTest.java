/*
 * Robolectric tests of the conversion feature. Screen tests type a number, press btnCapital and
 * check the box, the upper line and the conversion panel's visibility under the locale set by
 * @Config qualifiers. The other tests call NumberChecker, LocaleConverter.formatSpoken and
 * ScriptConverter.toChineseCurrency directly and pin their exact output, including trailing
 * spaces.
 */
package com.cytedex.elementcalculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.settings.LocaleConverter;
import app.settings.NumberChecker;
import app.settings.ScriptConverter;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static int panel(Screen screen) {
        // Returns the panel's visibility constant, which tests compare with View.VISIBLE and
        // View.GONE.
        return screen.activity.findViewById(R.id.conversionPanel).getVisibility();
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void numbersBecomeEnglishWordsAndASwipeDownPutsThemBack() {
        Screen screen = new Screen().tap("std_one", "std_two", "std_three", "std_four", "std_dot", "std_five",
                "btnCapital");
        // The words replace the number in the box, while the upper line keeps the typed number and
        // the panel is shown.
        assertEquals("one thousand two hundred and thirty-four  point five ", screen.box());
        assertEquals("1234.5", screen.upperLine());
        assertEquals(View.VISIBLE, panel(screen));
        // With the arguments 100, 120 and then 50, 50, the panel stays visible. With 100, 140 it
        // hides and the number returns to the box.
        HistoryTest.swipe(screen.activity.findViewById(R.id.conversionPanel), 100, 120);
        assertEquals(View.VISIBLE, panel(screen));
        HistoryTest.swipe(screen.activity.findViewById(R.id.conversionPanel), 50, 50);
        assertEquals(View.VISIBLE, panel(screen));
        HistoryTest.swipe(screen.activity.findViewById(R.id.conversionPanel), 100, 140);
        assertEquals("1234.5", screen.box());
        assertEquals(View.GONE, panel(screen));

        screen.tap("std_c", "std_three", "std_minus", "std_eight", "std_equal", "btnCapital");
        // The result of 3−8 carries its U+2212 sign and converts as "minus five ".
        assertEquals("minus five ", screen.box());
        screen.tap("std_c", "sci_sin", "btnCapital");
        // Text that is not a number, here left by the sin key, shows not_a_number instead of
        // words.
        assertEquals(context.getString(R.string.not_a_number), screen.box());
    }

    @Test
    public void anEmptyBoxOnlyToasts() {
        Screen screen = new Screen();
        ((EditText) screen.activity.findViewById(R.id.et_inputArea)).setText("");
        screen.tap("btnCapital");
        assertEquals(context.getString(R.string.no_content_to_conversion), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel(screen));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinaGetsChineseCapitals() {
        Screen screen = new Screen().tap("std_one", "std_two", "std_three", "std_four", "std_dot", "std_five",
                "btnCapital");
        assertEquals("壹仟贰佰叁拾肆元伍角零分", screen.box());
        screen.tap("std_c", "std_three", "std_minus", "std_eight", "std_equal", "btnCapital");
        // The same screen flow in zh-rCN gives the capitals form for 1234.5 and for the result of
        // 3−8.
        assertEquals("负伍元整", screen.box());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void taiwanGetsTheSameCapitals() {
        Screen screen = new Screen().tap("std_one", "std_two", "std_three", "std_four", "std_dot", "std_five",
                "btnCapital");
        // zh-rTW gives exactly the zh-rCN text for the same input.
        assertEquals("壹仟贰佰叁拾肆元伍角零分", screen.box());
    }

    @Test
    public void numberCheckerTakesDigitsAPointAndAnExponent() {
        // Accepted: whole numbers, a point with digits on either side, a trailing point, and an
        // exponent with an optional "-".
        for (String number : new String[]{"12", "1.5", ".5", "1.", "1.5e20", "2e-7"}) {
            assertTrue(number, NumberChecker.isNumeric(number));
        }
        // Rejected: empty text, a lone point, either sign, two points, an exponent without digits
        // before or after it, a "+" exponent, letters and a comma.
        for (String other : new String[]{"", ".", "-5", "−5", "1.2.3", "e5", "1e", "1e+5", "sin(", "1,5"}) {
            assertFalse(other, NumberChecker.isNumeric(other));
        }
    }

    @Test
    public void englishWordsFollowTheirRules() {
        // Whole numbers end in two spaces and fractional ones in one. As 105 and 500000 show,
        // "and" appears only when a remainder follows the hundred.
        assertEquals("one million  ", LocaleConverter.formatSpoken(context, "1000000"));
        assertEquals("one hundred and five  ", LocaleConverter.formatSpoken(context, "105"));
        assertEquals("five hundred thousand  ", LocaleConverter.formatSpoken(context, "500000"));
        assertEquals("twenty-one thousand forty  ", LocaleConverter.formatSpoken(context, "21040"));
        // Fractions are spoken digit by digit and cut to two places, and "7.00" drops its zero
        // fraction.
        assertEquals("three point one four ", LocaleConverter.formatSpoken(context, "3.14159"));
        assertEquals("zero point zero five ", LocaleConverter.formatSpoken(context, "0.05"));
        assertEquals("seven ", LocaleConverter.formatSpoken(context, "7.00"));
        // Exponent notation is expanded before conversion, and 14 digits give "Overflow". "1."
        // fails conversion even though NumberChecker accepts it.
        assertEquals("one thousand five hundred  ", LocaleConverter.formatSpoken(context, "1.5e3"));
        assertEquals("Overflow", LocaleConverter.formatSpoken(context, "12345678901234"));
        assertEquals(context.getString(R.string.convert_failed), LocaleConverter.formatSpoken(context, "1."));
        assertEquals(context.getString(R.string.convert_failed), LocaleConverter.formatSpoken(context, ""));
        // An ASCII hyphen sign makes the input not a number.
        assertEquals(context.getString(R.string.not_a_number), LocaleConverter.formatSpoken(context, "-5"));
    }

    @Test
    public void chineseCapitalsFollowTheirRules() {
        // These cases pin the handling of zeros: an inner zero in 10005, a zero whole part in
        // 0.05, plain 0, and a zero tenth in 1.05.
        assertEquals("壹万零伍元整", ScriptConverter.toChineseCurrency(context, "10005", false));
        assertEquals("壹亿元整", ScriptConverter.toChineseCurrency(context, "100000000", true));
        assertEquals("零元伍分", ScriptConverter.toChineseCurrency(context, "0.05", false));
        assertEquals("零元零角零分", ScriptConverter.toChineseCurrency(context, "0", false));
        // Spaces around the amount are trimmed before conversion.
        assertEquals("壹拾贰元叁角零分", ScriptConverter.toChineseCurrency(context, " 12.3 ", false));
        assertEquals("壹元伍分", ScriptConverter.toChineseCurrency(context, "1.05", false));
        // An amount that is too large gives a message starting with a fixed prefix, not
        // convert_failed.
        assertTrue(ScriptConverter.toChineseCurrency(context, "12345678901234", false).startsWith("数值太大"));
        assertEquals(context.getString(R.string.not_a_number), ScriptConverter.toChineseCurrency(context, "abc", true));
        assertEquals(context.getString(R.string.convert_failed), ScriptConverter.toChineseCurrency(context, "", false));
        // A U+2212 sign is accepted and becomes negative_word in front of the amount.
        assertEquals(context.getString(R.string.negative_word) + "伍元整",
                ScriptConverter.toChineseCurrency(context, "−5", true));
    }
}
