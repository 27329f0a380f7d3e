// Stand-in for AndroidX Core's HtmlCompat (its API 24 fromHtml helper).
package ui;

import android.text.Html;

public final class HtmlHelper {
    public static CharSequence fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
}
