// Stand-in for AndroidX AppCompat's CascadingMenuPopup hover runnable.
package menu;

public class HoverTask implements Runnable {
    public final Object owner;
    public final MenuInfo next;
    public final MenuEntry item;
    public final MenuModel menu;

    public HoverTask(Object owner, MenuInfo next, MenuEntry item, MenuModel menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    /**
     * Empty; AppCompat's closes the next menu and opens the item's submenu.
     */
    @Override
    public void run() {
    }
}
