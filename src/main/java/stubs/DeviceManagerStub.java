/*
 * Serves DeviceManager calls over Thrift. process reads one call header, and run dispatches on the
 * method name, reads the arguments with DiscoveryClient.readFields and calls the service. process
 * then writes either the result as a REPLY or the error as an EXCEPTION message, using the call's
 * name and seqid. One-way calls get no answer. The argument-type arrays tell readFields which
 * types to read, in order.
 */
package stubs;

import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

import app.descriptions.Description;
import app.descriptions.Device;
import app.descriptions.DeviceCallback;
import app.descriptions.DeviceServices;
import app.descriptions.DiscoveryClient;
import descriptions.DeviceManager;

/**
 * The processor of the DeviceManager service: reads one call that a DiscoveryClient sent, runs it
 * on the service and writes the reply.
 */
public final class DeviceManagerStub implements TProcessor {
    /**
     * These type arrays are shared by several methods and never change.
     */
    private static final Class<?>[] NONE = {};
    private static final Class<?>[] STRING = {String.class};
    private static final Class<?>[] SERVICES = {Device.class, List.class, String.class};

    private final DeviceManager service;

    public DeviceManagerStub(DeviceManager service) {
        this.service = service;
    }

    @Override
    public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
        yl.h_2 in = yl.h_2.of(iprot);
        yl.h_2 out = yl.h_2.of(oprot);
        TMessage call = in.readMessageBegin();
        Object result;
        try {
            result = run(call.name, in);
        } catch (TApplicationException e) {
            out.writeMessageBegin(new TMessage(call.name, TMessageType.EXCEPTION, call.seqid));
            e.write(out);
            out.H();
            out.a.c();
            return true;
        }
        in.p();
        // A ONEWAY call has its arguments consumed but gets no reply, so its caller waits for
        // nothing.
        if (call.type == TMessageType.ONEWAY) {
            return true;
        }
        out.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
        // The result goes as field 0, Thrift's success field. Void methods return null from run
        // and still get a reply here.
        DiscoveryClient.writeFields(out, new Object[]{result}, (short) 0);
        out.H();
        out.a.c();
        return true;
    }

    @SuppressWarnings("unchecked")
    private Object run(String method, yl.h_2 in) throws TException {
        Object[] a;
        switch (method) {
            case "getRoute":
                // The single string argument is taken from the one-element array readFields gives.
                return service.getRoute((String) read(in, STRING)[0]);
            case "addServices":
                a = read(in, SERVICES);
                service.addServices((Device) a[0], (List<Description>) a[1], (String) a[2]);
                return null;
            case "removeServices":
                a = read(in, SERVICES);
                service.removeServices((Device) a[0], (List<Description>) a[1], (String) a[2]);
                return null;
            case "removeRoute":
                service.removeRoute((DeviceCallback) read(in, new Class<?>[]{DeviceCallback.class})[0]);
                return null;
            case "updateRoute":
                a = read(in, new Class<?>[]{DeviceCallback.class, Boolean.class});
                // Boolean.TRUE.equals makes an absent or null flag read as false rather than
                // throwing on unboxing.
                service.updateRoute((DeviceCallback) a[0], Boolean.TRUE.equals(a[1]));
                return null;
            case "lookupRecord":
                return service.lookupRecord((String) read(in, STRING)[0]);
            case "getServices":
                // Calls without arguments still read the empty argument struct so the stream stays
                // aligned for the reply.
                read(in, NONE);
                return service.getServices();
            case "findService":
                return service.findService((String) read(in, STRING)[0]);
            case "getDefaults":
                read(in, NONE);
                return service.getDefaults();
            case "newSession":
                return service.newSession(Boolean.TRUE.equals(read(in, new Class<?>[]{Boolean.class})[0]));
            case "resolveName":
                a = read(in, new Class<?>[]{DeviceServices.class, String.class});
                return service.resolveName((DeviceServices) a[0], (String) a[1]);
            default:
                // The unread argument struct is skipped before the error is thrown. The next
                // message then starts at the right place in the stream.
                TProtocolUtil.skip(in, TType.STRUCT);
                in.p();
                throw new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + method + "'");
        }
    }

    private static Object[] read(yl.h_2 in, Class<?>[] types) throws TException {
        // Arguments are read in the order of types, with field numbering starting from 1.
        return DiscoveryClient.readFields(in, types, 1);
    }
}
