// Stand-in for the protobuf-lite builder of NestedMessage; the int picks the message as in ProtoBuilder, and 2 is the only one used.
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class SecurityFragment extends GeneratedMessageLite.Builder {
    public SecurityFragment(int type) {
        super(NestedMessage.getDefaultInstance());
    }
}
