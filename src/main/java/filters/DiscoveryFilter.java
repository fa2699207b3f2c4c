package filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A subscriber's service filter, read from the string map it sent: the service id
 * ("ServiceIdentifier"), the channels (route names, comma-separated, "Channels"), and the flags
 * "SameAccount", "IncludeCloud" and "TimedSearch" ("true" sets them). Two filters are equal when
 * their maps are.
 */
public final class DiscoveryFilter {

    /** The channels found only by an active, account-wide search; the others are found passively. */
    public static final List<String> ACTIVE_CHANNELS = Collections.unmodifiableList(Arrays.asList("cloud"));

    /** The map as the subscriber sent it, handed back to it in each notification. */
    public final Map<String, String> source;
    public final Map<String, Object> params;
    public final boolean includeCloud;

    public DiscoveryFilter(Map<String, String> filter) {
        this.source = filter;
        this.params = new HashMap<String, Object>(filter);
        this.includeCloud = flag("IncludeCloud");
    }

    public String getServiceId() {
        return (String) params.get("ServiceIdentifier");
    }

    public boolean isSameAccount() {
        return flag("SameAccount");
    }

    public boolean isTimedSearch() {
        return flag("TimedSearch");
    }

    /** The requested channels that need an active search. */
    public List<String> getTransports() {
        List<String> transports = parseList((String) params.get("Channels"));
        transports.retainAll(ACTIVE_CHANNELS);
        return transports;
    }

    /** The comma-separated items of value, trimmed, in a new list; empty for null. */
    public List<String> parseList(String value) {
        List<String> items = new ArrayList<String>();
        if (value != null) {
            for (String item : value.split(",")) {
                if (item.trim().length() > 0) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }

    private boolean flag(String key) {
        return "true".equalsIgnoreCase((String) params.get(key));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DiscoveryFilter && params.equals(((DiscoveryFilter) other).params);
    }

    @Override
    public int hashCode() {
        return params.hashCode();
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
