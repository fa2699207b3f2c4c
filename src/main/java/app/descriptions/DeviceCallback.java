/*
 * Pairs a Device with a Description of a callback service plus two optional strings, and encodes
 * them as a Thrift struct with field ids 1 to 4. write() emits only non-null fields, and read()
 * fills them by id, skipping anything unexpected. deepEquals and hashCode treat null as absent,
 * while nested Device and Description values are encoded, copied and compared through their own
 * methods.
 */
package app.descriptions;

public final class DeviceCallback implements java.io.Serializable {

  public Device device;

  public Description callbackService;

  public String commChannelId;

  public String connInfo;

  public DeviceCallback() {
  }

  /**
   * Stores both objects by reference without copying, so later changes to them show through this
   * callback; commChannelId and connInfo stay null.
   */
  public DeviceCallback(final Device device, final Description callbackService) {
    this();
    this.device = device;
    this.callbackService = callbackService;
  }

  /**
   * Builds new Device and Description objects from other's, so the copy's nested objects are
   * separate from other's. The two strings are shared, which needs no copy since String is
   * immutable.
   */
  public DeviceCallback(final DeviceCallback other) {
    if (other.device != null) {
      this.device = new Device(other.device);
    }
    if (other.callbackService != null) {
      this.callbackService = new Description(other.callbackService);
    }
    if (other.commChannelId != null) {
      this.commChannelId = other.commChannelId;
    }
    if (other.connInfo != null) {
      this.connInfo = other.connInfo;
    }
  }

  /**
   * Type code 12 marks the two nested structs and 11 the two strings; read() checks these codes
   * before decoding each id.
   */
  public static final yl.c_2 DEVICE_DESC = new yl.c_2((byte)12, (short)1);

  public static final yl.c_2 CALLBACK_SERVICE_DESC = new yl.c_2((byte)12, (short)2);

  public static final yl.c_2 COMM_CHANNEL_ID_DESC = new yl.c_2((byte)11, (short)3);

  public static final yl.c_2 CONN_INFO_DESC = new yl.c_2((byte)11, (short)4);


  /**
   * Writes fields in id order and omits every null one, so a callback with all four fields null
   * writes no fields at all.
   */
  public void write(final yl.h_2 oprot) throws org.apache.thrift.TException {
    oprot.J();
    if (this.device != null) {
      oprot.w(DEVICE_DESC);
      this.device.write(oprot);
      oprot.x();
    }
    if (this.callbackService != null) {
      oprot.w(CALLBACK_SERVICE_DESC);
      this.callbackService.write(oprot);
      oprot.x();
    }
    if (this.commChannelId != null) {
      oprot.w(COMM_CHANNEL_ID_DESC);
      oprot.I(this.commChannelId);
      oprot.x();
    }
    if (this.connInfo != null) {
      oprot.w(CONN_INFO_DESC);
      oprot.I(this.connInfo);
      oprot.x();
    }
    oprot.y();
    oprot.K();
  }

  /**
   * Nested values are decoded into freshly created Device and Description objects, replacing any
   * previous ones. Unexpected ids or type codes are skipped, and fields absent from the stream
   * keep their current values.
   */
  public void read(final yl.h_2 iprot) throws org.apache.thrift.TException {
    iprot.t();
    while (true) {
      final yl.c_2 _field = iprot.f();
      if (_field.a == 0) { 
        break;
      }
      switch (_field.b) {
        case 1:
          if (_field.a == 12) {
            this.device = new Device();
            this.device.read(iprot);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 2:
          if (_field.a == 12) {
            this.callbackService = new Description();
            this.callbackService.read(iprot);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 3:
          if (_field.a == 11) {
            this.commChannelId = iprot.s();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 4:
          if (_field.a == 11) {
            this.connInfo = iprot.s();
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

  /**
   * A presence flag enters the hash before each value, so a null field and a present one
   * contribute differently.
   */
  @Override
  public int hashCode() {
    final xl.a_2 builder = new xl.a_2();

    boolean present_device = true && (this.device != null);
    builder.d(present_device);
    if (present_device) builder.b(device);

    boolean present_callbackService = true && (this.callbackService != null);
    builder.d(present_callbackService);
    if (present_callbackService) builder.b(callbackService);

    boolean present_commChannelId = true && (this.commChannelId != null);
    builder.d(present_commChannelId);
    if (present_commChannelId) builder.b(commChannelId);

    boolean present_connInfo = true && (this.connInfo != null);
    builder.d(present_connInfo);
    if (present_connInfo) builder.b(connInfo);

    return builder.a;
  }

  @Override
  public boolean equals(final Object otherObj) {
    if (otherObj == null) {
      return false;
    }
    if (otherObj instanceof DeviceCallback) {
      return this.deepEquals((DeviceCallback)otherObj);
    }
    return false;
  }

  /**
   * A field that is null on one side and non-null on the other makes the objects unequal. device
   * is compared with Device.deepEquals and callbackService with Description.matches.
   */
  public boolean deepEquals(final DeviceCallback other) {
    if (other == null) {
      return false;
    }

    boolean this_present_device = true && (this.device != null);
    boolean other_present_device = true && (other.device != null);
    if (this_present_device || other_present_device) {
      if (!(this_present_device && other_present_device)) {
        return false;
      }
      if (!this.device.deepEquals(other.device)) {
        return false;
      }
    }

    boolean this_present_callbackService = true && (this.callbackService != null);
    boolean other_present_callbackService = true && (other.callbackService != null);
    if (this_present_callbackService || other_present_callbackService) {
      if (!(this_present_callbackService && other_present_callbackService)) {
        return false;
      }
      if (!this.callbackService.matches(other.callbackService)) {
        return false;
      }
    }

    boolean this_present_commChannelId = true && (this.commChannelId != null);
    boolean other_present_commChannelId = true && (other.commChannelId != null);
    if (this_present_commChannelId || other_present_commChannelId) {
      if (!(this_present_commChannelId && other_present_commChannelId)) {
        return false;
      }
      if (!this.commChannelId.equals(other.commChannelId)) {
        return false;
      }
    }

    boolean this_present_connInfo = true && (this.connInfo != null);
    boolean other_present_connInfo = true && (other.connInfo != null);
    if (this_present_connInfo || other_present_connInfo) {
      if (!(this_present_connInfo && other_present_connInfo)) {
        return false;
      }
      if (!this.connInfo.equals(other.connInfo)) {
        return false;
      }
    }

    return true;
  }

  /**
   * device and callbackService are always printed, using their own toString or "null"; the two
   * strings appear only when non-null. Example: both nested fields null and connInfo "c" gives
   * DeviceCallback(device:null, callbackService:null, connInfo:c).
   */
  @Override
  public String toString() {
    final StringBuffer sb = new StringBuffer("DeviceCallback(");
    sb.append("device:");
    if (this.device == null) {
      sb.append("null");
    } else {
      sb.append(this.device);
    }
    sb.append(", ");
    sb.append("callbackService:");
    if (this.callbackService == null) {
      sb.append("null");
    } else {
      sb.append(this.callbackService);
    }
    if (this.commChannelId != null) {
      sb.append(", ");
      sb.append("commChannelId:");
      if (this.commChannelId == null) {
        sb.append("null");
      } else {
        sb.append(this.commChannelId);
      }
    }
    if (this.connInfo != null) {
      sb.append(", ");
      sb.append("connInfo:");
      if (this.connInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.connInfo);
      }
    }
    return sb.append(")").toString();
  }

}
