// Stand-in for protobuf's MessageInfoFactory: which message classes it describes and their layout.
package app.proto;

public interface MessageInfoSource {
    boolean isSupported(Class clazz);

    MessageLayout messageInfoFor(Class clazz);
}
