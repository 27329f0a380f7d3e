// Stand-in for an object handed out by a recycling pool (plain shell).
package pool;

public class PooledObject {
}
