/*
 * Keeps the int kind given to its constructor; write hands the protocol to
 * serialization.StructWriter.writeEmpty whatever kind holds, including values other than 0, 1 and
 * 2.
 */
package app.descriptions;

import java.io.Serializable;

public final class Dispatcher implements Serializable
{

    // Every kind is written the same way.
    public void write(yl.h_2 iprot) throws org.apache.thrift.TException
    {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            default:
                serialization.StructWriter.writeEmpty(iprot);
                break;
        }
    }

    public final int kind;

    public Dispatcher(int i)
    {
        kind = i;
    }
}
