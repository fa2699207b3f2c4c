/*
 * Bundles a Device, a Description and a list of channel id strings into one Thrift struct that can
 * be written, compared and hashed, but not read. write emits fields 1 to 3 in order and skips any
 * null member. equals and hashCode walk the three fields in the same order and treat a null member
 * as a distinct state. equals compares Device with deepEquals, Description with matches and the
 * list with List.equals.
 */
package app.descriptions;

import java.io.Serializable;
import java.util.List;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.TException;
import support.HashBuilder;

public final class ServiceEndpointData implements Serializable {
    /**
     * Ids 1 to 3, with types struct (12), struct (12) and list (15), fix the wire layout that a
     * reader of this struct must expect.
     */
    public static final TField deviceHeader = new TField("", (byte) 12, (short) 1);
    public static final TField serviceDescriptionHeader = new TField("", (byte) 12, (short) 2);
    public static final TField channelIdsHeader = new TField("", (byte) 15, (short) 3);
    /**
     * the device
     */
    public Device device;
    /**
     * the service description
     */
    public Description serviceDescription;
    /**
     * list of channel ids
     */
    public List<String> channelIds;

    public ServiceEndpointData() {
    }

    /**
     * Each nested struct writes itself between its field's begin and end calls. With device and
     * channelIds set but serviceDescription null, the output is field 1, field 3 and then the stop
     * field.
     */
    public final void write(TProtocol protocol) throws TException {
        protocol.writeStructBegin(new TStruct());
        if (device != null) {
            protocol.writeFieldBegin(deviceHeader);
            device.write(yl.h_2.of(protocol));
            protocol.writeFieldEnd();
        }
        if (serviceDescription != null) {
            protocol.writeFieldBegin(serviceDescriptionHeader);
            serviceDescription.write(yl.h_2.of(protocol));
            protocol.writeFieldEnd();
        }
        if (channelIds != null) {
            protocol.writeFieldBegin(channelIdsHeader);
            // The element count is taken from size() before the loop, so the list must not change
            // while it is written. Elements go out in the list's iteration order as strings (type
            // 11).
            protocol.writeListBegin(new TList((byte) 11, channelIds.size()));
            for (String msChannelIdsIter3 : channelIds) {
                protocol.writeString(msChannelIdsIter3);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }


    /**
     * For each field, both null counts as a match, one null returns false, and otherwise the
     * type-specific comparison decides. For example, channelIds ["a","b"] and ["b","a"] are
     * unequal because List.equals depends on order.
     */
    public final boolean equals(Object _that) {
        if (_that == null) {
            return false;
        }
        if (!(_that instanceof ServiceEndpointData))
            return false;
        ServiceEndpointData that = (ServiceEndpointData) _that;
        boolean this_present_device = true && (this.device != null);
        boolean that_present_device = true && (that.device != null);
        if (this_present_device || that_present_device) {
            if (!(this_present_device && that_present_device))
                return false;
            if (!this.device.deepEquals(that.device))
                return false;
        }
        boolean this_present_serviceDescription = true && (this.serviceDescription != null);
        boolean that_present_serviceDescription = true && (that.serviceDescription != null);
        if (this_present_serviceDescription || that_present_serviceDescription) {
            if (!(this_present_serviceDescription && that_present_serviceDescription))
                return false;
            if (!this.serviceDescription.matches(that.serviceDescription))
                return false;
        }
        boolean this_present_channelIds = true && (this.channelIds != null);
        boolean that_present_channelIds = true && (that.channelIds != null);
        if (this_present_channelIds || that_present_channelIds) {
            if (!(this_present_channelIds && that_present_channelIds))
                return false;
            if (!this.channelIds.equals(that.channelIds))
                return false;
        }
        return true;
    }

    /**
     * Appends a presence flag for each field, then the value only when it is set, in the same
     * order that equals checks the fields.
     */
    public final int hashCode() {
        HashBuilder hasher = new HashBuilder();
        boolean present_device = true && (device != null);
        hasher.appendBoolean(present_device);
        if (present_device)
            hasher.appendObject(device);
        boolean present_serviceDescription = true && (serviceDescription != null);
        hasher.appendBoolean(present_serviceDescription);
        if (present_serviceDescription)
            hasher.appendObject(serviceDescription);
        boolean present_channelIds = true && (channelIds != null);
        hasher.appendBoolean(present_channelIds);
        if (present_channelIds)
            hasher.appendObject(channelIds);
        return hasher.hash;
    }

    /**
     * Prints all three fields and writes null for absent ones, for example
     * ServiceEndpointData(device:null, serviceDescription:null, channelIds:[a, b]). The list part
     * comes from the list's own toString.
     */
    public final String toString() {
        StringBuffer sb = new StringBuffer("ServiceEndpointData(");
        boolean first = true;
        sb.append("device:");
        if (this.device == null) {
            sb.append("null");
        } else {
            sb.append(this.device);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("serviceDescription:");
        if (this.serviceDescription == null) {
            sb.append("null");
        } else {
            sb.append(this.serviceDescription);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("channelIds:");
        if (this.channelIds == null) {
            sb.append("null");
        } else {
            sb.append(this.channelIds);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Stores the given references as they are, so the list stays shared with the caller. Later
     * changes to it show up in write, equals and hashCode.
     */
    public ServiceEndpointData(Device device, Description serviceDescription, List<String> channelIds) {
        this.device = device;
        this.serviceDescription = serviceDescription;
        this.channelIds = channelIds;
    }

}
