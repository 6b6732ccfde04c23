/*
 * Encodes and decodes the push messages in protobuf wire format by hand, with no generated
 * classes. Every Message keeps its fields in a map from field number to a list of values. Builders
 * fill that map through set or add, and toByteArray walks it in field-number order. parseFrom runs
 * parse, which appends each wire value as an Integer or a raw ByteString; the typed getters then
 * read the last value of a field. For the two responses with a repeated message field, parseFrom
 * also decodes those raw entries through messages and keeps the list, so their list getters rely
 * on parseFrom having run.
 */
package com.branefen.pushsdk.model.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The push protocol's messages: the DAT part of a ProtocolHandler frame, in protobuf wire format.
 * Text fields (ch...) are length-delimited bytes, numbers (n...) are varints, a repeated message
 * is one length-delimited entry per element; two fields go against their names, as their callers
 * give and read them: ClientLoginReq's nType is text and ForceOfflineToClientReq's chRstCode a
 * number. A field never set is not written and reads as "" or 0. Field numbers, per message:
 * <pre>
 * ClientLoginReq          1 chAppKey 2 channelSecret 3 chImei 4 nType 5 chSdkVno 6 chIosDevToken
 *                         7 chAppUserFlag 8 chAppVersion
 * ClientLoginRsp          1 nRetCode 2 chErrDesc 3 chGlsxKey 4 chSdkVno
 * ClientHeartBeatReq, ClientGetOfflineMsgReq, ClientLogoutReq   1 chGlsxKey
 * ClientHeartBeatRsp      1 nRetCode 2 chErrDesc (also the reply to logout, user flag and click)
 * ClientGetOfflienMsgRsp  1 nRetCode 2 chErrDesc 3 msgIds (MsgId, repeated)
 * MsgId                   1 chMsgId
 * ClientGetMsgContextByMsgIdsReq  1 chGlsxKey 2 chMsgIds (MsgId, repeated)
 * ClientGetMsgContextByMsgIdsRsp  1 nRetCode 2 chErrDesc 3 oMsgContext (MsgContext, repeated)
 * MsgContext, NotifyMsgToClientReq  1 chMsgId 2 chTitle 3 chContext 4 nType 5 chMsgTime 6 chAttribute
 * NotifyMsgToClientRsp    1 chGlsxKey 2 nRetCode 3 chErrDesc 4 chMsgId 5 chRvTime
 * ClientGetSdkVersionReq  1 chSdkVno 2 nFlag 3 nType
 * ClientGetSdkVersionRsp  1 nRetCode 2 chErrDesc 3 nType 4 chVerNo 5 nForce 6 chAddr 7 chDescr
 * ClientUpAppUserFlagReq  1 chGlsxKey 2 chAppUserFlag
 * ForceOfflineToClientReq 1 chGlsxKey 2 chRstCode
 * </pre>
 */
public final class MsgClient {

    /**
     * Holds only nested types and static helpers, so it is never instantiated.
     */
    private MsgClient() {
    }

    /**
     * The fields of one message by number: ByteString, Integer or Message values, several for a
     * repeated field.
     */
    public abstract static class Message {
        /**
         * A TreeMap keeps the keys sorted, so toByteArray writes fields in ascending number
         * whatever order the setters ran in. Each list keeps its values in insertion or arrival
         * order. The field is package-private so parse and the builders can reach it directly.
         */
        final Map<Integer, List<Object>> fields = new TreeMap<Integer, List<Object>>();

        /**
         * Replaces any earlier list with a one-element list, so calling a setter twice keeps only
         * the second value.
         */
        void set(int number, Object value) {
            List<Object> values = new ArrayList<Object>();
            values.add(value);
            fields.put(number, values);
        }

        /**
         * Creates the list on first use, then inserts at index. Index must lie between 0 and the
         * current size, or ArrayList throws IndexOutOfBoundsException. parse passes the size so
         * values are appended; addChMsgIds passes the caller's index.
         */
        void add(int number, int index, Object value) {
            List<Object> values = fields.get(number);
            if (values == null) {
                values = new ArrayList<Object>();
                fields.put(number, values);
            }
            values.add(index, value);
        }

        /**
         * Takes the final element, so a scalar field that occurs several times on the wire
         * resolves to its last occurrence. Returns null when the field is absent or its list is
         * empty.
         */
        Object last(int number) {
            List<Object> values = fields.get(number);
            return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
        }

        /**
         * A value of the other kind counts as absent. If field 3 of ClientLoginRsp arrives as a
         * varint, getChGlsxKey returns ByteString.EMPTY rather than failing.
         */
        ByteString bytes(int number) {
            Object value = last(number);
            return value instanceof ByteString ? (ByteString) value : ByteString.EMPTY;
        }

        /**
         * Likewise, a length-delimited value in a number field reads as 0.
         */
        int int32(int number) {
            Object value = last(number);
            return value instanceof Integer ? (Integer) value : 0;
        }

        /** The elements of a repeated message field, each read with the element's parser. */
        <T extends Message> List<T> messages(int number, Class<T> type) throws InvalidProtocolBufferException {
            // An absent field yields an immutable empty list. Decoded elements are returned but
            // not written back, so every call parses the raw bytes again.
            List<Object> values = fields.get(number);
            if (values == null) {
                return Collections.emptyList();
            }
            List<T> result = new ArrayList<T>();
            for (Object value : values) {
                // Elements added through a builder are already Message objects and pass through
                // unchanged. Raw ByteString elements from parse are decoded into a fresh instance
                // of type. Anything else, such as an Integer from a varint in this field, throws.
                if (type.isInstance(value)) {
                    result.add(type.cast(value));
                } else if (value instanceof ByteString) {
                    result.add(parse(newMessage(type), ((ByteString) value).toByteArray()));
                } else {
                    throw new InvalidProtocolBufferException("field " + number + " is not a message");
                }
            }
            return result;
        }

        /**
         * Each value is written with its own tag: an Integer as a varint through writeInt32, and a
         * ByteString as length-delimited. Any other value is taken to be a nested Message, encoded
         * recursively and written as length-delimited bytes. Example: a ClientHeartBeatReq whose
         * key is the two bytes "ab" encodes as 0x0A (field 1 << 3 | wire type 2), then 0x02, then
         * the two bytes.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                for (Map.Entry<Integer, List<Object>> field : fields.entrySet()) {
                    for (Object value : field.getValue()) {
                        if (value instanceof Integer) {
                            out.writeInt32(field.getKey(), (Integer) value);
                        } else if (value instanceof ByteString) {
                            out.writeByteArray(field.getKey(), ((ByteString) value).toByteArray());
                        } else {
                            out.writeByteArray(field.getKey(), ((Message) value).toByteArray());
                        }
                    }
                }
                // CodedOutputStream buffers internally; without flush the byte array could come
                // back short or empty.
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                // IOException is checked, so it is rethrown unchecked and callers of toByteArray
                // need not declare it.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Builds an empty element for messages through the type's no-argument constructor. The element
     * types read this way, MsgId and MsgContext, have only the implicit public one. A reflective
     * failure surfaces as IllegalStateException.
     */
    static <T extends Message> T newMessage(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the fields of data into message; a field of another wire type is skipped. */
    static <T extends Message> T parse(T message, byte[] data) throws InvalidProtocolBufferException {
        // A null array is refused as a protocol error rather than a NullPointerException. An empty
        // array ends the loop at once and leaves every field unset.
        if (data == null) {
            throw new InvalidProtocolBufferException("no data");
        }
        try {
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            // readTag returns 0 at end of input, which ends the loop.
            while ((tag = in.readTag()) != 0) {
                int number = WireFormat.getTagFieldNumber(tag);
                List<Object> values = message.fields.get(number);
                // The current count is used as the insert position, so repeated occurrences of a
                // number accumulate in arrival order.
                int end = values == null ? 0 : values.size();
                if (WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_VARINT) {
                    // readInt32 keeps the low 32 bits of the varint.
                    message.add(number, end, in.readInt32());
                } else if (WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    // The bytes are stored uninterpreted; a getter later reads them as text, or
                    // messages decodes them as a nested message.
                    message.add(number, end, ByteString.copyFrom(in.readByteArray()));
                } else {
                    // Fixed32, fixed64 and group fields are passed over, so a field sent that way
                    // reads as its default.
                    in.skipField(tag);
                }
            }
            return message;
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e);
        }
    }

    /** Sets the fields of the message it builds. */
    public abstract static class Builder<T extends Message, B extends Builder<T, B>> {
        /**
         * build hands out this very object, so setters called after build still change the built
         * message.
         */
        final T message;

        Builder(T message) {
            this.message = message;
        }

        /**
         * The cast to B holds because each concrete builder names itself as B, as in
         * ClientLoginReq.Builder extends MsgClient.Builder<ClientLoginReq, Builder>.
         */
        @SuppressWarnings("unchecked")
        B set(int number, Object value) {
            message.set(number, value);
            return (B) this;
        }

        public T build() {
            return message;
        }
    }

    public static final class ClientLoginReq extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends MsgClient.Builder<ClientLoginReq, Builder> {
            Builder() {
                super(new ClientLoginReq());
            }

            public Builder setChAppKey(ByteString value) {
                return set(1, value);
            }

            public Builder setChannelSecret(ByteString value) {
                return set(2, value);
            }

            public Builder setChImei(ByteString value) {
                return set(3, value);
            }

            public Builder setNType(ByteString value) {
                return set(4, value);
            }

            public Builder setChSdkVno(ByteString value) {
                return set(5, value);
            }

            public Builder setChIosDevToken(ByteString value) {
                return set(6, value);
            }

            public Builder setChAppUserFlag(ByteString value) {
                return set(7, value);
            }

            public Builder setChAppVersion(ByteString value) {
                return set(8, value);
            }
        }
    }

    public static final class ClientLoginRsp extends Message {
        public static ClientLoginRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(new ClientLoginRsp(), data);
        }

        public int getNRetCode() {
            return int32(1);
        }

        public ByteString getChErrDesc() {
            return bytes(2);
        }

        public ByteString getChGlsxKey() {
            return bytes(3);
        }

        public ByteString getChSdkVno() {
            return bytes(4);
        }
    }

    /**
     * ClientHeartBeatReq, ClientGetOfflineMsgReq and ClientLogoutReq encode identically; only the
     * class tells them apart.
     */
    public static final class ClientHeartBeatReq extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends MsgClient.Builder<ClientHeartBeatReq, Builder> {
            Builder() {
                super(new ClientHeartBeatReq());
            }

            public Builder setChGlsxKey(ByteString value) {
                return set(1, value);
            }
        }
    }

    public static final class ClientGetOfflineMsgReq extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends MsgClient.Builder<ClientGetOfflineMsgReq, Builder> {
            Builder() {
                super(new ClientGetOfflineMsgReq());
            }

            public Builder setChGlsxKey(ByteString value) {
                return set(1, value);
            }
        }
    }

    public static final class ClientLogoutReq extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends MsgClient.Builder<ClientLogoutReq, Builder> {
            Builder() {
                super(new ClientLogoutReq());
            }

            public Builder setChGlsxKey(ByteString value) {
                return set(1, value);
            }
        }
    }

    public static final class ClientHeartBeatRsp extends Message {
        public static ClientHeartBeatRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(new ClientHeartBeatRsp(), data);
        }

        public int getNRetCode() {
            return int32(1);
        }

        public ByteString getChErrDesc() {
            return bytes(2);
        }
    }

    public static final class MsgId extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public ByteString getChMsgId() {
            return bytes(1);
        }

        public static final class Builder extends MsgClient.Builder<MsgId, Builder> {
            Builder() {
                super(new MsgId());
            }

            public Builder setChMsgId(ByteString value) {
                return set(1, value);
            }
        }
    }

    public static final class ClientGetOfflienMsgRsp extends Message {
        public static ClientGetOfflienMsgRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // The repeated field 3 is decoded eagerly, so a malformed MsgId entry makes parseFrom
            // itself throw.
            ClientGetOfflienMsgRsp message = parse(new ClientGetOfflienMsgRsp(), data);
            message.msgIds = message.messages(3, MsgId.class);
            return message;
        }

        /**
         * Set only by parseFrom; on an instance made any other way it stays null.
         */
        List<MsgId> msgIds;

        public int getNRetCode() {
            return int32(1);
        }

        public ByteString getChErrDesc() {
            return bytes(2);
        }

        public int getMsgIdsCount() {
            return msgIds.size();
        }

        public List<MsgId> getMsgIdsList() {
            return msgIds;
        }
    }

    public static final class ClientGetMsgContextByMsgIdsReq extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends MsgClient.Builder<ClientGetMsgContextByMsgIdsReq, Builder> {
            Builder() {
                super(new ClientGetMsgContextByMsgIdsReq());
            }

            public Builder setChGlsxKey(ByteString value) {
                return set(1, value);
            }

            /**
             * The MsgId is built when this is called, and the builder's own object is stored.
             * Later setter calls on that MsgId builder therefore still change the entry. Adding
             * twice at index 0 puts the second entry before the first.
             */
            public Builder addChMsgIds(int index, MsgId.Builder value) {
                message.add(2, index, value.build());
                return this;
            }
        }
    }

    /** One message's content, as ClientGetMsgContextByMsgIdsRsp lists them. */
    public static class MsgContext extends Message {
        public ByteString getChMsgId() {
            return bytes(1);
        }

        public ByteString getChTitle() {
            return bytes(2);
        }

        public ByteString getChContext() {
            return bytes(3);
        }

        public int getNType() {
            return int32(4);
        }

        public ByteString getChMsgTime() {
            return bytes(5);
        }

        public ByteString getChAttribute() {
            return bytes(6);
        }
    }

    public static final class ClientGetMsgContextByMsgIdsRsp extends Message {
        public static ClientGetMsgContextByMsgIdsRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            ClientGetMsgContextByMsgIdsRsp message = parse(new ClientGetMsgContextByMsgIdsRsp(), data);
            // Same eager decoding as in ClientGetOfflienMsgRsp: oMsgContext is filled here and
            // stays null otherwise.
            message.oMsgContext = message.messages(3, MsgContext.class);
            return message;
        }

        List<MsgContext> oMsgContext;

        public int getNRetCode() {
            return int32(1);
        }

        public ByteString getChErrDesc() {
            return bytes(2);
        }

        public List<MsgContext> getOMsgContextList() {
            return oMsgContext;
        }
    }

    /** A message the server pushes; its fields are those of MsgContext. */
    public static final class NotifyMsgToClientReq extends MsgContext {
        public static NotifyMsgToClientReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(new NotifyMsgToClientReq(), data);
        }
    }

    public static final class NotifyMsgToClientRsp extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends MsgClient.Builder<NotifyMsgToClientRsp, Builder> {
            Builder() {
                super(new NotifyMsgToClientRsp());
            }

            public Builder setChGlsxKey(ByteString value) {
                return set(1, value);
            }

            /**
             * An int value is stored as an Integer, so field 2 goes out as a varint.
             */
            public Builder setNRetCode(int value) {
                return set(2, value);
            }

            public Builder setChErrDesc(ByteString value) {
                return set(3, value);
            }

            public Builder setChMsgId(ByteString value) {
                return set(4, value);
            }

            public Builder setChRvTime(ByteString value) {
                return set(5, value);
            }
        }
    }

    public static final class ClientGetSdkVersionReq extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends MsgClient.Builder<ClientGetSdkVersionReq, Builder> {
            Builder() {
                super(new ClientGetSdkVersionReq());
            }

            public Builder setChSdkVno(ByteString value) {
                return set(1, value);
            }

            public Builder setNFlag(int value) {
                return set(2, value);
            }

            public Builder setNType(int value) {
                return set(3, value);
            }
        }
    }

    public static final class ClientGetSdkVersionRsp extends Message {
        public static ClientGetSdkVersionRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(new ClientGetSdkVersionRsp(), data);
        }

        public int getNRetCode() {
            return int32(1);
        }

        public ByteString getChErrDesc() {
            return bytes(2);
        }

        public int getNType() {
            return int32(3);
        }

        public ByteString getChVerNo() {
            return bytes(4);
        }

        public int getNForce() {
            return int32(5);
        }

        public ByteString getChAddr() {
            return bytes(6);
        }

        public ByteString getChDescr() {
            return bytes(7);
        }
    }

    public static final class ClientUpAppUserFlagReq extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends MsgClient.Builder<ClientUpAppUserFlagReq, Builder> {
            Builder() {
                super(new ClientUpAppUserFlagReq());
            }

            public Builder setChGlsxKey(ByteString value) {
                return set(1, value);
            }

            public Builder setChAppUserFlag(ByteString value) {
                return set(2, value);
            }
        }
    }

    public static final class ForceOfflineToClientReq extends Message {
        public static ForceOfflineToClientReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(new ForceOfflineToClientReq(), data);
        }

        public ByteString getChGlsxKey() {
            return bytes(1);
        }

        /**
         * Read as a number: if field 2 arrives length-delimited it reads as 0.
         */
        public int getChRstCode() {
            return int32(2);
        }
    }
}
