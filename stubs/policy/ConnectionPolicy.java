// Stand-in for the Whisperlink connection-policy holder that ListenerRegistry reads: its mode (MODE).
package policy;

public class ConnectionPolicy {
    public static int MODE;
}
