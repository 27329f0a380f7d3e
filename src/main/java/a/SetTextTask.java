package a;

import android.app.Activity;
import android.widget.TextView;

import inc.trilokia.addon.preference.manager.R;

/**
 * Posted by DefaultActivity: kind 5 puts the GL renderer and vendor text into its text view.
 */
public final class SetTextTask implements Runnable {
    private final Activity activity;
    private final String text;
    private final int kind;

    public SetTextTask(Activity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((TextView) activity.findViewById(R.id.textView)).setText(text);
        }
    }
}
