// Stand-in for AndroidX core's ContentInfoCompat (holding its implementation).
package contentinfo;

import widget.ContentInfoWrapper;

public class ContentInfoHolder {
    public final ContentInfoWrapper compat;

    public ContentInfoHolder(ContentInfoWrapper compat) {
        this.compat = compat;
    }
}
