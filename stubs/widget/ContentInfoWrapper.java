// Stand-in for AndroidX core's ContentInfoCompat.Compat (a wrapped ContentInfo).
package widget;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoWrapper {
    ContentInfo unwrap();

    ClipData getClip();

    int getSource();

    int getFlags();
}
