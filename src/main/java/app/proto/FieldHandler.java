/*
 * Declares what a subclass must supply to read, clear, merge, hash, size and write a field of a
 * message object, plus an argument-free clearAll.
 */
package app.proto;

public abstract class FieldHandler {
    public abstract void clearAll();

    public abstract void clearField(Object message);

    public abstract Object getField(Object message);

    public abstract int hashCodeOf(Object message);

    public abstract Object mergeFrom(Object target, Object source);

    public abstract int sizeOf(Object message);

    public abstract void writeTo(Object message, Object codedOutputStream);
}
