/*
 * Holds three shared, unnamed Thrift field headers: a struct at id 1, a string at id 2 and a list
 * at id 0 (type codes 12, 11 and 15).
 */
package app.descriptions;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class FieldHeaders implements Serializable
{
    public static final TField structHeader = new TField("", (byte) 12, (short) 1);
    public static final TField stringHeader = new TField("", (byte) 11, (short) 2);
    public static final TField listHeader = new TField("", (byte) 15, (short) 0);
    public FieldHeaders()
    {
    }

}
