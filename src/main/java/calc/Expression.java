/*
 * Evaluates typed text by recursive descent. evaluate resets the shared cursor pos and reads the
 * degree setting, then calls parseSum. Each parse level reads the text at pos and calls the next,
 * tighter level, so operator precedence follows the order of the calls. Errors with a status
 * travel up as Failure, which evaluate turns into an EvalResult, while malformed text escapes as
 * IllegalArgumentException. The cursor and mode are instance fields, so each instance runs one
 * evaluate at a time; only cancel comes from another thread.
 */
package calc;

import android.content.Context;

import com.cytedex.elementcalculators.R;

import java.math.BigDecimal;
import java.math.MathContext;

import app.settings.PrefsStore;

/**
 * Evaluates what the keyboards type: numbers (also as results write them, "1.5e20", "2e-7"),
 * + - − × ÷, ^ (right-associative, above × and ÷), unary minus, brackets (those left open are
 * closed at the end), sin( cos( tan( in the stored RAD/DEG mode, ln( lg(, √ before a factor, !
 * after one, π and e. A number, constant or ")" directly before "(", a constant, a function or √
 * multiplies. A malformed expression throws IllegalArgumentException.
 */
public class Expression {

    private static final int OK = 0;
    private static final int ERROR = 1;
    private static final int CANCELLED = 2;
    private static final int NOT_REAL = 3;
    /**
     * parsePrimary tries these in order, each followed by "(". Their first letters s, c, t and l
     * are also what startsImplicitFactor looks for.
     */
    private static final String[] FUNCTIONS = {"sin", "cos", "tan", "ln", "lg"};

    private final String text;
    private final Context context;
    /**
     * The flag is volatile, so a cancel from another thread is seen at the next check in
     * parseUnary. It is never reset, so a cancelled instance keeps returning status 2.
     */
    private volatile boolean cancelled;
    private boolean degrees;
    private int pos;

    /**
     * Carries a status other than 0 out of the recursion.
     */
    private static class Failure extends RuntimeException {
        private final int status;

        private Failure(int status, String message) {
            // The Failure has no cause, suppression is off and no stack trace is recorded, so
            // throwing it to unwind the recursion costs little.
            super(message, null, false, false);
            this.status = status;
        }
    }

    public Expression(String text, Context context) {
        this.text = text;
        this.context = context;
    }

    /**
     * May be called from another thread; the running evaluate() then returns status 2.
     */
    public void cancel() {
        cancelled = true;
    }

    public EvalResult evaluate() {
        pos = 0;
        degrees = PrefsStore.isCalculationModel(context);
        try {
            double value = parseSum();
            // parseSum stops at the first character no level accepts, so text left over, like the
            // "2" in "π2", makes the expression malformed.
            if (pos < text.length()) {
                throw malformed();
            }
            // Overflow and undefined results are caught here rather than in the operators.
            // "10^400" gives infinity and "(0−8)^0.5" gives NaN, and both end as status 1.
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                throw error(R.string.error_not_finite);
            }
            return new EvalResult(OK, format(value));
        } catch (Failure failure) {
            // Only Failure is caught. An IllegalArgumentException still reaches the caller,
            // including the NumberFormatException that Double.parseDouble throws for "1..2" or
            // ".".
            return new EvalResult(failure.status, failure.getMessage());
        }
    }

    /**
     * Rounds to 12 significant digits without trailing zeros; from 1e15 up and below 1e-9 as
     * mantissa, "e" and exponent; a negative result starts with U+2212.
     */
    static String format(double value) {
        if (value == 0) {
            return "0";
        }
        // new BigDecimal(double) takes the exact binary value, and rounding it to 12 digits hides
        // representation noise. For example, 0.30000000000000004 from 0.1+0.2 becomes 0.3, and
        // 123456789012345 becomes 123456789012000.
        BigDecimal rounded = new BigDecimal(Math.abs(value)).round(new MathContext(12)).stripTrailingZeros();
        String digits;
        if (rounded.compareTo(new BigDecimal("1e15")) >= 0 || rounded.compareTo(new BigDecimal("1e-9")) < 0) {
            // precision − scale − 1 is the power of ten of the leading digit. For 20!, the rounded
            // value has unscaled 243290200818 and scale −7, so 12 + 7 − 1 = 18, giving
            // "2.43290200818e18". For 1e-10, precision 1 and scale 10 give −10. The exponent uses
            // an ASCII "-", which parsePrimary reads back.
            int exponent = rounded.precision() - rounded.scale() - 1;
            digits = rounded.movePointLeft(exponent).toPlainString() + "e" + exponent;
        } else {
            digits = rounded.toPlainString();
        }
        return value < 0 ? "\u2212" + digits : digits;
    }

    private Failure error(int messageId) {
        return new Failure(ERROR, context.getString(messageId));
    }

    private IllegalArgumentException malformed() {
        return new IllegalArgumentException("Malformed expression at " + pos + ": " + text);
    }

    private boolean eat(char c) {
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private boolean eatMinus() {
        return eat('-') || eat('\u2212');
    }

    private double parseSum() {
        double value = parseProduct();
        while (true) {
            if (eat('+')) {
                value += parseProduct();
            } else if (eatMinus()) {
                value -= parseProduct();
            } else {
                return value;
            }
        }
    }

    private double parseProduct() {
        double value = parseUnary();
        while (true) {
            if (eat('\u00d7')) {
                value *= parseUnary();
            } else if (eat('\u00f7')) {
                double divisor = parseUnary();
                if (divisor == 0) {
                    throw error(R.string.error_division_by_zero);
                }
                value /= divisor;
            } else if (startsImplicitFactor()) {
                value *= parseUnary();
            } else {
                return value;
            }
        }
    }

    /**
     * "(", a constant, √ or a function name's first letter.
     */
    private boolean startsImplicitFactor() {
        return pos < text.length() && "(\u03c0e\u221asctl".indexOf(text.charAt(pos)) >= 0;
    }

    private double parseUnary() {
        if (cancelled) {
            throw new Failure(CANCELLED, "cancelled");
        }
        if (eatMinus()) {
            // Unary minus wraps the whole power, so "-2^2" is −(2^2) = −4. It also allows negative
            // exponents: "2^-1" is 0.5.
            return -parseUnary();
        }
        if (eat('\u221a')) {
            double value = parseUnary();
            if (value < 0) {
                throw new Failure(NOT_REAL, "not real");
            }
            return Math.sqrt(value);
        }
        double base = parsePostfix();
        // The exponent is parsed by a recursive call to parseUnary, which makes ^
        // right-associative: "2^3^2" is 2^9 = 512. Because ^ follows a postfix value, factorial
        // binds tighter than ^.
        return eat('^') ? Math.pow(base, parseUnary()) : base;
    }

    private double parsePostfix() {
        double value = parsePrimary();
        while (eat('!')) {
            // Only whole numbers from 0 to 170 pass this check, and NaN also fails the floor
            // comparison. For 0 and 1 the loop does not run, so the product stays 1. The while
            // loop lets "3!!" apply twice.
            if (value < 0 || value > 170 || value != Math.floor(value)) {
                throw error(R.string.error_factorial);
            }
            double product = 1;
            for (int i = 2; i <= value; i++) {
                product *= i;
            }
            value = product;
        }
        return value;
    }

    private double parsePrimary() {
        if (eat('(')) {
            return closeBracket(parseSum());
        }
        if (eat('\u03c0')) {
            return Math.PI;
        }
        for (String function : FUNCTIONS) {
            if (text.startsWith(function + "(", pos)) {
                pos += function.length() + 1;
                return apply(function, closeBracket(parseSum()));
            }
        }
        if (eat('e')) {
            return Math.E;
        }
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        if (start == pos) {
            throw malformed();
        }
        // An exponent as results write it; "e" not followed by digits is the constant.
        int next = pos + 1;
        if (next < text.length() && text.charAt(pos) == 'e' && text.charAt(next) == '-') {
            next++;
        }
        // pos stays on the "e" unless digits follow it. So in "2e" the e is left for parseProduct
        // to multiply in, giving 5.43656365692, while "2e-7" is read as one number.
        if (next < text.length() && text.charAt(pos) == 'e' && Character.isDigit(text.charAt(next))) {
            pos = next;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
        }
        return Double.parseDouble(text.substring(start, pos));
    }

    /**
     * A bracket left open at the end counts as closed.
     */
    private double closeBracket(double value) {
        if (!eat(')') && pos < text.length()) {
            throw malformed();
        }
        return value;
    }

    private double apply(String function, double arg) {
        double radians = degrees ? Math.toRadians(arg) : arg;
        switch (function) {
            case "sin":
                return zeroWithinRounding(Math.sin(radians));
            case "cos":
                return zeroWithinRounding(Math.cos(radians));
            case "tan":
                // IEEEremainder maps every odd multiple of 90 to ±90; for example, −270 gives 90.
                // Without this check, Math.tan of the converted value returns a large finite
                // number rather than infinity.
                if (degrees && Math.abs(Math.IEEEremainder(arg, 180)) == 90) {
                    throw error(R.string.error_tan);
                }
                return zeroWithinRounding(Math.tan(radians));
            case "ln":
                // Math.log and Math.log10 run before logarithm checks the argument. Their
                // −infinity or NaN for 0 or negative input is discarded when logarithm throws.
                return logarithm(arg, Math.log(arg));
            default:
                return logarithm(arg, Math.log10(arg));
        }
    }

    private static double zeroWithinRounding(double value) {
        return Math.abs(value) < 1e-12 ? 0 : value;
    }

    private double logarithm(double arg, double value) {
        // Zero gives status 1 with error_log_zero, while a negative argument gives status 3.
        if (arg == 0) {
            throw error(R.string.error_log_zero);
        }
        if (arg < 0) {
            throw new Failure(NOT_REAL, "not real");
        }
        return value;
    }
}
