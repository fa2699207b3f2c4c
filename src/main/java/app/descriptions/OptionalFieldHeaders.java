package app.descriptions;

import java.io.Serializable;

import protocol.FieldHeader;

/**
 * Shared field headers, each built from a wire type and a field id; two of them use id 0.
 */
public final class OptionalFieldHeaders implements Serializable
{
    public static final FieldHeader structHeader = new FieldHeader((byte) 12, (short) 0);
    public static final FieldHeader booleanHeader = new FieldHeader((byte) 2, (short) 0);
    public static final FieldHeader nestedHeader = new FieldHeader((byte) 12, (short) 1);
    public OptionalFieldHeaders()
    {
    }

}
