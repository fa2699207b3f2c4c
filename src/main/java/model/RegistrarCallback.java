/*
 * Sends discovery events to a remote listener as Thrift calls. Client implements
 * DiscoveryListener, and each of its four methods becomes a one-way message. begin opens the
 * message, the call's arguments are added as numbered fields, and end closes it. No reply is read
 * back. Factory lets Thrift's client-factory code build Clients.
 */
package model;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;

import app.descriptions.Description;
import app.descriptions.Device;

/**
 * The registrar's callback service: a listener is told of services added and removed and of
 * searches that completed. Client sends each as a one-way Thrift call.
 */
public final class RegistrarCallback {
    /**
     * Only the nested types are used, so the outer class is never instantiated.
     */
    private RegistrarCallback() {
    }

    public interface DiscoveryListener {
        void serviceAdded(Device device, Description description, String explorerId) throws TException;

        void serviceRemoved(Device device, Description description, String explorerId) throws TException;

        void searchComplete(String explorerId) throws TException;

        void discoveryComplete(String explorerId) throws TException;
    }

    public static class Client extends TServiceClient implements DiscoveryListener {

        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // With a single protocol, that one object both reads and writes.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public void serviceAdded(Device device, Description description, String explorerId) throws TException {
            sendService("serviceAdded", device, description, explorerId);
        }

        @Override
        public void serviceRemoved(Device device, Description description, String explorerId) throws TException {
            sendService("serviceRemoved", device, description, explorerId);
        }

        @Override
        public void searchComplete(String explorerId) throws TException {
            sendExplorer("searchComplete", explorerId);
        }

        @Override
        public void discoveryComplete(String explorerId) throws TException {
            sendExplorer("discoveryComplete", explorerId);
        }

        /**
         * A null device or description is left out of the message rather than sent empty. The
         * receiver then sees fields 1 or 2 absent, and the explorer id is always numbered 3 here.
         */
        private void sendService(String method, Device device, Description description, String explorerId) throws TException {
            yl.h_2 out = begin(method);
            if (device != null) {
                out.w(new yl.c_2((byte) 12, (short) 1));
                device.write(out);
                out.x();
            }
            if (description != null) {
                out.w(new yl.c_2((byte) 12, (short) 2));
                description.write(out);
                out.x();
            }
            end(out, explorerId, (short) 3);
        }

        /**
         * With no device or description, the explorer id takes field number 1, not 3.
         */
        private void sendExplorer(String method, String explorerId) throws TException {
            end(begin(method), explorerId, (short) 1);
        }

        /**
         * Every message starts here. The pre-increment gives each call a new sequence number, for
         * example 0 becomes 1 on the first send. ONEWAY tells the receiver not to answer, which
         * matches the absence of any read.
         */
        private yl.h_2 begin(String method) throws TException {
            yl.h_2 out = yl.h_2.of(oprot_);
            out.writeMessageBegin(new TMessage(method, TMessageType.ONEWAY, ++seqid_));
            out.J();
            return out;
        }

        /**
         * A null explorerId is skipped like the other optional fields. The closing calls after it
         * run for every message, in this fixed order, so new send paths should end through this
         * method.
         */
        private void end(yl.h_2 out, String explorerId, short id) throws TException {
            if (explorerId != null) {
                out.w(new yl.c_2((byte) 11, id));
                out.I(explorerId);
                out.x();
            }
            out.y();
            out.K();
            out.H();
            out.a.c();
        }
    }
}
