/*
 * Static entry points that pass each call unchanged to the method of r1 that has the same name,
 * returning r1's result where there is one.
 */
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

public final class q1 {
    public static final w_2 a(m1 job) {
        return r1.a(job);
    }

    public static w_2 b(m1 job, int i, Object obj) {
        return r1.b(job, i, obj);
    }

    public static final void c(kotlin.coroutines.g context, CancellationException cause) {
        r1.c(context, cause);
    }

    /**
     * The extra int and Object are passed through unchanged, as in b.
     */
    public static void d(kotlin.coroutines.g context, CancellationException cause, int i, Object obj) {
        r1.d(context, cause, i, obj);
    }

    public static final void e(kotlin.coroutines.g context) {
        r1.e(context);
    }

    public static final void f(m1 job) {
        r1.f(job);
    }
}
