/*
 * A Wire protobuf message with one optional string at tag 1; equality and hashing follow that
 * string, with null counted as hash 0.
 */
package app.proto.text;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TextMessage extends Message {
    @ProtoField(
            tag = 1,
            type = Message.Datatype.STRING
    )
    public String text;

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TextMessage)) return false;
        TextMessage o = (TextMessage) other;
        return equals(text, o.text);
    }

    @Override
    public final int hashCode() {
        // The hash is cached in the inherited field, and a nonzero hash is reused even if text is
        // later reassigned.
        int result = hashCode;
        if (result != 0) return result;
        result = text != null ? text.hashCode() : 0;
        hashCode = result;
        return result;
    }
}
