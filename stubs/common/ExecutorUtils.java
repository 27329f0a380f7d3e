// Stand-in for AndroidX core's executor helpers (closing an ExecutorService).
package common;

import java.util.concurrent.ExecutorService;

public class ExecutorUtils {
    public static void shutdown(ExecutorService executor) {
        executor.shutdown();
    }
}
