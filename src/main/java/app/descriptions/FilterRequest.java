/*
 * Reads a request made of a string-to-string filter map and a DeviceCallback target from a
 * protocol. The loop reads field headers until one whose a is 0, keeps field 1 only with type code
 * 13 and field 2 only with type code 12, and skips anything else with TProtocolUtil.skip, so a
 * field that never arrives stays null.
 */
package app.descriptions;

import java.io.Serializable;
import java.util.HashMap;

public final class FilterRequest implements Serializable
{

    public HashMap filters;
    public DeviceCallback target;

    public void read(yl.h_2 iprot) throws org.apache.thrift.TException
    {
        yl.f_2 map;
        yl.c_2 field;
        iprot.t();
        while (true)
        {
            field = iprot.f();
            if (field.a == 0)
            {
                break;
            }
            switch (field.b)
            {
                case 1:
                    if (field.a == 13)
                    {
                        map = iprot.m();
                        // Sized at twice the announced entry count; a repeated key keeps the last
                        // value read, and a second field 1 replaces the whole map.
                        filters = new HashMap(2 * map.c);
                        for (int i = 0; i < map.c; i++)
                        {
                            String s = iprot.s();
                            String s2 = iprot.s();
                            filters.put(s, s2);
                        }

                        iprot.n();
                    } else
                    {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                    }
                    break;

                case 2:
                    if (field.a == 12)
                    {
                        target = new DeviceCallback();
                        target.read(iprot);
                    } else
                    {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                    }
                    break;

                default:
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                    break;
            }
            iprot.g();
        }
        iprot.u();
    }

}
