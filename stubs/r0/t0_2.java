// Stand-in for an AndroidX callback interface (R8 name r0.t0_2) that n.AppUtils implements.
package r0;

public interface t0_2 {
    void b();

    void c();
}
