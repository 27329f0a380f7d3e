// Stand-in for AndroidX core's mutable Pair (first, second).
package app.ui;

public class Holder {
    public Object first;
    public Object second;

    public Holder(Object first) {
        this.first = first;
    }
}
