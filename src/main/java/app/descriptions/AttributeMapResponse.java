/*
 * Decodes a Thrift struct with the same field layout as AttributeMapRequest: a string-to-string
 * map at id 1 and a DeviceCallback struct at id 2. Members stay null unless read finds the field
 * with the expected wire type.
 */
package app.descriptions;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

public final class AttributeMapResponse implements Serializable
{
    public HashMap attributes;
    public DeviceCallback details;

    public AttributeMapResponse()
    {
    }

    /**
     * The protocol must be at the start of a struct. Reading stops at the type-0 stop field and
     * then consumes the struct end.
     */
    public final void read(TProtocol protocol) throws TException
    {
        protocol.readStructBegin();
        while (true) {
            TField _field = protocol.readFieldBegin();
            byte _type = _field.type;
            if (_type == 0) {
                break;
            }
            switch (_field.id) {
                case 1:
                    if (_type == 13) {
                        TMap _map = protocol.readMapBegin();
                        // Sized at twice the declared entry count, so adding every entry never
                        // triggers a resize. For example, 3 entries give capacity 6, which rounds
                        // to 8 with threshold 6.
                        attributes = new HashMap(_map.size * 2);
                        for (int _i = 0; _i < _map.size; _i++) {
                            String _key4 = protocol.readString();
                            String _val5 = protocol.readString();
                            attributes.put(_key4, _val5);
                        }
                        protocol.readMapEnd();
                    } else {

                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                case 2:
                    if (_type == 12) {
                        // A repeated field id 2 replaces any earlier callback with a fresh one.
                        details = new DeviceCallback();
                        details.read(yl.h_2.of(protocol));
                    } else {

                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                default:
                    TProtocolUtil.skip(protocol, _type);

            }

            protocol.readFieldEnd();
        }
        protocol.readStructEnd();

    }

}
