/*
 * Builder for RequestMessage that starts from its default instance and reads or replaces the
 * payload. The second constructor ignores its marker argument.
 */
package app.proto;

import shared.SharedMarker;

public final class PayloadBuilder extends MessageBuilderBase implements MessageLike {
    public PayloadBuilder() {
        super(RequestMessage.getDefaultInstance());
    }

    public PayloadBuilder(SharedMarker marker) {
        super(RequestMessage.getDefaultInstance());
    }

    public final SettingsMessage2 getPayload() {
        return ((RequestMessage) this.instance).getPayload();
    }

    public final PayloadBuilder setPayload(SettingsMessage2 value) {
        // copyOnWrite runs before the static setter changes the instance. The setter also sets bit
        // 1 of bitField1, and the method returns this for chaining.
        copyOnWrite();
        RequestMessage.setPayload((RequestMessage) this.instance, value);
        return this;
    }
}
