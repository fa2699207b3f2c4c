// Stand-in for datatransport's guarded work unit.
package guards;

public interface GuardedTask {
    Object execute();
}
