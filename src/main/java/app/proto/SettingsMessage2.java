/*
 * Defines a lite settings message whose default instance is registered with LiteMessageBase when
 * the class loads, and newBuilder obtains builders from it through createBuilder. The static
 * setters each write one field on a given instance and OR that field's presence bit into bitField;
 * LiteBuilder.setLimit calls setLimit on its own instance after ensureMutable. The schema info
 * from dynamicMethod pairs the default with a table holding converter and code references.
 */
package app.proto;

import androidx.lifecycle.g0_2;
import checks.EnumConverter;
import codes.SettingsCodes;

public final class SettingsMessage2 extends LiteMessageBase implements LiteMessageOrBuilder {
    private int bitField;
    private SourceInfo source;
    private boolean active;
    private long timeout;
    private NestedInfo nested;
    private int limit;
    private int offset;
    private int count;
    private int delta;
    private boolean enabled;
    private int priority;
    private int retries;
    private boolean verbose;
    private int alpha;
    private int beta;
    private int gamma;

    private static final SettingsMessage2 DEFAULT_INSTANCE;

    static {
        SettingsMessage2 instance = new SettingsMessage2();
        DEFAULT_INSTANCE = instance;
        LiteMessageBase.registerDefault(SettingsMessage2.class, instance);
    }

    public SettingsMessage2() {}

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1) {
        // The code is lowered by one first: 1 returns byte 1, 3 schema info, 4 a new message, 5 a
        // LiteBuilder with a null marker and 6 the default; 2 and unlisted codes return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", "", "", EnumConverter.SETTINGS_CHECK, "", g0_2.r, "", "", "", "", SettingsCodes.CHECK, "", "", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SettingsMessage2();
            case 4:
                return new LiteBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static LiteBuilder newBuilder() {
        return (LiteBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LiteBuilder newBuilder(SettingsMessage2 prototype) {
        // The builder comes from the default instance, and mergeFrom then folds the prototype into
        // it before it is returned.
        LiteBuilderBase builder = DEFAULT_INSTANCE.createBuilder();
        builder.mergeFrom(prototype);
        return (LiteBuilder) builder;
    }

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsMessage2 getDefaultInstanceAlias() {
        return DEFAULT_INSTANCE;
    }

    public static void setVerbose(SettingsMessage2 message, boolean value) {
        // Each setter ORs a single power-of-two mask into bitField, so presence bits only
        // accumulate here and never clear; verbose uses 16384, which is bit 14.
        message.bitField |= 16384;
        message.verbose = value;
    }

    public static void setEnabled(SettingsMessage2 message, boolean value) {
        message.bitField |= 2048;
        message.enabled = value;
    }

    public static void setPriority(SettingsMessage2 message, int value) {
        message.bitField |= 4096;
        message.priority = value;
    }

    public static void setSource(SettingsMessage2 message, SourceInfo value) {
        message.source = value;
        message.bitField |= 1;
    }

    public static void setActive(SettingsMessage2 message, boolean value) {
        message.bitField |= 2;
        message.active = value;
    }

    public static void setTimeout(SettingsMessage2 message, long value) {
        message.bitField |= 4;
        message.timeout = value;
    }

    public static void setLimit(SettingsMessage2 message, int value) {
        // Bit 6 marks the limit, so after setLimit then setOffset on a fresh message, bitField is
        // 64 | 128 = 192.
        message.bitField |= 64;
        message.limit = value;
    }

    public static void setOffset(SettingsMessage2 message, int value) {
        message.bitField |= 128;
        message.offset = value;
    }

    public static void setCount(SettingsMessage2 message, int value) {
        message.bitField |= 1024;
        message.count = value;
    }

    public static void setRetries(SettingsMessage2 message, int value) {
        message.bitField |= 8192;
        message.retries = value;
    }
}
