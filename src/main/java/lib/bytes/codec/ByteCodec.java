package lib.bytes.codec;

import com.google.protobuf.ByteString;

/**
 * A bytes field of the push protocol's messages (MsgClient): encode() takes the bytes to send,
 * asString() reads a received field back as UTF-8 text.
 */
public final class ByteCodec {

    public static final ByteCodec EMPTY = new ByteCodec(ByteString.EMPTY);

    private final ByteString bytes;

    private ByteCodec(ByteString bytes) {
        this.bytes = bytes;
    }

    public static ByteCodec encode(byte[] data) {
        return new ByteCodec(ByteString.copyFrom(data));
    }

    public String asString() {
        return bytes.toStringUtf8();
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
