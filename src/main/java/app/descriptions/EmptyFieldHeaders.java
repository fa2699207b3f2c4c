/*
 * Holds two shared, unnamed Thrift field headers at id 0: one typed as struct (12) and one as list
 * (15).
 */
package app.descriptions;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class EmptyFieldHeaders implements Serializable
{
    public static final TField structHeader = new TField("", (byte) 12, (short) 0);
    public static final TField listHeader = new TField("", (byte) 15, (short) 0);
    public EmptyFieldHeaders()
    {
    }

}
