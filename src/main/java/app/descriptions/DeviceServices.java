/*
 * Pairs a Device with a list of Description services and converts both to and from a yl.h_2
 * protocol. read and write use the same field ids, 1 for device and 2 for services, with the type
 * bytes stored in DEVICE_DESC and SERVICES_DESC. write leaves out any null field, so reading that
 * output into a new instance leaves the field null. equals, hashCode and toString treat null the
 * same way, comparing device with deepEquals and services with List.equals.
 */
package app.descriptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.protocol.TProtocolUtil;

public final class DeviceServices implements Serializable
{
  public static final yl.c_2 DEVICE_DESC = new yl.c_2((byte)12, (short)1);
  public static final yl.c_2 SERVICES_DESC = new yl.c_2((byte)15, (short)2);
  public Device device;
  public List<Description> services;

  public DeviceServices()
  {
  }

  /**
   * Stores the given references without copying, so later changes to the caller's list show up in
   * this object.
   */
  public DeviceServices(Device device, List<Description> services)
  {
    this.device = device;
    this.services = services;
  }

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
          // The element count comes from list.b, and the list is rebuilt on each field 2, so a
          // repeated field replaces the earlier services.
          yl.e_2 list = protocol.k();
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

  public final void write( yl.h_2 protocol)
    throws org.apache.thrift.TException
  {
    protocol.J();
    if (this.device != null)
    {
      protocol.w(DEVICE_DESC);
      this.device.write(protocol);
      protocol.x();
    }
    if (this.services != null)
    {
      protocol.w(SERVICES_DESC);
      // The header carries element byte 12 and services.size(). A null element in the list throws
      // NullPointerException at localDescription.write, after the header has already been written.
      protocol.C(new yl.e_2((byte)12, this.services.size()));
      for (Description localDescription : this.services)
      {
        localDescription.write(protocol);
      }
      protocol.D();
      protocol.x();
    }
    protocol.y();
    protocol.K();
  }

  @Override
  public final boolean equals(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    if ((paramObject instanceof DeviceServices))
    {
      DeviceServices localDeviceServices = (DeviceServices)paramObject;
      boolean bool = true;
      // Presence must match first, so an object with a null device never equals one with a device,
      // even if their services match.
      bool = bool && (this.device != null == (localDeviceServices.device != null));
      if ((this.device != null) && (localDeviceServices.device != null)) {
        bool = (bool) && (this.device.deepEquals(localDeviceServices.device));
      }
      bool = bool && (this.services != null == (localDeviceServices.services != null));
      if ((this.services != null) && (localDeviceServices.services != null)) {
        bool = (bool) && (this.services.equals(localDeviceServices.services));
      }
      return bool;
    }
    return false;
  }

  public final int hashCode()
  {
    xl.a_2 builder = new xl.a_2();
    boolean bool = this.device != null;
    builder.d(bool);
    if (bool) {
      builder.b(this.device);
    }
    bool = this.services != null;
    builder.d(bool);
    if (bool) {
      builder.b(this.services);
    }
    return builder.a;
  }

  /**
   * For an instance with no device and an empty list, produces text such as
   * DeviceServices(device:null, services:[]).
   */
  public final String toString()
  {
    StringBuffer localStringBuffer = new StringBuffer("DeviceServices(");
    localStringBuffer.append("device:");
    if (this.device == null) {
      localStringBuffer.append("null");
    } else {
      localStringBuffer.append(this.device);
    }
    localStringBuffer.append(", ");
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
