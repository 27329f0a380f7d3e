// Stand-in for AndroidX AppCompat's SearchView: a query field usable as a menu item's actionViewClass.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.editor.work.EditorTextWatcher;
import app.ui2.SearchViewLayoutListener;

import widget.SearchListener;

public class SearchView extends LinearLayout {
    /** The query text field. */
    public final AutoCompleteTextView u;
    /** The search plate holding the field. */
    public final LinearLayout w;
    /** The submit button (hidden: submitting is off). */
    public final ImageView z;
    /** The voice button (hidden: voice search is off). */
    public final ImageView B;
    /** The anchor the suggestions dropdown follows. */
    public final View C;
    /** The query listener. */
    public SearchListener P;
    /** Whether suggestions show an icon column. */
    public boolean S;
    /** Whether the view is iconified. */
    public boolean T;
    /** Whether voice search is enabled. */
    public boolean d0;
    /** The text last reported to the listener. */
    public CharSequence e0;
    /** The user's query text. */
    public CharSequence f0;

    public SearchView(Context context) {
        super(context);
        w = new LinearLayout(context);
        u = new AutoCompleteTextView(context);
        u.setSingleLine(true);
        w.addView(u, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(w, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        z = new ImageView(context);
        z.setImageResource(android.R.drawable.ic_menu_send);
        z.setVisibility(GONE);
        addView(z);
        B = new ImageView(context);
        B.setImageResource(android.R.drawable.ic_btn_speak_now);
        B.setVisibility(GONE);
        addView(B);
        C = w;
        u.addTextChangedListener(new EditorTextWatcher(2, this));
        C.addOnLayoutChangeListener(new SearchViewLayoutListener(1, this));
    }

    public void setQueryHint(CharSequence hint) {
        u.setHint(hint);
    }

    public void setOnQueryTextListener(SearchListener listener) {
        P = listener;
    }

    /** Updates the submit button for whether there is text; submitting is off, so it stays hidden. */
    public void v(boolean hasText) {
        z.setVisibility(GONE);
    }

    /** Updates the close affordance; the field's own text is the only state kept. */
    public void r() {
    }

    /** Updates the submit area; nothing to lay out with submit and voice off. */
    public void u() {
    }
}
