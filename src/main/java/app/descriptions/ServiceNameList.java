/*
 * Reads a Description filter and a list of service name strings from a yl.h_2 protocol. It accepts
 * field 1 only with type byte 12 and field 2 only with 15, and skips everything else through
 * TProtocolUtil.skip. The layout matches DescriptionRequest's first two fields, without the
 * unavailable flag.
 */
package app.descriptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.protocol.TProtocolUtil;

public final class ServiceNameList implements Serializable
{
  public static final yl.c_2 FILTER_DESC = new yl.c_2((byte)12, (short)1);
  public static final yl.c_2 SERVICE_NAMES_DESC = new yl.c_2((byte)15, (short)2);
  public Description filter;
  public List<String> serviceNames;

  public final void read( yl.h_2 protocol )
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
          this.filter = new Description();
          this.filter.read(protocol);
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
          // A count of 0 in list.b leaves an empty, non-null list, and a repeated field 2 replaces
          // the earlier names.
          this.serviceNames = new ArrayList<String>();
          for (int j = 0; j < list.b; j++)
          {
            String str = protocol.s();
            this.serviceNames.add(str);
          }
          protocol.l();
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
