// Stand-in for a trace library's per-thread record.
package trace;

import app.ui.Holder;

public class ThreadRecord {
    public long threadId;
    public Object source;
    /** first: the event writer, second: the scope to close. */
    public Holder pair;
}
