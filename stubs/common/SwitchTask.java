// Stand-in for an AndroidX kind-switch task (AnimationHandler's end callbacks).
package common;

public class SwitchTask {
    public final int kind;
    public final Object target;

    public SwitchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
