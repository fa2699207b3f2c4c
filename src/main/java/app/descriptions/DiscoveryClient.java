/*
 * Turns each RouteTable call into one Thrift CALL message and then reads the reply on the same
 * client. Calls on one instance share its protocols and sequence counter. call() writes the
 * arguments with writeFields, reads the reply with readFields, and throws a TApplicationException
 * when the reply has EXCEPTION type. Interface methods that declare no TException go through
 * quietCall. writeStruct and readStruct hand each struct to its own write or read method, chosen
 * by its class.
 */
package app.descriptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

/**
 * Thrift client of a peer's DeviceManager service (RouteTable). The arguments of a call are fields
 * 1, 2, ... in the order the interface gives them; a reply holds the result in field 0. The static
 * helpers are shared with the service's processor, stubs.DeviceManagerStub.
 */
public class DiscoveryClient extends TServiceClient implements RouteTable {

    /**
     * The single-protocol form uses one protocol for both input and output.
     */
    public static class Factory implements TServiceClientFactory<DiscoveryClient> {
        @Override
        public DiscoveryClient getClient(TProtocol prot) {
            return new DiscoveryClient(prot, prot);
        }

        @Override
        public DiscoveryClient getClient(TProtocol iprot, TProtocol oprot) {
            return new DiscoveryClient(iprot, oprot);
        }
    }

    public DiscoveryClient(TProtocol iprot, TProtocol oprot) {
        super(iprot, oprot);
    }

    @Override
    public DeviceCallback getRoute(String networkAddress) {
        return (DeviceCallback) quietCall("getRoute", DeviceCallback.class, networkAddress);
    }

    @Override
    public void addServices(Device device, List<Description> services, String ident) throws TException {
        // A null result type means readFields keeps no field and call() skips the missing-result
        // check, so a reply with an empty struct counts as success.
        call("addServices", null, device, services, ident);
    }

    @Override
    public void removeRoute(DeviceCallback callback) {
        quietCall("removeRoute", null, callback);
    }

    @Override
    public void updateRoute(DeviceCallback callback, boolean isNew) {
        // isNew is boxed to Boolean, so writeFields sends it as a BOOL field with id 2.
        quietCall("updateRoute", null, callback, isNew);
    }

    @Override
    public DeviceServices lookupRecord(String serviceType) {
        return (DeviceServices) quietCall("lookupRecord", DeviceServices.class, serviceType);
    }

    @Override
    public Device getServices() {
        // With no arguments, writeFields writes a struct that has no fields.
        return (Device) quietCall("getServices", Device.class);
    }

    @Override
    public Description findService(String serviceId) {
        return (Description) quietCall("findService", Description.class, serviceId);
    }

    @Override
    public DeviceServices getDefaults() {
        return (DeviceServices) quietCall("getDefaults", DeviceServices.class);
    }

    @Override
    public UserInfo newSession(boolean enabled) {
        return (UserInfo) quietCall("newSession", UserInfo.class, enabled);
    }

    @Override
    public void removeServices(Device device, List<Description> serviceIds, String ident) throws TException {
        call("removeServices", null, device, serviceIds, ident);
    }

    @Override
    public DeviceServices resolveName(DeviceServices connectionToCheck, String serviceType) throws TException {
        // A null connectionToCheck is left out of the message, but serviceType still keeps field
        // id 2.
        return (DeviceServices) call("resolveName", DeviceServices.class, connectionToCheck, serviceType);
    }

    /** The interface's calls that declare no TException fail with an unchecked one. */
    private Object quietCall(String method, Class<?> result, Object... args) {
        try {
            return call(method, result, args);
        } catch (TException e) {
            // Keeps the TException as the cause and puts the method name in the message.
            throw new IllegalStateException(method + " failed", e);
        }
    }

    private Object call(String method, Class<?> result, Object... args) throws TException {
        yl.h_2 out = yl.h_2.of(oprot_);
        // seqid_ is pre-incremented, so the first call on a new client sends sequence id 1.
        out.writeMessageBegin(new TMessage(method, TMessageType.CALL, ++seqid_));
        writeFields(out, args, (short) 1);
        out.H();
        out.a.c();

        yl.h_2 in = yl.h_2.of(iprot_);
        TMessage reply = in.readMessageBegin();
        // An EXCEPTION reply carries a TApplicationException in place of the result struct, and
        // that exception is thrown to the caller.
        if (reply.type == TMessageType.EXCEPTION) {
            TApplicationException e = TApplicationException.read(in);
            in.p();
            throw e;
        }
        // Only one type is given, so field 0 lands in slot 0 and any other field id falls out of
        // range and is skipped.
        Object[] fields = readFields(in, new Class<?>[]{result}, 0);
        in.p();
        // A non-void call fails with MISSING_RESULT if field 0 is missing or arrives with a
        // different wire type, because a skipped field stays null.
        if (result != null && fields[0] == null) {
            throw new TApplicationException(TApplicationException.MISSING_RESULT, method + " failed: unknown result");
        }
        return fields[0];
    }

    /** Writes values as the fields of one struct, numbered from firstId; null values are left out. */
    public static void writeFields(yl.h_2 out, Object[] values, short firstId) throws TException {
        out.J();
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            // Skipping a null keeps later arguments at their positional ids. With firstId 1, the
            // third value is field 3 even when the second value is null.
            if (value == null) {
                continue;
            }
            short id = (short) (firstId + i);
            // The wire type follows the value's runtime class. Any value that is not a String, a
            // Boolean or a List is written as a struct.
            if (value instanceof String) {
                out.w(new yl.c_2(TType.STRING, id));
                out.I((String) value);
            } else if (value instanceof Boolean) {
                out.w(new yl.c_2(TType.BOOL, id));
                out.v((Boolean) value);
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                out.w(new yl.c_2(TType.LIST, id));
                out.C(new yl.e_2(TType.STRUCT, list.size()));
                for (Object element : list) {
                    writeStruct(out, element);
                }
                out.D();
            } else {
                out.w(new yl.c_2(TType.STRUCT, id));
                writeStruct(out, value);
            }
            out.x();
        }
        out.y();
        out.K();
    }

    /** Reads one struct whose fields firstId, firstId + 1, ... have the given types (List: of Description). */
    public static Object[] readFields(yl.h_2 in, Class<?>[] types, int firstId) throws TException {
        Object[] values = new Object[types.length];
        in.t();
        while (true) {
            yl.c_2 field = in.f();
            if (field.a == TType.STOP) {
                break;
            }
            // With firstId 0 and one type, field 0 gives index 0 and field 3 gives index 3. Index
            // 3 is out of range, so its type is null and the field is skipped.
            int index = field.b - firstId;
            Class<?> type = index >= 0 && index < types.length ? types[index] : null;
            // A value is stored only when the expected Java type and the wire type agree. A
            // mismatch is skipped, not read.
            if (type == String.class && field.a == TType.STRING) {
                values[index] = in.s();
            } else if (type == Boolean.class && field.a == TType.BOOL) {
                values[index] = in.c();
            } else if (type == List.class && field.a == TType.LIST) {
                // The list is sized from the header's element count, and that many elements are
                // read with readStruct.
                yl.e_2 header = in.k();
                List<Description> list = new ArrayList<Description>(header.b);
                for (int i = 0; i < header.b; i++) {
                    list.add((Description) readStruct(in, Description.class));
                }
                in.l();
                values[index] = list;
            } else if (type != null && field.a == TType.STRUCT) {
                values[index] = readStruct(in, type);
            } else {
                TProtocolUtil.skip(in, field.a);
            }
            in.g();
        }
        in.u();
        return values;
    }

    private static void writeStruct(yl.h_2 out, Object value) throws TException {
        // A value of none of the four named classes is cast to UserInfo, so any other type fails
        // with ClassCastException.
        if (value instanceof Device) {
            ((Device) value).write(out);
        } else if (value instanceof Description) {
            ((Description) value).write(out);
        } else if (value instanceof DeviceCallback) {
            ((DeviceCallback) value).write(out);
        } else if (value instanceof DeviceServices) {
            ((DeviceServices) value).write(out);
        } else {
            ((UserInfo) value).write(out);
        }
    }

    private static Object readStruct(yl.h_2 in, Class<?> type) throws TException {
        if (type == Device.class) {
            Device value = new Device();
            value.read(in);
            return value;
        } else if (type == Description.class) {
            Description value = new Description();
            value.read(in);
            return value;
        } else if (type == DeviceCallback.class) {
            DeviceCallback value = new DeviceCallback();
            value.read(in);
            return value;
        } else if (type == DeviceServices.class) {
            DeviceServices value = new DeviceServices();
            value.read(in);
            return value;
        }
        UserInfo value = new UserInfo();
        value.read(in);
        return value;
    }
}
