package rpc;

import org.apache.thrift.TException;

/** A call that could not be read, answered or made: an unknown method, or a search that failed. */
public class DeserializeException extends TException {
    public DeserializeException(String message) {
        super(message);
    }

    public DeserializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
