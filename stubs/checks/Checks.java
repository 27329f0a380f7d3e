// Stand-in for the Kotlin runtime's Intrinsics null checks.
package checks;

import java.util.Objects;

public class Checks {
    public static void check(String name, Object value) {
        Objects.requireNonNull(value, name);
    }
}
