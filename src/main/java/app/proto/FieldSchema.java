/*
 * Schema operations for a message whose content is one field reached through a FieldAccessor, with
 * extensions handled through ExtensionSupport. Hashing, sizing, equality and merging each read the
 * field through the accessor and consult the extension schema only when hasExtensions is set. That
 * flag is decided once in the constructor from the message info, so every call on this schema
 * follows the same branch.
 */
package app.proto;

public final class FieldSchema implements SchemaOperations {
    public final FieldAccessor mapper;
    public final boolean hasExtensions;
    public final ExtensionSupport extensionSchema;
    public final BaseMessage messageInfo;

    public FieldSchema(FieldAccessor mapper, ExtensionSupport extensionSchema, BaseMessage messageInfo) {
        this.mapper = mapper;
        // Computed once here from messageInfo. Every method below branches on this cached final
        // flag instead of asking again.
        this.hasExtensions = extensionSchema.hasExtensions(messageInfo);
        this.extensionSchema = extensionSchema;
        this.messageInfo = messageInfo;
    }

    @Override
    public final int computeHashCode(Object message) {
        Object field = this.mapper.getField(message);
        int hashCode = field.hashCode();
        if (this.hasExtensions) {
            this.extensionSchema.getExtensions(message);
            throw null;
        }
        return hashCode;
    }

    @Override
    public final int computeSize(Object message) {
        FieldAccessor mapper = this.mapper;
        // The size is whatever the accessor reports for the field's current value in this message.
        int size = mapper.sizeOf(mapper.getField(message));
        if (this.hasExtensions) {
            this.extensionSchema.getExtensions(message);
            throw null;
        }
        return size;
    }

    @Override
    public final Object newInstance() {
        BaseMessage message = this.messageInfo;
        // A ProtoMessage prototype creates its own fresh instance. Any other BaseMessage goes
        // through its builder and buildPartial.
        return message instanceof ProtoMessage ? ((ProtoMessage) message).newMessageInstance() : ((MessageBuilderBase) message.toBuilder()).buildPartial();
    }

    @Override
    public final boolean messagesEqual(Object first, Object second) {
        // Fields are compared with equals, so distinct field objects with equal contents count as
        // equal.
        if (!this.mapper.getField(first).equals(this.mapper.getField(second))) {
            return false;
        }
        if (this.hasExtensions) {
            this.extensionSchema.getExtensions(first);
            this.extensionSchema.getExtensions(second);
            throw null;
        }
        return true;
    }

    @Override
    public final void makeImmutable(Object whereTo) {
        // Runs for every message, with or without extensions: the accessor clears the field first,
        // then the extension schema makes the message immutable.
        this.mapper.clearField(whereTo);
        this.extensionSchema.makeImmutable(whereTo);
    }

    @Override
    public final void mergeFrom(Object whereTo, Object whereFrom) {
        FieldAccessor mapper = this.mapper;
        Class cls = SchemaHelpers.MESSAGE_CLASS;
        // The accessor merges the target's field with the source's field and writes the result
        // back into the target. The source is only read.
        mapper.writeTo(whereTo, mapper.mergeFrom(mapper.getField(whereTo), mapper.getField(whereFrom)));
        if (this.hasExtensions) {
            this.extensionSchema.getExtensions(whereFrom);
            throw null;
        }
    }

    @Override
    public final boolean isInitialized(Object message) {
        this.extensionSchema.getExtensions(message);
        throw null;
    }

    @Override
    public final void writeTo(Object entry, FieldWriter writer) {
        this.extensionSchema.getExtensions(entry);
        throw null;
    }
}
