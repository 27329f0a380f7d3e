// Stand-in for Kotlin's Pair (R8 name p3.b_2): f first, g second.
package p3;

public final class b_2 {
    public final Object f;
    public final Object g;

    public b_2(Object first, Object second) {
        this.f = first;
        this.g = second;
    }
}
