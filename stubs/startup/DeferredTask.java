// Stand-in for AndroidX profileinstaller's background profile write (an R8-merged lambda class).
package startup;

import android.content.Context;

public final class DeferredTask implements Runnable {
    public final Context context;
    public final int kind;

    public DeferredTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** No ART profile ships with this build, so there is nothing to write. */
    @Override
    public void run() {
    }
}
