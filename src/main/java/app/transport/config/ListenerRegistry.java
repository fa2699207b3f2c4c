/*
 * Keeps registered listeners, each wrapped in a ListenerEntry, in a list that is locked on itself
 * while it is checked and changed. Equal entries are added only once. Every addListener call, even
 * with a null listener, then builds a config-lookup message and logs it as a debug line.
 */
package app.transport.config;

import android.support.v4.media.b_2;
import android.support.v4.media.c_2;

import androidx.fragment.app.o_2;

import app.callbacks.HashHelper;

import platform.Logger2;

import platform.ListenerHost;
import platform.ServiceContainer;

import policy.ConnectionPolicy;

import java.util.LinkedList;
import java.util.Objects;

public final class ListenerRegistry implements ListenerHost {
    /**
     * Raw list of ListenerEntry objects; addListener reads and changes it only while holding the
     * list's own lock.
     */
    public LinkedList listeners = new LinkedList<>();
    public final String tag = Integer.toString(hashCode()) + " ";

    public final void addListener(ListenerHost.Listener listener) {
        if (listener != null) {
            ListenerEntry listenerEntry = new ListenerEntry(listener);
            synchronized (this.listeners) {
                // contains uses ListenerEntry.equals, so a second add of the same listener object
                // leaves the list unchanged.
                if (!this.listeners.contains(listenerEntry)) {
                    this.listeners.add(listenerEntry);
                }
            }
        }
        // Throws NullPointerException when the container has no config; the listener has already
        // been added by then.
        Objects.requireNonNull(ServiceContainer.getInstance().config);
        int mode = ConnectionPolicy.MODE;
        StringBuilder builder = c_2.d("getValue(): ns=");
        builder.append(o_2.d(1));
        builder.append(" key=");
        builder.append("calbedor.conn_policy_one_per_remote_device");
        builder.append(" def=");
        builder.append("{\"serviceIds\": [\"amzn.aiv.messaging\"]}");
        builder.append(" val=");
        String sb = builder.toString();
        try {
            // The value part of the logged message is always the literal "<null config>"; if
            // logging throws, the message is logged again as an error with the exception text.
            Logger2.debug("a", sb + "<null config>", null);
        } catch (Exception e) {
            StringBuilder errorBuilder = c_2.e(sb, "<exception> ");
            errorBuilder.append(e.getMessage());
            Logger2.error("a", errorBuilder.toString(), null);
        }
    }

    public final class ListenerEntry {
        public final ListenerHost.Listener listener;
        /**
         * priority and policyKey are the same for every entry, so in practice equality depends
         * only on the listener.
         */
        public final int priority = 1;
        public final String policyKey = "calbedor.conn_policy_one_per_remote_device";

        public ListenerEntry(ListenerHost.Listener listener) {
            this.listener = listener;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && ListenerEntry.class == obj.getClass()) {
                ListenerEntry listenerEntry = (ListenerEntry) obj;
                // Listeners are compared by reference, so two distinct but equal listener objects
                // count as separate entries.
                if (this.listener != listenerEntry.listener) {
                    return false;
                }
                if (!this.policyKey.equals(listenerEntry.policyKey)) {
                    return false;
                }
                return this.priority == listenerEntry.priority;
            }
            return false;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // Equal entries share a listener object and the same constants, so their hash codes
            // always match.
            return this.listener.hashCode() + b_2.f(this.policyKey, HashHelper.hashOf(this.priority) * 31, 31);
        }
    }
}
