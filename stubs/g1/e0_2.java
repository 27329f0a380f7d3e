// Stand-in for AndroidX Fragment's FragmentLifecycleCallbacksDispatcher holder of one callback (R8 name g1.e0_2).
package g1;

public final class e0_2 {
    public final a1.c_2 a;

    public e0_2(a1.c_2 callback) {
        this.a = callback;
    }
}
