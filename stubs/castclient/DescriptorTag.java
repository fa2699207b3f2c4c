// Stand-in for the cast client's log tag: a tag and an optional prefix for its messages.
package castclient;

public final class DescriptorTag {
    public final String tag;
    public final String prefix;

    public DescriptorTag(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }
}
