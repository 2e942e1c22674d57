/*
 * One-method callback returning a boolean verdict for two int arguments.
 */
package unnamed;

public interface PairChecker {
    boolean check(int a, int b);
}
