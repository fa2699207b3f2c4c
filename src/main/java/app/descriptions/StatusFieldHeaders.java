package app.descriptions;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

/**
 * Shared field headers, each built from a wire type and a field id.
 */
public final class StatusFieldHeaders implements Serializable
{
    public static final TField boolHeader = new TField("", (byte) 2, (short) 1);
    public static final TField listHeader = new TField("", (byte) 15, (short) 0);
    public StatusFieldHeaders()
    {
    }

}
