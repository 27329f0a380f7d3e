package app.dialog;

/**
 * The screen that shows RootDialogFragment. It takes each root check's result and loads the apps
 * once root is granted.
 */
public interface RootDialogHost {

    void showRootDialog(Boolean granted);

    boolean loadApps();
}
