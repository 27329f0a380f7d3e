// Stand-in for a trace library's per-thread record registry.
package trace;

import app.ui.Holder;

public class ThreadRegistry {
    /** The two most recently used records. */
    public ThreadRecord last;
    public ThreadRecord previous;

    public ThreadRecord create(long threadId, int tid, String name) {
        ThreadRecord record = new ThreadRecord();
        record.threadId = threadId;
        record.source = name;
        record.pair = new Holder(null);
        return record;
    }
}
