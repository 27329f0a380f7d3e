// Stand-in for AndroidX AppCompat's ActionMenuPresenter (its menu and presenter callback).
package widget;

import menu.MenuModel;
import menu.PresenterCallback;

public class ActionPresenter {
    public MenuModel menu;
    public PresenterCallback callback;
}
