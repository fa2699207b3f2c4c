/*
 * Holds one device's descriptive fields and encodes them to and from a Thrift protocol stream as a
 * struct with field ids 1 to 9. write() emits each non-null reference field, always emits
 * deviceType, and emits extProtocolVersion only when presenceBits[1] is set. read() fills fields
 * by id from the stream. hashCode, deepEquals and toString apply those same presence rules, so a
 * field left out of the encoding is also left out of equality and the hash. Nested ExtendedInfo
 * and Route values are encoded and decoded through their own write and read methods, and the copy
 * constructor builds new instances of them.
 */
package app.descriptions;

import java.util.HashMap;
import java.util.Map;

public final class Device implements java.io.Serializable {

  public String friendlyName;

  public String uuid;

  /**
   * Has no null state, so it is always written, hashed and compared; a Device on which it was
   * never set sends 0.
   */
  public int deviceType;

  public ExtendedInfo exInfo;

  /**
   * Null means the field is absent and write() leaves it out, whereas an empty map is written with
   * a count of zero.
   */
  public Map<String, Route> routes;

  public String accountHint;

  public String familyHint;

  public String cdsId;

  /**
   * Only counts when presenceBits[1] is true: a value assigned here directly, without the setter
   * or read(), is ignored by write, hashCode, deepEquals and toString.
   */
  public int extProtocolVersion;

  // presenceBits[0]: deviceType was set, presenceBits[1]: extProtocolVersion was set
  public boolean[] presenceBits;


  /**
   * Strings are shared because String is immutable, while exInfo and every Route value are rebuilt
   * through their own copy constructors, so the copy gets its own nested objects.
   */
  public Device(final Device other) {
    this.presenceBits = new boolean[2];
    // Carrying the presence bits over makes the copy write and compare extProtocolVersion exactly
    // as other does.
    System.arraycopy(other.presenceBits, 0, this.presenceBits, 0, other.presenceBits.length);
    if (other.friendlyName != null) {
      this.friendlyName = other.friendlyName;
    }
    if (other.uuid != null) {
      this.uuid = other.uuid;
    }
    this.deviceType = other.deviceType;
    if (other.exInfo != null) {
      this.exInfo = new ExtendedInfo(other.exInfo);
    }
    if (other.routes != null) {
      // The new map holds the same keys but new Route objects, so putRoute on the copy leaves
      // other's map unchanged, and so do changes to the copy's Route objects.
      final Map<String, Route> copy = new HashMap<String, Route>();
      for (final Map.Entry<String, Route> entry : other.routes.entrySet()) {
        final String key = entry.getKey();
        final Route otherValue = entry.getValue();
        final Route value = new Route(otherValue);
        copy.put(key, value);
      }
      this.routes = copy;
    }
    if (other.accountHint != null) {
      this.accountHint = other.accountHint;
    }
    if (other.familyHint != null) {
      this.familyHint = other.familyHint;
    }
    if (other.cdsId != null) {
      this.cdsId = other.cdsId;
    }
    this.extProtocolVersion = other.extProtocolVersion;
  }

  /**
   * Both presence bits start false, so extProtocolVersion stays out of write() until
   * setExtProtocolVersion() or read() sets bit 1.
   */
  public Device() {
    this.presenceBits = new boolean[2];
    // presenceBits are initialized to false by default
  }

  /**
   * Records bit 0, but deviceType is written, hashed and compared whether or not this bit is set.
   */
  public void setDeviceType(final int deviceType) {
    this.deviceType = deviceType;
    this.presenceBits[0] = true;
  }

  /**
   * Setting bit 1 is what makes write() emit field 9; a direct assignment to the field skips this.
   */
  public void setExtProtocolVersion(final int extProtocolVersion) {
    this.extProtocolVersion = extProtocolVersion;
    this.presenceBits[1] = true;
  }

  /**
   * A null map counts as empty, so callers need no null check.
   */
  public int routeCount() {
    return (this.routes == null) ? 0 : this.routes.size();
  }

  /**
   * Creates the map on first use; a repeated key replaces the earlier Route, as HashMap.put does.
   */
  public void putRoute(final String key, final Route val) {
    if (this.routes == null) {
      this.routes = new HashMap<String, Route>();
    }
    this.routes.put(key, val);
  }

  /**
   * Each descriptor pairs a Thrift type code (11 string, 8 i32, 12 struct, 13 map) with the field
   * id that read() switches on. The ids here and the case labels in read() must stay in step.
   */
  public static final yl.c_2 FRIENDLY_NAME_DESC = new yl.c_2((byte)11, (short)1);

  public static final yl.c_2 UUID_DESC = new yl.c_2((byte)11, (short)2);

  public static final yl.c_2 DEVICE_TYPE_DESC = new yl.c_2((byte)8, (short)3);

  public static final yl.c_2 EX_INFO_DESC = new yl.c_2((byte)12, (short)4);

  public static final yl.c_2 ROUTES_DESC = new yl.c_2((byte)13, (short)5);

  public static final yl.c_2 ACCOUNT_HINT_DESC = new yl.c_2((byte)11, (short)6);

  public static final yl.c_2 FAMILY_HINT_DESC = new yl.c_2((byte)11, (short)7);

  public static final yl.c_2 CDS_ID_DESC = new yl.c_2((byte)11, (short)8);

  public static final yl.c_2 EXT_PROTOCOL_VERSION_DESC = new yl.c_2((byte)8, (short)9);


  /**
   * Fields go out in ascending id order, and null references are skipped. Example: a new Device
   * with only uuid set writes field 2, then field 3 with value 0, and nothing else.
   */
  public void write(final yl.h_2 oprot) throws org.apache.thrift.TException {
    oprot.J();
    if (this.friendlyName != null) {
      oprot.w(FRIENDLY_NAME_DESC);
      oprot.I(this.friendlyName);
      oprot.x();
    }
    if (this.uuid != null) {
      oprot.w(UUID_DESC);
      oprot.I(this.uuid);
      oprot.x();
    }
    oprot.w(DEVICE_TYPE_DESC);
    oprot.A(this.deviceType);
    oprot.x();
    if (this.exInfo != null) {
      oprot.w(EX_INFO_DESC);
      this.exInfo.write(oprot);
      oprot.x();
    }
    if (this.routes != null) {
      oprot.w(ROUTES_DESC);
      // The header declares string keys (11), struct values (12) and the entry count, and the loop
      // below must write exactly that many key/value pairs.
      oprot.E(new yl.f_2((byte)11, (byte)12, this.routes.size()));
      for (final Map.Entry<String, Route> entry : this.routes.entrySet()) {
        oprot.I(entry.getKey());
        final Route route = entry.getValue();
        route.write(oprot);
      }
      oprot.F();
      oprot.x();
    }
    if (this.accountHint != null) {
      oprot.w(ACCOUNT_HINT_DESC);
      oprot.I(this.accountHint);
      oprot.x();
    }
    if (this.familyHint != null) {
      oprot.w(FAMILY_HINT_DESC);
      oprot.I(this.familyHint);
      oprot.x();
    }
    if (this.cdsId != null) {
      oprot.w(CDS_ID_DESC);
      oprot.I(this.cdsId);
      oprot.x();
    }
    // Only the presence bit decides: a 0 set through the setter is still written, while a nonzero
    // value assigned directly is not.
    if (this.presenceBits[1]) {
      oprot.w(EXT_PROTOCOL_VERSION_DESC);
      oprot.A(this.extProtocolVersion);
      oprot.x();
    }
    oprot.y();
    oprot.K();
  }

  /**
   * Loops until a field with type code 0 and dispatches on field id. A known id arriving with an
   * unexpected type code, and any unknown id, is passed to TProtocolUtil.skip rather than failing
   * the read. Nothing is reset first, so fields absent from the stream keep whatever value this
   * object already held.
   */
  public void read(final yl.h_2 iprot) throws org.apache.thrift.TException {
    iprot.t();
    while (true) {
      final yl.c_2 _field = iprot.f();
      // Type code 0 ends the struct, and its field id is not consulted.
      if (_field.a == 0) { 
        break;
      }
      switch (_field.b) {
        case 1:
          if (_field.a == 11) {
            this.friendlyName = iprot.s();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 2:
          if (_field.a == 11) {
            this.uuid = iprot.s();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 3:
          if (_field.a == 8) {
            // Marks bit 0 so a decoded device records that deviceType was present on the wire.
            this.deviceType = iprot.i();
            this.presenceBits[0] = true;
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 4:
          if (_field.a == 12) {
            this.exInfo = new ExtendedInfo();
            this.exInfo.read(iprot);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 5:
          if (_field.a == 13) {
            final yl.f_2 mapHeader = iprot.m();
            // Initial capacity is twice the announced count, and a negative count makes the
            // HashMap constructor throw IllegalArgumentException. Any previous routes map is
            // replaced, and a key repeated in the stream keeps the last Route read.
            this.routes = new HashMap<String, Route>(2 * mapHeader.c);
            for (int i = 0; i < mapHeader.c; ++i) {
              final String key = iprot.s();
              final Route value;
              value = new Route();
              value.read(iprot);
              this.routes.put(key, value);
            }
            iprot.n();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 6:
          if (_field.a == 11) {
            this.accountHint = iprot.s();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 7:
          if (_field.a == 11) {
            this.familyHint = iprot.s();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 8:
          if (_field.a == 11) {
            this.cdsId = iprot.s();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 9:
          if (_field.a == 8) {
            this.extProtocolVersion = iprot.i();
            // Setting bit 1 means re-encoding this object writes field 9 again.
            this.presenceBits[1] = true;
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
   * For each field in id order, feeds a presence flag and then the value if present, so presence
   * affects the hash alongside the value. deviceType counts as always present, and
   * extProtocolVersion only with bit 1, matching deepEquals.
   */
  @Override
  public int hashCode() {
    final xl.a_2 builder = new xl.a_2();

    boolean present_friendlyName = true && (this.friendlyName != null);
    builder.d(present_friendlyName);
    if (present_friendlyName) builder.b(friendlyName);

    boolean present_uuid = true && (this.uuid != null);
    builder.d(present_uuid);
    if (present_uuid) builder.b(uuid);

    boolean present_deviceType = true;
    builder.d(present_deviceType);
    if (present_deviceType) builder.a(deviceType);

    boolean present_exInfo = true && (this.exInfo != null);
    builder.d(present_exInfo);
    if (present_exInfo) builder.b(exInfo);

    boolean present_routes = true && (this.routes != null);
    builder.d(present_routes);
    if (present_routes) builder.b(routes);

    boolean present_accountHint = true && (this.accountHint != null);
    builder.d(present_accountHint);
    if (present_accountHint) builder.b(accountHint);

    boolean present_familyHint = true && (this.familyHint != null);
    builder.d(present_familyHint);
    if (present_familyHint) builder.b(familyHint);

    boolean present_cdsId = true && (this.cdsId != null);
    builder.d(present_cdsId);
    if (present_cdsId) builder.b(cdsId);

    boolean present_extProtocolVersion = this.presenceBits[1];
    builder.d(present_extProtocolVersion);
    if (present_extProtocolVersion) builder.a(extProtocolVersion);

    return builder.a;
  }

  /**
   * Any Device is handed to deepEquals; null and other types give false.
   */
  @Override
  public boolean equals(final Object otherObj) {
    if (otherObj == null) {
      return false;
    }
    if (otherObj instanceof Device) {
      return this.deepEquals((Device)otherObj);
    }
    return false;
  }

  /**
   * For each field, both sides must agree on presence and, if present, on value. Example: devices
   * identical except for extProtocolVersion 5 and 7 are equal when neither has bit 1 set, and
   * unequal when either has it. exInfo is compared with fieldsEqual and routes with Map.equals,
   * which ignores iteration order.
   */
  public boolean deepEquals(final Device other) {
    if (other == null) {
      return false;
    }

    boolean this_present_friendlyName = true && (this.friendlyName != null);
    boolean other_present_friendlyName = true && (other.friendlyName != null);
    if (this_present_friendlyName || other_present_friendlyName) {
      if (!(this_present_friendlyName && other_present_friendlyName)) {
        return false;
      }
      if (!this.friendlyName.equals(other.friendlyName)) {
        return false;
      }
    }

    boolean this_present_uuid = true && (this.uuid != null);
    boolean other_present_uuid = true && (other.uuid != null);
    if (this_present_uuid || other_present_uuid) {
      if (!(this_present_uuid && other_present_uuid)) {
        return false;
      }
      if (!this.uuid.equals(other.uuid)) {
        return false;
      }
    }

    // deviceType counts as present on both sides, so only the numeric values decide.
    boolean this_present_deviceType = true;
    boolean other_present_deviceType = true;
    if (this_present_deviceType || other_present_deviceType) {
      if (!(this_present_deviceType && other_present_deviceType)) {
        return false;
      }
      if (this.deviceType != other.deviceType) {
        return false;
      }
    }

    boolean this_present_exInfo = true && (this.exInfo != null);
    boolean other_present_exInfo = true && (other.exInfo != null);
    if (this_present_exInfo || other_present_exInfo) {
      if (!(this_present_exInfo && other_present_exInfo)) {
        return false;
      }
      if (!this.exInfo.fieldsEqual(other.exInfo)) {
        return false;
      }
    }

    boolean this_present_routes = true && (this.routes != null);
    boolean other_present_routes = true && (other.routes != null);
    if (this_present_routes || other_present_routes) {
      if (!(this_present_routes && other_present_routes)) {
        return false;
      }
      if (!this.routes.equals(other.routes)) {
        return false;
      }
    }

    boolean this_present_accountHint = true && (this.accountHint != null);
    boolean other_present_accountHint = true && (other.accountHint != null);
    if (this_present_accountHint || other_present_accountHint) {
      if (!(this_present_accountHint && other_present_accountHint)) {
        return false;
      }
      if (!this.accountHint.equals(other.accountHint)) {
        return false;
      }
    }

    boolean this_present_familyHint = true && (this.familyHint != null);
    boolean other_present_familyHint = true && (other.familyHint != null);
    if (this_present_familyHint || other_present_familyHint) {
      if (!(this_present_familyHint && other_present_familyHint)) {
        return false;
      }
      if (!this.familyHint.equals(other.familyHint)) {
        return false;
      }
    }

    boolean this_present_cdsId = true && (this.cdsId != null);
    boolean other_present_cdsId = true && (other.cdsId != null);
    if (this_present_cdsId || other_present_cdsId) {
      if (!(this_present_cdsId && other_present_cdsId)) {
        return false;
      }
      if (!this.cdsId.equals(other.cdsId)) {
        return false;
      }
    }

    boolean this_present_extProtocolVersion = this.presenceBits[1];
    boolean other_present_extProtocolVersion = other.presenceBits[1];
    if (this_present_extProtocolVersion || other_present_extProtocolVersion) {
      if (!(this_present_extProtocolVersion && other_present_extProtocolVersion)) {
        return false;
      }
      if (this.extProtocolVersion != other.extProtocolVersion) {
        return false;
      }
    }

    return true;
  }

  /**
   * friendlyName, uuid and deviceType always appear, with a null string printed as "null". The
   * other fields appear only when non-null, or for extProtocolVersion only when bit 1 is set.
   * Example: uuid "u1", deviceType 3 and nothing else gives Device(friendlyName:null, uuid:u1,
   * deviceType:3).
   */
  @Override
  public String toString() {
    final StringBuffer sb = new StringBuffer("Device(");
    sb.append("friendlyName:");
    if (this.friendlyName == null) {
      sb.append("null");
    } else {
      sb.append(this.friendlyName);
    }
    sb.append(", ");
    sb.append("uuid:");
    if (this.uuid == null) {
      sb.append("null");
    } else {
      sb.append(this.uuid);
    }
    sb.append(", ");
    sb.append("deviceType:");
    sb.append(this.deviceType);
    if (this.exInfo != null) {
      sb.append(", ");
      sb.append("exInfo:");
      if (this.exInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.exInfo);
      }
    }
    if (this.routes != null) {
      sb.append(", ");
      sb.append("routes:");
      if (this.routes == null) {
        sb.append("null");
      } else {
        sb.append(this.routes);
      }
    }
    if (this.accountHint != null) {
      sb.append(", ");
      sb.append("accountHint:");
      if (this.accountHint == null) {
        sb.append("null");
      } else {
        sb.append(this.accountHint);
      }
    }
    if (this.familyHint != null) {
      sb.append(", ");
      sb.append("familyHint:");
      if (this.familyHint == null) {
        sb.append("null");
      } else {
        sb.append(this.familyHint);
      }
    }
    if (this.cdsId != null) {
      sb.append(", ");
      sb.append("cdsId:");
      if (this.cdsId == null) {
        sb.append("null");
      } else {
        sb.append(this.cdsId);
      }
    }
    if (this.presenceBits[1]) {
      sb.append(", ");
      sb.append("extProtocolVersion:");
      sb.append(this.extProtocolVersion);
    }
    return sb.append(")").toString();
  }

}
