// Stand-in for the crash reporter's native-crash kit (see dpf): nothing to start.
package unnamed;

public class xg {
}
