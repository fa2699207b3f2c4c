/*
 * Wraps an optional list of Description objects read from a yl.h_2 protocol, and builds equality,
 * hashing and text from that list. read handles field 1 when its type byte is 15 by taking the
 * count in list.b and reading that many Description structs in order. Any other field, or field 1
 * with another type byte, goes to TProtocolUtil.skip.
 */
package app.descriptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.protocol.TProtocolUtil;

public final class DescriptionList implements Serializable
{
  public static final yl.c_2 SERVICES_DESC = new yl.c_2((byte)15, (short)1);
  public List<Description> services;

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
        if (field.a == 15)
        {
          yl.e_2 list = protocol.k();
          // A fresh list is created for each occurrence, so a repeated field 1 replaces the
          // earlier elements instead of appending to them. A count of 0 yields an empty, non-null
          // list.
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
      default:
        TProtocolUtil.skip(protocol, field.a);
      }
      protocol.g();
    }
    protocol.u();
  }

  /**
   * A null list equals only a null list. Two non-null lists are compared with List.equals, which
   * relies on Description.equals element by element, in order.
   */
  @Override
  public final boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    if ((paramObject instanceof DescriptionList))
    {
      DescriptionList localDescriptionList = (DescriptionList)paramObject;
      boolean bool = true;
      bool = bool && (this.services != null == (localDescriptionList.services != null));
      if ((this.services != null) && (localDescriptionList.services != null)) {
        bool = (bool) && (this.services.equals(localDescriptionList.services));
      }
      return bool;
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    xl.a_2 builder = new xl.a_2();
    boolean bool = this.services != null;
    builder.d(bool);
    if (bool) {
      builder.b(this.services);
    }
    return builder.a;
  }

  @Override
  public final String toString()
  {
    StringBuffer localStringBuffer = new StringBuffer("DescriptionList(");
    localStringBuffer.append("services:");
    if (this.services == null) {
      localStringBuffer.append("null");
    } else {
      localStringBuffer.append(this.services);
    }
    localStringBuffer.append(")");
    return localStringBuffer.toString();
  }

}
