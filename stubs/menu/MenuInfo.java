// Stand-in for AndroidX AppCompat's CascadingMenuPopup.CascadingMenuInfo.
package menu;

public class MenuInfo {
    public MenuModel menu;
}
