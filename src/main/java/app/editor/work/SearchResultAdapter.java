/*
 * Recycler adapter for global search results. The results list lives here, is cleared by
 * SearchEditorActionListener and appended to by SearchResultsUpdater, and both notify the
 * observers. Each bound row shows the app and file, the key and the value, and opens that file
 * when tapped.
 */
package app.editor.work;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.GlobalSearchActivity;

import java.util.ArrayList;

import app.data.PresetManager;

import r1.b1_2;
import r1.c0_2;

public final class SearchResultAdapter extends c0_2 {

  /**
   * Changed from outside this class; whoever changes it must notify observers so the rows stay in
   * step.
   */
  public final ArrayList<SearchResult> results = new ArrayList<>();

  public final GlobalSearchActivity activity;

  public SearchResultAdapter(GlobalSearchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public b1_2 onCreateViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.row_search_result, parent, false);
    return new SearchResultViewHolder(view);
  }

  @Override
  public void onBindViewHolder(b1_2 holder, int position) {

    var viewHolder = (SearchResultViewHolder) holder;
    var results = this.results;

    var result = results.get(position);

    viewHolder.appText.setText(activity.getString(R.string.global_search_app_file,
      result.appLabel, PresetManager.formatPath(result.filePath)));
    viewHolder.keyText.setText(result.key);
    // A null or empty value is shown as empty text.
    viewHolder.valueText.setText(TextUtils.isEmpty(result.value) ? "" : result.value);


    // A new listener is attached on each bind, so a recycled row opens the result now bound to it.
    var clickListener = new RowClickListener(this, result, 0);
    viewHolder.itemView.setOnClickListener(clickListener);
  }

  @Override
  public int getItemCount() {
    return results.size();
  }
}
