/*
 * Click listener that dismisses its dialog; both mode values do the same thing.
 */
package app.editor.work;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

  public final Dialog dialog;

  /**
   * Does not change behaviour, since every branch dismisses.
   */
  public final int mode;

  public DismissClickListener(Dialog dialog, int mode) {
    this.mode = mode;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {

    var dialog = this.dialog;

    switch (mode) {

      case 0: {

        dialog.dismiss();
        break;
      }

      default: {

        dialog.dismiss();

      }
    }
  }
}
