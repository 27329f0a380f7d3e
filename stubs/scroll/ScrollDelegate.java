// Stand-in for AndroidX core's DifferentialMotionFlingTarget (NestedScrollView's fling target).
package scroll;

public interface ScrollDelegate {
    boolean scrollBy(float delta);

    float getVerticalScrollFactor();

    void abortScroll();
}
