// Stand-in for AndroidX core's ContentInfoCompat.BuilderCompat.
package contentinfo;

import android.net.Uri;
import android.os.Bundle;

public interface ContentDelegate {
    ContentInfoHolder build();

    void setFlags(int flags);

    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);
}
