// Stand-in for AndroidX AppCompat's MenuBuilder.
package menu;

public class MenuModel {
    /** A menu that is not a submenu is its own root. */
    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
    }
}
