/*
 * Holds three shared, unnamed Thrift field headers: a struct and a boolean at id 0, and a struct
 * at id 1 (type codes 12, 2 and 12).
 */
package app.descriptions;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class OptionalFieldHeaders implements Serializable
{
    public static final TField structHeader = new TField("", (byte) 12, (short) 0);
    public static final TField booleanHeader = new TField("", (byte) 2, (short) 0);
    public static final TField nestedHeader = new TField("", (byte) 12, (short) 1);
    public OptionalFieldHeaders()
    {
    }

}
