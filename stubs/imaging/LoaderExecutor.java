// Stand-in for Picasso's PicassoExecutorService (R8 name h3.v_2).
package imaging;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Unlike Picasso's, submitted tasks get no priority-ordering wrapper here.
 */
public class LoaderExecutor extends ThreadPoolExecutor {
    public LoaderExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, PriorityBlockingQueue<Runnable> queue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, threadFactory);
    }
}
