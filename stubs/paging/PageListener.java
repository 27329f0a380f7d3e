// Stand-in for AndroidX ViewPager2's OnPageChangeCallback.
package paging;

public interface PageListener {
    void onPageScrolled(int position, float offset);

    void onPageSelected(int position);

    void onScrollStateChanged(int state);
}
