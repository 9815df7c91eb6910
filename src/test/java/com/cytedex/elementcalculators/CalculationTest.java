/*
 * Robolectric tests of the calculator. Some drive the screen by key ids and check the input box,
 * the upper line and the saved history. The rest evaluate Expression directly and check result
 * texts and status codes.
 */
package com.cytedex.elementcalculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.cytedex.elementcalculators.bean.History;
import com.cytedex.elementcalculators.dao.DaoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.settings.PrefsStore;
import calc.EvalResult;
import calc.Expression;

@RunWith(RobolectricTestRunner.class)
public class CalculationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String eval(String expression) {
        EvalResult result = new Expression(expression, context).evaluate();
        // The expression is the assertion message, so the report names the failing input.
        assertEquals(expression, 0, result.getStatus());
        return result.value.toString();
    }

    private void assertStatus(int status, String... expressions) {
        for (String expression : expressions) {
            EvalResult result = new Expression(expression, context).evaluate();
            assertEquals(expression, status, result.getStatus());
            assertNotNull(result.value);
        }
    }

    @Test
    public void equalsShowsTheResultAndSavesIt() {
        Screen screen = new Screen().tap("std_one", "std_plus", "std_two", "std_multi", "std_three", "std_equal");
        assertEquals("7", screen.box());
        // After =, the box holds the result and the upper line holds the expression, and that pair
        // becomes the first saved row.
        assertEquals("1+2×3", screen.upperLine());
        List<History> saved = new DaoUtils(context).queryAllHistory();
        assertEquals("1+2×3", saved.get(0).getExpression());
        assertEquals("7", saved.get(0).getResult());

        screen.tap("std_one", "std_div", "std_zero", "std_equal");
        // A failed evaluation keeps the expression in the box and puts the error message on the
        // upper line. The malformed "5+" shows invalid_expression instead.
        assertEquals("1÷0", screen.box());
        assertEquals(context.getString(R.string.error_division_by_zero), screen.upperLine());
        screen.tap("std_c", "std_five", "std_plus", "std_equal");
        assertEquals(context.getString(R.string.invalid_expression), screen.upperLine());
        // Only the successful calculation was saved; the error and the malformed input added no
        // row.
        assertEquals(1, new DaoUtils(context).queryAllHistory().size());
    }

    @Test
    public void scienceKeysFollowTheDegreeMode() {
        // The test expects the first rad_deg_btn tap to switch to degrees, so sin(30) is 0.5. The
        // second tap switches back, so sin(π÷2), with its bracket closed, gives 1.
        Screen screen = new Screen().tap("rad_deg_btn", "sci_sin", "sci_three", "sci_zero", "sci_equal");
        assertEquals("0.5", screen.box());
        screen.tap("rad_deg_btn", "sci_sin", "sci_pi", "sci_div", "sci_two", "sci_close", "sci_equal");
        assertEquals("1", screen.box());
        // √9+3!−2^3 is 3 + 6 − 8 = 1, which exercises root, factorial and power from the science
        // keys.
        screen.tap("sci_root", "sci_nine", "sci_plus", "sci_three", "sci_factorial", "sci_minus", "sci_two",
                "sci_power", "sci_three", "sci_equal");
        assertEquals("1", screen.box());
    }

    @Test
    public void precedenceAndImplicitMultiplication() {
        assertEquals("14", eval("2+3×4"));
        assertEquals("20", eval("(2+3)×4"));
        // Both minus signs parse the same way, and subtraction and division are left-associative,
        // while ^ is right-associative.
        assertEquals("3", eval("10−4-3"));
        assertEquals("1", eval("8÷4÷2"));
        assertEquals("512", eval("2^3^2"));
        assertEquals("18", eval("2×3^2"));
        // Unary minus applies after the power, and negative results start with U+2212.
        assertEquals("−4", eval("-2^2"));
        assertEquals("4", eval("−(−4)"));
        assertEquals("0.5", eval("2^-1"));
        assertEquals("6.28318530718", eval("2π"));
        assertEquals("8", eval("2(3+1)"));
        assertEquals("6", eval("2√9"));
        assertEquals("12", eval("(2)(6)"));
        assertEquals("5.43656365692", eval("2e"));
        // 2ln(e is 2 × 1, with the open bracket closed at the end of the text.
        assertEquals("2", eval("2ln(e"));
        assertEquals("120", eval("(2+3)!"));
        assertEquals("7", eval("((3+4"));
    }

    @Test
    public void functionsInBothModes() {
        assertEquals("0", eval("sin(π)"));
        assertEquals("1", eval("cos(0)"));
        assertEquals("2", eval("lg(100)"));
        // Every assertion before this line runs in radians, and the ones after it run in degrees.
        // In degrees, tan(90) and tan(−270) are poles reported as status 1.
        PrefsStore.setCalculationModel(context, true);
        assertEquals("0.5", eval("sin(30"));
        assertEquals("0", eval("sin(180)"));
        assertEquals("0.5", eval("cos(60)"));
        assertEquals("1", eval("tan(45)"));
        assertStatus(1, "tan(90)", "tan(−270)");
    }

    @Test
    public void errorsGiveTheirStatus() {
        // Status 1 covers division by zero, bad factorials, a logarithm of zero and non-finite
        // results. Status 3 covers roots and logarithms of negative numbers.
        assertStatus(1, "1÷0", "1÷(2−2)", "(0−3)!", "2.5!", "171!", "ln(0)", "lg(0", "10^400", "(0−8)^0.5");
        assertStatus(3, "√(0−4)", "ln(0−1)", "lg(−1)");
        assertEquals(context.getString(R.string.error_division_by_zero),
                new Expression("1÷0", context).evaluate().value);
        Expression running = new Expression("1+1", context);
        // Cancelling before evaluate makes the first operand check stop with status 2.
        running.cancel();
        EvalResult cancelled = running.evaluate();
        assertEquals(2, cancelled.getStatus());
        assertNotNull(cancelled.value);
    }

    @Test
    public void malformedExpressionsThrow() {
        // Each input must throw IllegalArgumentException instead of returning a status: a trailing
        // operator, a leading ×, empty brackets, two points, a lone point, a number after π, a
        // name without "(", and empty text.
        for (String expression : new String[]{"5+", "×3", "()", "1..2", ".", "π2", "sin", ""}) {
            try {
                new Expression(expression, context).evaluate();
                fail(expression);
            } catch (IllegalArgumentException expected) {
                // the presenter shows invalid_expression
            }
        }
    }

    @Test
    public void resultsAreRoundedAndFormatted() {
        assertEquals("0.3", eval("0.1+0.2"));
        // Results keep twelve significant digits, so 1÷3 is cut there.
        assertEquals("0.333333333333", eval("1÷3"));
        assertEquals("1024", eval("2^10"));
        assertEquals("2.43290200818e18", eval("20!"));
        // Values from 1e15 up and below 1e-9 are written with an exponent. So 2e-7÷2000 is 1e-10,
        // while 10^−9 stays plain.
        assertEquals("1e15", eval("10^15"));
        assertEquals("123456789012000", eval("123456789012345"));
        assertEquals("0.0000002", eval("2e-7"));
        assertEquals("1e-10", eval("2e-7÷2000"));
        assertEquals("1.5e20", eval("1.5e20"));
        assertEquals("0.000000001", eval("10^−9"));
        assertEquals("−5", eval("3-8"));
        assertEquals("0", eval("0−0"));
    }
}
