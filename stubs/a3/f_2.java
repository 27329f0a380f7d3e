// Stand-in for an R8-merged AndroidX class (R8 name a3.f_2) that the app only creates with its kind.
package a3;

public final class f_2 {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }
}
