/*
 * Client stubs for two remote calls that send string maps (servicesUpdate adds a list of
 * ServiceEndpointData) and wait for a boolean reply. ResultHandler writes a call header tagged
 * with its own sequence number, writes each non-null argument under the descriptors in
 * RefreshDescriptors or ServicesUpdateDescriptors, then reads the next message from input as the
 * reply and checks it. Both methods share the sequence counter and the two protocols, so one call
 * has to finish before another starts on the same handler. ResultHandlerFactory builds handlers
 * that read and write through a single protocol.
 */
package app.descriptions;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CallbackMessages
{
    public final static class RefreshDescriptors implements Serializable
    {
        public static final yl.c_2 REFRESH_FIELD;

        static
        {
            REFRESH_FIELD = new yl.c_2((byte) 13, (short) 1);
        }
    }

    public final static class ServicesUpdateDescriptors implements Serializable
    {
        public static final yl.c_2 SERVICES_MAP_FIELD;
        public static final yl.c_2 SERVICES_LIST_FIELD;

        static
        {
            // The map goes out as field 1 and the list as field 2; each byte is the type code that
            // readers check in the field header, matching the codes the read loops in this package
            // compare against.
            SERVICES_MAP_FIELD = new yl.c_2((byte) 13, (short) 1);
            SERVICES_LIST_FIELD = new yl.c_2((byte) 15, (short) 2);
        }

    }

    public static interface ResultCallback
    {
        public abstract boolean refreshComplete(Map<String, String> map);

        public abstract boolean servicesUpdate(Map<String, String> map, List<ServiceEndpointData> list);
    }

    public final static class ResultHandler implements xl.i_2, ResultCallback {
        public yl.h_2 input;
        public yl.h_2 output;
        /**
         * Incremented before every call of either kind and compared with the reply's sequence
         * field; as an int it wraps to a negative value after 2147483647 calls, which still
         * matches because the compared value is the one just sent.
         */
        public int sequence;

        public ResultHandler(yl.h_2 input, yl.h_2 output) {
            this.sequence = 0;
            this.input = input;
            this.output = output;
        }

        @Override
        public final boolean refreshComplete(Map<String, String> map) {
            try {
                this.output.G(new yl.g_2("refreshComplete", (byte) 1, ++this.sequence));
                yl.h_2 oprot = this.output;
                oprot.J();
                // A null map writes no field, so the receiver sees the argument as absent; an
                // empty map still writes the field with size 0.
                if (map != null) {
                    oprot.w(RefreshDescriptors.REFRESH_FIELD);
                    yl.f_2 map1 = new yl.f_2((byte) 11,
                            (byte) 11, map.size());
                    oprot.E(map1);
                    String s;
                    String s1;
                    // The key is written in the loop body and the value in the update clause, so
                    // each entry goes out as key then value: {a=1, b=2} is written as a, 1, b, 2
                    // in the map's iteration order.
                    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); oprot.I(s1)) {
                        java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                        s = (String) entry.getKey();
                        oprot.I(s);
                        s1 = (String) entry.getValue();
                    }

                    oprot.F();
                    oprot.x();
                }
                oprot.y();
                oprot.K();
                this.output.H();
                this.output.a.c();

                // A reply of message type 3 is read as an xl.b_2 error and thrown once input.p()
                // has run; any other reply must carry the sequence number just sent, else the call
                // fails with code 4.
                yl.g_2 response = input.o();
                if (response.b == 3) {
                    xl.b_2 e = xl.b_2.a(input);
                    input.p();
                    throw e;
                } else if (response.c != sequence) {
                    throw new xl.b_2(4, "refreshComplete failed: out of sequence response");
                }
                // flags[0] records whether field 0 with type code 2 arrived, so a reply without it
                // ends in the code 5 unknown-result error rather than returning the default false.
                boolean[] flags = new boolean[1];
                boolean result = false;
                yl.h_2 iprot = input;
                iprot.t();
                while (true) {
                    yl.c_2 field = iprot.f();
                    if (field.a == 0) {
                        break;
                    }
                    // Every other field, and field 0 with another type code, is skipped with
                    // TProtocolUtil.skip so reading stays aligned with the next field header.
                    switch (field.b) {
                        case 0:
                            if (field.a == 2) {
                                result = iprot.c();
                                flags[0] = true;
                            } else {
                                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                            }
                            break;

                        default:
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                            break;
                    }
                    iprot.g();
                }
                iprot.u();
                input.p();
                if (flags[0]) {
                    return result;
                }
                throw new xl.b_2(5, "refreshComplete failed: unknown result");
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Same sequence as refreshComplete, with the list written as a second field after the map
         * and left out when null.
         */
        @Override
        public final boolean servicesUpdate(Map<String, String> map, List<ServiceEndpointData> list) {
            try {
                this.output.G(new yl.g_2("servicesUpdate", (byte) 1, ++this.sequence));
                yl.h_2 oprot = this.output;
                oprot.J();
                if (map != null) {
                    oprot.w(ServicesUpdateDescriptors.SERVICES_MAP_FIELD);
                    yl.f_2 map1 = new yl.f_2((byte) 11,
                            (byte) 11, map.size());
                    oprot.E(map1);
                    String s2;
                    String s3;
                    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); oprot.I(s3)) {
                        java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                        s2 = (String) entry.getKey();
                        oprot.I(s2);
                        s3 = (String) entry.getValue();
                    }

                    oprot.F();
                    oprot.x();
                }
                if (list != null) {
                    oprot.w(ServicesUpdateDescriptors.SERVICES_LIST_FIELD);
                    // Each element writes itself with ServiceEndpointData.write, so a null element
                    // ends in a NullPointerException that is rethrown through sneakyThrow.
                    yl.e_2 list1 = new yl.e_2((byte) 12, list.size());
                    oprot.C(list1);
                    for (Iterator iterator1 = list.iterator(); iterator1.hasNext();) {
                        ServiceEndpointData serviceendpointdata = (ServiceEndpointData) iterator1.next();
                        serviceendpointdata.write(oprot);
                    }

                    oprot.D();
                    oprot.x();
                }
                oprot.y();
                oprot.K();
                this.output.H();
                this.output.a.c();

                yl.g_2 response = input.o();
                if (response.b == 3) {
                    xl.b_2 e = xl.b_2.a(input);
                    input.p();
                    throw e;
                } else if (response.c != sequence) {
                    throw new xl.b_2(4, "servicesUpdate failed: out of sequence response");
                }
                boolean[] flags = new boolean[1];
                boolean result = false;
                yl.h_2 iprot = input;
                iprot.t();
                while (true) {
                    yl.c_2 field = iprot.f();
                    if (field.a == 0) {
                        break;
                    }
                    switch (field.b) {
                        case 0:
                            if (field.a == 2) {
                                result = iprot.c();
                                flags[0] = true;
                            } else {
                                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                            }
                            break;

                        default:
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                            break;
                    }
                    iprot.g();
                }
                iprot.u();
                input.p();
                if (flags[0]) {
                    return result;
                }
                throw new xl.b_2(5, "servicesUpdate failed: unknown result");
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class ResultHandlerFactory implements xl.j_2
        {

            @Override
            public final xl.i_2 a(yl.h_2 input) {
                // The one protocol passed in serves as both input and output, so replies are read
                // from the same protocol the call was written to.
                return new ResultHandler(input, input);
            }

            public ResultHandlerFactory()
            {
            }
        }
    }
}
