// Stand-in for AndroidX AppCompat's MenuItemImpl.
package menu;

public class MenuEntry {
}
