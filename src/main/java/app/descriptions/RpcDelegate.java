/*
 * Adapts one stored object to several callback interfaces: each method casts delegate to the type
 * it needs, so only the methods that fit the object given to the constructor can run. b sends a
 * parcel over a binder, d serves three remote methods through an EndpointDiscoveryService, e
 * passes a bundle on, g copies an InputStream into a file with a borrowed buffer, and get returns
 * a Context's package name.
 */
package app.descriptions;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import cb.u3_2;

import discovery.DiscoveryHandler;
import discovery.EndpointDiscoveryService;

import filters.DiscoveryFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import pb.c7_2;
import pb.e5_2;
import pb.z3_2;

public final class RpcDelegate implements xl.g_2, k7.d, nh.a_2, pa.n_2, z9.b_2, c7_2 {
    public Object delegate;
    
    public RpcDelegate(Object delegate) {
        this.delegate = delegate;
    }

    public RpcDelegate(u3_2 now) {
        this.delegate = now;
    }

    // One-way binder call carrying an optional parcelable argument.
    @Override
    public void b(Object client, Object completion) {
        try {
            ra.p_2 request = (ra.p_2) this.delegate;
            ra.b_2 apiClient = (ta.d) client;
            tb.j_2 completionSource = (tb.j_2) completion;
            eb.a_2 service = (ta.a_2) apiClient.E();
            Parcel parcel = service.b2();
            int ignored = eb.c_2.a;
            // The leading int tells the reader whether a parcelable follows: a null request writes
            // only 0, otherwise 1 and then the request's writeToParcel output.
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                // Flags 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed; the finally
                // recycles the parcel even when transact throws, and completionSource.b(null) runs
                // only after transact returns.
                service.a.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            completionSource.b(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Dispatches one incoming call by method name and writes the reply.
    @Override
    public boolean d(yl.h_2 inProtocol, yl.h_2 outProtocol) throws org.apache.thrift.TException {
        yl.g_2 message = inProtocol.o();
        int seqId = message.c;
        boolean handled = false;
        try {
            // Each branch reads its argument struct and calls inProtocol.p() before touching the
            // service, and every reply echoes seqId so the caller's sequence check matches.
            if (message.a.equals("addServiceFilter")) {
                FilterRequest filterRequest = new FilterRequest();
                filterRequest.read(inProtocol);
                inProtocol.p();
                ((EndpointDiscoveryService) ((DiscoveryHandler) this.delegate)).subscribe(filterRequest.filters, filterRequest.target);
                outProtocol.G(new yl.g_2("addServiceFilter", (byte) 2, seqId));
                outProtocol.J();
                outProtocol.y();
                outProtocol.K();
                outProtocol.H();
                outProtocol.a.c();
            } else if (message.a.equals("removeServiceFilter")) {
                AttributeMapRequest attributeMapRequest = new AttributeMapRequest();
                attributeMapRequest.read(inProtocol);
                inProtocol.p();
                EndpointDiscoveryService discoveryService = (EndpointDiscoveryService) ((DiscoveryHandler) this.delegate);
                // Only org.apache.thrift.protocol.TProtocolException is caught below, so this exception escapes and no reply is written.
                if (attributeMapRequest.attributes == null) {
                    throw new IllegalArgumentException("filter cannot be null.");
                }
                discoveryService.unsubscribe(new DiscoveryFilter(attributeMapRequest.attributes), attributeMapRequest.details);
                outProtocol.G(new yl.g_2("removeServiceFilter", (byte) 2, seqId));
                outProtocol.J();
                outProtocol.y();
                outProtocol.K();
                outProtocol.H();
                outProtocol.a.c();
            } else if (message.a.equals("refresh")) {
                AttributeMapRequest attributeMapResponse = new AttributeMapRequest();
                attributeMapResponse.read(inProtocol);
                inProtocol.p();
                boolean[] isSet = new boolean[1];
                // isSet is always true once refreshFilter returns, so a normal return always
                // writes the boolean under RefreshResult.REFRESH_RESULT_DESC.
                boolean refreshFilter = ((EndpointDiscoveryService) ((DiscoveryHandler) this.delegate)).refreshFilter(attributeMapResponse.attributes, attributeMapResponse.details);
                isSet[0] = true;
                outProtocol.G(new yl.g_2("refresh", (byte) 2, seqId));
                outProtocol.J();
                if (isSet[0]) {
                    outProtocol.w(RefreshResult.REFRESH_RESULT_DESC);
                    outProtocol.v(refreshFilter);
                    outProtocol.x();
                }
                outProtocol.y();
                outProtocol.K();
                outProtocol.H();
                outProtocol.a.c();
            } else {
                // An unknown name skips the arguments as a type 12 struct and replies with message
                // type 3, xl.b_2 code 1 and the name in the text, yet still counts as handled.
                org.apache.thrift.protocol.TProtocolUtil.skip(inProtocol, (byte) 12);
                inProtocol.p();
                xl.b_2 error = new xl.b_2(1, "Invalid method name: '" + message.a + "'");
                outProtocol.G(new yl.g_2(message.a, (byte) 3, message.c));
                error.b(outProtocol);
                outProtocol.H();
                outProtocol.a.c();
            }
            handled = true;
        } catch (org.apache.thrift.protocol.TProtocolException e) {
            inProtocol.p();
            xl.b_2 error = new xl.b_2(7, e.getMessage());
            outProtocol.G(new yl.g_2(message.a, (byte) 3, seqId));
            error.b(outProtocol);
            outProtocol.H();
            outProtocol.a.c();
        }
        return handled;
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, and only those values of str
     * reach the call passing "auto", "_err" and bundle to the delegate's m.
     */
    @Override
    public void e(String str, Bundle bundle) {
        if (!TextUtils.isEmpty(str)) {
            Objects.requireNonNull((e5_2) this.delegate);
            z3_2.k();
            throw null;
        }
        ((e5_2) this.delegate).m("auto", "_err", bundle);
    }

    /**
     * Copies data, which must be an InputStream, into file through a 65536-byte array taken from
     * the delegate, returning true only when every read chunk was written and the first close
     * succeeded.
     */
    @Override
    public boolean g(Object data, File file, k7.i_2 options) {
        InputStream inputStream = (InputStream) data;
        byte[] buffer = ((n7.b_2) this.delegate).d(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                // Each pass writes only the count read, so a 100000-byte stream read in full
                // buffers is written as 65536 then 34464 bytes before -1 ends the loop.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Logged only when the StreamEncoder tag allows level 3, Log.DEBUG; the method then
            // returns false.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // This close covers paths where an exception skipped the first one; the buffer goes
            // back through the delegate's c on every path, while the input stream is left open.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            ((n7.b_2) this.delegate).c(buffer);
        }
        return success;
    }

    @Override
    public Object get() {
        // The delegate is an nh.a_2 whose get result must be a Context; a null package name fails
        // with the message below.
        String packageName = ((Context) ((nh.a_2) this.delegate).get()).getPackageName();
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
        return packageName;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
