/*
 * Builder for SettingsMessage2, seeded with its default instance; setLimit calls ensureMutable
 * before writing the held instance, and both constructors ignore any marker.
 */
package app.proto;

import support.AccessMarker;

public final class LiteBuilder extends LiteBuilderBase implements LiteMessageOrBuilder {
    public LiteBuilder(AccessMarker marker) {
        super(SettingsMessage2.getDefaultInstance());
    }

    public LiteBuilder() {
        super(SettingsMessage2.getDefaultInstance());
    }

    public final LiteBuilder setLimit(int value) {
        ensureMutable();
        SettingsMessage2.setLimit((SettingsMessage2) this.instance, value);
        return this;
    }
}
