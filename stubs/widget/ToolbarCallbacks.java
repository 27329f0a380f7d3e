// Stand-in for AndroidX AppCompat's Toolbar menu callbacks (menu item clicks and menu changes).
package widget;

import java.util.concurrent.CopyOnWriteArrayList;

import menu.MenuModel;

public class ToolbarCallbacks implements MenuItemListener {
    /** The toolbar's menu host; its menuHost.providers are the registered menu providers. */
    public final Host host = new Host();

    public void onMenuChanged(MenuModel menu) {
    }

    public static final class Host {
        public final MenuHost menuHost = new MenuHost();
    }

    public static final class MenuHost {
        public final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();
    }
}
