/*
 * Parses a colon-separated mDNS service name of the form sid:uuid:hash:sequence into a record. The
 * record also carries per-service discovery state: a numeric state and a completion flag. The
 * listener and manager update both while a service is being resolved. The getters and toString
 * synchronize on the record instance.
 */
package mdnsdiscovery;

import textutil.StringChecks;


import platform.Logger2;

import java.util.Random;

import txtrecord.ServiceParser;

public final class AvahiMdnsRecord {

    public String sid;
    public String uuid;
    public String hash;
    public int sequence;
    public String serviceName;

    /**
     * Starts at 1. The manager sets 3 or 2 while a service is pending and sets it back to 1 after
     * processing a resolution.
     */
    public int state = 1;
    /**
     * Set to true under the record's lock once services were obtained for the device.
     * serviceResolved checks it to skip a service that is already resolved.
     */
    public boolean complete;

    /**
     * Throws on null or empty input but returns null for any other malformed name. Example:
     * "a:b:c:42" gives sid a, uuid b, hash c and sequence 42. "a:b:c:x" and "a:b:c:1000000" return
     * null because the sequence must lie in 0..999999. "a:b:c" and "a::c:1" return null for the
     * wrong part count and an empty uuid.
     */
    public static AvahiMdnsRecord parse(String serviceName) {
        if (StringChecks.isEmpty(serviceName)) {
            throw new IllegalArgumentException("Invalid avahi service name=" + serviceName);
        }
        String[] split = serviceName.split(":");
        if (split != null && split.length == 4) {
            final String value = split[3];
            int versionI;
            try {
                versionI = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Logger2.error("AndroidMdnsRecord", "Fail to parse version str=" + value, null);
                // -1 falls outside the range accepted below, so an unparsable sequence ends in a
                // null result rather than an exception.
                versionI = -1;
            }
            final String sid = split[0];
            final String uuid = split[1];
            final String hash = split[2];

            if (!StringChecks.isEmpty(sid) && !StringChecks.isEmpty(uuid) && !StringChecks.isEmpty(hash)) {
                Random random = ServiceParser.RANDOM;
                if (versionI < 1000000 && versionI >= 0) {
                    return new AvahiMdnsRecord(sid, uuid, hash, versionI, serviceName);
                }
            }
        }
        return null;
    }

    public AvahiMdnsRecord(final String sid, final String uuid, final String hash, int sequence, final String serviceName) {
        this.sid = sid;
        this.uuid = uuid;
        this.hash = hash;
        this.sequence = sequence;
        this.serviceName = serviceName;
    }

    public final synchronized String getServiceName() {
        return this.serviceName;
    }

    public final synchronized String getHash() {
        return this.hash;
    }

    public final synchronized String getSid() {
        return this.sid;
    }

    public final synchronized String getUuid() {
        return this.uuid;
    }

    @Override
    public final synchronized String toString() {
        return "avahi service name=" + this.serviceName + " sid=" + this.sid + " uuid=" + this.uuid + " hash=" + this.hash + " sequence=" + this.sequence + " completed=" + this.complete;
    }
}
