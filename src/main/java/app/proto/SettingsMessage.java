/*
 * Message type with boolean switches and two int settings, created once as a registered default
 * instance and described to the framework through dynamicMethod.
 */
package app.proto;

import checks.FlagChecks;

public final class SettingsMessage extends ProtoMessage implements MessageLike {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean enableSettings;
    private boolean enableWeightedWindow;
    private boolean syncDataEveryTime;
    private boolean syncCaptureIntervals;
    private int weightedWindowSize;
    private int traceMode;
    private boolean useAbsoluteTimestamps;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        ProtoMessage.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0) {
        // Uses the same code mapping as the other messages: 1 returns the byte 1, 3 message info,
        // 4 a new message, 5 a builder and 6 the default instance. Codes 2, 7 and any other value
        // return null.
        int i = methodToInvoke - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            // One FlagChecks verifier object fills two slots of the info array.
            Object verifier = FlagChecks.VERIFIER;
            Object[] objArr = {"", "", "", "", "", "", verifier, "", verifier, ""};
            return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
        } else if (i == 3) {
            return new SettingsMessage();
        } else {
            if (i == 4) {
                // Builder type 3 is passed to MessageBuilder for this message.
                return new MessageBuilder(3);
            }
            if (i != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
