// Stand-in for an AndroidX lifecycle lock object (R8-merged, created with its kind).
package shared;

public final class Lock {
    public final int kind;

    public Lock(int kind) {
        this.kind = kind;
    }
}
