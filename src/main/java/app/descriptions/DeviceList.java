/*
 * Decodes a Thrift struct whose field 1 is a list of Device structs into devices, skipping other
 * ids and a field 1 of any other type code.
 */
package app.descriptions;

import java.util.ArrayList;
import java.util.List;

public final class DeviceList implements java.io.Serializable {

  public List<Device> devices;

  public DeviceList() {
  }

  public static final yl.c_2 LIST_DESC = new yl.c_2((byte)15, (short)1);


  public void read(final yl.h_2 iprot) throws org.apache.thrift.TException {
    iprot.t();
    while (true) {
      final yl.c_2 _field = iprot.f();
      if (_field.a == 0) { 
        break;
      }
      switch (_field.b) {
        case 1:
          if (_field.a == 15) {
            final yl.e_2 listHeader = iprot.k();
            // Sized from the announced element count, with each element decoded into a new Device;
            // a negative count makes the ArrayList constructor throw IllegalArgumentException.
            this.devices = new ArrayList<Device>(listHeader.b);
            for (int i = 0; i < listHeader.b; ++i) {
              final Device device;
              device = new Device();
              device.read(iprot);
              this.devices.add(device);
            }
            iprot.l();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          break;
      }
      iprot.g();
    }
    iprot.u();
  }

}
