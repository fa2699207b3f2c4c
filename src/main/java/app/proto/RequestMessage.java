/*
 * Large request message whose default instance is built and registered in the static initializer
 * and returned by getDefaultInstance. Static setters write a field and set its presence bit in
 * bitField0 or bitField1. addMetric grows the metrics list copy-on-write. PayloadBuilder instances
 * made from the default instance edit the message. dynamicMethod answers framework requests and
 * also stores the initialization state it later reports.
 */
package app.proto;

import java.util.Objects;

import app.remote.RemoteChecks;
import app.settings.SettingsChecks;
import checks.KindChecks;
import checks.ModeChecks;
import checks.StateChecks;
import checks.TypeChecks;
import common.CommonChecks;
import shared.SharedMarker;

public final class RequestMessage extends ProtoMessage implements MessageLike {
    private static final RequestMessage DEFAULT_INSTANCE;
    private AuxMessage aux;
    private int count;
    private int delay;
    private KeyMessage key;
    private int offset;
    private CallerMessage caller;
    private KeyMessage secondKey;
    private int rank;
    private int sizeHint;
    private int width;
    private int height;
    private int weight;
    private int revision;
    private FilterMessage filter;
    private SettingsMessage2 payload;
    private StateMessage state;
    private RouteMessage route;
    private HintMessage hint;
    private SinkMessage sink;
    private int depth;
    private CountersMessage counters;
    private boolean flag;
    private boolean locked;
    private int limit;
    private HeaderMessage header;
    private ReportMessage report;
    private TaggedMessage status;
    private ExtraMessage extra;
    private SettingsMessage config;
    private TrackerMessage tracker;
    private ParamsMessage params;
    private int retries;
    private int timeout;
    private int ttl;
    private NamedMessage nested;
    private int bitField0;
    private int bitField1;
    private long startTime;
    private long timestamp;
    private int priority;
    private ModeMessage mode;
    private BridgeMessage bridge;
    private CodecMessage codec;
    private StoreMessage store;
    private CacheMessage cache;
    private TallyMessage tally;
    private PendingMessage pending;
    private StatsMessage stats;
    private OptionsMessage options;
    private SummaryMessage summary;
    private LookupMessage lookup;
    /**
     * Starts at 2 and is overwritten with 0 or 1 by dynamicMethod's fall-through branch. Code 1
     * returns whatever value is stored here.
     */
    private byte initState = 2;
    private String name = "";
    private String tag = "";
    private String value = "";
    private String label = "";
    private IntValues mapField = IntValueArray.EMPTY;
    /**
     * All eight list fields below start as the same ObjectList.EMPTY object, each initializer
     * copying an earlier field. They stay shared until a writer such as addMetric replaces one
     * with its own copy.
     */
    private ProtoList sources = ObjectList.EMPTY;
    private ProtoList zzz = sources;
    private ProtoList metas = zzz;
    private ProtoList extraEntries = metas;
    private ProtoList keys = extraEntries;
    private ProtoList metrics = keys;
    private ProtoList attributes = keys;
    private ProtoList handlers = attributes;

    static {
        RequestMessage requestMessage = new RequestMessage();
        DEFAULT_INSTANCE = requestMessage;
        ProtoMessage.registerDefaultInstance(RequestMessage.class, requestMessage);
    }

    public static PayloadBuilder newBuilder(RequestMessage prototype) {
        // The default instance creates the builder, and mergeFrom copies the prototype's fields
        // into it. The cast expects the PayloadBuilder that dynamicMethod creates for code 5.
        MessageBuilderBase builder = DEFAULT_INSTANCE.createBuilder();
        builder.mergeFrom(prototype);
        return (PayloadBuilder) builder;
    }

    public static void addMetric(RequestMessage message, MetricMessage metric) {
        ProtoList metrics = message.metrics;
        // An immutable list is swapped for a mutable copy before the add. The new capacity is 10
        // for an empty list and otherwise double the size, e.g. size 3 gives 6. A list that is
        // already mutable is added to directly.
        if (!metrics.isMutable()) {
            int size = metrics.size();
            message.metrics = metrics.mutableCopyWithCapacity(size == 0 ? 10 : size + size);
        }
        message.metrics.add(metric);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0) {
        // Code 1 returns initState, 3 message info, 4 a new message, 5 a PayloadBuilder and 6 the
        // default instance. Every other code, such as 2, sets initState and returns null. For
        // example, code 2 with a non-null arg0 stores 1, so a later code 1 returns 1.
        int i = methodToInvoke - 1;
        if (i == 0) {
            return initState;
        }
        if (i == 2) {
            // Class objects and verifier objects are interleaved with string entries at fixed
            // positions, and MessageInfo receives the array together with DEFAULT_INSTANCE.
            Object[] objArr = {"", "", "", "", "", TypeChecks.PRIMARY_VERIFIER, "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", SourceMessage.class, "zzz", TargetMessage.class,
                    "", MetaMessage.class, "", ExtraEntryMessage.class, "", KindChecks.SECONDARY_VERIFIER, "", "", KeyMessage.class, "", "",
                    RemoteChecks.VERIFIER, "", "", "", "", "", "", "", "", StateChecks.SECONDARY_VERIFIER, "", "", "",
                    "", "", MetricMessage.class, "", ModeChecks.SECONDARY_VERIFIER, "", "", AttributeMessage.class, "", CommonChecks.VERIFIER, "",
                    "", "", TypeChecks.SECONDARY_VERIFIER, "", "", "", "", "", "", "", "", SharedMarker.VERIFIER,
                    "", com.bumptech.glide.manager.f_2.r, "", SettingsChecks.VERIFIER, "", HandlerMessage.class, "", "", "",
                    ""};
            return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
        }
        if (i == 3) {
            return new RequestMessage();
        }
        if (i == 4) {
            return new PayloadBuilder(null);
        }
        if (i == 5) {
            return DEFAULT_INSTANCE;
        }
        initState = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
    }

    public static void setTag(RequestMessage message, String tag) {
        // Null is rejected before the presence bit is set, so a failed call leaves both bitField0
        // and tag untouched.
        Objects.requireNonNull(tag);
        message.bitField0 |= 0x4000;
        message.tag = tag;
    }

    public static void setValue(RequestMessage message, String value) {
        // As in setTag, the null check runs first, and the presence bit for value is 0x8000 of
        // bitField0.
        Objects.requireNonNull(value);
        message.bitField0 |= 0x8000;
        message.value = value;
    }

    public static void setLabel(RequestMessage message, String label) {
        message.bitField0 |= 0x20000;
        message.label = label;
    }

    public static PayloadBuilder newBuilder() {
        return (PayloadBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setRevision(RequestMessage message, int revision) {
        message.bitField0 |= 0x40000000;
        message.revision = revision;
    }

    public static void setPayload(RequestMessage message, SettingsMessage2 payload) {
        // Payload presence is bit 1 of bitField1, not of bitField0.
        message.payload = payload;
        message.bitField1 |= 1;
    }

    public static void setHeader(RequestMessage message, HeaderMessage header) {
        message.header = header;
        // Header presence is bit 0x400 of bitField1.
        message.bitField1 |= 0x400;
    }

    public static void setTimestamp(RequestMessage message, long timestamp) {
        // Timestamp presence is bit 2 of bitField0.
        message.bitField0 |= 2;
        message.timestamp = timestamp;
    }

    public static void setName(RequestMessage message, String name) {
        message.bitField0 |= 0x800;
        message.name = name;
    }

    public final SettingsMessage2 getPayload() {
        SettingsMessage2 payload = this.payload;
        // An unset payload reads as SettingsMessage2's default instance instead of null, so
        // callers never get null here.
        return payload == null ? SettingsMessage2.getDefaultInstance() : payload;
    }
}
