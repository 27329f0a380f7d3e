// Stand-in for a trace library's initial event writer.
package trace;

import support.AttributeUtils;

public class TraceValues {
    public static final AttributeUtils initial = new AttributeUtils();
}
