/*
 * Carries the outcome of one evaluation: an int status set by Expression, and a value that is
 * either the formatted result text or a message.
 */
package calc;

/**
 * Status 0: value is the result. 1: value is the error message. 2: cancelled. 3: a function was
 * given a value whose result is not real.
 */
public class EvalResult {

    public final Object value;

    private final int status;

    public EvalResult(int status, Object value) {
        this.status = status;
        this.value = value;
    }

    public int getStatus() {
        return status;
    }
}
