// Stand-in for a CameraX future internal that holds a value no cancel reaches.
package listenable;

public class NonCancellationHolder {
    public Object value;
}
