/*
 * Reads a search result from a yl.h_2 protocol: an optional Device, an optional list of
 * Description services and an optional name string. Field ids 1 to 3 are accepted only with the
 * type byte held in the matching *_DESC constant. Anything else goes to TProtocolUtil.skip, and a
 * 0 in a stops the loop.
 */
package app.descriptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.protocol.TProtocolUtil;

public final class DescriptionSearchResult implements java.io.Serializable
{
  public static final yl.c_2 DEVICE_DESC = new yl.c_2((byte)12, (short)1);
  public static final yl.c_2 SERVICES_DESC = new yl.c_2((byte)15, (short)2);
  public static final yl.c_2 NAME_DESC = new yl.c_2((byte)11, (short)3);
  public Device device;
  public List<Description> services;
  public String name;

  public final void read(yl.h_2 protocol)
    throws org.apache.thrift.TException
  {
    protocol.t();
    while (true)
    {
      yl.c_2 field = protocol.f();
      if (field.a == 0)
      {
        break;
      }
      switch (field.b)
      {
      case 1:
        if (field.a == 12)
        {
          this.device = new Device();
          this.device.read(protocol);
        }
        else
        {
          TProtocolUtil.skip(protocol, field.a);
        }
        break;
      case 2:
        if (field.a == 15)
        {
          yl.e_2 list = protocol.k();
          // The list is replaced, not merged, on each occurrence of field 2. The loop reads
          // exactly list.b Description structs, so a count of 0 gives an empty list.
          this.services = new ArrayList<Description>();
          for (int j = 0; j < list.b; j++)
          {
            Description localDescription = new Description();
            localDescription.read(protocol);
            this.services.add(localDescription);
          }
          protocol.l();
        }
        else
        {
          TProtocolUtil.skip(protocol, field.a);
        }
        break;
      case 3:
        if (field.a == 11)
        {
          this.name = protocol.s();
        }
        else
        {
          TProtocolUtil.skip(protocol, field.a);
        }
        break;
      default:
        TProtocolUtil.skip(protocol, field.a);
      }
      protocol.g();
    }
    protocol.u();
  }

}
