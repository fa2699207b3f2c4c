/*
 * Read-only counterpart to FieldSkipper: a struct whose every field is discarded. kind selects a
 * branch, but the default, 1 and 2 branches all read fields until the stop marker, skip each by
 * its wire type, and then end the struct.
 */
package app.descriptions;

import java.io.Serializable;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

public final class FieldSkipperVariant implements Serializable
{
    public final int kind;
    public FieldSkipperVariant(int k)
    {
        kind = k;
    }


    /**
     * The protocol must be at a struct start. Any value other than 1 and 2, including 0, goes to
     * default and runs case 1's code.
     */
    public final void read(TProtocol protocol) throws TException 
    {
        switch(kind)
        {
            default:
            case 1:
            {
                protocol.readStructBegin();
                while (true) {
                    byte _type = (protocol.readFieldBegin()).type;
                    if (_type == 0) {
                        break;
                    }
                    TProtocolUtil.skip(protocol, _type);
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                return;
            }
            case 2:
            {
                protocol.readStructBegin();
                while (true) {
                    byte _type = (protocol.readFieldBegin()).type;
                    if (_type == 0) {
                        break;
                    }
                    TProtocolUtil.skip(protocol, _type);
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                return;
            }
        }
    }

}
