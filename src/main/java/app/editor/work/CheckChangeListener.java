/*
 * Check-change listener whose mode picks the owner type: mode 0 saves the checked state under
 * "MAINACTIVITY" through a DefaultActivity's editor, and any other mode forwards the event to the
 * Chip's own listener.
 */
package app.editor.work;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import inc.trilokia.addon.preference.manager.ui.activity.DefaultActivity;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

  /**
   * Cast to DefaultActivity or Chip depending on mode; a wrong pairing throws ClassCastException.
   */
  public final KeyEvent.Callback owner;

  public final int mode;

  public CheckChangeListener(KeyEvent.Callback owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public void onCheckedChanged(CompoundButton view, boolean isChecked) {

    switch (mode) {

      case 0: {

        var activity = (DefaultActivity) owner;

        var editor = (SharedPreferences.Editor) activity.prefsHolder.editor;
        editor.putBoolean("MAINACTIVITY", isChecked);
        // apply writes the preference asynchronously.
        editor.apply();

        break;
      }

      default: {

        var chip = (Chip) owner;

        var listener = chip.n;
        // The forwarded call is skipped when the chip holds no listener.
        if (listener != null) {
          listener.onCheckedChanged(view, isChecked);
        }


      }
    }
  }
}
