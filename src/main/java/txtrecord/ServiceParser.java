package txtrecord;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Random;

import javax.jmdns.ServiceInfo;

import mdnsdiscovery.AvahiMdnsRecord;

/** A resolved mDNS service: its info, its TXT record as a map, and the record its name parsed to. */
public final class ServiceParser {
    public static final Random RANDOM = new Random();

    public final ServiceInfo info;
    public final HashMap txt = new HashMap();
    public final AvahiMdnsRecord record;

    public ServiceParser(ServiceInfo info, AvahiMdnsRecord record) {
        this.info = info;
        this.record = record;
        Enumeration<String> names = info.getPropertyNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            txt.put(name, info.getPropertyString(name));
        }
    }

    /** The discovery version in TXT key "dv", or -1 when it is missing or not a number. */
    public static int getVersion(HashMap txt) {
        return parseInt((String) txt.get("dv"), -1);
    }

    /** value as an int, or fallback when it is null or not a number. */
    public static int parseInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
