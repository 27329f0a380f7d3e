// Stand-in for a trace library's scope constants (the scope that closes nothing).
package trace;

public class Scopes {
    public static final AutoCloseable none = () -> {
    };
}
