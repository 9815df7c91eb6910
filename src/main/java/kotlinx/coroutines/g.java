/*
 * Static entry points that pass their arguments unchanged to the method of h_2 that has the same
 * name, and return its result.
 */
package kotlinx.coroutines;

public final class g {
    public static final m1 a(j0_2 scope, kotlin.coroutines.g context, l0_2 start,
            x.p_2<? super j0_2, ? super kotlin.coroutines.d_2<? super o.r_2>, ? extends Object> block) {
        return h_2.a(scope, context, start, block);
    }

    /**
     * The extra int and Object are passed on untouched as well.
     */
    public static m1 b(j0_2 scope, kotlin.coroutines.g context, l0_2 start, x.p_2 block, int i, Object obj) {
        return h_2.b(scope, context, start, block, i, obj);
    }

    public static final <T> Object c(kotlin.coroutines.g context,
            x.p_2<? super j0_2, ? super kotlin.coroutines.d_2<? super T>, ? extends Object> block,
            kotlin.coroutines.d_2<? super T> continuation) {
        return h_2.c(context, block, continuation);
    }
}
