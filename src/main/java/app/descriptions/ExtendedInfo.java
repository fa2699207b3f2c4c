/*
 * Carries a device description, made of six optional strings plus an optional nested Dictionary of
 * capabilities, and moves it to and from Thrift. read and write share one numbering: ids 1 through
 * 7 in declaration order. A null member means the field is absent on the wire. fieldsEqual, equals
 * and hashCode treat null as a distinct state, so two objects agree only when the same fields are
 * set and each set pair matches. The deviceId constructor fills the strings from the running
 * Android build, and the copy constructor hands capabilities to Dictionary's own copy constructor.
 */
package app.descriptions;

import android.os.Build;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.TException;
import support.HashBuilder;
import org.apache.thrift.protocol.TProtocolUtil;

public final class ExtendedInfo implements Serializable {
    /**
     * Headers written before each field. Type 11 is Thrift's string type and 12 its struct type,
     * and each id must match its case in read. Names are left empty, so only type and id identify
     * a field on read.
     */
    public static final TField deviceClassMajorHeader = new TField("", (byte) 11, (short) 1);
    public static final TField deviceClassMinorHeader = new TField("", (byte) 11, (short) 2);
    public static final TField manufacturerHeader = new TField("", (byte) 11, (short) 3);
    public static final TField modelHeader = new TField("", (byte) 11, (short) 4);
    public static final TField osMajorHeader = new TField("", (byte) 11, (short) 5);
    public static final TField osMinorHeader = new TField("", (byte) 11, (short) 6);
    public static final TField capabilitiesHeader = new TField("", (byte) 12, (short) 7);
    /**
     * Major category of the device.
     */
    public String deviceClassMajor;
    /**
     * Minor category of the device.
     */
    public String deviceClassMinor;
    /**
     * Manufacturer of the device
     */
    public String manufacturer;
    /**
     * Model of the device
     */
    public String model;
    /**
     * The major version of the operating system of the device
     */
    public String osMajor;
    /**
     * The minor version of the operating system of the device
     */
    public String osMinor;
    /**
     * Additional properties about the capabilities.
     */
    public Dictionary capabilities;

    public ExtendedInfo() {
    }

    /**
     * Compares field by field in declaration order and stops at the first mismatch. For each
     * field, both null counts as a match and exactly one null returns false. Otherwise the strings
     * are compared with String.equals and capabilities with deepEquals. For example, model null
     * here and "X" on the other side gives false even when every other field matches. A null
     * argument returns false.
     */
    public final boolean fieldsEqual(ExtendedInfo _that) {
        if (_that == null) {
            return false;
        }
        // The leading true && does not change the result, so each presence flag is just a null
        // check.
        boolean this_present_deviceClassMajor = true && (this.deviceClassMajor != null);
        boolean that_present_deviceClassMajor = true && (_that.deviceClassMajor != null);
        if (this_present_deviceClassMajor || that_present_deviceClassMajor) {
            if (!(this_present_deviceClassMajor && that_present_deviceClassMajor))
                return false;
            if (!this.deviceClassMajor.equals(_that.deviceClassMajor))
                return false;
        }
        boolean this_present_deviceClassMinor = true && (this.deviceClassMinor != null);
        boolean that_present_deviceClassMinor = true && (_that.deviceClassMinor != null);
        if (this_present_deviceClassMinor || that_present_deviceClassMinor) {
            if (!(this_present_deviceClassMinor && that_present_deviceClassMinor))
                return false;
            if (!this.deviceClassMinor.equals(_that.deviceClassMinor))
                return false;
        }
        boolean this_present_manufacturer = true && (this.manufacturer != null);
        boolean that_present_manufacturer = true && (_that.manufacturer != null);
        if (this_present_manufacturer || that_present_manufacturer) {
            if (!(this_present_manufacturer && that_present_manufacturer))
                return false;
            if (!this.manufacturer.equals(_that.manufacturer))
                return false;
        }
        boolean this_present_model = true && (this.model != null);
        boolean that_present_model = true && (_that.model != null);
        if (this_present_model || that_present_model) {
            if (!(this_present_model && that_present_model))
                return false;
            if (!this.model.equals(_that.model))
                return false;
        }
        boolean this_present_osMajor = true && (this.osMajor != null);
        boolean that_present_osMajor = true && (_that.osMajor != null);
        if (this_present_osMajor || that_present_osMajor) {
            if (!(this_present_osMajor && that_present_osMajor))
                return false;
            if (!this.osMajor.equals(_that.osMajor))
                return false;
        }
        boolean this_present_osMinor = true && (this.osMinor != null);
        boolean that_present_osMinor = true && (_that.osMinor != null);
        if (this_present_osMinor || that_present_osMinor) {
            if (!(this_present_osMinor && that_present_osMinor))
                return false;
            if (!this.osMinor.equals(_that.osMinor))
                return false;
        }
        boolean this_present_capabilities = true && (this.capabilities != null);
        boolean that_present_capabilities = true && (_that.capabilities != null);
        if (this_present_capabilities || that_present_capabilities) {
            if (!(this_present_capabilities && that_present_capabilities))
                return false;
            if (!this.capabilities.deepEquals(_that.capabilities))
                return false;
        }
        return true;
    }

    public final void read(TProtocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            TField _field = protocol.readFieldBegin();
            byte _type = _field.type;
            // readStructEnd is reached only through this stop-marker path, which returns from
            // inside the loop.
            if (_type == 0) {
                protocol.readStructEnd();
                return;
            }
            // A known id arriving with an unexpected wire type is skipped like an unknown id, so
            // the member is left unchanged rather than the read failing.
            switch (_field.id) {
                case 1:
                    if (_type == 11) {
                        deviceClassMajor = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                case 2:
                    if (_type == 11) {
                        deviceClassMinor = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                case 3:
                    if (_type == 11) {
                        manufacturer = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                case 4:
                    if (_type == 11) {
                        model = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                case 5:
                    if (_type == 11) {
                        osMajor = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                case 6:
                    if (_type == 11) {
                        osMinor = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                case 7:
                    if (_type == 12) {
                        // Each capabilities field read creates a fresh Dictionary, replacing any
                        // previous one.
                        capabilities = new Dictionary();
                        capabilities.read(yl.h_2.of(protocol));
                    } else {
                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                default:
                    TProtocolUtil.skip(protocol, _type);

            }

            protocol.readFieldEnd();
        }
    }

    /**
     * Writes only the non-null members, in id order 1 to 7. A null member is simply omitted, and
     * read on the other side sees it as an absent field.
     */
    public final void write(TProtocol protocol) throws TException {
        protocol.writeStructBegin(new TStruct());
        if (deviceClassMajor != null) {
            protocol.writeFieldBegin(deviceClassMajorHeader);
            protocol.writeString(deviceClassMajor);
            protocol.writeFieldEnd();
        }
        if (deviceClassMinor != null) {
            protocol.writeFieldBegin(deviceClassMinorHeader);
            protocol.writeString(deviceClassMinor);
            protocol.writeFieldEnd();
        }
        if (manufacturer != null) {
            protocol.writeFieldBegin(manufacturerHeader);
            protocol.writeString(manufacturer);
            protocol.writeFieldEnd();
        }
        if (model != null) {
            protocol.writeFieldBegin(modelHeader);
            protocol.writeString(model);
            protocol.writeFieldEnd();
        }
        if (osMajor != null) {
            protocol.writeFieldBegin(osMajorHeader);
            protocol.writeString(osMajor);
            protocol.writeFieldEnd();
        }
        if (osMinor != null) {
            protocol.writeFieldBegin(osMinorHeader);
            protocol.writeString(osMinor);
            protocol.writeFieldEnd();
        }
        if (capabilities != null) {
            protocol.writeFieldBegin(capabilitiesHeader);
            // The nested Dictionary writes its own struct between this field's begin and end
            // calls.
            capabilities.write(yl.h_2.of(protocol));
            protocol.writeFieldEnd();
        }
        // The stop field is written even when every member is null. An empty ExtendedInfo
        // therefore still forms a complete struct, and read decodes it back to all nulls.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }


    /**
     * The class is final, so instanceof accepts only ExtendedInfo itself, and the comparison runs
     * the same way from either side.
     */
    public final boolean equals(Object _that) {
        if (_that == null) {
            return false;
        }
        if (_that instanceof ExtendedInfo)
            return this.fieldsEqual((ExtendedInfo) _that);
        return false;
    }

    /**
     * For each field in declaration order, appends a presence flag, then the value only when the
     * field is set. A null field and a set field therefore give the HashBuilder different inputs,
     * and the walk order matches fieldsEqual.
     */
    public final int hashCode() {
        HashBuilder hasher = new HashBuilder();
        boolean present_deviceClassMajor = true && (deviceClassMajor != null);
        hasher.appendBoolean(present_deviceClassMajor);
        if (present_deviceClassMajor)
            hasher.appendObject(deviceClassMajor);
        boolean present_deviceClassMinor = true && (deviceClassMinor != null);
        hasher.appendBoolean(present_deviceClassMinor);
        if (present_deviceClassMinor)
            hasher.appendObject(deviceClassMinor);
        boolean present_manufacturer = true && (manufacturer != null);
        hasher.appendBoolean(present_manufacturer);
        if (present_manufacturer)
            hasher.appendObject(manufacturer);
        boolean present_model = true && (model != null);
        hasher.appendBoolean(present_model);
        if (present_model)
            hasher.appendObject(model);
        boolean present_osMajor = true && (osMajor != null);
        hasher.appendBoolean(present_osMajor);
        if (present_osMajor)
            hasher.appendObject(osMajor);
        boolean present_osMinor = true && (osMinor != null);
        hasher.appendBoolean(present_osMinor);
        if (present_osMinor)
            hasher.appendObject(osMinor);
        boolean present_capabilities = true && (capabilities != null);
        hasher.appendBoolean(present_capabilities);
        if (present_capabilities)
            hasher.appendObject(capabilities);
        return hasher.hash;
    }

    /**
     * Always prints the six string fields, showing "null" for absent ones, but prints capabilities
     * only when it is set. With only model set to "X", the result is
     * ExtendedInfo(deviceClassMajor:null, deviceClassMinor:null, manufacturer:null, model:X,
     * OSMajor:null, OSMinor:null). The labels OSMajor and OSMinor differ in case from the field
     * names.
     */
    public final String toString() {
        StringBuffer sb = new StringBuffer("ExtendedInfo(");
        boolean first = true;
        sb.append("deviceClassMajor:");
        if (this.deviceClassMajor == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceClassMajor);
        }
        // With first false from here on, every later label is preceded by ", ".
        first = false;
        if (!first) sb.append(", ");
        sb.append("deviceClassMinor:");
        if (this.deviceClassMinor == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceClassMinor);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("manufacturer:");
        if (this.manufacturer == null) {
            sb.append("null");
        } else {
            sb.append(this.manufacturer);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("model:");
        if (this.model == null) {
            sb.append("null");
        } else {
            sb.append(this.model);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("OSMajor:");
        if (this.osMajor == null) {
            sb.append("null");
        } else {
            sb.append(this.osMajor);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("OSMinor:");
        if (this.osMinor == null) {
            sb.append("null");
        } else {
            sb.append(this.osMinor);
        }
        first = false;
        if (this.capabilities != null) {
            if (!first) sb.append(", ");
            sb.append("capabilities:");
            if (this.capabilities == null) {
                sb.append("null");
            } else {
                sb.append(this.capabilities);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Describes the device the code runs on. The class is fixed to "Computer"/"Android",
     * manufacturer and model come from android.os.Build, and osMajor takes the OS release string.
     * The given deviceId goes into osMinor. capabilities stays null, so write leaves out field 7.
     */
    public ExtendedInfo(String deviceId) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String sdkVersion = Build.VERSION.RELEASE;
        this.deviceClassMajor = "Computer";
        this.deviceClassMinor = "Android";
        this.manufacturer = manufacturer;
        this.model = model;
        this.osMajor = sdkVersion;
        this.osMinor = deviceId;
    }

    /**
     * A null argument throws NullPointerException at the first field access. The null checks only
     * skip assigning null to fields that are already null, so every set field of the source ends
     * up set here. capabilities is not shared by reference; it goes through Dictionary's copy
     * constructor.
     */
    public ExtendedInfo(
            ExtendedInfo other) {
        if (other.deviceClassMajor != null) {
            this.deviceClassMajor = other.deviceClassMajor;
        }
        if (other.deviceClassMinor != null) {
            this.deviceClassMinor = other.deviceClassMinor;
        }
        if (other.manufacturer != null) {
            this.manufacturer = other.manufacturer;
        }
        if (other.model != null) {
            this.model = other.model;
        }
        if (other.osMajor != null) {
            this.osMajor = other.osMajor;
        }
        if (other.osMinor != null) {
            this.osMinor = other.osMinor;
        }
        if (other.capabilities != null) {
            this.capabilities = new Dictionary(other.capabilities);
        }
    }
}
