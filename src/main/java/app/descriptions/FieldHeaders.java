package app.descriptions;

import java.io.Serializable;

import protocol.FieldHeader;

/**
 * Shared field headers, each built from a wire type and a field id.
 */
public final class FieldHeaders implements Serializable
{
    public static final FieldHeader structHeader = new FieldHeader((byte) 12, (short) 1);
    public static final FieldHeader stringHeader = new FieldHeader((byte) 11, (short) 2);
    public static final FieldHeader listHeader = new FieldHeader((byte) 15, (short) 0);
    public FieldHeaders()
    {
    }

}
