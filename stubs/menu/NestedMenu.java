// Stand-in for AndroidX AppCompat's SubMenuBuilder.
package menu;

public class NestedMenu extends MenuModel {
    public MenuModel parentMenu;
    public MenuEntry item;
}
