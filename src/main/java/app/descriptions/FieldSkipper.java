/*
 * Reads and writes a Thrift struct that carries no data of its own. kind is set once in the
 * constructor and picks a branch in read and write, but every branch behaves alike. read consumes
 * and discards fields up to the stop marker, and write delegates to StructWriter.writeEmpty. Any
 * kind not listed goes to the default branch, which shares case 0's code.
 */
package app.descriptions;

import java.io.Serializable;

import serialization.StructWriter;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

// Struct without fields; every field that is read gets skipped
public final class FieldSkipper implements Serializable
{
    public final int kind;
    public FieldSkipper(int k)
    {
        kind = k;
    }


    /**
     * Each field is skipped by its declared wire type, so nested structs, lists and maps are
     * consumed whole. Afterwards the protocol sits just past this struct. kind 2 has no case here
     * and runs the default code.
     */
    public final void read(TProtocol protocol) throws TException 
    {
        switch(kind)
        {
            default:
            case 0:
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
        }
    }


    /**
     * Kinds 0, 1 and 2, and any other value, all produce the same output.
     */
    public final void write(TProtocol protocol) throws TException 
    {
        switch(kind)
        {
            default:
            case 0:
            {
                StructWriter.writeEmpty(protocol);
                return;
            }
            case 1:
            {
                StructWriter.writeEmpty(protocol);
                return;
            }
            case 2:
            {
                StructWriter.writeEmpty(protocol);
                return;
            }
        }
    }

}
