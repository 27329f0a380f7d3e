/*
 * Answers, as a Boolean from a background call, whether the libsu shell has root; kind 0 asks the
 * current shell, and any other kind rechecks on a new one.
 */
package app.editor.work;

import com.topjohnwu.superuser.Shell;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ShellRootCheck implements Callable {
    public final int kind;

    public final Object call() {
        switch (this.kind) {
            case 0: {
                return Boolean.valueOf(Shell.getShell().isRoot());
            }
            default: {
                // Close the cached shell so that root is checked again on a new one
                Shell cachedShell = Shell.getCachedShell();
                if (cachedShell != null) {
                    try {
                        cachedShell.close();
                    } catch (IOException ignored) {
                    }
                }
                return Boolean.valueOf(Shell.getShell().isRoot());
            }
        }
    }

    public ShellRootCheck(int kind) {
        this.kind = kind;
    }
}
