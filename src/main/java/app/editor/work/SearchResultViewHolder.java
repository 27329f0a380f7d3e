/*
 * Holds the three text views of a search result row, found once by id so that binding does not
 * search the view tree again.
 */
package app.editor.work;

import android.view.View;
import android.widget.TextView;

import inc.trilokia.addon.preference.manager.R;

import r1.b1_2;

public final class SearchResultViewHolder extends b1_2 {

  public final TextView valueText;

  public final TextView keyText;

  public final TextView appText;

  public SearchResultViewHolder(View itemView) {
    super(itemView);
    appText = itemView.findViewById(R.id.result_app);
    keyText = itemView.findViewById(R.id.result_key);
    valueText = itemView.findViewById(R.id.result_value);
  }
}
