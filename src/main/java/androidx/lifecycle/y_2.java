package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

import mdnsdiscovery.AvahiMdnsRecord;

/**
 * The mDNS explorer's records by service name (r). a finds by name, b by sid and uuid, c replaces
 * a record with a newer one. The store is its own lock.
 */
public final class y_2 {
    public final Map<String, AvahiMdnsRecord> r;

    public y_2(int initialCapacity) {
        r = new HashMap<String, AvahiMdnsRecord>(initialCapacity);
    }

    public synchronized AvahiMdnsRecord a(String serviceName) {
        return r.get(serviceName);
    }

    public synchronized AvahiMdnsRecord b(String sid, String uuid) {
        for (AvahiMdnsRecord record : r.values()) {
            if (record.getSid().equals(sid) && record.getUuid().equals(uuid)) {
                return record;
            }
        }
        return null;
    }

    public synchronized void c(AvahiMdnsRecord old, AvahiMdnsRecord replacement) {
        r.remove(old.getServiceName());
        r.put(replacement.getServiceName(), replacement);
    }

    public synchronized void clear() {
        r.clear();
    }
}
