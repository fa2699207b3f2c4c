package app.descriptions;

import java.io.Serializable;

import codec.StructWriter;
import errors.SerializeException;
import protocol.Protocol;
import support.DeserializeException;
import util.CoroutineUtils;

// Struct without fields; every field that is read gets skipped
public final class FieldSkipper implements Serializable
{
    /**
     * kind only chooses a switch branch in read and write, and every branch does the same work, so
     * any value behaves alike.
     */
    public final int kind;
    public FieldSkipper(int k)
    {
        kind = k;
    }


    public final void read(Protocol protocol) throws DeserializeException 
    {
        switch(kind)
        {
            // The empty default label falls through into case 0, so any kind other than 1 reads
            // exactly like kind 0.
            default:
            case 0:
            {
                protocol.readStructBegin();
                while (true) {
                    byte _type = (protocol.readFieldBegin()).type;
                    // Type 0 is the stop marker that ends the struct's fields; no readFieldEnd
                    // follows it.
                    if (_type == 0) {
                        break;
                    }
                    // Each field is consumed by its type without being stored, so the stream stays
                    // aligned for whatever comes after this struct.
                    CoroutineUtils.skip(protocol, _type);
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                return;
            }
            case 1:
            {
                protocol.readStructBegin();
                while (true) {
                    byte _type = (protocol.readFieldBegin()).type;
                    if (_type == 0) {
                        break;
                    }
                    CoroutineUtils.skip(protocol, _type);
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                return;
            }
        }
    }


    public final void write(Protocol protocol) throws SerializeException 
    {
        switch(kind)
        {
            // Any kind outside 0 to 2 falls through into case 0.
            default:
            case 0:
            {
                StructWriter.write(protocol);
                return;
            }
            case 1:
            {
                StructWriter.write(protocol);
                return;
            }
            case 2:
            {
                StructWriter.write(protocol);
                return;
            }
        }
    }

}
