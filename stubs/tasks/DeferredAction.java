// Stand-in for an R8-merged Material Components lambda class (kind 13: refresh a carousel's keylines).
package tasks;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The stand-in carousel keeps no keyline state, so there is nothing to refresh. */
    @Override
    public void run() {
    }
}
