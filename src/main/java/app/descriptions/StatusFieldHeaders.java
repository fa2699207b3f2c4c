package app.descriptions;

import java.io.Serializable;

import protocol.FieldHeader;

/**
 * Shared field headers, each built from a wire type and a field id.
 */
public final class StatusFieldHeaders implements Serializable
{
    public static final FieldHeader boolHeader = new FieldHeader((byte) 2, (short) 1);
    public static final FieldHeader listHeader = new FieldHeader((byte) 15, (short) 0);
    public StatusFieldHeaders()
    {
    }

}
