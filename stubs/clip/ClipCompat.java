// Stand-in for AndroidX core's InputContentInfoCompat base implementation (before API 25).
package clip;

import android.content.ClipDescription;
import android.net.Uri;

public class ClipCompat {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public ClipCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
