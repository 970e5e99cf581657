/*
 * Returns the shared OutboxAttachmentPayloadSerializer instance as an untyped kotlinx KSerializer.
 */
package app.attachment2;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return OutboxAttachmentPayloadSerializer.INSTANCE;
    }
}
