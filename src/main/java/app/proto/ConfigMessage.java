/*
 * Message type made of int and boolean fields, whose static initializer creates and registers one
 * default instance. Its dynamicMethod dispatches on an operation code to report initialization,
 * supply schema info, or create messages and builders.
 */
package app.proto;

import async.CoroutineUtils;
import checks.KindChecks;
import checks.ModeChecks;
import checks.StateChecks;
import checks.StringChecks;
import support.SupportChecks;

public final class ConfigMessage extends ProtoMessage implements MessageLike {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField;
    private int firstValue;
    private int secondValue;
    private int firstMode;
    private int secondMode;
    private int thirdMode;
    private int fourthMode;
    private int fifthMode;
    private int sixthMode;
    private int thirdValue;
    private int fourthValue;
    private int fifthValue;
    private boolean enabled;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        ProtoMessage.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0) {
        // Codes shift down by one. Code 1 maps to i 0 and returns the byte 1. Code 3 gives message
        // info, code 4 a new empty message, code 5 a builder and code 6 the default instance.
        // Codes 2, 7 and any other value return null.
        int i = methodToInvoke - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            // The verifier objects sit at fixed slots among the entries, and MessageInfo receives
            // the whole array together with DEFAULT_INSTANCE, so moving an entry changes what it
            // is given.
            Object[] objArr = {"", "", "", "", StateChecks.PRIMARY_VERIFIER, "", ModeChecks.PRIMARY_VERIFIER, "", StringChecks.VERIFIER, "", KindChecks.PRIMARY_VERIFIER,
                    "", CoroutineUtils.VERIFIER, "", SupportChecks.VERIFIER, "", "", "", ""};
            return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
        } else if (i == 3) {
            return new ConfigMessage();
        } else {
            if (i == 4) {
                return new MessageBuilder();
            }
            if (i != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
