package app.descriptions;

import java.io.Serializable;

import protocol.FieldHeader;

/**
 * Shared field headers, each built from a wire type and field id 0.
 */
public final class EmptyFieldHeaders implements Serializable
{
    public static final FieldHeader structHeader = new FieldHeader((byte) 12, (short) 0);
    public static final FieldHeader listHeader = new FieldHeader((byte) 15, (short) 0);
    public EmptyFieldHeaders()
    {
    }

}
