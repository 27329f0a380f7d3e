// Stand-in for an R8-merged click listener (R8 name e3.a_2); kind 3 is DefaultActivity's launch button.
package e3;

import android.view.View;

import inc.trilokia.addon.preference.manager.ui.activity.DefaultActivity;

public final class a_2 implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public a_2(int kind, Object target) {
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
