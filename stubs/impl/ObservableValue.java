// Stand-in for CameraX's observable: the consumer a value is handed to.
package impl;

public class ObservableValue {
    public interface ResultConsumer {
        void accept(Object value);
    }
}
