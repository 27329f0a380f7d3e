package e3;

import android.view.View;

import inc.trilokia.addon.preference.manager.ui.activity.DefaultActivity;

/**
 * DefaultActivity's click listener: kind 3 is the Launch button, which opens the app list.
 */
public final class LaunchClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public LaunchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            ((DefaultActivity) target).launchMainActivity();
        }
    }
}
