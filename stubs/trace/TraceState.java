// Stand-in for a trace library's global state (plain shell).
package trace;

import common.DarkModeStyle;

public class TraceState {
    public static final TraceState current = new TraceState();

    public final ThreadRegistry registry = new ThreadRegistry();
    public DarkModeStyle style;
}
