// Stand-in for the crash reporter's main kit (see dpf): nothing to start.
package unnamed;

public class xj {
}
