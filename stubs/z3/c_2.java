// Stand-in for Kotlin's Intrinsics null checks (R8 name z3.c_2).
package z3;

public final class c_2 {
    private c_2() {
    }

    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void d(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
